/*
 * Takes the register screen through its checks in order: a malformed phone, the code request with
 * its countdown, and the limit of one code a minute. Then come a code that is too short, a
 * password that is too short, a wrong code refused by the server, and the right code. It ends with
 * a login that uses the kept password.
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

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends SdkHarness {

	@Test
	public void registerFromTheLoginScreenWithTheSmsCode() throws Exception {
		start();
		IxnoNexLoginAccount.openLogin("account");
		shadowOf(Looper.getMainLooper()).idle();
		startedActivity(AccountLoginActivity.class).findViewById(R.id.btn_register).performClick();
		RegisterActivity screen = startedActivity(RegisterActivity.class);
		Button getCode = screen.findViewById(R.id.btn_get_code);

		// Ten digits starting with 2 fail the phone format before any request is sent.
		fill(screen, "2370013700", "", "");
		click(screen, R.id.btn_get_code);
		assertEquals("手机号输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

		fill(screen, "13700137000", "", "");
		click(screen, R.id.btn_get_code);
		waitFor(() -> "正在获取验证码,请稍后".equals(ShadowToast.getTextOfLatestToast()));
		// Advancing the looper clock by one second gives one countdown tick, shown as 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59 秒", getCode.getText().toString());
		String code = server.code("13700137000");
		// A second press within the minute must not get a new code from the server.
		click(screen, R.id.btn_get_code);
		// A real sleep gives any request thread time to reach the server before the codes are
		// compared.
		Thread.sleep(300);
		assertEquals("one code a minute", code, server.code("13700137000"));

		// A two-digit code fails on the screen before any request is sent.
		fill(screen, "13700137000", "12", "secret1");
		click(screen, R.id.btn_sure);
		assertEquals("验证码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());
		fill(screen, "13700137000", "1234", "123");
		click(screen, R.id.btn_sure);
		assertEquals("密码输入有误,请重新输入", ShadowToast.getTextOfLatestToast());

		// Picks a four-digit code that always differs from the one the server issued.
		String wrong = server.code("13700137000").equals("0000") ? "1111" : "0000";
		fill(screen, "13700137000", wrong, "secret1");
		click(screen, R.id.btn_sure);
		waitForCall("onLoginFailed");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

		fill(screen, "13700137000", server.code("13700137000"), "secret1");
		click(screen, R.id.btn_sure);
		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=13700137000, type=1"));
		assertEquals("secret1", GSPreferenceTool.getString(game, "password", ""));

		calls.clear();
		// After the clear, this login must succeed again with the stored password and without any
		// screen.
		IxnoNexCommon.getInstance().login(game);
		assertTrue("the next start logs in with the kept password",
				waitForCall("getIxnonexInfo").contains("phoneNum=13700137000"));
	}

}
