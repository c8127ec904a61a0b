/*
 * Reads and writes strings in one private preferences file that every caller shares, so the keys
 * of all callers share one namespace.
 */
package com.gs;

import android.content.Context;

/**
 * 保存账号信息的 SharedPreferences
 */
public class GSPreferenceTool {
	private static final String NAME = "gs_preference";

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously, so a getString right after this call sees the new value.
		context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}
}
