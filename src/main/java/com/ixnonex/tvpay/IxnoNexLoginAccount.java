/*
 * Static entry points for login, each forwarding to the IxnoNexCommon singleton. init registers
 * the listener, initializes with IxnonexManager and starts login, in that order. openLogin and
 * onlyopenBindPhone pass YouJouAccountLogin as the screen handler.
 */
package com.ixnonex.tvpay;

import android.app.Activity;
import android.util.Log;

import com.gs.GSPreferenceTool;
import com.ixnonex.activity.WxLogin;
import com.ixnonex.third.IxnonexManager;
import com.ixnonex.third.YouJouAccountLogin;

public class IxnoNexLoginAccount {
	public static boolean mFlag = false;

	/**
	 * 初始化SDK并登录
	 * */
	public static void init(Activity activity, int gameId, String name, int env, int channel, TvPayListener listener) {
		IxnoNexCommon.getInstance().registerSDKListener(listener);
		IxnoNexCommon.getInstance().newInit(gameId, name, env, channel, activity, IxnonexManager.getInstance());
		IxnoNexCommon.getInstance().login(activity);
	}

	/**
	 * 打开登录窗口
	 * */
	public static void openLogin(String txt) {
		IxnoNexCommon.getInstance().openLogin(txt, YouJouAccountLogin.getInstance());
	}

	/**
	 * 账号密码登录（空实现）
	 * */
	public static void openLogin(String name, String password) {
	}

	/**
	 * 微信登陆
	 * */
	public static void WxBind() {
		Log.i("微信登录WxBind1", "1");
		// Only registers and checks support. Unlike startPay, no request is sent here.
		WxLogin wxl = new WxLogin(IxnoNexCommon.getInstance().getCurrentActivity());
		wxl.registToWechat();
		wxl.checkWXAppSupport();

	}

	/** 仅仅打开绑定手机窗口 */
	public static void onlyopenBindPhone() {
		IxnoNexCommon.getInstance().openBindPhone(YouJouAccountLogin.getInstance());
	}

	/**
	 * 改变账号
	 * 
	 * @param flag
	 *            true为 切换账号， flase为不切换账号
	 * */
	public static void changeAccount(boolean flag, Activity activity) {
		// When true, clears the stored account, password and is_load, marks the account type as 游客
		// and drops the WeChat-bind flag. Both branches then reset the session.
		if (flag) {
			GSPreferenceTool.putString(activity, "account", "");
			GSPreferenceTool.putString(activity, "password", "");
			GSPreferenceTool.putString(activity, "is_load", "");
			GSPreferenceTool.putString(activity, "accounttype", "游客");
			IxnoNexCommon.getInstance().setBind_Wx(false);
		}
		// The session becomes the four-letter string "null", not a null reference, before reInit
		// runs.
		IxnoNexCommon.getInstance().setSession("null");// 重置Session
		IxnoNexCommon.getInstance().reInit();

	}

	public static boolean mAlive = true;
}
