/*
 * Runs PayTask.pay, a blocking call, on a worker thread and passes the raw result string to the
 * order's Handler as msg.obj. The result is therefore handled on that handler's thread.
 */
package com.obnevan.pay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {

    final OrderResponseListener listener;
    private final String orderInfo;

    PayRunnable(OrderResponseListener listener, String orderInfo ) {
        this.listener = listener;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(listener.order.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.obj = result;
        listener.order.handler.sendMessage(msg);
    }
}
