/*
 * Parses the mall reply into static public lists of banners, apps and games, plus a home list that
 * mixes apps and games. A second reply for the "more" pages is parsed into two further lists.
 * analyseJSON and analyseMoreJSON each clear their own lists, read named JSON arrays, and pass
 * each array to a parser that builds one item per element. They then sort the lists and post
 * success or failure to ExchangeActivity's or MoreActivity's handler. The app and game parsers
 * take a target list and a type flag, and with flag 0 each item also goes into homeList. The
 * banner parser fetches each banner picture through HttpUtils.returnBitMap while it parses.
 */
package com.bramerex.data;

import android.content.Context;

import com.bramerex.activity.ExchangeActivity;
import com.bramerex.activity.MoreActivity;
import com.bramerex.utility.GLog;
import com.bramerex.utility.HttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储从网络返回的手机商城列表的类
 */
public class MallData {

	private static String TAG = "MallData";
	
	/**
	 * Only analyseJSON clears and refills these four lists, and screens read them directly because
	 * they are public.
	 */
	public static List<BinnerItem> binnerList = new ArrayList<BinnerItem>();
	public static List<BaseMallItem> appList = new ArrayList<BaseMallItem>();
	public static List<BaseMallItem> gameList = new ArrayList<BaseMallItem>();
	public static List<BaseMallItem> homeList = new ArrayList<BaseMallItem>();
	
	/**
	 * Only analyseMoreJSON clears and refills these two, and it never touches the four lists
	 * above.
	 */
	public static List<BaseMallItem> appListMore = new ArrayList<BaseMallItem>();
	public static List<BaseMallItem> gameListMore = new ArrayList<BaseMallItem>();
	
	public static final int TYPE_BINNER = 1;
	public static final int TYPE_APP = 2;
	public static final int TYPE_GAME = 3;
	public static final int TYPE_HOME = 4;
	public static final int TYPE_APP_MORE = 5;
	public static final int TYPE_GAME_MORE = 6;
	
