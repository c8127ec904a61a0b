/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Shares a message to a friend (scene 0) or the moments (scene 1). */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;

		@Override
		public void toBundle(Bundle bundle) {
			super.toBundle(bundle);
			bundle.putInt("scene", scene);
			bundle.putString("title", message.title);
			bundle.putString("description", message.description);
			bundle.putByteArray("thumbData", message.thumbData);
			message.mediaObject.toBundle(bundle);
		}
	}
}
