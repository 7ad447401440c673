/*
 * Parses a business-offer reply into three static lists by record type. It attaches a carrier icon
 * and a subProvince tag to each record and reports the outcome to OrderActivity's handler.
 * analyseJSON clears the lists, walks the "data" array and files each record by its type field.
 * getList then picks one list by comparing a page number with GlobalData constants. Parsing also
 * writes GlobalData.useVerifyCode from each record's order method, so the value left there comes
 * from the last record that reached that step.
 */
package com.bramerex.data;

import android.content.Context;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.activity.OrderActivity;
import com.bramerex.utility.GLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 存储模拟业务办理的静态列表的类
 */
public class OrderBusiness extends OrderItem {

	private static String TAG = "OrderBusiness";
	private static List<OrderItem> taoCanList = new ArrayList<OrderItem>();// 存储套餐业务的数据
	private static List<OrderItem> liuLiangBaoList = new ArrayList<OrderItem>();// 存储流量宝业务的数据
	private static List<OrderItem> chongZhiKaList = new ArrayList<OrderItem>();// 存储充值卡业务的数据
	
	public static synchronized void analyseJSON(Context context, String jsonString)	{
		// 首先清空列表
		taoCanList.clear();
		liuLiangBaoList.clear();
		chongZhiKaList.clear();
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
				try {
					JSONObject tempObj = (JSONObject) jsonArray.opt(i);
					int type = tempObj.getInt("type");// 类型1套餐，2流量包，3充值卡
					String teleCode = tempObj.getString("teleCode");// 运营商
					String productName = tempObj.getString("productName");// 产品名称
					String description = tempObj.getString("description");// 产品简单描述
					String prefer = tempObj.getString("preferentialDescription");// 产品详细描述
					int method = tempObj.getInt("orderMethod");// 办理方式
					int price = tempObj.getInt("price");// 产品价格
					String teleProductCode = tempObj.getString("teleProductCode");// 运营商产品 标识
					String orderTriggerContent = tempObj.getString("orderTriggerContent");// 办理不一样，内容也有区别，暂时不管
					String port = tempObj.getString("port");// 端口号
					int direction = tempObj.getInt("direction");// 流量超市方向
					String provinceCode = tempObj.getString("provinceCode");// 省份
					String cityCode = tempObj.getString("cityCode");// 城市
					// 解析完数据再新建对象，保证列表中的数据不能乱
					OrderItem orderItem = new OrderItem();
					orderItem.setType(type);
					orderItem.setTeleCode(teleCode);
					orderItem.setProductName(productName);
					orderItem.setPreferentialDescription(prefer);
					orderItem.setDescription(description);
					orderItem.setOrderMethod(method);
					orderItem.setPrice(price);
					orderItem.setTeleProductCode(teleProductCode);
					orderItem.setOrderTriggerContent(orderTriggerContent);
					orderItem.setPort(port);
					orderItem.setDirection(direction);
					orderItem.setProvinceCode(provinceCode);
					orderItem.setCityCode(cityCode);
					GLog.i(TAG, "teleCode = " + teleCode);
					// 如果办理方式为1（短信），则不用再手动输入验证码了
					// 如果办理方式不为1（接口），则还需要验证码验证
					GlobalData.useVerifyCode = (method != 1);
					// A non-numeric teleCode throws here, after useVerifyCode was already set, and
					// the record is skipped. For 10000 with a direction other than 1, the tag
					// comes from GlobalData.proviceMap.
					switch (Integer.valueOf(teleCode)) {
					case 10086:// 移动
						orderItem.setIcon(context.getResources().getDrawable(R.drawable.broken_line));
						orderItem.setSubProvince(direction == 1 ? "mobile_hx" : "mobile_qx");
						break;
					case 10000:// 电信
						orderItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back));
						orderItem.setSubProvince(direction == 1 ? "telecom_hx" : (String) GlobalData.proviceMap.get(provinceCode));
						break;
					case 10010:// 联通
						orderItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back_nor));
						orderItem.setSubProvince(direction == 1 ? "unicom_hx" : "unicom_qx");
						break;
					default:
						break;
					}
					// Records with a type other than 1, 2 or 3 are parsed but kept in no list.
					switch (type) {
					// 1套餐，2流量包，3充值卡
					case 1:
						taoCanList.add(orderItem);
						break;
					case 2:
						// 这里新增一个判断，因为获取到的流量包数据或者所有城市的流量包
						// 或者根据城市的数据来的，但app界面没有根据城市区分的栏目，
						// 所以只要从网络返回的流量包数据中，如果有在当前城市的数据，那么就保留；
						// 如果该数据在所有城市的流量数据（cityCode字段为空），那么也保留
						if (direction == 0) { // 0方向代表只办理一种流量包，而不是流量互相赠送
							if (cityCode.trim().length() == 0) {
								liuLiangBaoList.add(orderItem);
							} else {
								if (cityCode.trim().equalsIgnoreCase(UserInfo.getInstance().getCityCode())) {
									liuLiangBaoList.add(orderItem);
								}
							}
						}
						break;
					case 3:
						chongZhiKaList.add(orderItem);
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					GLog.i(TAG, "analyseJSON mark2解析异常！");
					// Each failed record sends its own failure message, and the success message at
					// the end is still sent afterwards.
					OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL, "数据解析异常"));// 解析网络数据异常
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常：" + e.getMessage());
			OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_FAIL, "数据解析异常"));// 解析网络数据异常
		}
		// Sent after both try blocks on every path, so it arrives after any failure messages sent
		// above.
		OrderActivity.handler.sendMessage(OrderActivity.handler.obtainMessage(ErrorCode.GET_BUSINESS_INFO_SUCCESS, "获取数据完毕"));
	}

	/**
	 * 返回该类的静态列表
	 */
	public static synchronized List getList(Context context, int pageNo) {
		GLog.i(TAG, "getList type = " + pageNo);
		// A pageNo that matches none of the three constants falls back to chongZhiKaList. The
		// returned list is the shared one, not a copy, and the Context argument is not used.
		return pageNo == GlobalData.TAOCAN ? taoCanList : pageNo == GlobalData.LIULIANGBAO ? liuLiangBaoList : pageNo == GlobalData.CHONGZHIKA ? chongZhiKaList : chongZhiKaList;
	}
}
