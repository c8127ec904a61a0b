/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment, with the prepaid order and the sign that the server computed. */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public void toBundle(Bundle bundle) {
		super.toBundle(bundle);
		bundle.putString("appId", appId);
		bundle.putString("partnerId", partnerId);
		bundle.putString("prepayId", prepayId);
		bundle.putString("packageValue", packageValue);
		bundle.putString("nonceStr", nonceStr);
		bundle.putString("timeStamp", timeStamp);
		bundle.putString("sign", sign);
	}
}
