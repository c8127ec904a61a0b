/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

/**
 * WeChat counts as installed when the package manager knows com.tencent.mm; its versionCode is
 * the API level it supports. Requests go to WeChat as an Intent; WeChat replies by starting the
 * app's wxapi activity with the extras errCode and, for a sign-in, code.
 */
public class WXAPIFactory {
	private static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return createWXAPI(context, appId, false);
	}

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String registeredAppId = appId;

			@Override
			public boolean registerApp(String id) {
				registeredAppId = id;
				return isWXAppInstalled();
			}

			@Override
			public boolean isWXAppInstalled() {
				return getWXAppSupportAPI() > 0;
			}

			@Override
			public int getWXAppSupportAPI() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return 0;
				}
			}

			@Override
			public boolean openWXApp() {
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT);
				return intent != null && start(intent);
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!isWXAppInstalled()) {
					return false;
				}
				Bundle bundle = new Bundle();
				req.toBundle(bundle);
				bundle.putString("callerAppId", registeredAppId);
				bundle.putString("callerPackage", context.getPackageName());
				bundle.putString("request", req.getClass().getName());
				return start(new Intent().setPackage(WECHAT).putExtras(bundle));
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp;
				if (intent.hasExtra("code")) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra("code");
					resp = auth;
				} else {
					resp = new BaseResp();
				}
				resp.errCode = intent.getIntExtra("errCode", 0);
				handler.onResp(resp);
				return true;
			}

			private boolean start(Intent intent) {
				try {
					context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					return true;
				} catch (ActivityNotFoundException e) {
					return false;
				}
			}
		};
	}
}
