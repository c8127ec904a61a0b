/*
 * Checks that WXPayEntryActivity turns WeChat's errCode extra into a toast and ends the payment.
 * Codes 0, -1 and -2 map to the result text at the same index. Every code gives onExitPay followed
 * by onExitSDK and finishes the screen.
 */
package com.ixnonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixnonex.SdkHarness;
import com.valrovo.mahjong.jdz.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest extends SdkHarness {

	@Test
	public void wechatsPayReplyIsShownAndEndsThePayment() {
		start();
		String[] results = { "支付成功", "支付失败", "支付取消" };
		int[] codes = { 0, -1, -2 };
		for (int i = 0; i < codes.length; i++) {
			// Emptied each round so the order check sees only the calls caused by this reply.
			calls.clear();
			Intent reply = new Intent(game, WXPayEntryActivity.class).putExtra("errCode", codes[i]);
			WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
			assertEquals(results[i], ShadowToast.getTextOfLatestToast());
			assertEquals("[onExitPay(), onExitSDK()]", calls.toString());
			assertTrue(screen.isFinishing());
		}
	}
}
