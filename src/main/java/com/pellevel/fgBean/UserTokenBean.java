/*
 * Pairs a StateBean with a string ut, each read and written through one getter and setter.
 */
package com.pellevel.fgBean;

public class UserTokenBean {
	
	private StateBean state;
	
	private String ut;

	public StateBean getState() {
		return state;
	}

	public String getUt() {
		return ut;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public void setUt(String ut) {
		this.ut = ut;
	}

}
