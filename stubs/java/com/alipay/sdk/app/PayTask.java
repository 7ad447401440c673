// Stands in for the Alipay SDK's PayTask (com.alipay.sdk.app), a billing service no registry
// serves: only the members the app calls. No payment is made: pay() answers what Alipay answers
// when the user leaves the cashier unpaid, unless a test's own call has set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	/** What pay() answers; only a test sets another one. */
	public static volatile String answer = "resultStatus={6001};memo={用户中途取消};result={}";

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once; Alipay's pay blocks until its cashier closes.
	 */
	public String pay(String payInfo) {
		return answer;
	}
}
