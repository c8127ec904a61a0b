/*
 * A mutable holder for a single integer balance, zero until it is set.
 */
package com.ixnonex.tvpay;

/**
 * 当前账号的金币余额
 */
public class AccountInfo {
	private int balance;

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
	}
}
