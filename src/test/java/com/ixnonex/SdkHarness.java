/*
 * Before each test it starts a new SdkServer, clears the SDK's static state by reflection, points
 * the SDK at the server and builds a bare Activity. Every listener callback becomes a string
 * appended to calls, and tests find callbacks in it by prefix. Helpers run the main looper while
 * request threads finish, read the next started activity, and set up accounts with direct HTTP
 * calls to the server.
 */
package com.ixnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;

import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.tvpay.IxnoNexLoginAccount;
import com.ixnonex.tvpay.TvPayListener;
import com.valrovo.mahjong.jdz.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import sdkserver.SdkServer;

/**
 * What the tests share: the SDK's server stand-in, a plain activity as the game, and a listener
 * that records each callback as "name(arg, …)".
 */
public abstract class SdkHarness {
	protected SdkServer server;
	protected Activity game;
	/**
	 * Synchronized because callbacks can be recorded from threads other than the test thread.
	 * Iterating still needs a lock on the list, which findCall takes.
	 */
	protected final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * A dynamic proxy implements every TvPayListener method at once and returns null from each,
	 * which suits void methods.
	 */
	protected final TvPayListener listener = (TvPayListener) Proxy.newProxyInstance(
			TvPayListener.class.getClassLoader(), new Class<?>[] { TvPayListener.class },
			(proxy, method, args) -> {
				// Object methods are answered directly (identity for equals, 0 for hashCode, a
				// fixed name for toString), so they are never recorded as callbacks.
				if (method.getDeclaringClass() == Object.class) {
					return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "listener";
				}
				// Records onLoginFailed() when there are no arguments, or for example
				// getIxnonexGestureInfo(42, 1, 0), by turning the brackets of Arrays.toString into
				// parentheses; brackets inside argument text are replaced too.
				String call = method.getName() + (args == null ? "()" : Arrays.toString(args).replace('[', '(').replace(']', ')'));
				System.out.println("listener: " + call);
				calls.add(call);
				return null;
			});

	@Before
	public void startServerAndGame() throws Exception {
		server = SdkServer.start(0);
		// Clears the SDK's static fields inst and requestSession so that nothing an earlier test
		// left in them carries over.
		setStatic(IxnoNexCommon.class, "inst", null);
		setStatic(IxnoNexCommon.class, "requestSession", false);
		// Must come after the reset so that the URL is set on the instance this test uses.
		IxnoNexCommon.getInstance().setUrl(server.url());
		// setup runs create, start and resume, so the game is a resumed foreground activity when
		// the SDK is initialised.
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The game's start: IxnoNexLoginAccount.init, until the SDK says it is ready. */
	protected void start() {
		IxnoNexLoginAccount.init(game, 1, "麻将", IxnoNexCommon.SANDBOX_ENV, 0, listener);
		// Runs the main looper until the success callback is recorded, and fails after ten
		// seconds.
		waitForCall("onSDKInitSuccess");
	}

	/** Makes WeChat known to the package manager, at the API level that supports payment. */
	protected void installWechat() {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		wechat.versionCode = 570425345;
		shadowOf(game.getPackageManager()).installPackage(wechat);
	}

	/** The last request that the app handed to WeChat. */
	protected Intent wechatRequest() {
		// Takes the next queued started intent and consumes it, so each call sees a later request;
		// when there is none, the package check fails.
		Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent == null ? null : intent.getPackage());
		return intent;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// Uses wall-clock time because request threads run in real time while the main looper is
		// idled between checks.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Runs everything due now on the main looper, which delivers results that worker
			// threads have posted, such as those of GSRequestTool.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// A short sleep gives worker threads time instead of spinning.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs the main looper's clock on in steps of 100 ms, for at most the given seconds of it, until
	 * a callback whose record starts with the prefix comes; returns it, or null.
	 */
	protected String runClockFor(String prefix, int seconds) throws InterruptedException {
		// Advances the looper clock so delayed posts can fire. For example, 30 seconds allows up
		// to 300 steps of 100 ms, each also sleeping 20 ms of real time for worker threads.
		for (int i = 0; i < seconds * 10 && findCall(prefix) == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		return findCall(prefix);
	}

	/** Waits for a callback whose record starts with the prefix, and returns it. */
	protected String waitForCall(String prefix) {
		waitFor(() -> findCall(prefix) != null);
		// Returns the first matching record, which may be older than the one that ended the wait
		// when several records share the prefix.
		return findCall(prefix);
	}

	protected String findCall(String prefix) {
		// Locks the list while iterating, because the synchronized list does not lock its own
		// iterator.
		synchronized (calls) {
			for (String call : calls) {
				// Matches by prefix, so a short prefix matches every method whose name begins with
				// it.
				if (call.startsWith(prefix)) {
					return call;
				}
			}
		}
		return null;
	}

	/** The activity that the SDK started last, created and shown. */
	protected <T extends Activity> T startedActivity(Class<T> type) {
		Intent intent = shadowOf(game.getApplication()).getNextStartedActivity();
		// Also consumes the intent; fails when no intent was started or when it names another
		// class.
		if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
			fail("not started: " + type.getName() + ", but " + intent);
		}
		// Built from the SDK's own intent so that its extras reach onCreate.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		return controller.setup().get();
	}

	/** A GET on the server, as a test's own arrangement. */
	protected String get(String pathAndQuery) throws IOException {
		// Opens the URL directly, not through the SDK, and reads the whole body as UTF-8.
		try (InputStream in = new URL(server.url() + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A session of another device on the server, for a test's own arrangements. */
	protected String otherDeviceSession() throws Exception {
		// Uses a device code different from this device's and reads the new session from the data
		// object of the answer.
		return new JSONObject(get("application/init?device_code=other&game_id=1&channel_id=0"))
				.getJSONObject("data").getString("session");
	}

	/** A phone account made on the server from another device, as a test's own arrangement. */
	protected void registerOnServer(String phone, String password) throws Exception {
		// Asks for a register code with this session, then registers using the code that
		// server.code reports for the phone.
		String session = otherDeviceSession();
		get("account/sendRegisterCode?session=" + session + "&phonenumber=" + phone);
		get("account/register?session=" + session + "&phonenumber=" + phone + "&password=" + password + "&code="
				+ server.code(phone));
	}

	/** Fills the phone, code and password fields of an account screen. */
	protected static void fill(Activity screen, String phone, String code, String password) {
		((EditText) screen.findViewById(R.id.et_phone_number)).setText(phone);
		((EditText) screen.findViewById(R.id.et_code_number)).setText(code);
		((EditText) screen.findViewById(R.id.et_password_number)).setText(password);
	}

	/** Clicks a view and runs what the click posted. */
	protected static void click(Activity screen, int id) {
		// performClick runs the listener at once; idle then runs what it posted to the main
		// looper, but work on other threads may still be pending.
		screen.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		// getDeclaredField finds fields declared on that class itself, private ones included; a
		// static field is set with a null target.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
