/*
 * Holds a login reply: one StateBean object for state, with uid as text beside it.
 */
package com.pellevel.fgBean;

public class LoginBean {

	private StateBean state;
	private String uid;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
