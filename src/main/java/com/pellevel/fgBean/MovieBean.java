/*
 * Models a movie list reply: the outer object fills state, as one StateBean object, and movie, a
 * list of this class whose elements carry movid, name, url, on_time, minPrice, average and the
 * count texts. Gson matches JSON keys to these field names, and AppUtils.toMapList uses the same
 * names as map keys, so renaming a field changes both.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class MovieBean {

	/**
	 * Unlike MovieListBean, this class declares state, as one object; a reply with an array there
	 * makes AppUtils.parseJson return null.
	 */
	private StateBean state;
	private ArrayList<MovieBean> movie;
	private String movid;
	private String name;
	private String url;
	private String on_time;
	/**
	 * minPrice and the count fields are text; parse them before any arithmetic and allow for null
	 * where a key was absent.
	 */
	private String minPrice;
	private String average;
	private String count;
	private String recordCount;
	private String wantsee;
	private String cinemaCount;
	private String director;
	private String type;

	public StateBean getState() {
		return state;
	}

	public void setState(StateBean state) {
		this.state = state;
	}

	public ArrayList<MovieBean> getMovie() {
		return movie;
	}

	public void setMovie(ArrayList<MovieBean> movie) {
		this.movie = movie;
	}

	public String getMovid() {
		return movid;
	}

	public void setMovid(String movid) {
		this.movid = movid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOn_time() {
		return on_time;
	}

	public void setOn_time(String on_time) {
		this.on_time = on_time;
	}

	public String getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public String getWantsee() {
		return wantsee;
	}

	public void setWantsee(String wantsee) {
		this.wantsee = wantsee;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public String getDirector() {
		return director;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
