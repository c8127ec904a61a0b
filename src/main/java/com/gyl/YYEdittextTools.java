/*
 * Sizes hints and text by the shared ImgTool.scale, read at call time, and hides the soft
 * keyboard; set the scale before these calls.
 */
package com.gyl;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框的字号、提示和软键盘
 */
public class YYEdittextTools {
	/** 1280 宽的界面上的字号(像素) */
	private static final float TEXT_SIZE = 24;
	private static final float HINT_SIZE = 20;

	public static void changeHint(EditText editText, Context context, String hint) {
		SpannableString text = new SpannableString(hint);
		// An absolute pixel-size span covers the whole hint, for example 20 × 1.5 = 30 px at scale
		// 1.5.
		text.setSpan(new AbsoluteSizeSpan(Math.round(HINT_SIZE * ImgTool.scale)), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setHint(text);
	}

	public static void closeSoftKeyBoard(EditText editText, Context context) {
		// Turns off showing the keyboard on focus for this field from now on, then hides any
		// keyboard already shown for its window.
		editText.setShowSoftInputOnFocus(false);
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void changeMyEditTextSize(MyEditText editText, Context context) {
		// Sized in pixels, so the size follows the screen scale rather than density: 24 px becomes
		// 36 px at scale 1.5.
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, TEXT_SIZE * ImgTool.scale);
	}
}
