/*
 * Takes resultStatus out of a result string separated by semicolons; other parts are ignored, and
 * null input leaves the status null.
 */
package com.ixnonex.pay;

/**
 * 支付宝的支付结果: resultStatus={…};result={…};memo={…}
 */
public class PayResult {
	private String resultStatus;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				// Takes the text between the first '={' and the last '}', so resultStatus={abc}
				// gives abc.
				resultStatus = part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
