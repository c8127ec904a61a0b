/*
 * Checks how openPay settles a purchase against the account's gold. An item the balance covers is
 * paid in gold and reported through onBalanceUpdated. A gold top-up, or an item beyond the
 * balance, goes to WeChat Pay as a prepaid order. Payments without login or with an unknown
 * product are refused; one made without a session waits for the next guest login. guestLogin() is
 * the common start: the SDK up and a guest logged in with 100 gold.
 */
package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnonex.SdkHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends SdkHarness {

	private void guestLogin() {
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		waitForCall("getIxnonexGestureInfo");
	}

	@Test
	public void anItemIsPaidWithGold() throws Exception {
		guestLogin();
		IxnoNexCommon.getInstance().openPay("room_card", "extra", "game-order-1");
		// room_card costs 30 gold, so the guest's 100 becomes 70.
		assertEquals("onBalanceUpdated(70)", waitForCall("onBalanceUpdated"));
		assertEquals(70, IxnoNexCommon.getInstance().getAccountBalance());
		// The server holds the same balance, read back with the guest's session.
		assertTrue(get("account/guestLogin?session=" + IxnoNexCommon.getInstance().getSession()).contains("\"gold\":70"));
	}

	@Test
	public void aPhoneUsersItemIsPaidWithTheirGold() throws Exception {
		registerOnServer("13700137000", "secret1");
		start();
		IxnoNexCommon.getInstance().accountLogin("13700137000", "secret1");
		waitForCall("getIxnonexGestureInfo");
		assertEquals(100, IxnoNexCommon.getInstance().getAccountBalance());
		IxnoNexCommon.getInstance().openPay("room_card", "", "phone-order");
		assertEquals("onBalanceUpdated(70)", waitForCall("onBalanceUpdated"));
	}

	@Test
	public void aGoldTopUpHandsWechatThePrepaidOrder() {
		installWechat();
		guestLogin();
		IxnoNexCommon.getInstance().openPay("gold_60", "extra", "game-order-2");
		waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
		Intent request = wechatRequest();
		assertEquals("com.tencent.mm.sdk.modelpay.PayReq", request.getStringExtra("request"));
		assertEquals("wxO1", request.getStringExtra("prepayId"));
		assertEquals("1000000001", request.getStringExtra("partnerId"));
		assertEquals("Sign=WXPay", request.getStringExtra("packageValue"));
		// A top-up is not paid in gold, so no balance update is reported.
		assertNull(findCall("onBalanceUpdated"));
	}

	@Test
	public void anItemBeyondTheGoldGoesToWechatPay() {
		installWechat();
		guestLogin();
		// Three room cards take the balance from 100 to 70, 40 and then 10; the fourth costs 30,
		// more than the 10 left, so it goes to WeChat Pay.
		for (int left = 70; left >= 10; left -= 30) {
			IxnoNexCommon.getInstance().openPay("room_card", "", "order" + left);
			waitForCall("onBalanceUpdated(" + left + ")");
		}
		IxnoNexCommon.getInstance().openPay("room_card", "", "order");
		waitFor(() -> shadowOf(game.getApplication()).peekNextStartedActivity() != null);
		assertEquals("wxO1", wechatRequest().getStringExtra("prepayId"));
	}

	@Test
	public void unknownProductNoLoginAndNoSessionAreRefused() throws Exception {
		start();
		IxnoNexCommon.getInstance().openPay("room_card", "", "a");
		assertEquals("支付前请先登录", ShadowToast.getTextOfLatestToast());

		IxnoNexLoginAccount.openLogin("tourist");
		waitForCall("getIxnonexGestureInfo");
		IxnoNexCommon.getInstance().openPay("no_such_thing", "", "a");
		waitFor(() -> true);
		assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
		assertNull(findCall("onBalanceUpdated"));
	}

	@Test
	public void withNoSessionThePaymentGoesOnAfterTheNextGuestLogin() throws Exception {
		// Keeps the port so the new server below listens where the SDK already points.
		int port = new java.net.URL(server.url()).getPort();
		server.stop();
		// Init runs with the server stopped, so no session is obtained before the payment.
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, listener);
		Thread.sleep(500);
		waitFor(() -> true);
		IxnoNexCommon.getInstance().openPay("room_card", "", "a");
		waitForCall("onSDKInitialize");
		// With no session, the payment sets off a fresh SDK initialize, reported through
		// onSDKInitialize and this toast.
		assertEquals("SDK初始化异常尝试重新初始化", ShadowToast.getTextOfLatestToast());

		server = SdkServer.start(port);
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		// The held room_card payment goes through once the guest logs in, taking 100 gold to 70.
		assertEquals("onBalanceUpdated(70)", waitForCall("onBalanceUpdated"));
	}

	@Test
	public void aPaymentAfterTheInitGaveUpDoesNotHoldTheScreen() throws Exception {
		start();
		server.stop();
		IxnoNexLoginAccount.changeAccount(false, game);
		// Waits for six GSRequestTool entries, the requests made so far with the server down, so
		// that the init has given up before openPay is called.
		waitFor(() -> ShadowLog.getLogsForTag("GSRequestTool").size() == 6);
		Thread.sleep(300);
		waitFor(() -> true);
		long begin = System.currentTimeMillis();
		IxnoNexCommon.getInstance().openPay("room_card", "", "a");
		// openPay must return within five seconds instead of waiting on an init that will not
		// finish.
		assertTrue(System.currentTimeMillis() - begin < 5000);
	}
}
