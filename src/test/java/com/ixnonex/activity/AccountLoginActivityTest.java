/*
 * Drives the phone login screen against the test server. It covers a wrong password and then the
 * right one, local checks on input that is too short, and the register screen refusing a phone
 * that already has an account. Accounts are made on the server before start, from another session.
 */
package com.ixnonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.gs.GSPreferenceTool;
import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.valrovo.mahjong.jdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest extends SdkHarness {

	@Test
	public void thePhoneLoginScreenLogsInOrRefusesAWrongPassword() throws Exception {
		// The account is made before start, so the login must find it on the server.
		registerOnServer("13800138000", "secret1");
		start();
		IxnoNexLoginAccount.openLogin("account");
		// Runs what openLogin posted so that the started intent is queued before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		AccountLoginActivity screen = startedActivity(AccountLoginActivity.class);

		login(screen, "13800138000", "wrong12");
		waitForCall("onLoginFailed");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// A refused login must not report an account.
		assertNull(findCall("getIxnonexInfo"));

		login(screen, "13800138000", "secret1");
		// Waits for the account record and checks that it carries this phone and type 1.
		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=13800138000, type=1"));
		assertTrue(findCall("getIxnonexGestureInfo").endsWith(", 1, 0)"));
		// The password is stored under the key password, and a later login reads it from there.
		assertEquals("secret1", GSPreferenceTool.getString(game, "password", ""));
		assertTrue("the screen closes", screen.isFinishing());
	}

	@Test
	public void shortPhoneAndShortPasswordAreRefusedOnTheScreen() {
		// No start here: these checks happen on the screen itself, and the toasts are asserted at
		// once, with no server round trip.
		AccountLoginActivity screen = org.robolectric.Robolectric.setupActivity(AccountLoginActivity.class);

		// Seven digits fail the phone check before the password is looked at.
		login(screen, "1380013", "12345678");
		assertEquals("手机号输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

		// An eleven-digit phone with a three-character password gets past the phone check and
		// fails the password check.
		login(screen, "13800138000", "123");
		assertEquals("密码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTakenPhoneGetsNoRegisterCode() throws Exception {
		registerOnServer("13800138000", "secret1");
		start();
		// The login screen is built directly, so the register button's intent is the next one
		// started.
		click(org.robolectric.Robolectric.setupActivity(AccountLoginActivity.class), R.id.btn_register);
		RegisterActivity screen = startedActivity(RegisterActivity.class);
		fill(screen, "13800138000", "", "");
		click(screen, R.id.btn_get_code);
		// Waits because the refusal comes back from the server through a request thread.
		waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Leaves the code field untouched, unlike fill.
	 */
	private static void login(AccountLoginActivity screen, String phone, String password) {
		((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
		((EditText) screen.findViewById(R.id.et_password_number)).setText(password);
		click(screen, R.id.btn_sure);
	}
}
