/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** Sign-in with WeChat: the request, and the reply carrying the code for the sign-in server. */
public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putString("scope", scope);
			bundle.putString("state", state);
		}
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
