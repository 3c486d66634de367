/*
 * Status block used as a field type by the other replies: respCode and respMsg, plus ut and uid as
 * text; state can nest one more StateBean and is left null when absent.
 */
package com.pellevel.fgBean;

public class StateBean {

	private StateBean state;
	private String respCode;
	private String respMsg;
	private String ut;
	private String uid;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public String getUt() {
		return ut;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
