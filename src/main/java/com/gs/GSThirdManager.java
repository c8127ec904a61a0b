/*
 * Base class for channel managers. init must be called with an Activity before getCurActivity is
 * used, because the context is cast and kept. startPay only delegates to the subclass's pay.
 */
package com.gs;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the channel managers: keeps the activity and starts the channel's payment. The hooks
 * have empty bodies; a channel overrides what it supports.
 */
public abstract class GSThirdManager {
	private Activity mCurActivity;

	public void init(Context context) {
		// Throws ClassCastException when the context is not an Activity.
		mCurActivity = (Activity) context;
	}

	public Activity getCurActivity() {
		return mCurActivity;
	}

	public void startPay() {
		pay();
	}

	protected abstract void pay();

	public abstract String getName();

	public void openLogin() {}

	public void destroy() {}

	public void Resume() {}

	public void pause() {}

	public void onThirdLoginOut() {}
}
