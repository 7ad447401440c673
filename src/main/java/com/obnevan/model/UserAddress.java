/*
 * Holds one record of account, dateTime, flow and name strings. dateTime can be set but has no
 * getter, and flow is kept as text, not a number.
 */
package com.obnevan.model;

public class UserAddress {
	private String account; //账号
	private String dateTime; //时间
	private String flow; //流量(M)
	private String name; //名称
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public String getFlow() {
		return flow;		
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public String getName() {
		return name;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	
}
