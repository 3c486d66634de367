/*
 * Acts on the order-submission reply parsed as a StateBean. On "0000" it builds a payment page URL
 * from ServerUrls.payViewUrl, three RequestSigner.sign() results, the activity's eid and selected
 * seats, the user id, the phone number and fixed source and action values. It opens
 * BindCreditCardActivity with that URL as the "path" extra, with request code 2. Other codes show
 * the server's message, and exceptions are only logged.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.content.Intent;

import com.pellevel.RequestSigner;
import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.StateBean;
import com.pellevel.movie.moreInfo.BindCreditCardActivity;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

/**
 * 提交订单
 * 
 */
final class SubmitOrderTask extends BaseRequestTask {
	private CinemaSeatActivity activity;
	private String userId;
	private String mobile;

	SubmitOrderTask(CinemaSeatActivity owner, Activity parent, String method,
			String[] urls,String uid, String phone) {
		super(parent, method, urls);
        this.userId=uid;
		activity = owner;
		mobile=phone;
	}

	@Override
	protected final void onResponse(String... result) {
		try {
			StateBean stateBean = AppUtils.parseJson(result[0],
					StateBean.class);
			String respCode = stateBean.getState().getRespCode();
		    if ("0000".equals(respCode)) {
				// Only the st value is URL-encoded; eid, seats, uid and mobile are appended as
				// they are.
				String path = ServerUrls.payViewUrl
						+ "/sysOrder.p?"
						+ RequestSigner.sign()
						+"&eid="+activity.eid
						+ "&uid="+userId
						+"&seat="+activity.selectedSeats
						+"&mobile="+mobile
						+"&comeFrom=android"
						+ "&actionType=movie"
						+ "&st="
						+ URLEncoder.encode(RequestSigner.sign())
						+ "&"
						+ RequestSigner.sign();
				Intent i = new Intent();
				i.putExtra("path", path);
				i.setClass(activity, BindCreditCardActivity.class);
				// Request code 2 identifies this payment flow when the result comes back to
				// CinemaSeatActivity.
				activity.startActivityForResult(i, 2);
			} else {
				AppUtils.showAlert(activity, "提示", stateBean.getState().getRespMsg());
			}   
		} catch (Exception e) {
			AppUtils.logException(e);
		}
	}
}
