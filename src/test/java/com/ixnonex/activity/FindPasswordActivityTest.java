/*
 * Resets the password of a registered account through the find-password screen, reached from the
 * login screen. It then checks through the SDK that the old password is refused and the new one
 * accepted.
 */
package com.ixnonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.gs.GSPreferenceTool;
import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.valrovo.mahjong.jdz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends SdkHarness {

	@Test
	public void aNewPasswordWithTheSmsCodeLogsIn() throws Exception {
		registerOnServer("13600136000", "secret1");
		start();
		IxnoNexLoginAccount.openLogin("account");
		shadowOf(Looper.getMainLooper()).idle();
		click(startedActivity(AccountLoginActivity.class), R.id.btn_find);
		FindPasswordActivity screen = startedActivity(FindPasswordActivity.class);
		// Kept so the countdown can be watched after the code request.
		Button getCode = screen.findViewById(R.id.btn_get_code);

		fill(screen, "13600136000", "", "");
		click(screen, R.id.btn_get_code);
		waitFor(() -> "正在获取验证码,请稍后".equals(ShadowToast.getTextOfLatestToast()));
		// Disabled with digits only as its text means the countdown is running.
		waitFor(() -> !getCode.isEnabled() && getCode.getText().toString().matches("\\d+"));

		fill(screen, "13600136000", server.code("13600136000"), "newpass1");
		click(screen, R.id.btn_sure);
		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=13600136000, type=1"));
		assertEquals("newpass1", GSPreferenceTool.getString(game, "password", ""));

		// Cleared because findCall returns the first match, so the earlier getIxnonexInfo record
		// would otherwise satisfy the last wait.
		calls.clear();
		// The old password must now fail.
		IxnoNexCommon.getInstance().accountLogin("13600136000", "secret1");
		waitForCall("onLoginFailed");
		IxnoNexCommon.getInstance().accountLogin("13600136000", "newpass1");
		waitForCall("getIxnonexInfo");
	}
}
