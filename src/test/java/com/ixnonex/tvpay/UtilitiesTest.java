/*
 * Covers the SDK's small helpers and hooks: dialing a number, opening WeChat only when its
 * launcher resolves, telling Wi-Fi from mobile through ConnectivityManager, passing lifecycle
 * calls to the GSThirdManager given to newInit, and the URLs config gives for each environment.
 * exit() reports onExitPay and drops the singleton, so getInstance afterwards returns a new
 * IxnoNexCommon.
 */
package com.ixnonex.tvpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gs.GSThirdManager;
import com.ixnonex.SdkHarness;
import com.ixnonex.model.config;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest extends SdkHarness {

	@Test
	public void callPhoneOpenWxAndIsWifi() {
		start();
		IxnoNexCommon sdk = IxnoNexCommon.getInstance();
		sdk.callPhone("4008001234");
		Intent dial = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001234", dial.getDataString());

		// With checkActivities on, starting an activity that nothing resolves fails as it would on
		// a device, so this openWx call ends at the toast.
		shadowOf(game.getApplication()).checkActivities(true);
		sdk.openWx();
		assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
		installWechat();
		ComponentName launcher = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
		shadowOf(game.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
		main.addCategory(Intent.CATEGORY_LAUNCHER);
		// Registers a MAIN and LAUNCHER activity for the package, so openWx has an activity to
		// start.
		shadowOf(game.getPackageManager()).addIntentFilterForActivity(launcher, main);
		sdk.openWx();
		assertEquals("com.tencent.mm.ui.LauncherUI",
				shadowOf(game.getApplication()).getNextStartedActivity().getComponent().getClassName());

		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The two network infos differ only in type, Wi-Fi versus mobile, so isWifi is shown to
		// decide on that type.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertTrue(sdk.isWifi(game));
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		assertFalse(sdk.isWifi(game));
	}

	@Test
	public void lifecycleCallsReachTheChannelManagerAndExitDropsTheSdk() {
		final List<String> hooks = new ArrayList<String>();
		// Records each lifecycle hook in call order; pay and getName only satisfy the abstract
		// class.
		GSThirdManager manager = new GSThirdManager() {
			protected void pay() {}
			public String getName() { return "test"; }
			public void Resume() { hooks.add("Resume"); }
			public void pause() { hooks.add("pause"); }
			public void destroy() { hooks.add("destroy"); }
			public void onThirdLoginOut() { hooks.add("onThirdLoginOut"); }
		};
		IxnoNexCommon sdk = IxnoNexCommon.getInstance();
		sdk.registerSDKListener(listener);
		sdk.newInit(1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, game, manager);
		sdk.doOnResume();
		sdk.doOnPause();
		sdk.onThirdLoginOut();
		sdk.doOnDestory();
		// The hooks are recorded in the order the SDK methods were called, so each SDK call goes
		// straight to its matching manager method.
		assertEquals("[Resume, pause, onThirdLoginOut, destroy]", hooks.toString());

		sdk.uMengPush();
		// uMengPush logs the push app key under this fixed tag, and the first entry is read.
		assertEquals("YOUR_UMENG_APPKEY", ShadowLog.getLogsForTag("mPushAgent.getMessageAppkey()---------").get(0).msg);
		sdk.returnRepsonseRedMoneyCommon("8.88");
		assertEquals("returnRepsonseRedMoney(8.88)", findCall("returnRepsonseRedMoney"));
		final boolean[] asked = { false };
		sdk.openChangePassword(new IxnoNexLogin() {
			public void changePassword() { asked[0] = true; }
		});
		// openChangePassword calls changePassword on the given IxnoNexLogin and also sets the flag
		// returned by ismChangePasswordFlag.
		assertTrue(asked[0] && sdk.ismChangePasswordFlag());

		sdk.exit(game);
		assertEquals("onExitPay()", findCall("onExitPay"));
		assertNotSame(sdk, IxnoNexCommon.getInstance());
	}

	@Test
	public void theUrlsFollowTheEnvironmentAndTheServerSet() {
		IxnoNexCommon sdk = IxnoNexCommon.getInstance();
		// Before any init, the sandbox URL is the test server's; setUrl(null) brings back the
		// built-in default.
		assertEquals(server.url(), config.getSandBoxUrl());
		sdk.setUrl(null);
		assertEquals("https://sdk.vendor.example/index.php/", config.getSandBoxUrl());

		// Each init switches config's URLs and Constants.DEBUG to the chosen environment: the
		// sandbox turns DEBUG on, production turns it off.
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, listener);
		assertEquals("http://sdk-sandbox.partner.example/apis/report_device.php", config.getDeviceReportUrl());
		assertEquals("http://sdk-sandbox.partner.example/apis/consume.php", config.getConsumeBalanceUrl());
		assertTrue(Constants.DEBUG);
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.PROD_ENV, 0, listener);
		assertEquals("https://sdk.partner.example/apis/pull_balance.php", config.getPullBalanceUrl());
		assertEquals("https://sdk.partner.example/frontend/index_alipay.php", config.getAlipayRequestUrl());
		assertFalse(Constants.DEBUG);
		// The three arguments go into the query in order, as deviceId, appId and channel.
		assertEquals("https://pay.vendor.example/?deviceId=d&appId=1&channel=0", config.getMobilePayUrl("d", "1", "0"));
	}
}
