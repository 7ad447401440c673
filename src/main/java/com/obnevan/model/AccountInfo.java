/*
 * Mutable holder of four string fields filled through setters; linkUrl and picUrl are the only two
 * values this class lets callers read back.
 */
package com.obnevan.model;

public class AccountInfo {
	private String id;
	private String linkUrl;
	private String orderNo;
	private String picUrl;
	
	public String getLinkUrl() {
		return linkUrl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	
	
}
