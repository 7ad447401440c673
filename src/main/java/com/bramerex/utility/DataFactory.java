/*
 * Builds the key=value&key=value bodies sent to the server. The phone number, passwords and
 * location codes come from the UserInfo singleton, and the channel and hardware fields from
 * DeviceInfo. Values are joined as they stand; only passwords (Uri.encode) and feedback text
 * (URLEncoder) are escaped, and the two order builders pass their fields through
 * Enpryct.encodeDes. Every builder reads the singletons at call time, so they must already hold
 * the current user and device.
 */
package com.bramerex.utility;

import android.content.Context;
import android.net.Uri;

import com.bramerex.GlobalData;
import com.bramerex.data.DeviceInfo;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.data.UserInfo;

import java.net.URLEncoder;

public class DataFactory {
	private static String TAG ="";
	static{
		TAG = "DataFactory";
	}
	
	public static String getPostDataForAppState(int type) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&type=" + type;// 应用程序状态码
	}

	/**
	 * Maps the GlobalData business constants to the codes 1 to 4; any other type leaves typeNumber
	 * at 0. For LIULIANGBAO with province P and city C, the body ends
	 * "&provinceCode=P&cityCode=C&type=2".
	 */
	public static String getPostDataForBusiness(int type) {
		String accessory = "&";
		int typeNumber = 0;
		switch(type){
		case GlobalData.TAOCAN:
			typeNumber = 1;
			break;
		case GlobalData.LIULIANGBAO:
			typeNumber = 2;
			break;
		case GlobalData.CHONGZHIKA:
			typeNumber = 3;
			break;
		case GlobalData.BUSINESS_ALL:
			typeNumber = 4;
			break;
		}

		// accessory already starts with '&', so each step appends one field plus its trailing
		// separator, and the last field, type, has none.
		accessory = accessory + "provinceCode="
				+ UserInfo.getInstance().getProvinceCode() + "&";
		accessory = accessory + "cityCode="
				+ UserInfo.getInstance().getCityCode() + "&";

		accessory = accessory + "type=" + typeNumber;
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ accessory;
	}

	/**
	 * Unlike most builders, the phone number comes from the caller instead of UserInfo, alongside
	 * toNumber as the target.
	 */
	public static String getPostDataForCheckPhone(String phoneNumber,
			String toNumber, int type) {
		return "phoneNumber=" + phoneNumber// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&toNumber=" + toNumber // 目标号码
				+ "&type=" + type;
	}

	/**
	 * Only the phone number and channel id are sent; getPostDataForUpdate builds the identical
	 * body.
	 */
	public static String getPostDataForCheckUser() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId();// 渠道号
	}

	public static String getPostDataForEarnList() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&type=" + 0;// sp平台标识，0表示获取流量赚钱项目数据，1表示获取流量兑换项目数据
	}

	public static String getPostDataForExchangeList() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&type=" + 1;// sp平台标识，0表示获取流量赚钱项目数据，1表示获取流量兑换项目数据
	}

	/**
	 * The two overloads differ only in whether productID is an int or a String; the output is the
	 * same, with idb sent as dbId.
	 */
	public static String getPostDataForExchanged(int productID,
			int type, String receiver, int idb) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&productId=" + productID// 产品id
				+ "&receiver=" + receiver// 目标手机号码
				+ "&dbId=" + idb // 数据库编号
				+ "&type=" + type;
	}

	public static String getPostDataForExchanged(String productID,
			int type, String receiver, int idb) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&productId=" + productID// 产品id
				+ "&receiver=" + receiver// 目标手机号码
				+ "&dbId=" + idb // 数据库编号
				+ "&type=" + type;
	}

	/**
	 * Each value is URL-encoded as UTF-8. If encoding throws, the message is logged and any value
	 * not yet encoded is sent as typed.
	 */
	public static String getPostDataForFeedback(String feedback,
			String conatctway) {
		try {
			feedback = URLEncoder.encode(feedback, "utf-8");
			conatctway = URLEncoder.encode(conatctway, "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
			GLog.i(TAG, "getPostDataForFeedback 字符串转码异常 : " + e.getMessage());
		}
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&advice=" + feedback// 用户反馈意见建议
				+ "&contactWay=" + conatctway; // 联系方式
	}

	/**
	 * Matches the first fields of getPostDataForReset but with type 0 and no old password.
	 * Uri.encode keeps characters such as & or = in the password from splitting the body.
	 */
	public static String getPostDataForGetBack() {

		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&password=" + Uri.encode(UserInfo.getInstance().getPasswrod())// 密码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&type=" + 0;// 找回密码：0，重置密码：1
	}

	/**
	 * This body starts with "&channelId=" and carries no phone number; its device fields are the
	 * same as the tail of getPostDataForLogin.
	 */
	public static String getPostDataForGuide() {
		return "&channelId=" + DeviceInfo.getInstance().getChannelId() // 渠道号
				+ "&mac=" + DeviceInfo.getInstance().getMAC()// MAC地址
				+ "&imei=" + DeviceInfo.getInstance().getImei()// 设备标识
				+ "&imsi=" + DeviceInfo.getInstance().getImsi()// SIM卡标识
				+ "&phoneType=" + DeviceInfo.getInstance().getPhoneType()// 用户设备型号
				+ "&os_version=" + DeviceInfo.getInstance().getOS()// 系统版本
				+ "&cpu=" + DeviceInfo.getInstance().getCpu()// CPU
				+ "&resolution=" + DeviceInfo.getInstance().getResolution()// 分辨率
				+ "&screen=" + DeviceInfo.getInstance().getScreenSize()// 屏幕尺寸
				+ "&ram=" + DeviceInfo.getInstance().getRam();// 内存
	}

	/**
	 * Login sends the credentials and the full device profile in one body.
	 */
	public static String getPostDataForLogin() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&password=" + Uri.encode(UserInfo.getInstance().getPasswrod())// 密码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId() // 渠道号
				+ "&mac=" + DeviceInfo.getInstance().getMAC()// MAC地址
				+ "&imei=" + DeviceInfo.getInstance().getImei()// 设备标识
				+ "&imsi=" + DeviceInfo.getInstance().getImsi()// SIM卡标识
				+ "&phoneType=" + DeviceInfo.getInstance().getPhoneType()// 用户设备型号
				+ "&os_version=" + DeviceInfo.getInstance().getOS()// 系统版本
				+ "&cpu=" + DeviceInfo.getInstance().getCpu()// CPU
				+ "&resolution=" + DeviceInfo.getInstance().getResolution()// 分辨率
				+ "&screen=" + DeviceInfo.getInstance().getScreenSize()// 屏幕尺寸
				+ "&ram=" + DeviceInfo.getInstance().getRam();// 内存
	}

	/**
	 * os is always sent as 2; only type varies between calls.
	 */
	public static String getPostDataForMall(int type) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&os=" + 2
				+ "&type=" + type;
	}

	/**
	 * Only mobile and productid go through Enpryct.encodeDes, using the key returned by
	 * PreferenceSetting.getEnpryctKey(context); the result becomes url_parm. The channel id is
	 * sent in the clear as sell_id, and the encoded text is appended with no further escaping.
	 */
	public static String getPostDataForOrder(Context context, String mobile,
			String produceId) {
		String encPostData  = "mobile=" + mobile + 
				"&productid=" + produceId;

		encPostData = Enpryct.encodeDes(PreferenceSetting.getEnpryctKey(context), encPostData);
		return "sell_id=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&url_parm=" + encPostData;
	}

	/**
	 * Same layout as getPostDataForOrder, with orderid and verifycode added inside the encoded
	 * part.
	 */
	public static String getPostDataForOrderCheck(Context context, String mobile,
			String produceId, String orderId, String verCode) {
		String encPostData  = "mobile=" + mobile + 
				"&productid=" + produceId +
				"&orderid=" + orderId +
				"&verifycode=" + verCode;

		encPostData = Enpryct.encodeDes(PreferenceSetting.getEnpryctKey(context), encPostData);
		return "sell_id=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&url_parm=" + encPostData;
	}
	
	/**
	 * cost, exchange and idb are appended only when type is 1. For any other type the body ends
	 * after type, and cost and exchange are ignored.
	 */
	public static String getPostDataForPlay(int type, int cost,
			int exchange) {
		String postData = "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&type=" + type;
		if(type == 1){
			postData = postData + "&cost=" + cost // 费用
			+ "&exchange=" + exchange
			+ "&idb=" + PlayGameInfo.getInstance().getIdb();
		}
		return postData;
	}

	/**
	 * The business flag type is always 2, sent after the province and city codes.
	 */
	public static String getPostDataForProductExchange() {		
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&provinceCode=" + UserInfo.getInstance().getProvinceCode() // 省code
				+ "&cityCode=" + UserInfo.getInstance().getCityCode() // 市code
				+ "&type=" + 2; // 业务标识
	}

	public static String getPostDataForRegister() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&password=" + Uri.encode(UserInfo.getInstance().getPasswrod())// 密码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId(); // 渠道号

	}

	public static String getPostDataForReport(String produceId, int type) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&productId=" + produceId // 产品标识
				+ "&type=" + type;// 业务查询标识
	}
	
	/**
	 * The fields go out in the order resource, MAC, IMSI, IMEI, flow, type, wifi, with the int
	 * arguments written as decimal text.
	 */
	public static String getPostDataForReportActive(int type, int resourceId, int flow, int wifi) {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId()// 渠道号
				+ "&resourceId=" + resourceId // 资源标识
				+ "&mac=" + DeviceInfo.getInstance().getMAC()// MAC地址
				+ "&imsi=" + DeviceInfo.getInstance().getImsi() // 手机IMSI号
				+ "&imei=" + DeviceInfo.getInstance().getImei() // 手机IMEI号
				+ "&flow=" + flow // 流量
				+ "&type=" + type
				+ "&wifi=" + wifi;
	}

	/**
	 * Both the new and the old password are Uri-encoded; type 1 marks a reset, as opposed to 0 in
	 * getPostDataForGetBack.
	 */
	public static String getPostDataForReset() {
		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&password=" + Uri.encode(UserInfo.getInstance().getPasswrod())// 新密码
				+ "&oldPassword=" + Uri.encode(UserInfo.getInstance().getOldPasswrod())// 旧密码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId() // 渠道号
				+ "&type=" + 1;// 找回密码：0，重置密码：1
	}

	public static String getPostDataForSignUp() {

		return "";
	}

	/**
	 * Uses the SMS platform's own field names: the user's number goes in mobiles and the code from
	 * UserInfo.getSmsCode in abc, with templateId fixed at 6.
	 */
	public static String getPostDataForSmsCode() {

		return "account=YOUR_SMS_ACCOUNT"// 短信平台账号
				+ "&pwd=YOUR_SMS_PASSWORD"// 密码
				+ "&templateId=6"
				+ "&mobiles="	+ UserInfo.getInstance().getUser()
				+ "&abc=" + UserInfo.getInstance().getSmsCode(); // 验证码
	}

	public static String getPostDataForUpdate() {

		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId();// 渠道号
	}

	public static String getPostDataForUserList(int type) {

		return "phoneNumber=" + UserInfo.getInstance().getUser()// 手机号码
				+ "&channelId=" + DeviceInfo.getInstance().getChannelId() // 渠道号
				+ "&type=" + type;
	}

}
