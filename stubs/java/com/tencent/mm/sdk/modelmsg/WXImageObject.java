/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		imageData = output.toByteArray();
	}

	@Override
	public void toBundle(Bundle bundle) {
		bundle.putByteArray("imageData", imageData);
	}
}