	public static void analyseJSON(Context context, String jsonString)	{
		// Slots 0 to 2 hold the app, binner and game arrays, in that order.
		JSONArray[] jsonArray = new JSONArray[3];
		// 首先清空列表
		binnerList.clear();
		appList.clear();
		gameList.clear();
		// homeList is emptied here because the app and game parsers append to it whenever they are
		// called with type 0.
		homeList.clear();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常：" + e1.getMessage());
			// Execution goes on after this message; jsonObject is null, so the next getJSONArray
			// throws and the catch below sends MALL_FAIL a second time.
			ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(ErrorCode.MALL_FAIL, "解析数据异常"));// 解析网络数据异常
		}
		try	{
			// All three arrays are fetched before any is parsed, so a missing key sends MALL_FAIL
			// while every list is still empty from the clears above.
			jsonArray[0] =  jsonObject.getJSONArray("app");
			jsonArray[1] =  jsonObject.getJSONArray("binner");
			jsonArray[2] =  jsonObject.getJSONArray("game");
			parseJsonArrayForApp(jsonArray[0], MallData.appList, 0);
			parseJsonArrayForBinner(jsonArray[1]);
			parseJsonArrayForGame(jsonArray[2], MallData.gameList, 0);
			// Collections.sort needs Comparable items, and their compareTo decides the display
			// order. homeList is sorted as a whole, so apps and games are ordered together by that
			// comparison rather than staying grouped as they were added.
			Collections.sort(gameList);		
			Collections.sort(appList);
			Collections.sort(homeList);
			// Sent only when all three arrays were read; records skipped inside the parsers do not
			// turn this into a failure.
			ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(ErrorCode.MALL_SUCCESS, "解析数据完毕"));// 解析网络数据完毕
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析三个JSON数据异常：" + e.getMessage());
			ExchangeActivity.mHandler.sendMessage(ExchangeActivity.mHandler.obtainMessage(ErrorCode.MALL_FAIL, "解析数据异常"));// 解析网络数据异常
		}
	}
	
	/**
	 * Follows the same flow as analyseJSON but only for apps and games. It passes type 1, so
	 * nothing goes into homeList, and it reports to MoreActivity's handler with the FAIL and
	 * SUCCESS codes.
	 */
	public static void analyseMoreJSON(Context context, String jsonString)	{
		JSONArray[] jsonArray = new JSONArray[2];
		// 首先清空列表
		MallData.appListMore.clear();
		MallData.gameListMore.clear();
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常：" + e1.getMessage());
			// As in analyseJSON, execution goes on with a null jsonObject, and the catch below
			// sends a second FAIL message.
			MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, "解析数据异常"));// 解析网络数据异常
		}
		try	{
			jsonArray[0] =  jsonObject.getJSONArray("app");
			jsonArray[1] =  jsonObject.getJSONArray("game");
			parseJsonArrayForApp(jsonArray[0], MallData.appListMore, 1);
			parseJsonArrayForGame(jsonArray[1], MallData.gameListMore, 1);
			Collections.sort(gameListMore);		
			Collections.sort(appListMore);
			MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.SUCCESS, "解析数据完毕"));// 解析网络数据完毕
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常：" + e.getMessage());
			MoreActivity.mHandler.sendMessage(MoreActivity.mHandler.obtainMessage(ErrorCode.FAIL, "解析数据异常"));// 解析网络数据异常
		}
	}
	
	// type为0时同时加入首页列表
	private static void parseJsonArrayForApp(JSONArray jsonArray, List list, int type){
		// jsonArray is never null here, because both callers pass the result of getJSONArray,
		// which throws instead of returning null.
		int sum = jsonArray.length();
		GLog.i(TAG, "parseJsonArrayForApp jsonArray.length = " + sum);
		for (int i = 0; i < sum; i++) {
			// Every key read below must be present with the right type; otherwise the element is
			// logged and skipped while later elements are still parsed.
			try {
				JSONObject tempObj = (JSONObject) jsonArray.opt(i);
				int id = tempObj.getInt("id");
				int orderNo = tempObj.getInt("orderNo");
				int downCount = tempObj.getInt("downCount");
				int earningsType = tempObj.getInt("earningsType");
				int exchangeFlow = tempObj.getInt("exchangeFlow");
				int hotType = tempObj.getInt("hotType");
				int cpPrice = tempObj.getInt("cpPrice");
				int os = tempObj.getInt("os");
				int resourceId = tempObj.getInt("resourceId");
				int resourceTypeId = tempObj.getInt("resourceTypeId");
				int size = tempObj.getInt("size");
				long updateTime = tempObj.getLong("updateTime");
				String appIconPath = tempObj.getString("appIconPath");
				String author = tempObj.getString("author");
				String description = tempObj.getString("description");
				String name = tempObj.getString("name");
				String packageName = tempObj.getString("packageName");
				String storePath = tempObj.getString("storePath");
				String version = tempObj.getString("version");
				String packageEnter = tempObj.getString("packageEnter");
				String activePrompt = tempObj.getString("activePrompt");// 激活包提示内容
				// 解析完数据再新建对象，保证列表中的数据不能乱
				AppItem appItem = new AppItem();
				// A blank or whitespace-only icon path is not stored, so the item keeps whatever
				// icon path AppItem starts with.
				if (appIconPath.trim().length() > 0) {
					appItem.setAppIconPath(appIconPath);
				}
				appItem.setId(id);
				appItem.setOrderNo(orderNo);
				appItem.setDownCount(downCount);
				appItem.setEarningsType(earningsType);
				appItem.setExchangeFlow(exchangeFlow);
				appItem.setHotType(hotType);
				appItem.setCpPrice(cpPrice);
				appItem.setOs(os);
				appItem.setResourceId(resourceId);
				appItem.setResourceTypeId(resourceTypeId);
				appItem.setSize(size);
				Date date = new Date(updateTime);// 将服务器返回的毫秒数转换成日期对象
				// Formats in the default time zone; 0 ms gives "1970-01-01" when that zone is UTC.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				appItem.setUpdateTime(simpleDateFormat.format(date));// 设置属性时，最好将时间转换成字符串
				appItem.setAuthor(author);
				appItem.setDescription(description);
				appItem.setName(name);
				appItem.setPackageName(packageName);
				appItem.setStorePath(storePath);
				appItem.setVersion(version);
				// The reply's packageEnter is stored as mainName.
				appItem.setMainName(packageEnter);
				appItem.setActivePrompt(activePrompt);
				// The same object goes into both the target list and homeList, so a change to the
				// item shows in both.
				list.add(appItem);
				if (type == 0)	{
					homeList.add(appItem);
				}
			} catch (Exception e) {
				GLog.i(TAG, "parseJsonArrayForApp mark2解析异常！");
			}
		}		
	}
	
	/**
	 * Appends straight to binnerList and sorts it at the end, so the final order follows the
	 * items' compareTo and not the array order.
	 */
	private static void parseJsonArrayForBinner(JSONArray jsonArray){
		int sum = jsonArray.length();
		GLog.i(TAG, "parseJsonArrayForBinner jsonArray.length = " + sum);
		for (int i = 0; i < sum; i++) {
			try {
				JSONObject tempObj = (JSONObject) jsonArray.opt(i);
				int id = tempObj.getInt("id");// id
				int orderNo = tempObj.getInt("orderNo");// 顺序号
				String linkUrl = tempObj.getString("linkUrl");// 链接地址
				String picUrl = tempObj.getString("picUrl");// 图片地址
				// 解析完数据再新建对象，保证列表中的数据不能乱
				BinnerItem binnerItem = new BinnerItem();
				binnerItem.setId(id);
				binnerItem.setOrderNo(orderNo);
				binnerItem.setLinkUrl(linkUrl);
				// The picture is fetched here, once for each banner, on the thread that called
				// analyseJSON; if returnBitMap throws, the catch below skips that banner.
				binnerItem.setIcon(HttpUtils.returnBitMap(picUrl));
				binnerItem.setPicUrl(picUrl);
				binnerList.add(binnerItem);
			} catch (Exception e) {
				GLog.i(TAG, "parseJsonArrayForBinner mark2解析异常！");
			}
		}
		Collections.sort(binnerList);
	}
	
	// type为0时同时加入首页列表
	private static void parseJsonArrayForGame(JSONArray jsonArray, List list, int type){
		int sum = jsonArray.length();
		GLog.i(TAG, "parseJsonArrayForGame jsonArray.length = " + sum);
		for (int i = 0; i < sum; i++) {
			try {
				JSONObject tempObj = (JSONObject) jsonArray.opt(i);
				int id = tempObj.getInt("id");
				int orderNo = tempObj.getInt("orderNo");
				int downCount = tempObj.getInt("downCount");
				int earningsType = tempObj.getInt("earningsType");
				int exchangeFlow = tempObj.getInt("exchangeFlow");
				int hotType = tempObj.getInt("hotType");
				int cpPrice = tempObj.getInt("cpPrice");
				int os = tempObj.getInt("os");
				int resourceId = tempObj.getInt("resourceId");
				int resourceTypeId = tempObj.getInt("resourceTypeId");
				int size = tempObj.getInt("size");
				long updateTime = tempObj.getLong("updateTime");
				String appIconPath = tempObj.getString("appIconPath");
				String author = tempObj.getString("author");
				String description = tempObj.getString("description");
				String name = tempObj.getString("name");
				String packageName = tempObj.getString("packageName");
				String storePath = tempObj.getString("storePath");
				String version = tempObj.getString("version");
				String packageEnter = tempObj.getString("packageEnter");
				String activePrompt = tempObj.getString("activePrompt");// 激活包提示内容
				// 解析完数据再新建对象，保证列表中的数据不能乱
				GameItem gameItem = new GameItem();
				if (appIconPath.trim().length() > 0) {
					gameItem.setAppIconPath(appIconPath);
				}
				gameItem.setId(id);
				gameItem.setOrderNo(orderNo);
				gameItem.setDownCount(downCount);
				gameItem.setEarningsType(earningsType);
				gameItem.setExchangeFlow(exchangeFlow);
				gameItem.setHotType(hotType);
				gameItem.setCpPrice(cpPrice);
				gameItem.setOs(os);
				gameItem.setResourceId(resourceId);
				gameItem.setResourceTypeId(resourceTypeId);
				gameItem.setSize(size);
				Date date = new Date(updateTime);// 将服务器返回的毫秒数转换成日期对象
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				gameItem.setUpdateTime(simpleDateFormat.format(date));// 设置属性时，最好将时间转换成字符串
				gameItem.setAuthor(author);
				gameItem.setDescription(description);
				gameItem.setName(name);
				gameItem.setPackageName(packageName);
				gameItem.setStorePath(storePath);
				gameItem.setVersion(version);
				gameItem.setMainName(packageEnter);
				gameItem.setActivePrompt(activePrompt);
				list.add(gameItem);
				if (type == 0)	{
					homeList.add(gameItem);
				}
			} catch (Exception e) {
				GLog.i(TAG, "parseJsonArrayForGame mark2解析异常！");
			}
		}		
	}
}
