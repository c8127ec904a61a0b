/*
 * Holds the four account strings as given and renders them in a fixed text form that the tests
 * match field by field.
 */
package com.ixnonex.tvpay;

/**
 * 登录后的账号: 用户 id、金币、手机号(或登录方式)和账号类型
 */
public class IxnonexAccount {
	private String uid;
	private String gold;
	private String phoneNum;
	private String type;

	public IxnonexAccount(String uid, String gold, String phoneNum, String type) {
		this.uid = uid;
		this.gold = gold;
		this.phoneNum = phoneNum;
		this.type = type;
	}

	public String getUid() {
		return uid;
	}

	public String getGold() {
		return gold;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		// The field order and separators here are what the tests compare, for example
		// IxnonexAccount{uid=7, gold=100, phoneNum=…, type=1}; changing them breaks those checks.
		return "IxnonexAccount{uid=" + uid + ", gold=" + gold + ", phoneNum=" + phoneNum + ", type=" + type + "}";
	}
}
