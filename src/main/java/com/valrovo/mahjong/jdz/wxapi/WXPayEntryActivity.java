/*
 * Receives WeChat SDK payment callbacks. onCreate and onNewIntent pass each intent to IWXAPI,
 * which calls onResp. onResp maps the error code to a message, tells the IxnoNexCommon singleton
 * that the payment ended, exits the SDK, shows the message in a toast and closes the activity.
 */
package com.valrovo.mahjong.jdz.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valrovo.mahjong.jdz.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnonex.tvpay.IxnoNexCommon;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private String appId = "YOUR_WECHAT_APP_ID";
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout stays on screen only until onResp calls finish.
		setContentView(R.layout.show_wechat_result);
		
		api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent pointing at the newest payment callback when the activity is
		// reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
		Toast.makeText(getApplicationContext(), "发起支付请求", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		String result = "";
		
		// Only 0, -1 and -2 get a message; any other code leaves result empty, yet finishPay and
		// onExitSdk still run and an empty toast is shown.
		if (String.valueOf(resp.errCode).equals("0"))
        {
			result = "支付成功";
		}
		else if (String.valueOf(resp.errCode).equals("-1"))
        {
			result = "支付失败";
		}
		else if (String.valueOf(resp.errCode).equals("-2"))
        {
			result = "支付取消";
		}
		IxnoNexCommon.getInstance().finishPay();
		IxnoNexCommon.getInstance().onExitSdk();
		
		Toast.makeText(getApplicationContext(), "" + result, Toast.LENGTH_SHORT).show();
		finish();
	}
}
