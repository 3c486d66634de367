/*
 * One class serves both the reply and its card entries: result nests another instance and
 * creditcard lists more, and Gson leaves any key absent at a level as null, so check before
 * reading.
 */
package com.pellevel.fgBean;

import java.util.ArrayList;

public class CardBindStateBean {

	private CardBindStateBean result;
	private String respCode;
	private String remark;
	/**
	 * The element type is this class, so each entry brings its own type and state; a non-array
	 * value here makes AppUtils.parseJson return null for the whole reply.
	 */
	private ArrayList<CardBindStateBean> creditcard;
	private String type;
	private String state;

	public CardBindStateBean getResult() {
		return result;
	}

	public void setResult(CardBindStateBean result) {
		this.result = result;
	}

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public ArrayList<CardBindStateBean> getCreditcard() {
		return creditcard;
	}

	public void setCreditcard(ArrayList<CardBindStateBean> creditcard) {
		this.creditcard = creditcard;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
