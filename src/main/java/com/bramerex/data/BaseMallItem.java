/*
 * Holds one catalogue entry as plain fields with getters and setters, plus an ordering used when
 * items are sorted. Sorting puts higher orderNo first and breaks ties by higher downCount first.
 * The icon is kept both as a decoded Bitmap and as a path string in separate fields; nothing here
 * links them, so callers set each one. The raw Comparable interface means sort calls go through
 * compareTo(Object), which casts and then delegates to the typed overload.
 */
package com.bramerex.data;

import android.graphics.Bitmap;

public class BaseMallItem implements Comparable {

	private String activePrompt;
	private Bitmap appIcon;
	private String appIconPath;
	private String author;
	private int cpPrice;
	private String description;
	private int downCount;
	private int earningsType;
	private int exchangeFlow;
	private int hotType;
	private int id;
	private String mainName;
	private String name;
	private int orderNo;
	private int os;
	private String packageName;
	private int resourceId;
	private int resourceTypeId;
	private int size;
	private String storePath;// --存储路径
	private String updateTime;
	private String version;

	/**
	 * Returns another minus this, so the order is descending. For example, this.orderNo 3 against
	 * another.orderNo 5 gives 2, which places this item after the other one. Only when orderNo is
	 * equal does downCount decide, in the same reversed way, so 100 downloads sort before 40.
	 */
	public int compareTo(BaseMallItem another) {
		int value = another.getOrderNo() - getOrderNo();
		if (value == 0) {
			return another.getDownCount() - getDownCount();
		} else {
			return value;
		}
	}

	/**
	 * Sort routines call this through raw Comparable. An argument that is not a BaseMallItem
	 * throws ClassCastException in the cast, and a null argument throws NullPointerException in
	 * the typed overload.
	 */
	public int compareTo(Object another) {
		return compareTo((BaseMallItem) another);
	}

	public String getActivePrompt() {
		return activePrompt;
	}

	public Bitmap getAppIcon() {
		return appIcon;
	}

	public String getAppIconPath() {
		return appIconPath;
	}

	public String getAuthor() {
		return author;
	}

	public int getCpPrice() {
		return cpPrice;
	}

	public String getDescription() {
		return description;
	}

	public int getDownCount() {
		return downCount;
	}

	public int getEarningsType() {
		return earningsType;
	}

	public int getExchangeFlow() {
		return exchangeFlow;
	}

	public int getHotType() {
		return hotType;
	}

	public int getId() {
		return id;
	}

	public String getMainName() {
		return mainName;
	}

	public String getName() {
		return name;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public int getOs() {
		return os;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getResourceId() {
		return resourceId;
	}

	public int getResourceTypeId() {
		return resourceTypeId;
	}

	public int getSize() {
		return size;
	}

	public String getStorePath() {
		return storePath;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getVersion() {
		return version;
	}

	public void setActivePrompt(String activePrompt) {
		this.activePrompt = activePrompt;
	}

	public void setAppIcon(Bitmap appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppIconPath(String appIconPath) {
		this.appIconPath = appIconPath;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setCpPrice(int cpPrice) {
		this.cpPrice = cpPrice;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDownCount(int downCount) {
		this.downCount = downCount;
	}

	public void setEarningsType(int earningsType) {
		this.earningsType = earningsType;
	}

	public void setExchangeFlow(int exchangeFlow) {
		this.exchangeFlow = exchangeFlow;
	}

	public void setHotType(int hotType) {
		this.hotType = hotType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public void setOs(int os) {
		this.os = os;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceTypeId(int resourceTypeId) {
		this.resourceTypeId = resourceTypeId;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
