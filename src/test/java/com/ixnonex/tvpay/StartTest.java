/*
 * Checks the SDK start. With the test server up it gets a session, marks init done and loads
 * product prices and kinds. It logs in again only when an account, phone or WeChat, is saved in
 * GSPreferenceTool. With the server down it tries once and retries three times, logging errors
 * 1001 to 1003 under GSErrorTool, and never reports success. changeAccount gets a new session each
 * time but clears the saved account only when passed true.
 */
package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gs.GSPreferenceTool;
import com.ixnonex.SdkHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends SdkHarness {

	@Test
	public void startGetsASessionAndTheProducts() {
		start();
		IxnoNexCommon sdk = IxnoNexCommon.getInstance();
		assertTrue(sdk.getSession().startsWith("s"));
		assertTrue(sdk.getSDKInitStatus());
		assertEquals(60, sdk.getProductPrice("gold_60"));
		assertTrue(sdk.getProductIsGold("gold_60"));
		assertFalse(sdk.getProductIsGold("room_card"));
		assertEquals("YOUR_PAY_CHANNEL", sdk.getPayChannel());
		assertNull("no saved account, no login", findCall("getIxnonexInfo"));
	}

	@Test
	public void aSavedPhoneAccountLogsInAgainAtTheNextStart() throws Exception {
		registerOnServer("13800138000", "secret1");
		// Written before start(), because the start reads these keys to decide whether to log in
		// again.
		GSPreferenceTool.putString(game, "accounttype", "account");
		GSPreferenceTool.putString(game, "account", "13800138000");
		GSPreferenceTool.putString(game, "password", "secret1");

		start();

		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=13800138000, type=1"));
		assertEquals("account", IxnoNexCommon.getInstance().getAccountType());
	}

	@Test
	public void aSavedWechatAccountLogsInAgainAtTheNextStart() throws Exception {
		get("thirdParty/wechatAuth/login?session=" + otherDeviceSession() + "&openid=union42");
		GSPreferenceTool.putString(game, "accounttype", "weixin");
		GSPreferenceTool.putString(game, "unionid", "union42");
		GSPreferenceTool.putString(game, "wx_name", "麻将迷");

		start();

		// For a WeChat account the saved wx_name is reported in the phoneNum field, with type 2.
		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=麻将迷, type=2"));
		assertEquals("weixin", IxnoNexCommon.getInstance().getAccountType());
	}

	@Test
	public void withTheServerDownTheStartGivesUpAfterThreeRetries() throws Exception {
		server.stop();
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, listener);
		// Error 1003 is the last of the retry errors, so the earlier codes and all four request
		// log entries are checked after it appears.
		waitFor(() -> logged("error: 1003"));
		Thread.sleep(300);
		waitFor(() -> true);
		assertTrue(logged("error: 1001") && logged("error: 1002"));
		long tries = ShadowLog.getLogsForTag("GSRequestTool").size();
		assertEquals("the first try and three retries", 4, tries);
		assertNull(findCall("onSDKInitSuccess"));
	}

	@Test
	public void changeAccountClearsTheSavedAccountOnlyWhenAsked() {
		start();
		GSPreferenceTool.putString(game, "account", "13800138000");
		String first = IxnoNexCommon.getInstance().getSession();

		IxnoNexLoginAccount.changeAccount(false, game);
		// The session reads as the text null while the account is changing, so the wait is for it
		// to hold a real value again.
		waitFor(() -> !IxnoNexCommon.getInstance().getSession().equals("null"));
		assertNotEquals(first, IxnoNexCommon.getInstance().getSession());
		assertEquals("13800138000", GSPreferenceTool.getString(game, "account", "x"));

		IxnoNexLoginAccount.changeAccount(true, game);
		waitFor(() -> !IxnoNexCommon.getInstance().getSession().equals("null"));
		// With true, the saved account is emptied and the type is reset to the guest label.
		assertEquals("", GSPreferenceTool.getString(game, "account", "x"));
		assertEquals("游客", GSPreferenceTool.getString(game, "accounttype", "x"));
	}

	/**
	 * True when GSErrorTool logged exactly this message; used to find each retry's error code.
	 */
	private static boolean logged(String message) {
		return ShadowLog.getLogsForTag("GSErrorTool").stream().anyMatch(log -> log.msg.equals(message));
	}
}
