/*
 * Checks that the two createLoadingDialog factories, one in the model package and one in pay,
 * build the same kind of dialog. Each shows the given text in dialog_textview, runs a
 * RotateAnimation on dialog_image and stays open when back is pressed.
 */
package com.ixnonex.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.valrovo.mahjong.jdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogWaitingTest {

	@Test
	public void bothLoadingDialogsShowTheirTextAndARotatingImage() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog[] dialogs = { DialogWaiting.createLoadingDialog(activity, "加载中..."),
				com.ixnonex.pay.DialogWaiting.createLoadingDialog(activity, "加载中...") };
		for (Dialog dialog : dialogs) {
			dialog.show();
			assertTrue(dialog.isShowing());
			assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.dialog_textview)).getText().toString());
			assertTrue(dialog.findViewById(R.id.dialog_image).getAnimation() instanceof RotateAnimation);
			// Dialog.onBackPressed cancels a cancelable dialog, so a dialog still showing
			// afterwards proves both factories make it non-cancelable.
			dialog.onBackPressed();
			assertTrue("not cancelled by back", dialog.isShowing());
		}
	}
}
