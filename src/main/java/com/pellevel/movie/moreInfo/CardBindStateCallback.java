/*
 * Decides from a card-bind status reply whether to open the bind page. On code "1000" with cards,
 * it stores each card's type and state the same way CardBindDialogCallback does. If the stored
 * "cmbState" is not "1", it builds a signed bindOrConn.p url and starts BindCreditCardActivity.
 * Otherwise it shows an alert. Any code other than "1000" goes straight to the bind page. The
 * caller's intent is reused and filled in before it is started.
 */
package com.pellevel.movie.moreInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.RequestSigner;
import com.pellevel.fgBean.CardBindStateBean;
import com.pellevel.net.ServerUrls;

import java.net.URLEncoder;

final class CardBindStateCallback extends BaseRequestTask {
    private MainMoreInfoActivity activity;
    /**
     * Supplied by the caller; this class adds the "path" and "flagFrom" extras and the target
     * class before starting it.
     */
    private Intent intent;
    private String mobile;
    private String uid;

    CardBindStateCallback(MainMoreInfoActivity owner, Activity parent, String method, String[] urls, String uid, String mobile, Intent intent) {
        super(parent, method, urls);
        activity = owner;
        this.uid = uid;
        this.mobile = mobile;
        this.intent = intent;
    }

    @Override
    protected final void onResponse(String... results) {
        try {
            CardBindStateBean bean = AppUtils.parseJson(results[0], CardBindStateBean.class);
            if ("1000".equals(bean.getResult().getRespCode())) {
                int i = bean.getResult().getCreditcard().size();
                SharedPreferences.Editor editor = activity.preferences.edit();
                // A "1000" reply with an empty card list stores nothing and opens nothing.
                if (i > 0) {
                    int j = 0;
                    do {
                        if (j >= i) {
                            break;
                        }
                        if (j == 0) {
                            editor.putString("cmb", ((CardBindStateBean) bean.getResult().getCreditcard().get(0)).getType());
                            editor.putString("cmbState", ((CardBindStateBean) bean.getResult().getCreditcard().get(0)).getState());
                            editor.commit();
                        } else {
                            editor.putString("pa", ((CardBindStateBean) bean.getResult().getCreditcard().get(j)).getType());
                            editor.putString("paState", ((CardBindStateBean) bean.getResult().getCreditcard().get(j)).getState());
                            editor.commit();
                        }
                        j++;
                    } while (true);
                    // Only the first card's stored state decides here; a "paState" of "1" does not
                    // stop the bind page from opening.
                    if (!activity.preferences.getString("cmbState", "").equals("1")) {
                        // The url is payViewUrl plus "/bindOrConn.p?", then one
                        // RequestSigner.sign() result as the start of the query. After that come
                        // uid, mobile, fixed comeFrom and actionType values, and st set to a
                        // URL-encoded second sign() result.
                        String path = (new StringBuilder(String.valueOf(ServerUrls.payViewUrl))).append("/bindOrConn.p?").append(RequestSigner.sign()).append("&uid=").append(uid).append("&mobile=").append(mobile).append("&comeFrom=android&actionType=bind&st=").append(URLEncoder.encode(RequestSigner.sign())).toString();
                        intent.putExtra("path", path);
                        intent.putExtra("flagFrom", "bind");
                        intent.setClass(activity, BindCreditCardActivity.class);
                        activity.startActivity(intent);
                    } else {
                        AppUtils.showAlert(activity, "\u63D0\u793A", "\u8BE5\u8D26\u6237\u5DF2\u7ECF\u5173\u8054/\u7ED1\u5B9A\u62DB\u884C\u4FE1\u7528\u5361");
                    }
                }
            } else {
                // Same url and intent set-up as the not-bound branch above, used for every code
                // other than "1000".
                String path = (new StringBuilder(String.valueOf(ServerUrls.payViewUrl))).append("/bindOrConn.p?").append(RequestSigner.sign()).append("&uid=").append(uid).append("&mobile=").append(mobile).append("&comeFrom=android&actionType=bind&st=").append(URLEncoder.encode(RequestSigner.sign())).toString();
                intent.putExtra("path", path);
                intent.putExtra("flagFrom", "bind");
                intent.setClass(activity, BindCreditCardActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            AppUtils.logException(e);
        }
    }
}
