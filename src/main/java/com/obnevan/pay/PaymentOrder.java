/*
 * Drives one payment. The constructor shows a progress dialog and requests the partner, seller and
 * RSA key values, signing the query with an MD5 digest. OrderResponseListener then fills partner,
 * sellerId and privateKey, calls buildOrderInfo and sign, and starts PayRunnable, whose result
 * reaches the caller's Handler; PayErrorListener handles failure. Constructing the object is
 * enough to start the whole flow.
 */
package com.obnevan.pay;

import android.app.Activity;
import android.os.Handler;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.LoginDialogs;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;
import com.obnevan.views.CustomProgressDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentOrder {

    /**
     * These stay empty until the key response arrives; building order info before then would give
     * empty quoted values.
     */
    String partner = "";
    String sellerId = "";
    String privateKey = "";

    private String outTradeNo = "";

    String subject;
    String body;
    String totalFee;
    Activity activity;
    CustomProgressDialog progressDialog;
    Handler handler;

    public PaymentOrder(String _subject, String _body, String _totalFee, Activity _activity, Handler h, String _outTradeNo) {
        subject = _subject;
        body = _body;
        totalFee = _totalFee;
        activity = _activity;
        handler = h;
        outTradeNo = _outTradeNo;

        progressDialog = LoginDialogs.createProgressDialog(activity);
        progressDialog.show();

        // A 17-digit timestamp running from the year down to milliseconds, formatted with
        // Locale.CHINA.
        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());

        // sig is the MD5 hex of the phone number, the literal 19, the timestamp and a fixed key
        // string, joined by "||". The same phone number and timestamp are also sent in the query.
        String sig = Md5Utils.md5HexUtf8(Prefs.getPhoneNumber(activity) + "||19||" + timeStamp + "||" + "YOUR_SIGN_KEY");
        String url = "http://app.example/flow-api-safe/api/alikeys?phoneNumber=" + Prefs.getPhoneNumber(activity) + "&channelId=" + DeviceInfo.getInstance().getChannelId() + "&timeStamp=" + timeStamp + "&sig=" + sig;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new OrderResponseListener(this), new PayErrorListener(this));
        VolleyManager.getRequestQueue(activity).add(request);

    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    public String sign(String content) {
        return RsaSigner.sign(content, privateKey);
    }

    public String buildOrderInfo(String subject, String body, String price) {

        // Every value is wrapped in double quotes and pairs are joined with '&', for example
        // partner="P"&seller_id="S"... Subject, body and price are inserted as given, without
        // escaping, followed by fixed notify, service, payment type, charset, 30m timeout and
        // return fields.
        String orderInfo = "partner=" + "\"" + partner + "\"";

        orderInfo += "&seller_id=" + "\"" + sellerId + "\"";

        orderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";

        orderInfo += "&subject=" + "\"" + subject + "\"";

        orderInfo += "&body=" + "\"" + body + "\"";

        orderInfo += "&total_fee=" + "\"" + price + "\"";

        orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"1\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        //订单未付款时间
        orderInfo += "&it_b_pay=\"30m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        return orderInfo;
    }

}
