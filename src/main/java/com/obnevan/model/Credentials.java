/*
 * Mutable pair of nickname and flow strings, both null until set; the getters return whatever was
 * last stored, with no parsing or checks.
 */
package com.obnevan.model;

public class Credentials {
	private String nickname = null;
    private String flow = null;
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @return the flow
	 */
	public String getFlow() {
		return flow;
	}
	/**
	 * @param flow the flow to set
	 */
	public void setFlow(String flow) {
		this.flow = flow;
	}
    
}
