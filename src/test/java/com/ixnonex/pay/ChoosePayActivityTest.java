/*
 * Drives the pay-choice screen that follows a guest's gold top-up. choose() logs in a guest, calls
 * openPay for gold_60 and waits for a times2 log entry before building ChoosePayActivity, so the
 * screen starts with that order pending. The Alipay tests set PayTask's answer before the click.
 * The WeChat tests call installWechat before the screen is built.
 */
package com.ixnonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.alipay.sdk.app.PayTask;
import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.valrovo.mahjong.jdz.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChoosePayActivityTest extends SdkHarness {

	/** A guest who has chosen the gold top-up; the pay-choice screen, as the host starts it. */
	private ChoosePayActivity choose() {
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		waitForCall("getIxnonexGestureInfo");
		IxnoNexCommon.getInstance().openPay("gold_60", "extra", "game-order");
		waitFor(() -> !ShadowLog.getLogsForTag("times2").isEmpty());
		return Robolectric.setupActivity(ChoosePayActivity.class);
	}

	/**
	 * Puts PayTask's answer back to 6001 after every test, so the 9000 set by alipayPaid cannot
	 * carry over into a test that sets none.
	 */
	@After
	public void unpaid() {
		PayTask.setAnswer("6001");
	}

	@Test
	public void alipayUnpaidClosesTheScreen() {
		ChoosePayActivity screen = choose();
		click(screen, R.id.iv_zhi_fu_bao_pay);
		// Taken right after the click and before the screen finishes, so the last assertion can
		// tell that this dialog was shown and has since been dismissed.
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(screen::isFinishing);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// A refused Alipay payment ends with onExitSDK and no onExitPay, while the paid case below
		// waits for onExitPay.
		assertTrue(findCall("onExitSDK") != null);
		assertNull(findCall("onExitPay"));
		assertTrue("the loading dialog was shown and is gone", loading != null && !loading.isShowing());
	}

	@Test
	public void alipayPaid() {
		ChoosePayActivity screen = choose();
		PayTask.setAnswer("9000");
		click(screen, R.id.iv_zhi_fu_bao_pay);
		waitFor(screen::isFinishing);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		waitForCall("onExitPay");
	}

	@Test
	public void wechatPayHandsWechatThePrepaidOrder() {
		installWechat();
		ChoosePayActivity screen = choose();
		// Drops activities already started during login and openPay, so the next one peeked is the
		// one this click starts.
		shadowOf(game.getApplication()).clearNextStartedActivities();
		click(screen, R.id.iv_wei_xin_pay);
		waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
		assertEquals("wxO2", wechatRequest().getStringExtra("prepayId"));
	}

	@Test
	public void wechatPayWithoutWechat() {
		ChoosePayActivity screen = choose();
		// Clears earlier toasts so the assertion can only see the toast from this click.
		ShadowToast.reset();
		click(screen, R.id.iv_wei_xin_pay);
		assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
	}
}
