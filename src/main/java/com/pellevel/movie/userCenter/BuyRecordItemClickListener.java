/*
 * Opens a purchase record's detail page when a list row is tapped. It reads the row's tid from the
 * adapter and the stored loginUid and username from the activity's preferences. It then builds a
 * signed buyRecord URL on the pay-view server and hands it to BindCreditCardActivity as the "path"
 * extra.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pellevel.RequestSigner;
import com.pellevel.movie.moreInfo.BindCreditCardActivity;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

final class BuyRecordItemClickListener implements AdapterView.OnItemClickListener {

	// ListView刷新任务
	private MyCenterDetailsLoadTask owner;
	private MyCenterAdapter adapter;

	/**
	 * @param loadTask
	 *            ListView刷新任务
	 * @param adapter
	 *            ListView的适配器
	 */
	BuyRecordItemClickListener(MyCenterDetailsLoadTask loadTask,
			MyCenterAdapter adapter) {
		this.owner = loadTask;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each adapter item is a map; if the "tid" key is missing, the value is null and is
		// concatenated into the URL as the text "null".
		String tid = (String) adapter.getItem(position).get("tid");
		// The empty defaults mean a user with nothing stored gets empty uid and mobile parameters
		// rather than an error.
		String uid = owner.activity.preferences.getString("loginUid", "");
		String mobile = owner.activity.preferences.getString("username", "");
		Intent intent = new Intent();
		// RequestSigner.sign() is called twice: once appended to the query as it is, and once
		// URL-encoded into the st parameter.
		String url = ServerUrls.payViewUrl
				+ "/buyRecord.p?" + RequestSigner.sign() + "&tranid=" + tid
				+ "&uid=" + uid + "&mobile=" + mobile
				+ "&actionType=buyRecord&comeFrom=android" + 
				"&st=" + URLEncoder.encode(RequestSigner.sign());
		intent.putExtra("path", url);
		intent.putExtra("flagShow", "center");
		intent.setClass(owner.activity, BindCreditCardActivity.class);
		owner.activity.startActivity(intent);
	}

}
