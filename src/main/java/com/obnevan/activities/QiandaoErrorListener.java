/*
 * Handles a failed sign-in request: it hides the progress dialog, shows a network failure toast,
 * and 2000 ms later clears the shaking flag so the user can shake again.
 */
package com.obnevan.activities;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obnevan.views.NewToast;

class QiandaoErrorListener implements Response.ErrorListener {

	public void onErrorResponse(VolleyError volleyerror) {
		owner.activity.progressDialog.dismiss();
		NewToast.makeText(owner.activity, "加载失败,请检查网络！", Toast.LENGTH_SHORT).show();
		owner.activity.signinHandler.postDelayed(new QiandaoErrorResetTask(
				QiandaoErrorListener.this), 2000L);
	}

	QiandaoErrorListener(QiandaoHandler qiandaohandler) {
		owner = qiandaohandler;
	}

	final QiandaoHandler owner;
}
