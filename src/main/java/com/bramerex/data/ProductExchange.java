/*
 * Parses a JSON product list into OrderItem objects and keeps only those where isExchange and
 * direction are both 1. The kept items go into buckets ranked by how closely they match the
 * device's own province and operator, read from GlobalData. Each bucket is sorted by flow, and the
 * buckets are joined into the static list that getList returns. Results and errors go to
 * ExchangeListActivity through its static mHandler, so that handler must exist before analyseJSON
 * runs.
 */
package com.bramerex.data;

import android.content.Context;

import com.obnevan.flowcloud.R;
import com.bramerex.GlobalData;
import com.bramerex.activity.ExchangeListActivity;
import com.bramerex.utility.GLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductExchange extends OrderItem{
	private static String TAG="ProductExchange";

	/**
	 * These lists are shared by all callers and reused across parses: each analyseJSON call clears
	 * and refills the same list objects.
	 */
	private static List list=new ArrayList();
	private static List provinceList=new ArrayList();
	private static List teleCodeList=new ArrayList();

	private static List otherList=new ArrayList();
	private static List otherMobileList=new ArrayList();
	private static List otherUnicomList=new ArrayList();
	private static List otherTelecomList=new ArrayList();
	
	public static synchronized void analyseJSON(Context context, String json){
		int type;   //产品类型
		
		String teleCode;   // 移动，电信，联通
		String productName;
		String description;
		String preferentialDescription; //优惠描述
		int orderMethod;  // 订购方式（1：云模式  2：短信）
		int price; //售价，每天或每个月下单，如果包月，按月算价，如果是当日增量包，按当日算价
		String teleProductCode; // 描述移动或联通产品的id
		int isExchange;     // 该产品是否允许兑入操作
		int useRange;       // 是否全国可用
		int id;             // 该产品在服务器中的id
		int indexId;
		String provinceCode; // 该流量只针对某个省兑入有效
		int flow;   //每天或每个月的流量
		int direction;// 表示该处流量是产品的供货处（兑出端），还是产品的需求处（兑入端）；1：供货端  2：需求端
		JSONArray dataArray;   
		JSONObject dataArrayElement;
		OrderItem orderItem;
		// Because the lists are cleared first, a failed parse leaves them empty instead of holding
		// the previous result.
		list.clear();
		provinceList.clear();
		teleCodeList.clear();
		otherList.clear();
		otherMobileList.clear();
		otherUnicomList.clear();
		otherTelecomList.clear();
		
		JSONObject jsonObject;
		try{
			jsonObject= new JSONObject(json);
		}catch(Exception e){
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON1 解析JSON数据异常："+e.getMessage());
			
			ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, "数据解析异常"));
			// A null here makes getJSONArray below throw; the outer catch turns that into a second
			// FAIL message.
			jsonObject=null;
		}
		
		// jsonObject为null时产生的异常也在下面的catch中处理
		try{
			dataArray= jsonObject.getJSONArray("data");
			int size= dataArray.length();
			for(int i=0;i<size;i++){
				try{
					// A missing key, a wrong type or a non-object element throws into the inner
					// catch. That one element is skipped with a FAIL message, and the loop goes on
					// to the next.
					dataArrayElement=(JSONObject)dataArray.opt(i);
					type= dataArrayElement.getInt("type");
					teleCode =dataArrayElement.getString("teleCode");
					productName = dataArrayElement.getString("productName");
					description=dataArrayElement.getString("description");
					preferentialDescription= dataArrayElement.getString("preferentialDescription");
					orderMethod = dataArrayElement.getInt("orderMethod");
					price = dataArrayElement.getInt("price");
					teleProductCode = dataArrayElement.getString("teleProductCode");
					
					isExchange = dataArrayElement.getInt("isExchange");
					useRange = dataArrayElement.getInt("useRange");
					id = dataArrayElement.getInt("id");
					indexId= dataArrayElement.getInt("orderId");
					flow = dataArrayElement.getInt("flow");
					direction=dataArrayElement.getInt("direction");
					provinceCode=dataArrayElement.getString("provinceCode");
					orderItem= new OrderItem();
					orderItem.setType(type);
					orderItem.setTeleCode(teleCode);
					orderItem.setProductName(productName);
					orderItem.setPreferentialDescription(preferentialDescription);
					orderItem.setDescription(description);
					orderItem.setOrderMethod(orderMethod);
					orderItem.setPrice(price);
					orderItem.setTeleProductCode(teleProductCode);
					orderItem.setUseRange(useRange);  
					orderItem.setDbId(id);
					orderItem.setProductId(indexId);
					orderItem.setCostFlow(flow);
					orderItem.setDirection(direction);
					orderItem.setProvinceCode(provinceCode);
					// 设置Icon
					GLog.i(TAG, "teleCode = " + teleCode);
					// Integer.valueOf throws on a non-numeric teleCode, which sends the element to
					// the inner catch. A numeric code that matches no case leaves icon and
					// subProvince unset.
					switch(Integer.valueOf(teleCode)){
						case 10000:
							orderItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back));
							// When direction is not 1, the sub-group is looked up by provinceCode
							// in GlobalData.proviceMap, and it is null if that code is not in the
							// map.
							orderItem.setSubProvince(direction==1?"telecom_hx":(String) GlobalData.proviceMap.get(provinceCode));
							break;
						case 10010:
							orderItem.setIcon(context.getResources().getDrawable(R.drawable.btn_back_nor));
							orderItem.setSubProvince(direction==1?"unicom_hx":"unicom_qx");
							break;
						case 10086:
							orderItem.setIcon(context.getResources().getDrawable(R.drawable.broken_line));
							break;
					}
					if(isExchange==1 && direction==1){   //表示该流量可兑入，且该条记录是流量的供货方
						// Example: with local province P and local operator 10010, an item from P
						// on 10010 goes to provinceList, an item from another province on 10010
						// goes to teleCodeList, and an item on 10086 goes to otherMobileList.
						if( GlobalData.localProvince.equalsIgnoreCase(provinceCode) && GlobalData.localTeleCode.equalsIgnoreCase(teleCode)){
							provinceList.add(orderItem);
						}else if(GlobalData.localTeleCode.equalsIgnoreCase(teleCode)){
							teleCodeList.add(orderItem);
						}else {
							// A code outside these three cases is left out of every list.
							switch(Integer.valueOf(teleCode)){
							case 10000:
								otherTelecomList.add(orderItem);
								break;
							case 10010:
								otherUnicomList.add(orderItem);
								break;
							case 10086:
								otherMobileList.add(orderItem);
								break;
							}
						}
					}
				}catch(Exception e){
					e.printStackTrace();
					GLog.i(TAG, "analyseJSON mark2解析异常！");
					ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, "数据解析异常"));
				}
			} // END for
			// Each bucket is sorted on its own, smallest costFlow first, so sorting never moves
			// items between buckets.
			Collections.sort(provinceList);
			Collections.sort(teleCodeList);
			Collections.sort(otherTelecomList);
			Collections.sort(otherUnicomList);
			Collections.sort(otherMobileList);
			// The final order is: same province and operator, then same operator in other
			// provinces, then 10000, 10010 and 10086 entries.
			list.addAll(provinceList);
			list.addAll(teleCodeList);
			list.addAll(otherTelecomList);
			list.addAll(otherUnicomList);
			list.addAll(otherMobileList);		
		}catch(Exception e){
			// After this catch the method still posts GET_PRODUCT_EXCHANGE_LIST_SUCCESS, so the
			// handler receives SUCCESS after any FAIL from the same run.
			e.printStackTrace();
			GLog.i(TAG, "analyseJSON 解析JSON数据异常："+e.getMessage());
			ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_FAIL, "数据解析异常"));
		}
		// 发送消息给主界面
		ExchangeListActivity.mHandler.sendMessage(ExchangeListActivity.mHandler.obtainMessage(ErrorCode.GET_PRODUCT_EXCHANGE_LIST_SUCCESS, "获取数据完毕"));
	} // 方法结束
	
	
	
	/**
	 * Returns the shared list itself, not a copy, so its contents change whenever analyseJSON runs
	 * again.
	 */
	public static List getList(Context context){
		return list;
	}
}
