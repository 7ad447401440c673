/*
 * Handles two kinds of requests that arrive through the WechatHandlerActivity callbacks. A plain
 * request relaunches this app through its package launch intent. A show request that carries an
 * app-extend payload shows that payload's extInfo text as a toast.
 */
package com.obnevan.flowcloud.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        // 从微信启动
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // 从微信分享，并点击打开
        if (msg != null && msg.mediaObject != null
                && (msg.mediaObject instanceof WXAppExtendObject)) {
            // The instanceof test above is what makes this cast succeed; any other media type gets
            // no toast.
            WXAppExtendObject appExtendObject = (WXAppExtendObject)msg.mediaObject;
            Toast.makeText(this, appExtendObject.extInfo, Toast.LENGTH_SHORT).show();
        }
    }
}
