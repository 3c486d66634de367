/*
 * One class serves the reply and each city: state is one StateBean object, while cities and city
 * both nest lists of this class; keys missing at a level stay null.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class CityBean {

	/**
	 * A single object here; a reply that sends state as an array makes AppUtils.parseJson return
	 * null.
	 */
	private StateBean state;
	private ArrayList<CityBean> cities;
	private String section;
	private ArrayList<CityBean> city;
	private String id;
	private String name;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public ArrayList<CityBean> getCities() {
		return cities;
	}

	public void setCities(ArrayList<CityBean> cities) {
		this.cities = cities;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public ArrayList<CityBean> getCity() {
		return city;
	}

	public void setCity(ArrayList<CityBean> city) {
		this.city = city;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
