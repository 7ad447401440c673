/*
 * Parses a JSON product list from a login reply and keeps only records marked exchangeable with
 * direction 1. It sorts those records into three static buckets by how each matches the device's
 * province and carrier in GlobalData. Each bucket is sorted by the items' natural order, and the
 * buckets are then joined into one result list in the order same-province, same-carrier, other.
 * Messages go to the Handler passed to analyseJSON, which is also kept in a static field. Each
 * call clears all four lists first, and getList returns the joined list itself.
 */
package com.bramerex.data;

import android.content.Context;
import android.os.Handler;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.utility.GLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginProductExchange extends OrderItem {

	private static String TAG = "LoginProductExchange";
	/**
	 * Holds the final joined result; the three lists below are only staging buckets for a single
	 * parse.
	 */
	private static List list = new ArrayList();// 存储充值记录的数据
	private static List provinceList = new ArrayList();// 存储同省流量超市记录的数据
	private static List teleCodeList = new ArrayList();// 存储同运营商流量超市记录的数据
	private static List otherList = new ArrayList();// 存储异地流量超市记录的数据
	/**
	 * Set at the start of every analyseJSON call, before any message is sent, so messages go to
	 * the latest caller's handler.
	 */
	private static Handler mHandler = null;
	
	public static synchronized void analyseJSON(Context context, String jsonString, Handler handler)	{
		mHandler = handler;
		list.clear();// 首先清空列表
		provinceList.clear();// 首先清空同省流量列表
		teleCodeList.clear();// 首先清空同运营商流量列表
		otherList.clear();// 首先清空异地流量列表
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常：" + e1.getMessage());
			// Parsing goes on after this message; the null jsonObject makes the next getJSONArray
			// call throw, so the outer catch sends LOGIN_FAIL a second time.
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL, "数据解析异常"));
		}
		try	{
			JSONArray jsonArray =  jsonObject.getJSONArray("data");
			int sum = jsonArray.length();
			for (int i = 0; i < sum; i++) 	{
				// A failing record is skipped and sends its own LOGIN_FAIL message, so one reply
				// can produce several such messages.
				try {
					JSONObject tempObj = (JSONObject) jsonArray.opt(i);
					int type = tempObj.getInt("type");// 类型
					String teleCode = tempObj.getString("teleCode");// 运营商
					String productName = tempObj.getString("productName");// 产品名称
					String description = tempObj.getString("description");// 产品详细描述
					String prefer = tempObj.getString("preferentialDescription");// 产品简单描述
					int method = tempObj.getInt("orderMethod");// 办理方式
					int price = tempObj.getInt("price");// 产品价格
					String teleProductCode = tempObj.getString("teleProductCode");// 运营商产品标识
					int orderId = tempObj.getInt("orderId");// 订购标识
					int flow = tempObj.getInt("flow");// 流量数
					int dbId = tempObj.getInt("id");// 内存id
					int useRange = tempObj.getInt("useRange");// 使用范围
					int isExchange = tempObj.getInt("isExchange");// 是否可兑换
					String provinceCode = tempObj.getString("provinceCode");// 省份
					int direction = tempObj.getInt("direction");// 流量超市方向
					// 解析完数据再新建对象，保证列表中的数据不能乱
					OrderItem loginProductItem = new OrderItem();
					loginProductItem.setType(type);
					loginProductItem.setTeleCode(teleCode);
					loginProductItem.setProductName(productName);
					loginProductItem.setPreferentialDescription(prefer);
					loginProductItem.setDescription(description);
					loginProductItem.setOrderMethod(method);
					loginProductItem.setPrice(price);
					loginProductItem.setTeleProductCode(teleProductCode);
					loginProductItem.setUseRange(useRange);
					loginProductItem.setDbId(dbId);
					// The reply's orderId is stored as the product id.
					loginProductItem.setProductId(orderId);
					// The reply's flow amount is stored in the costFlow field.
					loginProductItem.setCostFlow(flow);
					loginProductItem.setDirection(direction);
					loginProductItem.setProvinceCode(provinceCode);
					GLog.i(TAG, "teleCode = " + teleCode);
					// Only the 10000 and 10010 branches set subProvince, so a 10086 record gets
					// none, and a non-numeric code throws and skips the record. For 10000 with a
					// direction other than 1, the value comes from GlobalData.proviceMap and is
					// null when that province code has no entry.
					switch (Integer.valueOf(teleCode)) {
					case 10086:// 移动
						loginProductItem.setIcon(context.getResources().getDrawable(R.drawable.broken_line));
						break;
					case 10000:// 电信
						loginProductItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back));
						loginProductItem.setSubProvince(direction == 1 ? "telecom_hx" : (String) GlobalData.proviceMap.get(provinceCode));
						break;
					case 10010:// 联通
						loginProductItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back_nor));
						loginProductItem.setSubProvince(direction == 1 ? "unicom_hx" : "unicom_qx");
						break;
					default:
						break;
					}
					// isExchange==1表明产品可以兑换，否则不可兑换
					// direction==1表明该产品是流量互相赠送，否则为流量包
					if (isExchange == 1 && direction == 1) {
						if (GlobalData.localProvince.equalsIgnoreCase(provinceCode) && GlobalData.localTeleCode.equalsIgnoreCase(teleCode)) {
							// 与本地匹配，则加入同省赠送列表
							provinceList.add(loginProductItem);
						} else if (GlobalData.localTeleCode.equalsIgnoreCase(teleCode)) {
							// 与本地省份不匹配但与本地运营商匹配，则加入同运营商赠送列表
							teleCodeList.add(loginProductItem);
						} else {
							// 如果省份和运营商均不匹配，则加入异地赠送列表
							otherList.add(loginProductItem);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					GLog.i(TAG, "analyseJSON mark2解析异常！");
					mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL, "数据解析异常"));
				}
			}
			// Collections.sort needs the items to be Comparable. Their compareTo sets the order
			// inside each bucket, while the order between buckets is fixed by the addAll calls
			// below.
			Collections.sort(provinceList);
			Collections.sort(teleCodeList);
			Collections.sort(otherList);
			list.addAll(provinceList);
			list.addAll(teleCodeList);
			list.addAll(otherList);
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常：" + e.getMessage());
			mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_FAIL, "数据解析异常"));
		}
		// Sent after both try blocks on every path, so it arrives after any LOGIN_FAIL messages
		// sent above.
		mHandler.sendMessage(mHandler.obtainMessage(ErrorCode.LOGIN_SUCCESS, "获取数据完毕"));
	}

	/**
	 * 返回该类的静态列表
	 */
	public static List getList(Context context) {
		// Returns the shared joined list, not a copy; the Context argument is not used.
		return list;
	}
}
