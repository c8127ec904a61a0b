/*
 * Stand-in for the Alipay SDK's PayTask, which only works against the Alipay app and its servers.
 * Nothing is paid here: it answers 6001 (the user left the payment) unless a test's own call sets
 * another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static String answer = "6001";

	public PayTask(Activity activity) {
	}

	/** For tests: the resultStatus of the next answers, 9000 for paid. */
	public static void setAnswer(String resultStatus) {
		answer = resultStatus;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + answer + "};result={};memo={}";
	}
}
