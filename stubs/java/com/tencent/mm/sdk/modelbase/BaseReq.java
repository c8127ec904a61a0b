/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A request to WeChat; its fields travel to WeChat as the extras of an Intent. */
public abstract class BaseReq {
	public String transaction;

	public void toBundle(Bundle bundle) {
		bundle.putString("transaction", transaction);
	}
}
