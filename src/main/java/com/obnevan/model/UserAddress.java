package com.obnevan.model;

public class UserAddress {
	private String street; //收货街道地址
	private String city; //收货地址城市
	private String zipCode; //收货地址邮编
	private String country; //收货地址国家
	public String getStreet() {
		return street;
	}
	public void setStreet(String street) {
		this.street = street;
	}
	public String getZipCode() {
		return zipCode;		
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCountry() {
		return country;
	}
	public void setZipCode(String zipCode1) {
		this.zipCode = zipCode1;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	
	
}
