/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

public class WXMediaMessage {
	/** What a message shares: a web page or an image. */
	public interface IMediaObject {
		void toBundle(Bundle bundle);
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}
