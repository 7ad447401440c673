/*
 * Plain mutable holder for an entry's icon, title, memo, url, changeId and goodsType strings, all
 * null until their setters run. Memo and changeId have setters only, so callers can read back just
 * goodsType, icon, title and url.
 */
package com.obnevan.model;

public class AddressBook {
	private String icon;
	private String title;
	private String memo;
	private String url;
	private String changeId;
	private String goodsType;
	
	

	/**
	 * @return the goodsType
	 */
	public String getGoodsType() {
		return goodsType;
	}
	/**
	 * @param goodsType the goodsType to set
	 */
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setChangeId(String changeId) {
		this.changeId = changeId;
	}
	
	
	
	

}
