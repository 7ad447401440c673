/*
 * Copies a login reply into the UserInfo singleton, using the phone number as the nickname
 * fallback.
 */
package com.obnevan.support;

import com.obnevan.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoParser {

	/**
	 * 把登录返回的数据存入 UserInfo。fresh 为 false 时是缓存的旧数据，其中的礼物可能已领取，不再显示。
	 */
	public static void saveUserInfo(JSONObject jsonObject, String phoneNumber, boolean fresh) {
		UserInfo userInfo = UserInfo.getInstance();
		try {

			userInfo.setJsonUserData(jsonObject);
			userInfo.setShareList(jsonObject.optJSONArray("shareArrays"));
			// 注册日期和服务器当前日期
			userInfo.setToken(jsonObject.optString("registerDate"));
			userInfo.setUserId(jsonObject.optString("currentDate"));
			// getJSONArray, getString and getInt throw on a missing field, and the catch skips
			// every later setter, so fields after the missing one, including phone number and
			// gifts, keep their old values.
			userInfo.setModules(jsonObject.getJSONArray("moduleArrays"));
			userInfo.setNickname(jsonObject.getString("nickName"));
			userInfo.setNotify(jsonObject.getString("notify"));
			userInfo.setSaved(jsonObject.getInt("saved"));
			userInfo.setUserLogo(jsonObject.getString("userLogo"));
			userInfo.setUserPhoneNumber(phoneNumber);

			userInfo.setGifts(fresh ? jsonObject.getJSONArray("giftArrays") : new JSONArray());

			// Runs after setNickname, so an empty server nickname becomes the phone number.
			if (userInfo.getNickname().equals(""))
				userInfo.setNickname(phoneNumber);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
