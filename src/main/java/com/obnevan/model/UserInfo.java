/*
 * Process-wide holder of the logged-in user's profile, flow balance and server lists, filled by
 * UserInfoParser after login and read by services and listeners. The head portrait is backed by
 * ImageFileCache under a file named from userLogo, so it can be reloaded lazily when it is not in
 * memory.
 */
package com.obnevan.model;

import android.graphics.Bitmap;

import com.obnevan.support.ImageFileCache;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfo {
	
	private String nickname = "";
	private String userLogo = "";
	private String notify = "";
	private String userPhoneNumber = "";
	private JSONArray modules ;
	private JSONArray gifts ;
	private JSONObject jsonUserData;
	private Bitmap headPortrait;
	private int saved = 0;
	private String token;
	private String userId;
	private JSONArray friends;
	private JSONArray shareList;
	/**
	 * Created eagerly at class load; reset replaces it, so callers should call getInstance each
	 * time rather than keep the reference.
	 */
	private static UserInfo instance = new UserInfo();

	private UserInfo() {
	}

	public static void reset() {
		instance = new UserInfo();
	}

	public static UserInfo getInstance() {
		return instance;
	}
	
	/**
	 * @return the friends
	 */
	public JSONArray getFriends() {
		return friends;
	}
	
	/**
	 * Adds to the current balance; RewardClaimListener uses it for a claimed gift, e.g. 80 saved
	 * plus a 20 M gift gives 100.
	 */
	public void addSaved(int flow){
		saved+=flow;
	}

	public void setHeadPortrait(Bitmap headPortrait) {
		// userLogo must already be set, because the cache file name is taken from its last path
		// segment.
		ImageFileCache.saveBitmap(userLogo, headPortrait);
		this.headPortrait = headPortrait;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setFriends(JSONArray friends) {
		this.friends = friends;
	}

	public JSONArray getShareList() {
		return shareList;
	}

	public void setShareList(JSONArray shareList) {
		this.shareList = shareList;
	}

	public void setJsonUserData(JSONObject jsonuserDate) {
		this.jsonUserData = jsonuserDate;
	}

	public String getToken() {
		return token;
	}
	
	public void setSaved(int saved){
		this.saved = saved;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public String getUserId(){
		return this.userId;
	}
	
	public void setModules(JSONArray modules) {
		this.modules = modules;
	}
	
	public void setGifts(JSONArray gifts) {
		this.gifts = gifts;
	}

	public String getUserPhoneNumber() {
		return userPhoneNumber;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setUserPhoneNumber(String userPhoneNumber) {
		this.userPhoneNumber = userPhoneNumber;
	}

	public void setUserLogo(String userLogo) {
		this.userLogo = userLogo;
		// May be null when nothing is cached for this logo; getHeadPortrait tries the cache again
		// on the next read.
		this.headPortrait = ImageFileCache.getCachedBitmap(userLogo);
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUserLogo() {
		return userLogo;
	}
	
	public Bitmap getHeadPortrait() {
		if(headPortrait == null){
			this.headPortrait = ImageFileCache.getCachedBitmap(userLogo);
		}
		
		return headPortrait;
	}

	public String getNotify() {
		return notify;
	}

	/**
	 * @return the modules
	 */
	public JSONArray getModules() {
		return modules;
	}
	
	

	/**
	 * @return the gifts
	 */
	public JSONArray getGifts() {
		return gifts;
	}
	
	public int getSaved() {
		return saved;
	}

	/**
	 * Leaves token, userId, friends and shareList untouched; only reset discards them too.
	 */
	public void clear() {
		nickname = "";
		userLogo = "";
		notify = "";
		userPhoneNumber = "";
		modules = null;
		gifts = null;
		jsonUserData = null;
		headPortrait = null;
		saved = 0;

	}

	@Override
	public String toString() {
		return "UserInfo [nickname=" + nickname + ", userLogo=" + userLogo
				+ ", notify=" + notify + ", userPhoneNumber=" + userPhoneNumber
				+ ", modules=" + modules + ", gifts=" + gifts
				+ ", jsonuserDate=" + jsonUserData + ", headPortrait="
				+ headPortrait + ", saved=" + saved + "]";
	}

}
