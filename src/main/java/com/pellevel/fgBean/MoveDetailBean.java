/*
 * Models a movie detail reply by nesting this same class: movie lists entries carrying name,
 * average, count, on_time, director, type, trailor and body, and pics lists further entries read
 * for their url. state is a StateBean list, so the reply must send an array there.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class MoveDetailBean {

	private ArrayList<StateBean> state;
	private ArrayList<MoveDetailBean> movie;
	/**
	 * The entries in pics reuse this class, so any field their JSON lacks stays null.
	 */
	private ArrayList<MoveDetailBean> pics;
	private String url;
	private String name;
	private String average;
	private String count;
	private String on_time;
	private String director;
	private String type;
	/**
	 * Field names such as on_time and trailor must match the JSON keys letter for letter, because
	 * Gson maps keys by field name.
	 */
	private String trailor;
	private String body;

	public ArrayList<StateBean> getState() {
		return state;
	}

	public void setState(ArrayList<StateBean> state) {
		this.state = state;
	}

	public ArrayList<MoveDetailBean> getMovie() {
		return movie;
	}

	public void setMovie(ArrayList<MoveDetailBean> movie) {
		this.movie = movie;
	}

	public ArrayList<MoveDetailBean> getPics() {
		return pics;
	}

	public void setPics(ArrayList<MoveDetailBean> pics) {
		this.pics = pics;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public String getOn_time() {
		return on_time;
	}

	public void setOn_time(String on_time) {
		this.on_time = on_time;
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

	public String getTrailor() {
		return trailor;
	}

	public void setTrailor(String trailor) {
		this.trailor = trailor;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
