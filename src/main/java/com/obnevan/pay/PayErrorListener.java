/*
 * When the key request fails, closes the order's progress dialog and shows a short toast on the
 * order's activity, so payment never starts.
 */
package com.obnevan.pay;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayErrorListener implements Response.ErrorListener {

    final PaymentOrder order;

    PayErrorListener(PaymentOrder order) {
        this.order = order;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        order.progressDialog.dismiss();
        Toast.makeText(order.activity, "支付失败，请检查网络", Toast.LENGTH_SHORT).show();
    }
}
