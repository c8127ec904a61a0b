/*
 * Lazily created singleton that fills the IxnoNexLogin hooks by opening screens from the current
 * activity. Both phone-binding hooks run the base hook and then start BindPhoneActivity.
 * openLoging starts AccountLoginActivity without calling the base hook.
 */
package com.ixnonex.third;

import android.content.Intent;

import com.ixnonex.activity.AccountLoginActivity;
import com.ixnonex.activity.BindPhoneActivity;
import com.ixnonex.tvpay.IxnoNexLogin;

public class YouJouAccountLogin extends IxnoNexLogin {


	private static YouJouAccountLogin manager = null;

	public static YouJouAccountLogin getInstance() {
		if (manager == null) {
			manager = new YouJouAccountLogin();
		}
		return manager;
	}
	
	@Override
	public void bindPhone() {
		super.bindPhone();
		// The intent is built on the activity returned by getCurrentActivity, so there must be a
		// current activity when this runs.
		Intent intent = new Intent(getCurrentActivity(), BindPhoneActivity.class);
		getCurrentActivity().startActivity(intent);
	}
	
	@Override
	public void onlybindPhone() {
		super.onlybindPhone();
		
		Intent checkMobileActivity = new Intent(getCurrentActivity(), BindPhoneActivity.class);
		getCurrentActivity().startActivity(checkMobileActivity);
	}

	@Override
	public void openLoging() {
		Intent intent = new Intent();
		intent.setClass(getCurrentActivity(), AccountLoginActivity.class);
		getCurrentActivity().startActivity(intent);
	}
	

}
