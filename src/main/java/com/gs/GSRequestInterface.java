package com.gs;

/**
 * One request of GSRequestTool: the URL to get, and what to do with the answer.
 */
public interface GSRequestInterface {
	/** 返回请求地址，在调用者的线程上执行 */
	String onRequestStart();

	/** code 为 0 时，在主线程上收到 data */
	void onRequestFinish(Object obj);

	/** 服务器的错误信息，或网络错误 */
	void onRequestFailed(String msg);

	/** 为 false 时不再回调 */
	boolean getActivityRunnable();
}
