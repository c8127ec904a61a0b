/*
 * Receives WeChat SDK callbacks for both sharing and login. onCreate and onNewIntent hand each
 * incoming intent to the IWXAPI, which calls back onReq or onResp. onResp uses the static
 * ShareToWx.shareSuccess flag to tell a share result from a login result, reports the outcome to
 * the IxnoNexCommon singleton, then resets that flag and closes the activity.
 */
package com.valrovo.mahjong.jdz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnonex.share.ShareToWx;
import com.ixnonex.tvpay.IxnoNexCommon;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "DMG_WXEntryActivity";
	
	private IWXAPI api;
	private String code = "";
	private String appId = "YOUR_WECHAT_APP_ID";
	private String secret = "YOUR_WECHAT_APP_SECRET";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        api = WXAPIFactory.createWXAPI(this,appId);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
	} 
	 
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
   
		// setIntent keeps getIntent in step with the newest callback when the running activity is
		// reused instead of recreated.
		setIntent(intent);
		api.handleIntent(intent, this);
	}
	

	@Override
	public void onReq(BaseReq req) {
		
		Toast.makeText(this, "发起请求", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onResp(BaseResp resp) {

		// errCode is compared as text: 0 means success, -4 gets its own branch, and every other
		// code falls to the last branch, which does the same login-failure steps.
		if (String.valueOf(resp.errCode).equals("0"))
        {
			Log.i("======================= 完成回调 =================", "数值==>"+resp.errCode);

			if (ShareToWx.shareSuccess){
        		// 分享成功  
        		Log.i("=============== 完成回调 ==============", "分享成功");
				IxnoNexCommon.getInstance().setShareWx();
			} else {

				// Login: exchange the auth code for an access token
				code = ((SendAuth.Resp)resp).code;
				String url_path = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="+appId+"&secret="+secret+"&code="+code+"&grant_type=authorization_code";

				IxnoNexCommon.getInstance().setLogin(false);
				IxnoNexCommon.getInstance().getUserInfo(url_path);

			}
        }
		else if (String.valueOf(resp.errCode).equals("-4"))
        {
			Log.i("用户拒绝授权", "用户拒绝授权");
			if (!ShareToWx.shareSuccess){
				IxnoNexCommon.getInstance().onExitSdk();
				IxnoNexCommon.getInstance().onLoginFailed();
			}
        }
		else
        {
			Log.i("用户取消授权或授权失败", "数值==>"+resp.errCode);
			if (!ShareToWx.shareSuccess){
				IxnoNexCommon.getInstance().onExitSdk();
				IxnoNexCommon.getInstance().onLoginFailed();
			}
        }
		// The flag is cleared on every path, so the next callback is treated as a login unless a
		// share sets the flag again.
		ShareToWx.shareSuccess = false;
		IxnoNexCommon.getInstance().setWeChat("0");
		finish();
	}
}
