/*
 * Checks ShareToWx.shareToWx, which picks what to share from its fourth argument. 1 sends a
 * webpage to a friend (scene 0), 2 sends it to the moments (scene 1), and 3 sends the image file
 * at the last argument with a thumbnail. The request reaches WeChat as an intent read back through
 * wechatRequest. A WXEntryActivity reply with errCode 0 becomes a shareToWxSuccess call. Without
 * WeChat, or without the image file, a toast is shown and nothing is started.
 */
package com.ixnonex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.ixnonex.SdkHarness;
import com.valrovo.mahjong.jdz.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareToWxTest extends SdkHarness {

	@Test
	public void aWebpageGoesToAFriendOrTheMomentsAndWechatsReplyIsPassedOn() {
		installWechat();
		start();
		ShareToWx.shareToWx("http://example.test/room/8", "来打麻将", "房间 8", 1, 8, null);
		Intent toFriend = wechatRequest();
		assertEquals(0, toFriend.getIntExtra("scene", -1));
		assertEquals("http://example.test/room/8", toFriend.getStringExtra("webpageUrl"));
		assertEquals("来打麻将", toFriend.getStringExtra("title"));
		Bitmap thumb = decode(toFriend.getByteArrayExtra("thumbData"));
		// The thumbnail's corner pixel has this fixed colour, so the webpage thumbnail does not
		// depend on the title, description or url passed in.
		assertEquals(Color.rgb(26, 173, 25), thumb.getPixel(0, 0));

		ShareToWx.shareToWx("http://example.test/room/8", "来打麻将", "房间 8", 2, 8, null);
		assertEquals(1, wechatRequest().getIntExtra("scene", -1));

		Robolectric.buildActivity(WXEntryActivity.class,
				new Intent(game, WXEntryActivity.class).putExtra("errCode", 0)).setup();
		waitForCall("shareToWxSuccess");
	}

	@Test
	public void anImageFileIsSharedWithAThumbnail() throws Exception {
		installWechat();
		start();
		File file = new File(game.getCacheDir(), "shot.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShareToWx.shareToWx(null, null, null, 3, 0, file.getPath());
		Intent request = wechatRequest();
		assertEquals(0, request.getIntExtra("scene", -1));
		assertEquals(640, decode(request.getByteArrayExtra("imageData")).getWidth());
		Bitmap thumb = decode(request.getByteArrayExtra("thumbData"));
		// A 640 by 480 image gives a 160 by 90 thumbnail: the width is divided by four but the
		// height is fixed at 90 rather than 120, so the aspect ratio is not kept.
		assertEquals(160, thumb.getWidth());
		assertEquals(90, thumb.getHeight());
	}

	@Test
	public void withoutWechatOrWithoutTheImageNothingIsShared() {
		start();
		ShareToWx.shareToWx("http://example.test/", "t", "d", 1, 0, null);
		assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

		installWechat();
		ShareToWx.shareToWx(null, null, null, 3, 0, new File(game.getCacheDir(), "none.png").getPath());
		assertEquals("暂不提供分享功能", ShadowToast.getTextOfLatestToast());
		// The missing file ends the share at the toast, so no WeChat activity was started.
		assertNull(shadowOf(game.getApplication()).getNextStartedActivity());
	}

	/**
	 * Turns the PNG bytes carried in an intent extra back into a bitmap for the size and pixel
	 * checks.
	 */
	private static Bitmap decode(byte[] png) {
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}
}
