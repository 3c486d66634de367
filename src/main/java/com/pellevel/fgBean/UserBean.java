/*
 * User reply: state is one StateBean object, and user nests another instance of this class where
 * mid, balance and point may sit, so read getUser() before those.
 */
package com.pellevel.fgBean;

public class UserBean {

	private StateBean state;
	private UserBean user;
	private String mid;
	/**
	 * balance is text; parse it before any arithmetic.
	 */
	private String balance;
	private String point;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

}
