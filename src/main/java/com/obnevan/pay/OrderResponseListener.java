/*
 * Handles the key response for a PaymentOrder. It copies PARTNER, SELLER and RSA_PRIVATE into the
 * order, builds and signs the order string, and starts payment on a new thread through
 * PayRunnable.
 */
package com.obnevan.pay;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class OrderResponseListener implements Response.Listener {

    final PaymentOrder order;

    OrderResponseListener(PaymentOrder order) {
        this.order = order;
    }

    public void handleOrderResponse(JSONObject response) {
        order.progressDialog.dismiss();

        try {
            // These fields must be set before buildOrderInfo and sign are called, because both
            // read them.
            order.partner = response.getString("PARTNER");
            order.sellerId = response.getString("SELLER");
            order.privateKey = response.getString("RSA_PRIVATE");

            String orderInfo = order.buildOrderInfo(order.subject, order.body, order.totalFee);

            String sign = order.sign(orderInfo);
            // The Base64 signature can contain '+', '/' and '=', so it is URL-encoded before being
            // placed in the &-joined pay string.
            try {
                // 对sign 做URL编码
                sign = URLEncoder.encode(sign, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The resulting shape is orderInfo&sign="..."&sign_type="RSA".
            final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + order.getSignType();

            Runnable payRunnable = new PayRunnable(this, payInfo);

            // Volley delivers responses on the main thread, so the blocking payment call gets its
            // own thread.
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (JSONException e) {
            // A missing key ends processing here, after the dialog is already dismissed; no
            // payment starts.
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject my_json = (JSONObject)response;
        handleOrderResponse(my_json);
    }
}
