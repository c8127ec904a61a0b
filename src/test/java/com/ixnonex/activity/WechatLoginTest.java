/*
 * Covers sign-in through WeChat: the auth request the app sends, the reply arriving at the app's
 * entry screen, and the exchange of the reply's code with the sign-in host, which a URL handler
 * routes to a local server. The cases are a guest binding WeChat from the login screen, and a new
 * WeChat user after a share followed by a second one. They also cover WeChat not installed, error
 * replies, and a host that answers with an error status or a page that is not JSON.
 */
package com.ixnonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixnonex.SdkHarness;
import com.ixnonex.share.ShareToWx;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.valrovo.mahjong.jdz.R;
import com.valrovo.mahjong.jdz.wxapi.WXEntryActivity;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WechatLoginTest extends SdkHarness {
	/**
	 * Volatile because the URL handler reads it on request threads while the tests set it on the
	 * test thread; each test that uses the host sets it first.
	 */
	private static volatile String signInServer;

	/** Sends WeChat's sign-in host to the server stand-in; once per JVM. */
	@BeforeClass
	public static void routeWechatsHost() {
		// The factory can be set only once per JVM, so the target is read from signInServer rather
		// than fixed. Returning null for other protocols keeps their default handlers.
		URL.setURLStreamHandlerFactory(protocol -> !protocol.equals("https") ? null : new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL url) throws IOException {
				// Any other https host fails at once, so no test reaches the network.
				if (!url.getHost().equals("api.weixin.qq.com")) {
					throw new IOException("not routed: " + url.getHost());
				}
				// Keeps the path and query but drops the leading slash, since signInServer ends
				// with '/': a request for /p?q goes to signInServer + p?q.
				return new URL(signInServer + url.getFile().substring(1)).openConnection();
			}
		});
	}

	/** WeChat's reply, as WeChat starts the app's entry screen with it. */
	private WXEntryActivity reply(int errCode, String code) {
		// Builds the entry screen with errCode and an optional code, as a WeChat reply would
		// arrive.
		Intent intent = new Intent(game, WXEntryActivity.class).putExtra("errCode", errCode);
		// A null code leaves the extra absent, as in share replies and failed replies.
		if (code != null) {
			intent.putExtra("code", code);
		}
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void aGuestSignsInWithWechatFromTheLoginScreenAndIsBound() throws Exception {
		// Routes the sign-in host to this test's server.
		signInServer = server.url();
		installWechat();
		start();
		IxnoNexLoginAccount.openLogin("tourist");
		String guest = waitForCall("getIxnonexGestureInfo").split("[(,]")[1];
		IxnoNexLoginAccount.openLogin("account");
		shadowOf(Looper.getMainLooper()).idle();
		AccountLoginActivity screen = startedActivity(AccountLoginActivity.class);
		click(screen, R.id.iv_wei_xin_login);

		Intent request = wechatRequest();
		// The request must be an auth request for user info, and it must carry the SDK session as
		// its state.
		assertEquals("com.tencent.mm.sdk.modelmsg.SendAuth$Req", request.getStringExtra("request"));
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
		assertEquals(IxnoNexCommon.getInstance().getSession(), request.getStringExtra("state"));
		// The login screen closes once the request has been handed off.
		assertTrue(screen.isFinishing());

		// The server accepts the issued code for a user with this nickname, and the entry screen
		// finishes as soon as it has handled the reply.
		assertTrue(reply(0, server.issueWechatCode("麻将迷")).isFinishing());
		// runClockFor lets delayed main-looper work in the sign-in run, allowing up to 30 s of
		// looper time.
		String account = runClockFor("getIxnonexInfo", 30);
		// The guest keeps its uid; phoneNum holds the WeChat sign-in label and type becomes 2.
		assertEquals("getIxnonexInfo(IxnonexAccount{uid=" + guest + ", gold=100, phoneNum=微信登录, type=2})", account);
		assertTrue(findCall("BindSuccess") != null);
		IxnoNexCommon sdk = IxnoNexCommon.getInstance();
		assertEquals("麻将迷", sdk.getWX_Name());
		assertEquals("男", sdk.getSex());
		assertTrue(sdk.getWxIconUrl().startsWith("http://127.0.0.1/head/union"));
	}

	@Test
	public void wxBindSignsInANewWechatUserAfterAShareAndThenAnother() throws Exception {
		signInServer = server.url();
		installWechat();
		start();
		// The share's reply carries no code, and the sign-in that follows must still be handled as
		// a sign-in.
		ShareToWx.shareToWx("http://example.test/room/8", "来打麻将", "房间 8", 1, 8, null);
		// Consumes the share intent so that the next wechatRequest sees the sign-in request.
		wechatRequest();
		reply(0, null);
		waitForCall("shareToWxSuccess");
		IxnoNexLoginAccount.WxBind();
		wechatRequest();
		reply(0, server.issueWechatCode("新玩家"));
		String first = runClockFor("getIxnonexInfo", 30);
		assertTrue(first, first.endsWith("phoneNum=微信登录, type=2})"));
		// No guest was logged in before, so no bind is reported.
		assertNull(findCall("BindSuccess"));
		assertEquals("weixin", IxnoNexCommon.getInstance().getAccountType());
		assertEquals("新玩家", IxnoNexCommon.getInstance().getWX_Name());

		// Cleared so that runClockFor finds the second account and not the first.
		calls.clear();
		IxnoNexLoginAccount.WxBind();
		wechatRequest();
		reply(0, server.issueWechatCode("第二位"));
		// A second new user must get a different record.
		assertNotEquals(first, runClockFor("getIxnonexInfo", 30));
		assertEquals("第二位", IxnoNexCommon.getInstance().getWX_Name());
	}

	@Test
	public void withoutWechatTheSignInEnds() {
		start();
		// No WeChat package is installed in this test.
		IxnoNexLoginAccount.WxBind();
		assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
		waitForCall("onExitSDK");
		// Nothing was handed to WeChat.
		assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
	}

	@Test
	public void aCancelledDeniedOrFailedSignInFails() {
		start();
		// Each of three nonzero error codes, sent without a code, must finish the entry screen and
		// report exactly an exit followed by a login failure.
		for (int errCode : new int[] { -2, -4, -1 }) {
			calls.clear();
			assertTrue(reply(errCode, null).isFinishing());
			// Comparing the whole list checks the order as well, and that nothing else was called.
			assertEquals("[onExitSDK(), onLoginFailed()]", calls.toString());
		}
	}

	@Test
	public void anErrorOrAnUnreadableAnswerOfTheSignInServerIsShownAndNotAwaited() throws Exception {
		start();
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", exchange -> {
			byte[] page = "<html>busy</html>".getBytes(StandardCharsets.UTF_8);
			// Answers 502 when the query asks for code=502 and 200 otherwise, both with an HTML
			// page, so one request gets an error status and the other gets a body that is not
			// JSON.
			exchange.sendResponseHeaders(exchange.getRequestURI().getQuery().contains("code=502") ? 502 : 200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		busy.start();
		signInServer = "http://127.0.0.1:" + busy.getAddress().getPort() + "/";
		try {
			for (String code : new String[] { "502", "200" }) {
				// Reset so that each round checks its own toast, not the previous round's.
				ShadowToast.reset();
				reply(0, code);
				waitFor(() -> "网络错误,请重新登陆".equals(ShadowToast.getTextOfLatestToast()));
				// No message 1 may be left pending on the SDK's pay handler, so nothing is still
				// waiting to continue after the failure.
				assertFalse(IxnoNexCommon.getInstance().mPayHandler.hasMessages(1));
			}
		} finally {
			// Stops the server even when an assertion fails.
			busy.stop(0);
		}
	}
}
