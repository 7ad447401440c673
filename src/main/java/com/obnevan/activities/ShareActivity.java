/*
 * Shares to Sina Weibo, WeChat, WeChat Moments or QQ through ShareSDK, and after a completed share
 * asks the server for a flow reward. onCreate hides the label of each platform already recorded as
 * shared, maps platform names to type ids 2, 3, 4 and 6, reads optional TITLE and BODY extras, and
 * indexes the user's share list by shareId. shareClick looks up a fixed entry per platform (100
 * Weibo, 300 WeChat, 200 Moments, 400 QQ), then shares with this activity as the listener.
 * onComplete turns the platform into a flow amount and sends a signed give request, passing the
 * platform name to ShareResponseListener.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.toolbox.JsonObjectRequest;
import com.obnevan.flowcloud.R;
import com.obnevan.model.Shares;
import com.obnevan.model.UserInfo;
import com.obnevan.support.DeviceInfo;
import com.obnevan.support.Md5Utils;
import com.obnevan.support.Prefs;
import com.obnevan.support.VolleyManager;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShareActivity extends Activity implements PlatformActionListener {
	
	/**
	 * Set in onComplete from the platform's type id, then sent as the flow parameter.
	 */
	int flowAmount;
	TextView weiboText;
	TextView wechatText;
	TextView wechatMomentsText;
	TextView qqText;
	
	private String shareTitle = "";
	private String shareBody = "";
	/**
	 * These defaults are used when no share entry exists for the clicked platform.
	 */
	private String shareImageUrl = "http://fs.vendor.example/images/flowCloud.png";
	private String shareUrl = "http://www.vendor.example";
	
	/**
	 * Becomes false once a non-empty TITLE extra arrives; from then on the caller's title and body
	 * win over server entries, but the URL still comes from the entry.
	 */
	private boolean useDefaultContent = true;
	/**
	 * Raw maps: platformIds maps platform name to an Integer type id, and shareItems maps an
	 * Integer shareId to Shares.
	 */
	private HashMap platformIds;
	private HashMap shareItems;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// ShareSDK is initialized before any getPlatform call made by shareClick.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_share);
		
		weiboText = (TextView) findViewById(R.id.share_txt_weibo);
		// Each platform's label is hidden when Prefs has recorded a share for that platform name.
		if (Prefs.hasShared(ShareActivity.this, SinaWeibo.NAME))
			weiboText.setVisibility(TextView.INVISIBLE);
		
		wechatText = (TextView) findViewById(R.id.share_txt_wx);
		if (Prefs.hasShared(ShareActivity.this, Wechat.NAME))
			wechatText.setVisibility(TextView.INVISIBLE);
		
		wechatMomentsText = (TextView) findViewById(R.id.share_txt_wxf);
		if (Prefs.hasShared(ShareActivity.this, WechatMoments.NAME))
			wechatMomentsText.setVisibility(TextView.INVISIBLE);
		
		qqText = (TextView) findViewById(R.id.share_txt_qq);
		if (Prefs.hasShared(ShareActivity.this, QQ.NAME))
			qqText.setVisibility(TextView.INVISIBLE);
		
		platformIds = new HashMap();
		platformIds.put(SinaWeibo.NAME, 2);
		platformIds.put(Wechat.NAME, 3);
		platformIds.put(WechatMoments.NAME, 4);
		platformIds.put(QQ.NAME, 6);
		
		shareTitle = getIntent().getStringExtra("TITLE");
		shareBody = getIntent().getStringExtra("BODY");
		if (shareTitle != null && !shareTitle.equals(""))
			useDefaultContent = false;
		
		shareItems = new HashMap();
		// A null list leaves shareItems empty, so every platform falls back to the field defaults.
		final JSONArray shareLinks = UserInfo.getInstance().getShareList();
		if (shareLinks != null) {
			for (int i = 0; i < shareLinks.length(); i ++) {
				try {
					Shares shareInfo = new Shares();
					JSONObject jsonObj = shareLinks.getJSONObject(i);
					// A missing or mistyped key throws before put, so that entry is skipped and
					// the loop goes on.
					shareInfo.setShareId(jsonObj.getInt("shareId"));
					shareInfo.setDesc(jsonObj.getString("desc"));
					shareInfo.setIcon(jsonObj.getString("icon"));
					shareInfo.setTitle(jsonObj.getString("title"));
					shareInfo.setUrl(jsonObj.getString("url"));
					// Entries with a duplicate shareId replace earlier ones.
					shareItems.put(jsonObj.getInt("shareId"), shareInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	public void shareClick(View v) {
		final int appId = v.getId();
		Shares shareInfo = null;
		Platform platform = null;
		switch (appId) {
		case R.id.share_to_weibo:
			shareInfo = (Shares) shareItems.get(100);
			if (shareInfo != null) {
				if (useDefaultContent) {
					shareTitle = shareInfo.getTitle();
					shareImageUrl = shareInfo.getIcon();
					shareBody = shareInfo.getDesc();
				}
				// The URL is taken from the entry even when the caller supplied the title and
				// body.
				shareUrl = shareInfo.getUrl();
			}
			SinaWeibo.ShareParams sinaShareParams = new SinaWeibo.ShareParams();
			// Weibo receives only text and image; the title and URL are not part of its params.
			sinaShareParams.setText(shareBody);
			sinaShareParams.setImageUrl(shareImageUrl);
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			platform.setPlatformActionListener(this); // set a listener
			platform.share(sinaShareParams);
			break;
		case R.id.share_to_wechat:
			shareInfo = (Shares) shareItems.get(300);
			if (shareInfo != null) {
				if (useDefaultContent) {
					shareTitle = shareInfo.getTitle();
					shareImageUrl = shareInfo.getIcon();
					shareBody = shareInfo.getDesc();
				}
				shareUrl = shareInfo.getUrl();
			}
			Wechat.ShareParams wechatShareParams = new Wechat.ShareParams();  
			wechatShareParams.setTitle(shareTitle);
			wechatShareParams.setUrl(shareUrl);
			wechatShareParams.setText(shareBody);
			wechatShareParams.setImageUrl(shareImageUrl);
			// SHARE_WEBPAGE sends a link card built from the title, text, image and URL.
			wechatShareParams.setShareType(Platform.SHARE_WEBPAGE);
			// WeChat and QQ are looked up with a context, while Weibo and Moments use the name
			// alone.
			platform = ShareSDK.getPlatform(this, Wechat.NAME);
			platform.setPlatformActionListener(this); // set a listener
			platform.share(wechatShareParams);
			break;
		case R.id.share_to_friends:
			shareInfo = (Shares) shareItems.get(200);
			if (shareInfo != null) {
				if (useDefaultContent) {
					shareTitle = shareInfo.getTitle();
					shareImageUrl = shareInfo.getIcon();
					shareBody = shareInfo.getDesc();
				}
				shareUrl = shareInfo.getUrl();
			}
			WechatMoments.ShareParams momentShareParams = new WechatMoments.ShareParams();  
			momentShareParams.setText(shareBody);
			momentShareParams.setTitle(shareTitle);
			momentShareParams.setImageUrl(shareImageUrl);
			momentShareParams.setUrl(shareUrl);
			momentShareParams.setShareType(Platform.SHARE_WEBPAGE);
			platform = ShareSDK.getPlatform(WechatMoments.NAME);
			platform.setPlatformActionListener(this); // set a listener
			platform.share(momentShareParams);
			break;
		case R.id.share_to_qq:
			shareInfo = (Shares) shareItems.get(400);
			if (shareInfo != null) {
				if (useDefaultContent) {
					shareTitle = shareInfo.getTitle();
					shareImageUrl = shareInfo.getIcon();
					shareBody = shareInfo.getDesc();
				}
				shareUrl = shareInfo.getUrl();
			}
			Platform.ShareParams shareParams = new Platform.ShareParams();
			shareParams.setTitle(shareTitle);
			// QQ takes the link through setTitleUrl rather than setUrl.
			shareParams.setTitleUrl(shareUrl);
			shareParams.setText(shareBody);
			shareParams.setImageUrl(shareImageUrl);
			platform = ShareSDK.getPlatform(this, QQ.NAME);
			platform.setPlatformActionListener(this); //set a listener
			platform.share(shareParams);
			break;
		default:
			break;
		}
	}
	
	
	public void backClick(View v) {
		if (v.getId() == R.id.activity_back)
			finish();
	}


	@Override
	public void onCancel(Platform platform, int action) {
		// Posted through runOnUiThread, so the toast runs on the UI thread whatever thread
		// delivers the callback.
		runOnUiThread(new ShareToastTask(this, "已取消分享！"));
	}


	@Override
	public void onComplete(Platform platform, int action, HashMap argument) {
		String platformName = platform.getName();
		// Only share actions lead to a reward request; any other action is ignored.
		if (action == Platform.ACTION_SHARE) {			// sharing action code: 9 
			// Example: Wechat.NAME maps to 3, which sets flowAmount to 8.
			int type_id = (Integer) platformIds.get(platformName);
			switch (type_id) {
			case 2:
				flowAmount = 6;
				break;
			case 3:
				flowAmount = 8;
				break;
			case 4:
				flowAmount = 12;
				break;
			case 6:
				flowAmount = 6;
				break;
			default:
				
				break;
			}
			
			// The request is signed the same way as on the other screens: phone number, channel
			// id, timestamp and key joined by "||".
			String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date(System.currentTimeMillis()));
			String phoneNumber = UserInfo.getInstance().getUserPhoneNumber();
			if (phoneNumber == null || phoneNumber.equals(""))
				phoneNumber = Prefs.getPhoneNumber(ShareActivity.this);
			String requestUrl = "http://app.vendor.example/flow-api-safe/api/give"
					+ "?channelId=" + DeviceInfo.getInstance().getChannelId()
					+ "&phoneNumber=" + phoneNumber
					+ "&timeStamp=" + timeStamp
					+ "&flow=" + flowAmount
					+ "&type=" + platformIds.get(platformName)
					+ "&sig=" + Md5Utils.sign(phoneNumber + "||" + DeviceInfo.getInstance().getChannelId() + "||" + timeStamp + "||" + "SIGN_KEY_PLACEHOLDER");
			
			JsonObjectRequest request = new JsonObjectRequest(requestUrl, null, 
					new ShareResponseListener(ShareActivity.this, platformName), new ShareErrorListener(ShareActivity.this));
			VolleyManager.getRequestQueue(ShareActivity.this).add(request);
		}
	}


	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		// The error is logged, and the failure toast goes through the UI thread.
		throwable.printStackTrace();
		runOnUiThread(new ShareToastTask(ShareActivity.this, "分享失败！请稍后重试！"));
	}
	
	
}
