/*
 * Pulls the resultStatus value out of a semicolon-separated payment result string; it stays null
 * when no such part is present.
 */
package com.obnevan.pay;

/**
 * 支付宝返回的结果串：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	public String resultStatus;

	public PayResult(String rawResult) {
		String[] resultParams = rawResult.split(";");
		for (int i = 0; i < resultParams.length; i++) {
			if (resultParams[i].startsWith("resultStatus={") && resultParams[i].endsWith("}")) {
				resultStatus = resultParams[i].substring("resultStatus={".length(), resultParams[i].length() - 1);
			}
		}
	}
}
