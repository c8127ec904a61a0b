/*
 * Writes the given error text to the error log under the GSErrorTool tag, and does nothing else.
 */
package com.gs;

import android.content.Context;
import android.util.Log;

/**
 * 记录错误码
 */
public class GSErrorTool {
	public static void sendError(String error, Context context) {
		Log.e("GSErrorTool", "error: " + error);
	}
}
