package com.obnevan.model;

public class AccountInfo {
	private String token;
	private String name;
	private String avatar;
	private String email;
	
	public String getName() {
		return name;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getEmail() {
		return email;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	
	
}
