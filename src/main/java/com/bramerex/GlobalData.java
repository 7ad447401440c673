/*
 * Holds app-wide constants and mutable static settings shared by the rest of the program: server
 * endpoints built by string concatenation, request parameter names, database column names, and
 * integer codes for handler messages, download states, pages, dialogs and payment types. Integer
 * codes are unique only within their own group (GUIDE and DOWNLOAD_ALREADY are both 0, MAIN and
 * DOWNLOAD_ING both 1), so compare a code only with codes of the same group. The non-final statics
 * are shared state that any code may overwrite at runtime, and the two lookup maps are filled once
 * when the class loads.
 */
package com.bramerex;

import java.io.File;
import java.util.HashMap;

public class GlobalData {
		/** 
	 * 服务器配置
	 */
	public static final String DNS_SUFFIX_COM = ".com";
	public static final String DNS_SUFFIX_CN = ".cn";
	public static final String HOST_NAME = "https://app.flowapp.example";
	public static final String PATH = "/flow-api/api/";
	public static final String SUB_MOBILE = "sxd-api-mobile";//移动
	public static final String SUB_UNICOM = "sxd-api-unicom";//联通
	public static final String SUB_TELECOM = "sxd-api-telecom";//电信
	
	public static final String URL_REPORT_ACTIVE = HOST_NAME + PATH + "active";//上报激活
	public static final String URL_CHECK_USER = HOST_NAME + PATH + "checkUser";//用户检测
	public static final String URL_CHECK_PHONE = HOST_NAME + PATH + "checkPhone";//手机检测
	public static final String URL_REGISTER = HOST_NAME + PATH + "register";//注册
	public static final String URL_LOGIN = HOST_NAME + PATH + "login";//登录
	public static final String URL_RESET_PASSWORD = HOST_NAME + PATH + "resetPassword";//重置密码
	public static final String URL_USER_LIST = HOST_NAME + PATH + "list";//下载列表
	public static final String URL_PLAY = HOST_NAME + PATH + "play";//玩赚
	public static final String URL_EXCHANGE = HOST_NAME + PATH + "exchange";//流量币兑换列表
	public static final String URL_MALL = HOST_NAME + PATH + "ad";//商城活动列表
	public static final String URL_BUSINESS = HOST_NAME + PATH + "business";//全网营业厅
	public static final String URL_FEEDBACK = HOST_NAME + PATH + "feedback";//意见反馈
	public static final String URL_GUIDE = HOST_NAME + PATH + "guide";//新手引导
	public static final String URL_PAY_RESULT = HOST_NAME + PATH + "payResult";//流量宝支付
	public static final String URL_UPDATE = HOST_NAME + PATH + "update";//检车更新
	public static final String URL_APP_STATE = HOST_NAME + PATH + "appState";//应用状态
	
	
	public static final String URL_SMS_IDENTIFYING_CODE = "https://api.sms.example:8080/sendSpecialSms";//注册短信验证
	
	
	/**
	 * Both templates carry two %s slots, so String.format must get exactly two arguments, which
	 * fill the two path segments before check or order in that order.
	 */
	public static final String URL_CHECK = "http://api.flowapp.example/%s/%s/check";//悬浮窗流量查询API
	public static final String URL_ORDER = "http://api.flowapp.example/%s/%s/order";//悬浮窗流量充值API
	
	
	/**
	 * Not final, so any code can replace this value at runtime.
	 */
	public static String httpKey = "HTTP_KEY";
	
	//客户端提交参数名定义
	public static final String APPPKGNAME = "packageName";
	public static final String APPICONURL = "appIconUrl";
	public static final String APPNAME = "appName";
	public static final String APPURL = "appUrl";
	public static final String APPMAIN = "appMain";

//				Handler Message Id
	public static final int ACTION_LOGIN = 0x0010;
	public static final int ACTION_REGISTER= 0x0011;
	public static final int ACTION_GETBACK= 0x0012;
	public static final int ACTION_CHECK_UPDATE = 0x0014;
	public static final int ACTION_DOWNLOAD_UPDATE = 0x0015;
	public static final int ACTION_GET_FLOW= 0x0016;
	public static final int ACTION_RESET= 0x0013; 

//				DownLoadApp State	
	public static final int DOWNLOAD_ALREADY = 0x0000;
	public static final int DOWNLOAD_ING = 0x0001;
	public static final int DOWNLOAD_PAUSE = 0x0002;
	public static final int DOWNLOAD_INSTALL =  0x0003;
	
	
	//数据库字段
		public static final String ID = "_id";
		public static final String UID = "uid";
		public static final String TOTALBYTES = "totalBytes";
		public static final String CURBYTES = "curBytes";
		public static final String STATE = "state";
		
