/*
 * A success callback and a failure callback, plus a flag to check before calling either.
 */
package com.gs;

/**
 * 订单查询的结果
 */
public interface RequestResultInterface {
	boolean getActivityRunnable();

	void onResult();

	void onFailed();
}
