/*
 * Handles the server reply after a share on the platform given at construction. Result "1" credits
 * flowAmount to UserInfo's saved total, records in Prefs that this platform was shared, and hides
 * that platform's reward label. Result "-23" records the flag and hides the label the same way,
 * but credits nothing and shows the server's msg. Any other result only shows msg.
 */
package com.obnevan.activities;

import android.view.View;
import android.widget.Toast;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.Response;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;
import com.obnevan.views.SuccessToast;

import org.json.JSONException;
import org.json.JSONObject;

  class ShareResponseListener implements Response.Listener {

        private final String platform;
        final ShareActivity activity;

        ShareResponseListener(ShareActivity activity, String platform) {
            this.activity = activity;
            this.platform = platform;
        }


        public void handleResult(JSONObject response) {
            try {
                String result = response.getString("result");
                if (result.equals("1")) {
                    // The success toast is skipped only for WechatMoments.NAME; every other
                    // platform shows it.
                    if (!platform.equals(WechatMoments.NAME)) {
                        SuccessToast.makeText(activity, "恭喜您获得流量！", Toast.LENGTH_SHORT).show();
                    }
                    // Only the in-memory UserInfo total grows here; Prefs receives the shared
                    // flag, not the new total.
                    UserInfo.getInstance().addSaved(activity.flowAmount);
                    Prefs.setSharedTypeFlag(activity, platform, true);
                    // Branches are tried in order with endsWith and the first match wins, so the
                    // order matters if one platform name ends with another. A name that matches
                    // none hides nothing.
                    if (platform.endsWith(SinaWeibo.NAME)) {
                        activity.weiboText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(Wechat.NAME)) {
                        activity.wechatText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(WechatMoments.NAME)) {
                        activity.wechatMomentsText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(QQ.NAME)) {
                        activity.qqText.setVisibility(View.INVISIBLE);
                    }
                } else if (result.equals("-23")) {
                    // Same flag and label handling as success, but without crediting flow, and
                    // followed by the server's message.
                    Prefs.setSharedTypeFlag(activity, platform, true);
                    if (platform.endsWith(SinaWeibo.NAME)) {
                        activity.weiboText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(Wechat.NAME)) {
                        activity.wechatText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(WechatMoments.NAME)) {
                        activity.wechatMomentsText.setVisibility(View.INVISIBLE);
                    } else if (platform.endsWith(QQ.NAME)) {
                        activity.qqText.setVisibility(View.INVISIBLE);
                    }
                    Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onResponse(Object response) {
            handleResult((JSONObject) response);
        }
    }
