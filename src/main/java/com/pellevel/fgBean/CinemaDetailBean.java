/*
 * Models a cinema detail reply: state is a list of StateBean, and cinema is a list of this same
 * class whose elements carry the detail strings. Gson fills fields by name, so each field name
 * must match its JSON key exactly.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class CinemaDetailBean {

	/**
	 * Declared as a list: a reply that sends state as a single object makes Gson throw, and
	 * AppUtils.parseJson then returns null rather than a partial bean.
	 */
	private ArrayList<StateBean> state;
	private ArrayList<CinemaDetailBean> cinema;
	private String name;
	private String address;
	private String score;
	private String sound;
	private String service;
	private String phone;
	private String line;
	private String periphery;
	/**
	 * The coordinates are kept as text, lon before lat here; parse them before use and allow for
	 * null.
	 */
	private String lon;
	private String lat;

	public ArrayList<StateBean> getState() {
		return state;
	}

	public void setState(ArrayList<StateBean> state) {
		this.state = state;
	}

	public ArrayList<CinemaDetailBean> getCinema() {
		return cinema;
	}

	public void setCinema(ArrayList<CinemaDetailBean> cinema) {
		this.cinema = cinema;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getLine() {
		return line;
	}

	public void setLine(String line) {
		this.line = line;
	}

	public String getPeriphery() {
		return periphery;
	}

	public void setPeriphery(String periphery) {
		this.periphery = periphery;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

}
