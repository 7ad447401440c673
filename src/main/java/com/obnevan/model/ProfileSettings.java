package com.obnevan.model;

public class ProfileSettings {
	private String nickname;
	private int level;
	private int score;
	private String signature;
	private String website;
	private boolean showPassword;
	
	
	public void setLevel(int level) {
		this.level = level;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setShowPassword(boolean showPassword) {
		this.showPassword = showPassword;
	}
	/**
	 * @return the showPassword
	 */
	public boolean isShowPassword() {
		return showPassword;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getLevel() {
		return level;
	}
	public void setWebsite(String website) {
		this.website = website;
	}

	public String getSignature() {
		return signature;
	}
	public String getWebsite() {
		return website;
	}
	
	

}
