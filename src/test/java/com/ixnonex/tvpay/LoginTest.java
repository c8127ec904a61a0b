/*
 * Checks both login paths. A guest login reports getIxnonexGestureInfo with the guest id and type
 * 0, keeps 100 gold, and gives the same id on a second login. A phone account login is refused
 * with a toast on a wrong password; otherwise it reports getIxnonexInfo and getIxnonexGestureInfo
 * with type 1.
 */
package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixnonex.SdkHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SdkHarness {

	@Test
	public void guestLoginGivesTheGuestIdAndKeepsItsGold() {
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		String call = waitForCall("getIxnonexGestureInfo");
		// The guest id may be any run of digits; the two zeros after it must match exactly.
		assertTrue(call, call.matches("getIxnonexGestureInfo\\(\\d+, 0, 0\\)"));
		assertEquals("tourist", IxnoNexCommon.getInstance().getAccountType());
		assertEquals(100, IxnoNexCommon.getInstance().getAccountBalance());

		calls.clear();
		IxnoNexLoginAccount.openLogin("tourist");
		// The whole call text is compared, so a new guest id on the second login would fail this.
		assertEquals("the same guest on the same device", call, waitForCall("getIxnonexGestureInfo"));
	}

	@Test
	public void accountLoginWithThePhonesPasswordOrRefused() throws Exception {
		registerOnServer("13900139000", "secret1");
		start();

		IxnoNexCommon.getInstance().accountLogin("13900139000", "wrong12");
		waitForCall("onLoginFailed");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(findCall("getIxnonexInfo"));

		IxnoNexCommon.getInstance().accountLogin("13900139000", "secret1");
		assertTrue(waitForCall("getIxnonexInfo").contains("phoneNum=13900139000, type=1"));
		assertTrue(findCall("getIxnonexGestureInfo").endsWith(", 1, 0)"));
		assertEquals("account", IxnoNexCommon.getInstance().getAccountType());
	}
}
