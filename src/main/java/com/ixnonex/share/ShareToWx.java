/*
 * Sends a WeChat share request from the current activity: a webpage card with a bundled thumbnail
 * for types 1 and 2, or an image file read from a path for type 3. shareToWx creates and registers
 * a new API client on each call and keeps it in the static api field. It then checks that the
 * client app is installed, builds a WXMediaMessage, encodes its thumbnail through bmpToByteArray,
 * tags it with a time-based id from buildTransaction and sends it. Any other type value sends
 * nothing.
 */
package com.ixnonex.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.example.youjoyacountsystem.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnonex.tvpay.IxnoNexCommon;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class ShareToWx {
	private static IWXAPI api;
	private static String appId = "YOUR_WX_APP_ID";
	/**
	 * Scene values copied into req.scene: friendRing is used only for type 2, friend for types 1
	 * and 3.
	 */
	private static int friendRing = 1;
	private static int friend = 0;
	/**
	 * Thumbnail size for image shares. createScaledBitmap does not keep the aspect ratio, so a
	 * 1920x1080 image shrinks evenly while a square one is stretched.
	 */
	private static int WIDTH = 160;
	private static int HEIGHT = 90;
	
	/**
	 * Set true once a request reaches sendReq, so it does not show whether WeChat accepted the share;
	 * WXEntryActivity clears it once it has handled WeChat's reply.
	 */
	public static boolean  shareSuccess =false;

	/**
	 * 
	 * @param url
	 *            链接
	 * @param title
	 *            分享的标题
	 * @param description
	 *            分说的内容
	 * @param type
	 *            1.朋友；2.朋友圈；3.图片
	 * @param roomId
	 *            房间号（未使用）
	 * @param path
	 *            图片路径
	 * */
	public static void shareToWx(String url, String title, String description,
			int type, int roomId, String path) {
		Log.i("微信分享==>", "分享信息=================================" + url);
		Log.i("微信分享==>", "分享信息=================================" + title);
		Log.i("微信分享==>", "分享信息=================================" + description);
		Log.i("微信分享==>", "分享信息=================================" + type);
		Log.i("微信分享==>", "分享信息=================================" + path);
		// A new client replaces the static api on every call, and it is registered before the
		// install check runs.
		api = WXAPIFactory.createWXAPI(IxnoNexCommon.getInstance()
				.getCurrentActivity(), appId, true);
		api.registerApp(appId);
		// When the app is missing, only a toast is shown and shareSuccess keeps its earlier value.
		if (!api.isWXAppInstalled()) {
			Toast.makeText(IxnoNexCommon.getInstance().getCurrentActivity(),
					"您还未安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			// ****************网页形式
			if (type == 1 || type == 2) {
					// Any exception while building or sending is printed and swallowed, so
					// shareSuccess is not set on that path.
					try {
						// 初始化一个WXWebpageObject对象
						WXWebpageObject webpage = new WXWebpageObject();
						// 填写网页URL
						webpage.webpageUrl = url;
						// 用WXWebpageObject对象初始化一个WXMediaMessage对象
						WXMediaMessage msg = new WXMediaMessage(
								webpage);
						msg.title = title;
						msg.description = description;
						Bitmap bmp = BitmapFactory.decodeResource(
								IxnoNexCommon.getInstance()
										.getCurrentActivity().getResources(),
								R.drawable.share_wx);
						// Passing true recycles bmp after it is encoded, so bmp must not be used
						// after this call.
						msg.thumbData = bmpToByteArray(bmp,
								true);
						SendMessageToWX.Req req = new SendMessageToWX.Req();
						req.transaction = buildTransaction("webpage");
						req.message = msg;
						// Type 1 goes to the friend scene. Only type 2 can reach the else branch,
						// because the outer check admits just 1 or 2.
						if (type == 1) {
							req.scene = friend;
						} else{
							req.scene = friendRing;
						}
						api.sendReq(req);
						shareSuccess =true;
					} catch (Exception e) {
						e.printStackTrace();
					}
			} else if (type == 3) {
				// *****************************img
					Bitmap bitm = getBitmapFromSDCard(path);
					Log.i("微信分享==>", "分享图片=================================" + bitm);
					// A null bitmap means the file is absent or could not be decoded. The toast is
					// shown and the method returns before any request is built.
					if (bitm == null) {
						Toast.makeText(
								IxnoNexCommon.getInstance().getCurrentActivity(),
								"暂不提供分享功能", Toast.LENGTH_SHORT).show();
						return;
					}
					WXImageObject imgObj = new WXImageObject(bitm);
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = imgObj;
					// The scaled copy is recycled inside bmpToByteArray, while bitm stays alive
					// because imgObj still holds it.
					Bitmap thbBitmap = Bitmap.createScaledBitmap(bitm, WIDTH,
							HEIGHT, true);
					msg.thumbData = bmpToByteArray(thbBitmap, true);
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("img");
					req.message = msg;
					req.scene = friend;
					api.sendReq(req);
					shareSuccess =true;
			}
		}
	}

	/**
	 * 从存储卡中读取图片bitmap
	 * */
	private static Bitmap getBitmapFromSDCard(String path) {
		Log.i("微信分享==>", "分享图片内部空间路径=================================" + path);
		File file = new File(path);
		// Returns null when the path does not exist. decodeFile also yields null for a file it
		// cannot decode.
		if(file.exists()){
			return BitmapFactory.decodeFile(path);
		}else{
			return null;
		}
		
	}

	/**
	 * @param bitmap
	 *            Bitmap
	 * @param needRecycle
	 *            boolean
	 * @return byte[]
	 */
	private static byte[] bmpToByteArray(final Bitmap bitmap,
			final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			// Recycling happens only after compress has read the pixels. Doing it earlier would
			// leave nothing to encode.
			bitmap.recycle();
		}

		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static String buildTransaction(final String type) {
		// For example, "img" with a clock of 12345 ms gives "img12345". A null type gives just
		// "12345".
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
