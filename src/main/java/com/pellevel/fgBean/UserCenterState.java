/*
 * Models one layer of a response: a response code and remark, paging info, deposit totals, and
 * lists of transactions, movies, campaigns and deposit accounts. The result and deposits fields
 * hold further instances of this same class, so a reply can nest one state inside another, and
 * readers walk down through getResult or getDeposits to reach the lists.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class UserCenterState {

	/**
	 * Same type as the enclosing class and null unless a nested object was set, so callers must
	 * check before descending.
	 */
	private UserCenterState deposits;
	private PageInfoBean pageinfo;
	/**
	 * Both sums are held as text, so callers parse them before any arithmetic.
	 */
	private String deposit_pay_sum;
	private String deposit_sum;

	private String remark;
	private String respCode;
	private UserCenterState result;
	private ArrayList<UserCenterDetailBean> transaction;

	private ArrayList<AccountInfoBean> deposit;

	private ArrayList<UserCenterDetailBean> movie;
	private ArrayList<UserCenterDetailBean> campaign;

	public ArrayList<UserCenterDetailBean> getCampaign() {
		return campaign;
	}

	public ArrayList<AccountInfoBean> getDeposit() {
		return deposit;
	}

	public String getDeposit_pay_sum() {
		return deposit_pay_sum;
	}

	public String getDeposit_sum() {
		return deposit_sum;
	}

	public UserCenterState getDeposits() {
		return deposits;
	}

	public ArrayList<UserCenterDetailBean> getMovie() {
		return movie;
	}

	public PageInfoBean getPageinfo() {
		return pageinfo;
	}

	public String getRemark() {
		return remark;
	}

	public String getRespCode() {
		return respCode;
	}

	public UserCenterState getResult() {
		return result;
	}


	public ArrayList<UserCenterDetailBean> getTransaction() {
		return transaction;
	}

	public void setCampaign(ArrayList<UserCenterDetailBean> campaign) {
		this.campaign = campaign;
	}

	public void setDeposit(ArrayList<AccountInfoBean> deposit) {
		this.deposit = deposit;
	}

	public void setDeposit_pay_sum(String deposit_pay_sum) {
		this.deposit_pay_sum = deposit_pay_sum;
	}

	public void setDeposit_sum(String deposit_sum) {
		this.deposit_sum = deposit_sum;
	}

	public void setDeposits(UserCenterState deposits) {
		this.deposits = deposits;
	}

	/**
	 * This overload takes a list and writes it to the deposit field, exactly as setDeposit does;
	 * it leaves the nested deposits object untouched.
	 */
	public void setDeposits(ArrayList<AccountInfoBean> deposit) {
		this.deposit = deposit;
	}

	public void setMovie(ArrayList<UserCenterDetailBean> movie) {
		this.movie = movie;
	}

	public void setPageinfo(PageInfoBean pageinfo) {
		this.pageinfo = pageinfo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setResult(UserCenterState result) {
		this.result = result;
	}

	public void setTransaction(ArrayList<UserCenterDetailBean> transaction) {
		this.transaction = transaction;
	}

}
