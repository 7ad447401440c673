/*
 * Holds one share entry: an int shareId plus title, icon, desc and llyUrl strings that start empty
 * rather than null. Values are set field by field, and toString prints all five.
 */
package com.obnevan.model;

public class Shares {
	private int shareId;
	private String title = "";
	private String icon = "";
	private String desc = "";
	private String llyUrl = "";
	
	public String getTitle() {
		return title;
	}
	public void setShareId(int shareId) {
		this.shareId = shareId;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * @return the icon
	 */
	public String getIcon() {
		return icon;
	}
	/**
	 * @param icon the icon to set
	 */
	public void setIcon(String icon) {
		this.icon = icon;
	}
	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * @return the llyUrl
	 */
	public String getUrl() {
		// getUrl and setUrl read and write the llyUrl field, so callers see this value under a
		// different name than the field's.
		return llyUrl;
	}
	/**
	 * @param llyUrl the llyUrl to set
	 */
	public void setUrl(String llyUrl) {
		this.llyUrl = llyUrl;
	}
	@Override
	public String toString() {
		return "Shares [shareId=" + shareId + ", title=" + title + ", icon=" + icon + ", desc=" + desc + ", llyUrl=" + llyUrl + "]";
	}
	
	
}