		//数据库存放下载文件大小信息以及下载状态
		
	public static final int APP_STATE_EXIT = 1;
	public static final int APP_STATE_BACKGROUND = 2;//后台挂起
	public static final int APP_STATE_UNINSTALL = 0;
	
	
	public final static int BASE_FLOW = 20;

	
	/**
	 * Defaults to the unicom sub-path and "js", which is one of the values in proviceMap; both can
	 * be switched at runtime.
	 */
	public static String SUB_PATH = SUB_UNICOM;
	public static String SUB_PROVINCE = "js";
	
	
	public static final int TYPE_GETBACK = 0x0080;
	public static final int TYPE_RESET = 0x0081;
	
	
	public static final int DOWNLOAD_APK_PAUSE = 0x0100;//下载暂停
	public static final int DOWNLOAD_APK_CONTINUE =0x0101;//下载继续
	/**
	 * DOWNLOAD_APK is 0x0110, outside the 0x0100 to 0x0105 run of its neighbours, so a range check
	 * over that run leaves it out.
	 */
	public static final int DOWNLOAD_APK = 0x0110;//下载等待
	public static final int DOWNLOAD_APK_COMPLETE = 0x0102;//下载完成
	public static final int DOWNLOAD_APK_ERROR = 0x0104;//下载网络故障
	public static final int DOWNLOAD_APK_ING =  0x0103;//下载进行中
	public static final int DOWNLOAD_APK_FAIL = 0x0105;
	
	public static String SYSTEM_PATH = "/sxd/";
	public static String ICON_PATH = "/sxd/icon/";
	public static String APK_NAME = "flow.apk";
	/**
	 * These start null and are usable only after other code assigns them, so readers must cope
	 * with null.
	 */
	public static String DOWNLOAD_APP_PATH = null;
	public static String DOWNLOAD_ICON_PATH = null;
	public static String TEMP_FULL_PATH = null;
	public static File TEMP_APK_FILE = null;
	public static final int DOWNLOADMANAGER_REMOVE_VIEW = 0x0140;
	
	
	public static final int EXCHANGE_DETAIL = 0x0126;
	
	public static final int EXCHANGE_AD_TIMER = 0x0130;
	
	//兑换
	public static final int HASGIVE_TRUE = 0x0124;
	public static final int HASGIVE_FALSE = 0x0125;
	
	//pagemanager
		public static final int PASS_CORRECT = 0x0151;
		public static final int USER_CORRECT = 0x0150;
		public static final int PASS_WRONG = 0x0153;
		public static final int USER_WRONG = 0x0152;
		
		public static final int USER_PASS_CORRECT = 0x0154;
		public static final int USER_PASS_WRONG = 0x0155;
		
		
		public static boolean useVerifyCode = false;
	
	
	/**
	 * "1" is a key of proviceMap and "10010" is one of the three values phoneMap yields, so both
	 * defaults match the map formats.
	 */
	public static String localProvince = "1";
	public static String localTeleCode = "10010";
	
	
	/**
	 * A float, so int operands combined with it are promoted to float.
	 */
	public static float STEP_FLOW = 10;//step value
	public static int STEP_COUNT = 0;//step times to exchange
	
	
	public static final int PAY_WITH_SMS = 80;
	
	public static final int PAY_WITH_WAP = 0x0051;
	public static final int PAY_WITH_OTHER = 0x0052;
	//支付方式
	
	public static final int SWITCH_PUSH_TOTAL = 0x0060;
	public static final int SWITCH_PUSH_SOUND = 0x0061;
	public static final int SWITCH_PUSH_VIBRATE = 0x0062;
	
	public static final int SMSCODE_TIMEROUT = 120;
	
	//Activity Id page
	//guide  mainview urlview smsAction smsgive exchange_list exchange_item exchanged_list exchanged_item pagemanager
	public static final int GUIDE = 0x0000;
	public static final int MAIN = 0x0001;
	public static final int ACTIVITY_FLOW_EXCHANGE = 0x0120;
	public static final int ACTIVITY_EXCHANGED_LIST = 0x0121;
	public static final int ACTIVITY_FLOW_EXCHANGE_ITEM = 0x0122;
	public static final int ACTIVITY_EXCHANGED_LIST_ITEM = 0x0123;
	
	
	
	public static final int TIP_GO_EARN_FLOW = 0x0160;
	public static final int TIP_GO_EXCHANGE_FLOW = 0x0161;
	
	
	public static final int TAOCAN = 48;
	public static final int LIULIANGBAO = 49;
	public static final int CHONGZHIKA = 50;
	
	
	public static final int BUSINESS_ALL = 51;//全网营业厅
	
	
	public static final int CHINA_MOBILE = 32;//中国移动
	public static final int CHINA_UINCOM = 33;//中国联通
	public static final int CHINA_TELECOM = 34;//中国电信
	//用户信息
	public static final int EXCHANGE = 0x0040;
	public static final int LARGESS = 0x0041;//赠送
	public static final int LARGESSED = 0x0042;//被赠送
	
