/*
 * Fills the cinema detail screen from a request response. The JSON is parsed into a
 * CinemaDetailBean. On a "0000" response code, the first cinema entry's values are copied into
 * fields and views on the owning CinemaDetailActivity, and the detail layout is revealed. Any
 * other code shows the server's message. An exception anywhere shows a generic failure alert.
 */
package com.pellevel.movie.buyTicket;

import android.app.Activity;
import android.view.View;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.CinemaDetailBean;

final class CinemaDetailTask extends BaseRequestTask {
	
    final CinemaDetailActivity activity;

    CinemaDetailTask(final CinemaDetailActivity activity, final Activity theActivity, String method, String... urls) {
		super(theActivity, method, urls);
		this.activity = activity;
	}

	@Override
	protected final void onResponse(String... json) {
    	try {
    		CinemaDetailBean bean = AppUtils.parseJson(json[0], CinemaDetailBean.class);
    		// Only the first state entry is checked.
    		if ("0000".equals(bean.getState().get(0).getRespCode())) {
    			String name = "", addr = "", featureStr = "", parking = "", hours = "";
    			// Each optional value falls back to an empty string when the cinema list or the
    			// value is missing, so one absent field does not stop the others from being
    			// filled.
    			try {
    				name = bean.getCinema().get(0).getName();
    			} catch (Exception e) {
    				name = "";
    			}
    			activity.cinemaName = name;
    			activity.nameView.setText(name);
    			try {
    				addr = bean.getCinema().get(0).getAddress();
    			} catch (Exception e) {
    				addr = "";
    			}
    			activity.cinemaAddress = addr;
    			try {
    				// addressView is given the cinema's score value, not the address.
    				activity.addressView.setText(bean.getCinema().get(0).getScore());
    			} catch (Exception e) {
    				activity.addressView.setText("");
    			}
    			float vscore = 0;
    			try {
            		vscore = Float.valueOf(bean.getCinema().get(0).getSound()).floatValue();
    			} catch (Exception e) {
    				vscore = 0;
    			}
    			final float fscore = vscore;
    			// Both rating bars show half the parsed number, so a value of 7 shows 3.5. A sound
    			// value that fails to parse shows 0.
    			activity.ratingBar.setRating(fscore/2);
            	// The service value has no guard of its own. If it fails to parse, the outer catch
            	// shows the failure alert and the detail layout stays hidden.
            	float ascore = Float.valueOf(bean.getCinema().get(0).getService()).floatValue();
            	activity.serviceRatingBar.setRating(ascore/2);
    			
    			// phoneView receives the address read above. featureView below receives the phone
    			// value, with a click listener built from it.
    			activity.phoneView.setText(addr);
    			try {
    				featureStr = bean.getCinema().get(0).getPhone();
        			activity.featureView.setText(featureStr);
        			activity.featureView.setOnClickListener(new MovieActionClickListener(this, featureStr));
    			} catch (Exception e) {
    				activity.featureView.setText("");
    			}
    			
    			try {
    				hours = bean.getCinema().get(0).getLine();
    				activity.hoursView.setText(hours);
    			} catch (Exception e) {
    				activity.hoursView.setText("");
    			}
    			try {
        			parking = bean.getCinema().get(0).getPeriphery();
    				activity.parkingView.setText(parking);
    			} catch (Exception e) {
    				activity.parkingView.setText("");
    			}
    			// The detail layout becomes visible only after every step above has run without an
    			// exception escaping.
    			activity.longitude = bean.getCinema().get(0).getLon();
    			activity.latitude = bean.getCinema().get(0).getLat();
    			activity.detailLayout.setVisibility(View.VISIBLE);
    		} else {
    			AppUtils.showAlert(activity, "提示", bean.getState().get(0).getRespMsg());
    		}
    	} catch (Exception e) {
    		AppUtils.logException(e);
    		AppUtils.showAlert(activity, "提示", "获取数据失败！");
    	}
	}

}
