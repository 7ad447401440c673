package com.obnevan.model;

public class PhoneInfo {
	//手机号码
	private String phoneNumber ;
	//手机 IMEI
	private String imei;
	//手机 IMSI
	private String imsi;
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getImei() {
		return imei;
	}
	public void setImei(String imei1) {
		this.imei = imei1;
	}
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	
	
}