	public static final int GET_NET_DATA_SUCCESS = 0x0170;
	public static final int NO_NET = 0x0172;
	public static final int GET_NET_DATA_FAIL = 0x0171;
	public static final int NO_DATA_SHOW = 2;
	public static int VIEWPAGER_TYPE = 0;//page_manager viewpager
	public static final int BODY_SHOW = 0;//page_manager  page_body
	public static final int NO_NET_SHOW = 1;//page_manager page_nonet
	public static final int PB_SHOW = 3;//page_manager page_play_get_pb
	
	public static final int DIALOG_UPDATE = 0x0090;
	public static final int DIALOG_NO_UPDATE = 0x0091;
	public static final int DIALOG_EXIT = 0x0092;
	
	public static final int DIALOG_BUSINESS_TAOCAN = 0x0093;
	public static final int DIALOG_BUSINESS_LIULIANGBAO = 0x0094;
	public static final int DIALOG_BUSINESS_CHONGZHIKA = 0x0095;
	
	public static  boolean dialogActivityShow = false;
	public static  boolean dialogFlowActivityShow = false;
	public static  int levelSave = -1;
	//系统参数
	/**
	 * 系统配置
	 */
	public static final long DAY_TIME_TOTAL = 30 * 60 *1000;
	/**
	 * 5 * 1000 = 5,000, five seconds in the same unit.
	 */
	public static final int TASK_TIMER_INTERVAL = 5 * 1000;
	/**
	 * 5 * 60 * 1000 = 300,000, five minutes in the same unit.
	 */
	public static final long GAP_TIME = 5 * 60 * 1000;//每次弹出间隔时间
	
	
	/**
	 * Built as an anonymous HashMap subclass whose instance initializer puts every entry; keys are
	 * numeric strings, so a lookup must pass a String, not an int. final fixes only the reference,
	 * so put can still change entries.
	 */
	public static final HashMap proviceMap = new HashMap() {
		{
			put("1", "bj");
			put("792", "sh");
			put("814", "js");
			put("937", "zj");
			put("1257", "jx");
			put("1039", "ah");
			put("1162", "fj");
			put("3275", "tw");
			put("3260", "am");
			put("3241", "xg");
			put("649", "hl");
			put("579", "jl");
			put("472", "ln");
			put("43", "hb");
			put("359", "nm");
			put("3126", "xj");
			put("3098", "nx");
			put("3046", "qh");
			put("2944", "gs");
			put("2825", "sx");
			put("2743", "xz");
			put("2595", "yn");
			put("2498", "gz");
			put("2295", "sc");
			put("228", "ss");
			put("2251", "cq");
			put("2227", "hn");
			put("1367", "sd");
			put("1525", "nn");
			put("1703", "bb");
			put("1822", "hh");
			put("1958", "gd");
			put("2102", "gx");
			put("22", "tj");
		}
	};
	/**
	 * Keys are three-digit strings and each value is one of three strings; get returns null for a
	 * key not listed, so callers must handle that. The static block below fills it when the class
	 * loads.
	 */
	public static final HashMap phoneMap = new HashMap();
		static {
			phoneMap.put("134", "10086");
			phoneMap.put("135", "10086");
			phoneMap.put("136", "10086");
			phoneMap.put("137", "10086");
			phoneMap.put("138", "10086");
			phoneMap.put("139", "10086");
			phoneMap.put("147", "10086");
			phoneMap.put("150", "10086");
			phoneMap.put("151", "10086");
			phoneMap.put("152", "10086");
			phoneMap.put("157", "10086");
			phoneMap.put("158", "10086");
			phoneMap.put("159", "10086");
			phoneMap.put("178", "10086");
			phoneMap.put("182", "10086");
			phoneMap.put("183", "10086");
			phoneMap.put("184", "10086");
			phoneMap.put("187", "10086");
			phoneMap.put("188", "10086");
			phoneMap.put("130", "10010");
			phoneMap.put("131", "10010");
			phoneMap.put("132", "10010");
			phoneMap.put("145", "10010");
			phoneMap.put("155", "10010");
			phoneMap.put("156", "10010");
			phoneMap.put("186", "10010");
			phoneMap.put("185", "10010");
			phoneMap.put("176", "10010");
			phoneMap.put("133", "10000");
			phoneMap.put("153", "10000");
			phoneMap.put("180", "10000");
			phoneMap.put("189", "10000");
			phoneMap.put("181", "10000");

		}
		
	
	
}
