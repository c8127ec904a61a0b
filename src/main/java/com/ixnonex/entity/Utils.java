/*
 * Checks the format of a phone number, and limits one action to once a minute through a single
 * timestamp for the whole process.
 */
package com.ixnonex.entity;

import android.content.Context;

public class Utils {
	/** 验证码倒计时的长度 */
	private static final long CLICK_INTERVAL = 60 * 1000;
	private static long lastClickTime = 0;

	/** 11 位手机号, 以 1 开头 */
	public static boolean checkNumber(Context context, String number) {
		// Exactly eleven digits, the first a 1; null and any other length fail.
		return number != null && number.matches("1\\d{10}");
	}

	/** 每 60 秒最多一次 */
	public static synchronized boolean isClick() {
		long time = System.currentTimeMillis();
		// The first call always passes, because lastClickTime starts at 0. A refused call does not
		// move the window, so the minute counts from the last accepted call.
		if (time - lastClickTime < CLICK_INTERVAL) {
			return false;
		}
		lastClickTime = time;
		return true;
	}
}
