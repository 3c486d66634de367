/*
 * Models a comment list reply: the outer level fills state and movie, and each movie element fills
 * picurl, mobile, time, mark and content; fields absent at a level stay null.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class DiscussBean {

	/**
	 * A list of StateBean, unlike LoginBean's single object; the JSON must send an array here or
	 * Gson parsing fails for the whole reply.
	 */
	private ArrayList<StateBean> state;
	private ArrayList<DiscussBean> movie;
	private String picurl;
	private String mobile;
	private String time;
	private String mark;
	private String content;

	public ArrayList<StateBean> getState() {
		return state;
	}

	public void setState(ArrayList<StateBean> state) {
		this.state = state;
	}

	public ArrayList<DiscussBean> getMovie() {
		return movie;
	}

	public void setMovie(ArrayList<DiscussBean> movie) {
		this.movie = movie;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
