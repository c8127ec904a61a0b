/*
 * Static values read across the code; both fields are mutable, not final.
 */
package com.ixnonex.tvpay;

import android.graphics.Color;

public class Constants {
	/** 测试环境 */
	public static boolean DEBUG = true;
	/** 输入框的绿色 */
	public static int GSGreen = Color.rgb(34, 177, 76);
}
