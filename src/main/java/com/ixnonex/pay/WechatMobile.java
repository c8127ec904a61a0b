/*
 * Runs a WeChat app payment. registToWechat creates and registers the IWXAPI that
 * checkWXAppSupport, openWechatApp and reallPay all use, so it must be called first. requeset asks
 * the server at pay/WxPay/request for a prepaid order, sending the product, its extras, the game
 * order number and the app's versionName. It then passes the signed fields of the JSON reply to
 * reallPay, which sends them to the WeChat app as a PayReq. The server's out_trade_no is kept in
 * mOrder and can be read through getmOrder.
 */
package com.ixnonex.pay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.gs.GSRequestInterface;
import com.gs.GSRequestTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.utils.NetWorkUrlTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatMobile {
	private Activity mContext;
	private IWXAPI mApi;
	/**
	 * Used only to create and register the API object; the PayReq carries the appid the server
	 * returns instead.
	 */
	private String mAppId = "YOUR_WECHAT_APP_ID";
	private String mOrder ;

	public WechatMobile(Activity context) {
		mContext = context;
	}
	
	public void registToWechat()
	{
		mApi = WXAPIFactory.createWXAPI(mContext, mAppId, false);
		mApi.registerApp(mAppId);
	}
	
	public void checkWXAppSupport()
	{
		// minimum WeChat SDK API level that supports payment
		boolean isPaySupported = mApi.getWXAppSupportAPI() >= 570425345;
		// Only reports problems as toasts and returns nothing, so callers can't branch on the
		// result; the version message appears only when WeChat is installed.
		if(!mApi.isWXAppInstalled())
			Toast.makeText(mContext, "未安装微信", Toast.LENGTH_SHORT).show();
		else
			if(!isPaySupported)
				Toast.makeText(mContext, "微信版本不支持支付功能，请升级微信到最新版本", Toast.LENGTH_SHORT).show();
	}
	
	public void openWechatApp()
	{
		mApi.openWXApp();
	}

	public String getmOrder() {
		return mOrder;
	}

	public void setmOrder(String mOrder) {
		this.mOrder = mOrder;
	}
	
    /**
     * Returns null when the package lookup throws.
     */
    private PackageInfo getPackageInfo(Context context) {  
        PackageInfo pi = null;  
          
        try {  
            PackageManager pm = context.getPackageManager();  
            pi = pm.getPackageInfo(context.getPackageName(),   
            PackageManager.GET_CONFIGURATIONS);  
                  
            return pi;  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return pi;  
    }  
	
	public void requeset()
	{
		 // Read once, before the request, and kept final so the anonymous request object can
		 // capture it.
		 final String version = getPackageInfo(mContext).versionName;  
		 GSRequestTool.startRequest(mContext, new GSRequestInterface()
		  {
			@Override
			public String onRequestStart()
			{
				Map<String, String> map = new HashMap<String, String>();
            	map.put("product_id",IxnoNexCommon.getInstance().getProductName());
            	map.put("extra_params",IxnoNexCommon.getInstance().getProductEx());
            	map.put("out_order_no",IxnoNexCommon.getInstance().getGameOrder_no());
            	map.put("version", version);

            	Log.i("times1", ""+ IxnoNexCommon.getInstance().getProductName() + " " + IxnoNexCommon.getInstance().getProductEx() + " " +  IxnoNexCommon.getInstance().getGameOrder_no() + version);
            	return NetWorkUrlTool.initUrl(mContext, "pay/WxPay/request?", map);
			}

			@Override
			public void onRequestFinish(Object obj)
			{				
				Log.i("times2", ""+obj.toString());
				// Replies that are not a JSONObject are ignored without a message.
				if(obj instanceof JSONObject){
				    Log.d("wechatmobile", obj.toString());
				    JSONObject response = (JSONObject)obj;
				    
					String appid,partnerId,prepayid,packagevalue,noncestr,timestamp,sign;
				    // A missing key stops the block at that getString: for example, a reply
				    // without out_trade_no leaves mOrder unchanged and never reaches reallPay, so
				    // no payment is sent.
				    try {
						appid = response.getString("appid");
						partnerId = response.getString("mch_id");
						prepayid = response.getString("prepay_id");
						packagevalue = response.getString("package");
						noncestr = response.getString("nonce_str");
						timestamp = response.getString("timeStamp");
						sign = response.getString("sign");
						setmOrder(response.getString("out_trade_no"));					
						reallPay(appid, partnerId, prepayid, packagevalue, noncestr, timestamp, sign);

				    } catch (JSONException e) {
						e.printStackTrace();
					}																				
				}
			}

			@Override
			public void onRequestFailed(String response)
			{
				Toast.makeText(mContext, ""+response.toString(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public boolean getActivityRunnable()
			{
				// Always true, so this request never depends on any screen's state.
				return true;
			}  
		  });			
	}
	
	/**
	 * The server's mch_id arrives here as partnerId and timeStamp as timeStamp; the server
	 * supplies sign together with the other fields, so each one is passed through unchanged.
	 */
	public void reallPay( String appId,String partnerId,String prepayId,String packageValue,String nonceStr,String timeStamp,String sign)
	{
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.packageValue = packageValue;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.sign = sign;	
		Log.i("times2", ""+appId + partnerId + prepayId + packageValue +nonceStr + timeStamp +sign);
		
		mApi.sendReq(req);
	}
	
}
