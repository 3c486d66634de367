/*
 * Models a movie list reply without its state: movie lists elements of this class, each carrying
 * movid, name, url, length, average and the count texts, all left null if absent.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

// Read state with org.json: it comes as an object or as an array, so no state field here.
public class MovieListBean {

	/**
	 * Read getMovie() on the parsed top object; an element has its own movie only if the JSON
	 * nests one there, and null otherwise.
	 */
	private ArrayList<MovieListBean> movie;
	private String movid;
	private String name;
	private String url;
	/**
	 * length, average and the counts arrive as text, so numeric sorting or formatting for display
	 * needs parsing and a null check first.
	 */
	private String length;
	private String average;
	private String count;
	private String wantsee;
	private String recordCount;
	private String cinemaCount;

	public ArrayList<MovieListBean> getMovie() {
		return movie;
	}

	public void setMovie(ArrayList<MovieListBean> movie) {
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

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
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

	public String getWantsee() {
		return wantsee;
	}

	public void setWantsee(String wantsee) {
		this.wantsee = wantsee;
	}

	public String getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(String recordCount) {
		this.recordCount = recordCount;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

}
