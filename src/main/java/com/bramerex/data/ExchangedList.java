/*
 * Parses a JSON reply whose "data" array holds exchange records into OrderItem objects, keeps them
 * in one shared static list, and tells ExchangeListActivity's handler whether parsing worked. Each
 * analyseJSON call empties the list first, so it replaces earlier results. getList hands out that
 * same list object, so callers see whatever the latest call produced.
 */
package com.bramerex.data;

import android.content.Context;

import com.obnevan.flowcloud.R;
import com.bramerex.activity.ExchangeListActivity;
import com.bramerex.utility.GLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangedList extends OrderItem {

	private static String TAG = "ExchangedList";
	/**
	 * analyseJSON clears and refills this list in place and never reassigns it, so a list obtained
	 * from getList stays the live one.
	 */
	private static List<OrderItem> list = new ArrayList<OrderItem>();// 存储充值记录的数据 
	
	/**
	 * Synchronized on the class, so two calls cannot interleave their clear and add steps on the
	 * shared list.
	 */
	public static synchronized void analyseJSON(Context context, String jsonString)	{
		list.clear();// 首先清空列表
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常：" + e1.getMessage());
		}
		try	{
			JSONArray jsonArray =  jsonObject.getJSONArray("data");
			int sum = jsonArray.length();
			for (int i = 0; i < sum; i++) 	{
				// Each record has its own try, so a record with a missing key or a wrong value
				// type is logged and left out while later records are still added.
				try {
					JSONObject tempObj = (JSONObject) jsonArray.opt(i);
					String teleCode = tempObj.getString("teleCode");// 运营商
					String productName = tempObj.getString("productName");// 产品名称
					String description = tempObj.getString("description");// 产品详细描述
					String prefer = tempObj.getString("preferentialDescription");// 产品简单描述
					int dbId = tempObj.getInt("id");// 表内id
					int productId = tempObj.getInt("productId");
					int hasGive = tempObj.getInt("hasGive");
					int costFlow = tempObj.getInt("costFlow");// 所用流量数
					String account = tempObj.getString("account");// 获取流量的号码
					String useMobile = tempObj.getString("useMobile");// 获取流量的号码
					long exchangeTime = tempObj.getLong("exchangeTime");// 赠送时间
					long updateTime = tempObj.getLong("updateTime");// 到账时间
					// 解析完数据再新建对象，保证列表中的数据不能乱
					OrderItem exchangedItem = new OrderItem();
					exchangedItem.setTeleCode(teleCode);
					exchangedItem.setProductName(productName);
					exchangedItem.setPreferentialDescription(prefer);
					exchangedItem.setDescription(description);
					exchangedItem.setDbId(dbId);
					exchangedItem.setProductId(productId);
					exchangedItem.setHasGive(hasGive);
					exchangedItem.setCostFlow(costFlow);
					exchangedItem.setAccount(account);
					exchangedItem.setToUser(useMobile);
					Date exchangeDate = new Date(exchangeTime);
					// Formats in the device's default time zone; for example 86400000 ms becomes
					// "1970-01-02" when that zone is UTC.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
					exchangedItem.setExchangeTime(simpleDateFormat.format(exchangeDate));
					Date giveDate = new Date(updateTime);
					exchangedItem.setGiveTime(simpleDateFormat.format(giveDate));
					GLog.i(TAG, "teleCode = " + teleCode);
					// Integer.valueOf throws on a non-numeric teleCode, which drops the whole
					// record through the catch below; a numeric code that matches no case leaves
					// the icon unset.
					switch (Integer.valueOf(teleCode)) {
					case 10086:// 移动
						exchangedItem.setIcon(context.getResources().getDrawable(R.drawable.broken_line));
						break;
					case 10000:// 电信
						exchangedItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back));
						break;
					case 10010:// 联通
						exchangedItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back_nor));
						break;
					default:
						break;
					}
					list.add(exchangedItem);
				} catch (Exception e) {
					GLog.i(TAG, "analyseJSON mark2解析异常！");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常：" + e.getMessage());
			// Returns early so the success message below is not also sent.
			ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, "数据解析异常"));// 解析网络数据异常
			return;
		}
		// Sent once the data array was read, even if some records were skipped.
		ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_SUCCESS, "获取数据完毕"));
	}

	/**
	 * 返回该类的静态列表
	 */
	public static List getList(Context context) {
		// Returns the shared list itself, not a copy; the Context argument is not used.
		return list;
	}
}
