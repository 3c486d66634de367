/*
 * One class models both the cinema list reply and its entries: the outer object fills cinema, and
 * each element fills cinid, name, address, fcount and the coordinates; other fields stay null at
 * each level.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

// Read state with org.json: it comes as an object or as an array, so no state field here.
public class CinemaBean {

	private ArrayList<CinemaBean> cinema;
	private String cinid;
	private String name;
	private String address;
	private String fcount;
	/**
	 * lat and lon are held as text; a caller placing them on a map must parse them and handle null
	 * or malformed values.
	 */
	private String lat;
	private String lon;

	public ArrayList<CinemaBean> getCinema() {
		return cinema;
	}

	public void setCinema(ArrayList<CinemaBean> cinema) {
		this.cinema = cinema;
	}

	public String getCinid() {
		return cinid;
	}

	public void setCinid(String cinid) {
		this.cinid = cinid;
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

	public String getFcount() {
		return fcount;
	}

	public void setFcount(String fcount) {
		this.fcount = fcount;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

}
