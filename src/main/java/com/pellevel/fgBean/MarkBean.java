/*
 * Holds only state, as a list of StateBean; an object there fails parsing.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class MarkBean {

	private ArrayList<StateBean> state;

	public ArrayList<StateBean> getState() {
		return state;
	}

	public void setState(ArrayList<StateBean> state) {
		this.state = state;
	}

}
