/*
 * Models a seat map reply: state lists this same class, whose elements carry respCode and respMsg,
 * and the seat fields sit beside state.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

// seats: the seat map, one string per row; it goes into CinemaSeatActivity.seatLayout.
public class SeatBean {

	/**
	 * A list of this class rather than StateBean; an object sent here makes AppUtils.parseJson
	 * return null.
	 */
	private ArrayList<SeatBean> state;
	private String respCode;
	private String respMsg;
	private ArrayList<String> seats;
	private String fprice;

	public ArrayList<SeatBean> getState() {
		return state;
	}

	public void setState(ArrayList<SeatBean> state) {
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

	public ArrayList<String> getSeats() {
		return seats;
	}

	public void setSeats(ArrayList<String> seats) {
		this.seats = seats;
	}

	public String getFprice() {
		return fprice;
	}

	public void setFprice(String fprice) {
		this.fprice = fprice;
	}

}
