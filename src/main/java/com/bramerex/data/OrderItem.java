/*
 * Plain mutable record for one product entry. Each field is read and written only through its
 * getter and setter, with no checks and no derived values. ProductExchange.analyseJSON builds one
 * OrderItem per JSON element and sets its fields from keys with the same names. It then sorts
 * lists of these items with Collections.sort, which uses the compareTo pair here to order them by
 * costFlow from smallest to largest.
 */
package com.bramerex.data;

import android.graphics.drawable.Drawable;

/**
 * Comparable is used without a type argument, so Collections.sort calls compareTo(Object), which
 * passes the work to the typed overload below.
 */
public class OrderItem implements Comparable
{
	private int dbId;        //描述数据库中该记录的id
	private int productId;   //系统内部定义的产品识别码，适用于不同电信商之间，具有唯一性。
	private String teleProductCode; // 描述移动或联通产品的id；只能在某一家的电信网络内有效
	private String productName;  // 产品名称
	
	/**
	 * Copied from the JSON "useRange" key by analyseJSON; this class puts no limit on its value.
	 */
	private int useRange;
	/**
	 * ProductExchange keeps only entries where this is 1, and it also uses this value to choose
	 * what goes into subProvince.
	 */
	private int direction; // 流量的去向，是兑出还是兑入
	private int costFlow; //每日定购或包月，表示流量多少M；积分兑换时描述积分
	private String description;

	private String port; //短信或彩信等定购下发的移动端口号
	private String orderTriggerContent; //定购命令.用户定购发送触发短信的内容
	private String toUser;      //给兑入用户下单时，该项表示对方的手机号
	
	private String account;   //描述产品原始所属社区余额    
	private String preferentialDescription; // 优惠描述
	private int orderMethod;  // 订购方式（1：云模式  2：短信）
			
	private int price; //售价，每天或每个月下单，如果包月，按月算价，如果是当日增量包，按当日算价
	private String cityCode;
	private String provinceCode;
	
	private String teleCode; //运营商
	/**
	 * analyseJSON picks this from app resources according to teleCode, and leaves it null when the
	 * code matches none of its cases.
	 */
	private Drawable icon; 
	
	/**
	 * Holds 0 until a setter runs; analyseJSON overwrites it from the JSON "type" key.
	 */
	private int type=0; //产品类型
	/**
	 * analyseJSON sets this only for teleCode 10000 and 10010, so for any other code it stays
	 * null.
	 */
	private String subProvince; //表示运营商的二级分组
	
	private String exchangeTime;  //兑换日期
	private String giveTime;  //赠送的日期
	private int hasGive=0;  // 是否赠送过，默认为没赠送过，为1表示赠送过
	
	/**
	 * Sorts ascending by costFlow. Comparing an item with 30 against one with 100 gives 30 - 100 =
	 * -70, so the 30 item comes first. Equal flows give 0, and because Collections.sort is stable,
	 * such items keep their input order.
	 */
	public int compareTo(OrderItem oi){
		return getCostFlow()-oi.getCostFlow();
	}

	@Override
	public int compareTo(Object arg0) {
		return compareTo((OrderItem)arg0);
	}
	
	public String getAccount() {
		return account;
	}

	public String getCityCode() {
		return cityCode;
	}

	public int getCostFlow() {
		return costFlow;
	}

	public int getDbId() {
		return dbId;
	}

	public String getDescription() {
		return description;
	}

	public int getDirection() {
		return direction;
	}

	public String getExchangeTime() {
		return exchangeTime;
	}

	public String getGiveTime() {
		return giveTime;
	}

	public int getHasGive() {
		return hasGive;
	}

	public Drawable getIcon() {
		return icon;
	}
	
	public int getOrderMethod() {
		return orderMethod;
	}

	public String getOrderTriggerContent() {
		return orderTriggerContent;
	}

	public String getPort() {
		return port;
	}

	public String getPreferentialDescription() {
		return preferentialDescription;
	}

	public int getPrice() {
		return price;
	}

	public int getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getSubProvince() {
		return subProvince;
	}

	public String getTeleCode() {
		return teleCode;
	}

	public String getTeleProductCode() {
		return teleProductCode;
	}

	public String getToUser() {
		return toUser;
	}

	public int getType() {
		return type;
	}

	public int getUseRange() {
		return useRange;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCostFlow(int costFlow) {
		this.costFlow = costFlow;
	}

	public void setDbId(int dbId) {
		this.dbId = dbId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setExchangeTime(String exchangeTime) {
		this.exchangeTime = exchangeTime;
	}

	public void setGiveTime(String giveTime) {
		this.giveTime = giveTime;
	}

	public void setHasGive(int hasGive) {
		this.hasGive = hasGive;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public void setOrderMethod(int orderMethod) {
		this.orderMethod = orderMethod;
	}

	public void setOrderTriggerContent(String orderTriggerContent) {
		this.orderTriggerContent = orderTriggerContent;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public void setPreferentialDescription(String preferentialDescription) {
		this.preferentialDescription = preferentialDescription;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setSubProvince(String subProvince) {
		this.subProvince = subProvince;
	}

	public void setTeleCode(String teleCode) {
		this.teleCode = teleCode;
	}

	public void setTeleProductCode(String teleProductCode) {
		this.teleProductCode = teleProductCode;
	}

	public void setToUser(String toUser) {
		this.toUser = toUser;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUseRange(int useRange) {
		this.useRange = useRange;
	}
}
