/*
 * One self-referencing class models a nested schedule reply: cinema, movies, one, two, three and
 * even each hold lists of this class, movie holds a single nested instance, and the leaves carry
 * name, elanguage, vip_flage, useprice, time, eid and price. Which fields are filled depends on
 * the level and Gson leaves the rest null, so a reader walks the levels and null-checks each list.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class EventActionBean {

	/**
	 * A single StateBean object; an array in this place makes AppUtils.parseJson return null for
	 * the whole reply.
	 */
	private StateBean state;
	private ArrayList<EventActionBean> cinema;
	private ArrayList<EventActionBean> movies;
	private String day;
	/**
	 * one, two and three are separate keys, not an indexed list; adding another needs a new field
	 * whose name equals the JSON key.
	 */
	private ArrayList<EventActionBean> one;
	private ArrayList<EventActionBean> two;
	private ArrayList<EventActionBean> three;
	private EventActionBean movie;
	private ArrayList<EventActionBean> even;
	private String name;
	private String elanguage;
	private String vip_flage;
	/**
	 * price and useprice are text, so comparing or summing them needs parsing first; compared as
	 * strings, "10" sorts before "9".
	 */
	private String useprice;
	private String time;
	private String eid;
	private String price;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public ArrayList<EventActionBean> getCinema() {
		return cinema;
	}

	public void setCinema(ArrayList<EventActionBean> cinema) {
		this.cinema = cinema;
	}

	public ArrayList<EventActionBean> getMovies() {
		return movies;
	}

	public void setMovies(ArrayList<EventActionBean> movies) {
		this.movies = movies;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public ArrayList<EventActionBean> getOne() {
		return one;
	}

	public void setOne(ArrayList<EventActionBean> one) {
		this.one = one;
	}

	public ArrayList<EventActionBean> getTwo() {
		return two;
	}

	public void setTwo(ArrayList<EventActionBean> two) {
		this.two = two;
	}

	public ArrayList<EventActionBean> getThree() {
		return three;
	}

	public void setThree(ArrayList<EventActionBean> three) {
		this.three = three;
	}

	public EventActionBean getMovie() {
		return movie;
	}

	public void setMovie(EventActionBean movie) {
		this.movie = movie;
	}

	public ArrayList<EventActionBean> getEven() {
		return even;
	}

	public void setEven(ArrayList<EventActionBean> even) {
		this.even = even;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getElanguage() {
		return elanguage;
	}

	public void setElanguage(String elanguage) {
		this.elanguage = elanguage;
	}

	public String getVip_flage() {
		return vip_flage;
	}

	public void setVip_flage(String vip_flage) {
		this.vip_flage = vip_flage;
	}

	public String getUseprice() {
		return useprice;
	}

	public void setUseprice(String useprice) {
		this.useprice = useprice;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getEid() {
		return eid;
	}

	public void setEid(String eid) {
		this.eid = eid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
