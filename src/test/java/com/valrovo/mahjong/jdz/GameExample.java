package com.valrovo.mahjong.jdz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ixnonex.location.Location;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.ixnonex.tvpay.IxnonexAccount;
import com.ixnonex.tvpay.LoginAccount;
import com.ixnonex.tvpay.TvPayListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's part: start the SDK against the server (java stubs/server/SdkServer.java 8080, or
 * -Dsdk.url=…), then log in as a guest, printing each callback.
 *
 *     mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	private volatile String guest;

	@Test
	public void startAndLogInAsGuest() throws InterruptedException {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		IxnoNexCommon.getInstance().setUrl(System.getProperty("sdk.url", "http://127.0.0.1:8080/"));
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, new TvPayListener() {
			public void onSDKInitSuccess() {
				print("onSDKInitSuccess, session " + IxnoNexCommon.getInstance().getSession());
				IxnoNexLoginAccount.openLogin("tourist");
			}
			public void getIxnonexGestureInfo(String uid, String type, String tag) {
				print("getIxnonexGestureInfo: user " + uid + ", type " + type);
				guest = uid;
			}
			public void getIxnonexInfo(IxnonexAccount account) { print("getIxnonexInfo: " + account); }
			public void onSDKInitialize() { print("onSDKInitialize"); }
			public void returnRepsonseRedMoney(String result) { print("returnRepsonseRedMoney: " + result); }
			public void sendAddress(Location location) { print("sendAddress: " + location.getAddress()); }
			public void shareToWxSuccess() { print("shareToWxSuccess"); }
			public void onSDKInitFailed() { print("onSDKInitFailed"); }
			public void onLoginSuccess(LoginAccount result) { print("onLoginSuccess"); }
			public void onExitSDK() { print("onExitSDK"); }
			public void onExitPay() { print("onExitPay"); }
			public void onExitBind() { print("onExitBind"); }
			public void SDKAccountLogin() { print("SDKAccountLogin"); }
			public void TouristLogin() { print("TouristLogin"); }
			public void WxLogin() { print("WxLogin"); }
			public void onLoginFailed() { print("onLoginFailed"); }
			public void onPayResult(Boolean result, int id, String name, String price, String num) { print("onPayResult: " + result); }
			public void onBalanceUpdated(int balance) { print("onBalanceUpdated: " + balance); }
			public void BindSuccess() { print("BindSuccess"); }
		});
		for (int i = 0; i < 2000 && guest == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		print(guest == null ? "no guest login: is the server running?" : "guest " + guest + " logged in");
	}

	private static void print(String line) {
		System.out.println("[game] " + line);
	}
}
