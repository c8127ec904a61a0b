/*
 * Starts a WeChat authorization: registToWechat must run first to create and register mApi.
 * checkWXAppSupport then either exits the SDK with a toast when no client is installed, or sends
 * an snsapi_userinfo request carrying the singleton's session as state and marks WeChat as the
 * login route.
 */
package com.ixnonex.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnonex.tvpay.IxnoNexCommon;

public class WxLogin {

	private String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI mApi;
	private Activity mContext;
	
	public WxLogin(Context context){
		// The context must be an Activity, or this cast throws ClassCastException.
		mContext =(Activity) context;
	}
	
	/** 实例化微信api对象 */
	public void registToWechat() {
		mApi = WXAPIFactory.createWXAPI(mContext, appId, true);
		mApi.registerApp(appId);
	}

	/** 检查微信客户端 */
	public void checkWXAppSupport() {
		if (!mApi.isWXAppInstalled()) {
			IxnoNexCommon.getInstance().onExitSdk();
			Toast.makeText(mContext, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
		} else {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = ""+IxnoNexCommon.getInstance().getSession();
			mApi.sendReq(req);
			IxnoNexCommon.getInstance().deleteActivity(AccountLoginActivity.class.getName());
			IxnoNexCommon.getInstance().setWeChat("1");
		}
	}
	
}
