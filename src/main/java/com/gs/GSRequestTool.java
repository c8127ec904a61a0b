/*
 * Each call takes the URL from the request on the caller's thread, then fetches and parses it on a
 * new thread. It posts exactly one outcome to the main looper. There the request's
 * getActivityRunnable is checked first, and onRequestFinish or onRequestFailed runs only if it is
 * true. Calls share nothing but the main-thread Handler.
 */
package com.gs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * GETs the URL of a request on a worker thread and hands the server's answer
 * {"code":0,"msg":"…","data":…} back on the main thread.
 */
public class GSRequestTool {
	/**
	 * Used for both the connect timeout and the read timeout, so a stalled server can take up to
	 * 15 s in each phase before the failure message.
	 */
	private static final int TIMEOUT = 15 * 1000;
	private static final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * The context is ignored; this overload only forwards the request.
	 */
	public static void startRequest(Context context, GSRequestInterface request) {
		startRequest(request);
	}

	public static void startRequest(final GSRequestInterface request) {
		final String url = request.onRequestStart();
		new Thread() {
			@Override
			public void run() {
				Object data = null;
				String error = null;
				try {
					// Any failure here, whether from the network, a body that is not JSON or a
					// missing code key, falls to the catch and is reported as a network failure.
					JSONObject json = new JSONObject(get(url));
					if (json.getInt("code") == 0) {
						// If data is absent, opt gives null and onRequestFinish receives null; msg
						// stays null, so success is still chosen.
						data = json.opt("data");
					} else {
						// A nonzero code reports the server's msg, or the fixed failure text when
						// msg is missing.
						error = json.optString("msg", "请求失败");
					}
				} catch (Exception e) {
					Log.e("GSRequestTool", url + ": " + e);
					error = "网络连接失败,请检查网络";
				}
				// Copied into finals so that the posted Runnable can capture them.
				final Object result = data;
				final String msg = error;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (!request.getActivityRunnable()) {
							return;
						}
						// A null msg alone marks success.
						if (msg == null) {
							request.onRequestFinish(result);
						} else {
							request.onRequestFailed(msg);
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Reads the whole body as UTF-8 and joins the lines without their line breaks. An error status
	 * of 400 or above makes getInputStream throw, and the caller then treats it as a network
	 * failure.
	 */
	private static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				builder.append(line);
			}
		} finally {
			reader.close();
			connection.disconnect();
		}
		return builder.toString();
	}
}
