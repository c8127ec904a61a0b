/*
 * Covers binding a phone to a guest account. It runs the full SMS flow, which keeps the guest's
 * user id, then leaving the bind screen with back, and the refusal when nobody has logged in.
 */
package com.ixnonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gs.GSPreferenceTool;
import com.ixnonex.SdkHarness;
import com.ixnonex.third.YouJouAccountLogin;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.valrovo.mahjong.jdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest extends SdkHarness {

	@Test
	public void aGuestBindsAPhoneWithTheSmsCode() {
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		// Splits the record on '(' and ',' so that element 1 is the first argument:
		// getIxnonexGestureInfo(42, 1, 0) gives 42.
		String guest = waitForCall("getIxnonexGestureInfo").split("[(,]")[1];
		IxnoNexLoginAccount.onlyopenBindPhone();
		BindPhoneActivity screen = startedActivity(BindPhoneActivity.class);
		// Opening the bind screen this way sets the SDK's bind flag.
		assertTrue(IxnoNexCommon.getInstance().ismBindFlag());

		fill(screen, "13300133000", "", "");
		click(screen, R.id.btn_get_code);
		// The toast confirms the code request before the issued code is read from the server.
		waitFor(() -> "正在获取验证码,请稍后".equals(ShadowToast.getTextOfLatestToast()));
		// server.code gives the code the server issued for this phone.
		fill(screen, "13300133000", server.code("13300133000"), "secret1");
		click(screen, R.id.btn_sure);

		waitForCall("BindSuccess");
		// The bound account keeps the guest's uid and now shows gold 100, the phone and type 1.
		assertTrue(waitForCall("getIxnonexInfo").contains("uid=" + guest + ", gold=100, phoneNum=13300133000, type=1"));
		assertEquals("secret1", GSPreferenceTool.getString(game, "password", ""));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backFromTheBindScreenEndsTheBinding() {
		start();
		YouJouAccountLogin.getInstance().bindPhone();
		BindPhoneActivity screen = startedActivity(BindPhoneActivity.class);
		// Back ends the binding with onExitBind and closes the screen.
		screen.onBackPressed();
		waitForCall("onExitBind");
		assertTrue(screen.isFinishing());
	}

	@Test
	public void withNoLoginTheBindIsRefused() {
		start();
		// start has run but nobody has logged in, so the bind request has no account to bind to.
		BindPhoneActivity screen = org.robolectric.Robolectric.setupActivity(BindPhoneActivity.class);
		fill(screen, "13300133000", "1234", "secret1");
		click(screen, R.id.btn_sure);
		waitForCall("onLoginFailed");
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}
