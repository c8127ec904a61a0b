/*
 * Stand-in for the WeChat Open SDK, which only works against the WeChat app and its servers.
 */
package com.tencent.mm.sdk.modelbase;

/** WeChat's reply: 0 done, -2 cancelled by the user, -4 denied. */
public class BaseResp {
	public int errCode;
}
