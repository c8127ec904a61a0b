/*
 * Central place for server URLs. getSandBoxUrl and reportDeviceUrl return a base URL, preferring
 * the one set on IxnoNexCommon and falling back to a fixed default. The other getters choose the
 * sandbox or production host from IxnoNexCommon.getAppEnv and append a fixed endpoint path. For
 * example, the sandbox host followed by apis/consume.php gives the consume URL. getMobilePayUrl
 * instead adds a query string to a separate pay host.
 */
package com.ixnonex.model;

import android.text.TextUtils;

import com.ixnonex.tvpay.IxnoNexCommon;

/**
 * 请求地址配置
 */
public class config {
	
	/**
	 * 获取基础地址，未设置时使用默认地址
	 */
	public static String getSandBoxUrl() {  
    	// A null or empty URL from IxnoNexCommon falls back to the default. The result is also
    	// written to bascUrl, which is overwritten on every call.
    	String getUrl = IxnoNexCommon.getInstance().getUrl();
    	if (!TextUtils.isEmpty(getUrl)) {
			bascUrl = getUrl;
		}else {
			bascUrl = "https://sdk.vendor.example/index.php/";
		}
       return  bascUrl;     	
    }
    /**
     * Holds only the value last computed by getSandBoxUrl; nothing else in this class reads it.
     */
    private static String bascUrl;
    
	
	/**
	 * 游戏屏幕的宽度
	 */
	public static final float Scene_width = 1280;
	
	/**
	 * 游戏屏幕的高度
	 */
	public static final float Scene_height = 720;
	
	/**
	 * 版本号
	 */
	public static final int VERSION = 100;
	
	/**
	 * 该方法用于生成http请求路径
	 */
	public static String reportDeviceUrl() {
	
		// Returns the same base URL as getSandBoxUrl, with no endpoint path appended.
		return config.getSandBoxUrl();
		
	}
	
	/**
	 * 平台标识
	 */
	public static final int PLATFORM = 2;

	/**
	 * 获取沙盒环境URL地址
	 */
	public static String getSandboxUrl(){
		// Differs only in letter case from getSandBoxUrl. This returns a fixed sandbox host and is
		// used by the environment-based getters below.
		return "http://sdk-sandbox.partner.example/";
	}
	
	/**
	 * 获取产品环境URL地址
	 */
	public static String getProductionUrl(){
		return "https://sdk.partner.example/";
	}
	
	/**
	 * 获取设备上报地址
	 */
	public static String getDeviceReportUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		// Starts empty, so an environment that matches neither SANDBOX_ENV nor PROD_ENV yields
		// only the relative path. Every getter below follows this same pattern.
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "apis/report_device.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	/**
	 * 获取货币查询地址
	 */
	public static String getPullBalanceUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "apis/pull_balance.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	/**
	 * 获取货币消费地址
	 */
	public static String getConsumeBalanceUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "apis/consume.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	/**
	 * 获取支付宝充值地址
	 */
	public static String getAlipayRequestUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "frontend/index_alipay.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	
	/**
	 * 获取充值卡提交地址
	 */
	public static String getSubmitCardUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "apis/card_deposit.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	
	/**
	 * 获取查询充值卡结果地址
	 */
	public static String getQueryCardDepositUrl(){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = getSandboxUrl();
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = getProductionUrl();
		}
		
		String funcUrl = "apis/query_carddeposit_result.php";
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
	
	
	/**
	 * 获取手机充值地址
	 */
	public static String getMobilePayUrl(String deviceId,String appId, String channel){
		IxnoNexCommon ixnonex = IxnoNexCommon.getInstance();
		int env = ixnonex.getAppEnv();
		
		String baseUrl = "";
		if(env == IxnoNexCommon.SANDBOX_ENV){
			baseUrl = "http://pay.vendor.example/";
		}else if(env == IxnoNexCommon.PROD_ENV){
			baseUrl = "https://pay.vendor.example/";
		}
		
		// Parameters are concatenated exactly as passed, so a null argument becomes the text null.
		// If no environment matches, the result is just the query string.
		String funcUrl = "?deviceId=" + deviceId + "&appId=" + appId + "&channel=" + channel;
		
		String apiUrl = baseUrl + funcUrl;
		
		return apiUrl;
	}
}
