/*
 * Base login hooks with empty bodies for subclasses to fill in. getCurrentActivity reads the
 * activity held by the IxnoNexCommon singleton.
 */
package com.ixnonex.tvpay;

import android.app.Activity;

public class IxnoNexLogin {
	

	public Activity getCurrentActivity(){
		return IxnoNexCommon.getInstance().getCurrentActivity();
	}
	
	/**
	 * 非绑定玩家默认切换账号
	 */
	public void openLoging(){}
	
	/**
	 * 绑定玩家切换密码
	 */
	public void changePassword(){}
	
	/**
	 * 绑定玩家切手机
	 */
	public void bindPhone(){}
	
	/**
	 * 非绑定玩家第一次绑定手机
	 */
	public void onlybindPhone(){}
}
