/*
 * Holds the user's account, contact, location and traffic totals as one shared object reached
 * through getInstance, with plain getters and setters. Only getEarned computes anything, adding up
 * two of the other counters.
 */
package com.bramerex.data;

public class UserInfo {
	/**
	 * The String fields start as "", so their getters never return null unless a setter stores
	 * null.
	 */
	private String user="";
	private String password="";
	private String oldPassword="";
	private String phoneNumber="";
	private String smsCode="";
	private String cityCode="";
	private String cityName="";
	private String provinceCode="";
	private String provinceName="";
	private int exchanged;   // 兑换流量
	private int saved;  // 流量节省
	private int earned; // 所赚流量
	
	private static UserInfo userInfo=null;
	
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static UserInfo getInstance(){
		if(userInfo==null){
			userInfo= new UserInfo();
		}
		return userInfo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public int getEarned() {
		// Overwrites earned on every call, so it always equals exchanged + saved; for example, 120
		// exchanged and 30 saved give 150. No setter exists for earned.
		earned=exchanged+saved;
		return earned;
	}

	public int getExchanged() {
		return exchanged;
	}

	public String getOldPasswrod() {
		return oldPassword;
	}

	public String getPasswrod() {
		return password;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public int getSaved() {
		return saved;
	}

	public String getSmsCode() {
		return smsCode;
	}

	public String getUser(){
		return user;
	}
	
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setExchanged(int exchanged) {
		this.exchanged = exchanged;
	}
	
	public void setOldPasswrod(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setSaved(int saved) {
		this.saved = saved;
	}

	public void setSmsCode(String smsCode) {
		this.smsCode = smsCode;
	}
	public void setUser(String user){
		this.user=user;
	}
}
