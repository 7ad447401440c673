/*
 * Describes one gift in the gift dialog: an int flow amount plus giftId, sender nickname, content
 * and fromNumber strings that start empty rather than null. LoginDialogs.showGiftDialog shows
 * getFlow() with an M suffix. GiftClickListener sends flow, fromNumber and giftId in the claim
 * request and passes nickname, content and flow to the detail screen.
 */
package com.obnevan.model;

public class GiftInfo {
	private int flow=0;
	private String giftId ="";
	private String nickname ="";
	private String content = "";
	private String fromNumber = "";
	private boolean received = false;
	public int getFlow() {
		return flow;
	}
	public void setFlow(int flow) {
		this.flow = flow;
	}
	/**
	 * @param giftId the giftId to set
	 */
	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}
	/**
	 * @return the giftId
	 */
	public String getGiftId() {
		return giftId;
	}
	
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getNickname() {
		return nickname;
	}
	/**
	 * @return the content
	 */
	public String getContent() {
		return content;
	}
	/**
	 * @param content the content to set
	 */
	public void setContent(String content) {
		this.content = content;
	}
	/**
	 * @param fromNumber the fromNumber to set
	 */
	public void setFromNumber(String fromNumber) {
		this.fromNumber = fromNumber;
	}
	/**
	 * @return the fromNumber
	 */
	public String getFromNumber() {
		return fromNumber;
	}
	
	
}
