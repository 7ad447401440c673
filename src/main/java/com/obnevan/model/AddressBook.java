package com.obnevan.model;

public class AddressBook {
	private String city;
	private String province;
	private String district;
	private String detail;
	private String postcode;
	private String contact;
	
	

	/**
	 * @return the contact
	 */
	public String getContact() {
		return contact;
	}
	/**
	 * @param contact the contact to set
	 */
	public void setContact(String contact) {
		this.contact = contact;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getProvince() {
		return province;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getDetail() {
		return detail;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	
	
	
	

}
