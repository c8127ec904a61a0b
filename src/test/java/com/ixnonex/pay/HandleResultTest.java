/*
 * Checks HandleResult's polling of a WeChat order's status. order() logs in a guest and asks the
 * server for a prepaid order. handleResult starts polling that order, and the server's pay/notify
 * request then marks it paid (status 1) or failed (status 2). The callback records onResult or
 * onFailed in calls, and answers getActivityRunnable with the running flag, which the last test
 * clears to stop the polling.
 */
package com.ixnonex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gs.RequestResultInterface;
import com.ixnonex.SdkHarness;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandleResultTest extends SdkHarness {
	/**
	 * Volatile so a change made on the test thread is seen by any thread that calls
	 * getActivityRunnable.
	 */
	private volatile boolean running = true;
	private final RequestResultInterface callback = new RequestResultInterface() {
		public boolean getActivityRunnable() {
			return running;
		}
		public void onResult() {
			calls.add("onResult");
		}
		public void onFailed() {
			calls.add("onFailed");
		}
	};

	/** A pending WeChat top-up of the logged-in guest. */
	private String order() throws Exception {
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		waitForCall("getIxnonexGestureInfo");
		String session = IxnoNexCommon.getInstance().getSession();
		return new JSONObject(get("pay/WxPay/request?session=" + session + "&product_id=gold_60"))
				.getJSONObject("data").getString("out_trade_no");
	}

	@Test
	public void aPendingOrderIsPolledUntilPaid() throws Exception {
		String order = order();
		HandleResult.handleResult(order, callback, game);
		// The order is still pending here, so five seconds of polling produce no onResult.
		assertNull(runClockFor("onResult", 5));
		get("pay/notify?order_no=" + order + "&status=1");
		assertEquals("onResult", runClockFor("onResult", 5));
		assertEquals("onExitPay()", findCall("onExitPay"));
		// The guest starts with 100 gold and the paid gold_60 order adds 60, so the server now
		// reports 160.
		assertEquals(160, new JSONObject(get("account/guestLogin?session=" + IxnoNexCommon.getInstance().getSession()))
				.getJSONObject("data").getInt("gold"));
	}

	@Test
	public void aFailedOrderEndsThePolling() throws Exception {
		String order = order();
		HandleResult.handleResult(order, callback, game);
		get("pay/notify?order_no=" + order + "&status=2");
		assertEquals("onFailed", runClockFor("onFailed", 5));
		assertNull(findCall("onResult"));
	}

	@Test
	public void pollingStopsWhenTheActivityStops() throws Exception {
		String order = order();
		HandleResult.handleResult(order, callback, game);
		// Lets the poll run once while the order is still pending, then stops the activity before
		// the order is paid, so no later onResult may appear.
		runClockFor("onResult", 5);
		running = false;
		get("pay/notify?order_no=" + order + "&status=1");
		assertNull(runClockFor("onResult", 5));
	}
}
