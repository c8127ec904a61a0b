/*
 * Runs an Alipay payment for the order data held in IxnoNexCommon. getInfo sends the product,
 * extra params, game order number and app version to the pay/alipay/request endpoint through
 * GSRequestTool. On a JSON reply containing orderinfo, it saves order_no and hands the order
 * string to requstAlipay. That starts a background thread calling PayTask.pay, and the raw result
 * returns to mHandler as an SDK_PAY_FLAG message. The handler parses it with PayResult, shows a
 * toast and calls finishPay only on success. It then always exits the SDK and finishes the hosting
 * activity.
 */
package com.ixnonex.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.gs.GSRequestInterface;
import com.gs.GSRequestTool;
import com.ixnonex.tvpay.IxnoNexCommon;
import com.ixnonex.utils.NetWorkUrlTool;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayMoblie {
	
	private Activity mContext;
	private Dialog mDialog ;
	private String mOrder;
	
	public AlipayMoblie(Activity context,Dialog dialog) {
	   mContext = context;
	   mDialog = dialog;
	}
	
	/**
     * 获取包信息
     * @return 当前应用的包信息
     */
    private PackageInfo getPackageInfo(Context context) {
    	// Looks up this app's own package. On any exception the stack trace is printed and null is
    	// returned.
    	PackageInfo pi = null;
	    try {
	    	PackageManager pm = context.getPackageManager();
	    	pi = pm.getPackageInfo(context.getPackageName(),PackageManager.GET_CONFIGURATIONS);
	    	return pi;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    return pi;
    }
    
	public void getInfo(){
		// Read once on the calling thread and made final so the request callback can add it to the
		// parameters.
		final String version = getPackageInfo(mContext).versionName;
		GSRequestTool.startRequest(mContext, new GSRequestInterface() {
			@Override
			public String onRequestStart() {
			    Map<String, String> maps = new HashMap<String, String>();
			    maps.put("product_id", IxnoNexCommon.getInstance().getProductName());
				maps.put("extra_params", IxnoNexCommon.getInstance().getProductEx());
				maps.put("out_order_no", IxnoNexCommon.getInstance().getGameOrder_no());
				maps.put("version", version);
				Log.i("三个参数", IxnoNexCommon.getInstance().getProductName() +"\n"+
						   IxnoNexCommon.getInstance().getProductEx() + "\n" +
						   IxnoNexCommon.getInstance().getGameOrder_no() +" \n" +
						   " 版本号==>" +version);
				// The string returned here is what this callback gives GSRequestTool as the
				// request URL.
				String url = NetWorkUrlTool.initUrl(mContext,"pay/alipay/request?",maps);
				Log.i("TAG","支付宝支付请求url ==>" + url);
				return url;
			}
			@Override
			public void onRequestFinish(Object o) {
				Log.i("请求完毕", "" + o.toString());
				// The loading dialog closes before the reply is inspected, so it disappears
				// whether or not orderinfo is present.
				if(mDialog.isShowing()){
		    		mDialog.dismiss();
		    	}
				if(o instanceof JSONObject){
					try {
						// A reply without orderinfo, or one that is not a JSONObject, ends here
						// with no payment started and nothing shown to the user.
						if(((JSONObject)o).has("orderinfo")){
							String payInfo = ((JSONObject)o).getString("orderinfo");
							mOrder = ((JSONObject)o).getString("order_no");
							requstAlipay(payInfo);
				        }
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public boolean getActivityRunnable() {
				return true;
			}
			@Override
			public void onRequestFailed(String msg) {
				if(mDialog != null)
					if(mDialog.isShowing()){
						mDialog.dismiss();
				}
				Toast.makeText(mContext, ""+msg, Toast.LENGTH_SHORT).show();
			}
		});
		
		
	}
	
	/**
	 * 支付宝支付业务
	 */
	 //支付结果的消息
	 private static final int SDK_PAY_FLAG = 1;
	 private void requstAlipay(final String orderInfo){
	       
		    // 必须异步调用
		    Thread payThread = new Thread(){
		    	@Override
		    	public void run(){
		    	// 构造PayTask 对象
			    PayTask alipay = new PayTask(mContext);
			    // 调用支付接口，获取支付结果
			    Log.i("支付string", ""+orderInfo);
			    String result = alipay.pay(orderInfo, true);		
			    Message msg = new Message();
			    msg.what = SDK_PAY_FLAG;
			    // The raw result string travels as msg.obj and is cast back to String in mHandler
			    // before PayResult parses it.
			    msg.obj = result;
			    Log.i("输出内容",""+result.toString());
			    mHandler.sendMessage(msg);
		    	}
		    };
		    payThread.start();

	    }
	 
	 private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		switch (msg.what) {
		case SDK_PAY_FLAG: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.getResultStatus();		
			if (TextUtils.equals(resultStatus, "9000")) {
				// resultStatus为“9000”表示支付成功
				Toast.makeText(mContext, "支付成功",Toast.LENGTH_SHORT).show();	
				IxnoNexCommon.getInstance().finishPay();
			} else {
				// "8000"代表支付结果还在等待确认
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(mContext, "支付结果确认中",Toast.LENGTH_SHORT).show();							
				} else {
					// 其他值判断为支付失败
					Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
				}
			}
			// Reached after success, pending and failure alike. Any payment outcome therefore
			// exits the SDK and closes the activity passed to the constructor.
			IxnoNexCommon.getInstance().onExitSdk();
			mContext.finish();
			break;
		}
		default:
			break;
	} 
  }
};
	
}
