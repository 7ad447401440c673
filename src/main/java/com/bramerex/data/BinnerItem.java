/*
 * Holds one banner-list entry: an id, an order number, a picture URL, a link URL and a decoded
 * icon. Items sort with the highest orderNo first.
 */
package com.bramerex.data;

import android.graphics.Bitmap;

public class BinnerItem implements Comparable {
	private Bitmap icon;
	private int id;
	private String linkUrl;
	private int orderNo;
	private String picUrl;

	/**
	 * Computes another minus this, so a larger orderNo sorts earlier. There is no tie-break, so
	 * equal orderNo values compare as 0.
	 */
	public int compareTo(BinnerItem another) {
		return another.getOrderNo() - getOrderNo();
	}

	public int compareTo(Object another) {
		return compareTo((BinnerItem) another);
	}

	public Bitmap getIcon() {
		return icon;
	}

	public int getId() {
		return id;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public int getOrderNo() {
		return orderNo;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setOrderNo(int orderNo) {
		this.orderNo = orderNo;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

}
