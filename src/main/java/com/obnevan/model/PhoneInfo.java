/*
 * Mutable record of three strings, flow, endTime and flowBankId. Each value is kept as text with
 * no numeric or date parsing, so any format the caller supplies is stored unchanged.
 */
package com.obnevan.model;

public class PhoneInfo {
	//存入的流量(M)
	private String flow ;
	//到期时间
	private String endTime;
	//存款编号
	private String flowBankId;
	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getFlowBankId() {
		return flowBankId;
	}
	public void setFlowBankId(String flowBankId) {
		this.flowBankId = flowBankId;
	}
	
	
}
