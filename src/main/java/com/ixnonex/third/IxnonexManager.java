/*
 * Singleton manager built on GSThirdManager. startPay makes a fresh WechatMobile for the current
 * activity and calls register, support check and request in that order. init runs the base setup
 * first, then fetches the shared sound tool.
 */
package com.ixnonex.third;

import android.content.Context;

import com.gs.GSThirdManager;
import com.ixnonex.pay.WechatMobile;
import com.ixnonex.tvpay.IxnoNexCommon;

public class IxnonexManager extends GSThirdManager {
	@Override
	public void startPay() {
		// Each payment replaces the previous WechatMobile, so no state carries over between
		// payments.
		mWechatMobile = new WechatMobile(getCurActivity());
		
		mWechatMobile.registToWechat();
		mWechatMobile.checkWXAppSupport();
		mWechatMobile.requeset();
	}


	@Override
	protected void pay() {

	}

	@Override
	public String getName() {
		return "ixnonex";
	}

	private WechatMobile mWechatMobile;

	@Override
	public void openLogin() {
		super.openLogin();

	}

	private static IxnonexManager manager = null;

	public static IxnonexManager getInstance() {
		if (manager == null) {
			manager = new IxnonexManager();
		}
		return manager;
	}

	@Override
	public void init(Context context) {
		super.init(context);
		IxnoNexCommon.getInstance().getSoundTool();
	}

}
