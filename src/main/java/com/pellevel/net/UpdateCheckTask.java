/*
 * Request task for the update check. onResponse parses the first response as an UpdateBean and
 * copies its url, version and two flags into the owning UpdateBase. It then either shows an update
 * dialog or calls owner.onVersionChecked.
 */
package com.pellevel.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.BaseRequestTask;
import com.pellevel.fgBean.UpdateBean;

final class UpdateCheckTask extends BaseRequestTask {
	final UpdateBase owner;
	
	UpdateCheckTask(UpdateBase owner,
			Activity activity, 
			String method, 
			String... urls) {
		
		super(activity, method, false, urls);
		this.owner = owner;
	}

	@Override
	protected final void onResponse(final String... responses) {

		try {
			UpdateBean bean = AppUtils.parseJson(
					responses[0], UpdateBean.class);
			
			owner.downloadUrl = bean.getUpgrade_url();
			owner.version = bean.getVersion();
			// Boolean.parseBoolean gives true only for "true" in any letter case; null or any
			// other text counts as false.
			owner.forceUpgrade = Boolean.parseBoolean(bean.getForce_upgrade());
			owner.hasUpgrade = Boolean.parseBoolean(bean.getUpgrade());
			
			if (owner.forceUpgrade || owner.hasUpgrade) {
				String message = "发现新版本" + owner.version + "，请更新！"
						+ (owner.forceUpgrade ? "\n若不更新将无法继续使用" : "");

				new AlertDialog.Builder(owner.activity)
						.setTitle("系统更新")
						.setMessage(message)
						.setPositiveButton("确定",
								new DownloadDialogListener(this))
						.setNegativeButton("取消", new ExitDialogListener(this))
						.show();
			} else {
				owner.onVersionChecked();
			}

		} catch (Exception e) {
			// Any failure, including bad JSON or a missing response, shows a toast and still calls
			// onVersionChecked, so the caller's flow goes on.
			Toast.makeText(owner.activity, "检查更新失败,请稍后再试!",
					Toast.LENGTH_LONG).show();
			owner.onVersionChecked();
			AppUtils.logException(e);
		}
	}
}
