/*
 * Lets the stored account change its password or ask for a new one by email. onCreate takes
 * memberId from the stored username and fills a feedback footer. Confirming checks the three
 * fields in order (old, new, repeat), then the digit and length rule, then that the two new
 * entries match. Only after all checks pass does it hand a login URL and the inputs to a
 * ChangePasswordTask. requestPasswordReset builds the find_pwd request for the same memberId, and
 * showMessage gives every validation message the same one-button alert.
 */
package com.pellevel.movie.moreInfo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangePasswordActivity extends BaseActivity {
	String memberId = "";
	String emailHint = "";

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 找回密码
		case R.id.btn_reset_password: {
			// The reset request is not sent here; the dialog's positive button goes to
			// ChangePasswordConfirmListener and the negative to ChangePasswordCancelListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("我们将把新密码发送到您注册时所填的邮箱，请注意查收。");
			builder.setTitle("提示");
			builder.setPositiveButton("找回密码", new ChangePasswordConfirmListener(
					ChangePasswordActivity.this));
			builder.setNegativeButton("取消", new ChangePasswordCancelListener(this));
			builder.create();
			builder.show();
			break;
		}

		// 确定修改密码
		case R.id.include_header_back2: {
			EditText oldPassword = (EditText) this.findViewById(R.id.et_old_password);// 根据ID找到控件
			EditText newPassword = (EditText) this.findViewById(R.id.et_new_password);
			EditText newPasswordConfirm = (EditText) this.findViewById(R.id.et_confirm_new_password);
			String oldPw = oldPassword.getText().toString();
			String newPw = newPassword.getText().toString();
			String confirmPw = newPasswordConfirm.getText().toString();

			// Any ASCII letter or punctuation character makes find() succeed, so "123abc" is
			// rejected and "123456" passes.
			Pattern p = Pattern.compile("[A-Za-z\\p{Punct}]");
			Matcher m1 = p.matcher(newPw);
			Matcher m2 = p.matcher(confirmPw);
			if (oldPw.length() <= 0) {
				showMessage("旧密码不能为空！");
			} else if (newPw.length() <= 0) {
				showMessage("新密码不能为空！");
			} else if (confirmPw.length() <= 0) {
				showMessage("确认密码不能为空！");
			} else {
				// The 6 to 16 length limit is checked on the new password only; the repeat must
				// then equal it exactly. Both new fields are cleared on failure, and the old one
				// is kept.
				if (m1.find() || m2.find() || newPw.length() < 6 || newPw.length() > 16) {
					newPassword.setText("");
					newPasswordConfirm.setText("");
					showMessage("密码只能为6到16位数字！");
				} else {
					if (newPw.equals(confirmPw)) {
						// An empty memberId means no username is stored, so there is no account to
						// change.
						if (memberId.length() > 0) {
							String username = preferences.getString("username", "");
							String password = preferences.getString("password", "");

							String url = ServerUrls.baseUrl + "/login.do?format=json&mid=" + AppUtil.urlEncode(username)
							+ "&pwd=" + AppUtil.urlEncode(password) + "&appid=1&pver=1";
							// The stored credentials are used for a fresh login, and the entered
							// old and new passwords and the three fields travel with the task.
							new ChangePasswordTask(this, this, "POST", new String[] {
									url, }, username, oldPw, newPw, oldPassword, newPassword, newPasswordConfirm);
						} else {
							showMessage("没有需要修改密码的账户！");
						}
					} else {
						showMessage("两次输入密码不一致!");
						newPassword.setText("");
						newPasswordConfirm.setText("");
					}
				}
			}
			break;
		}
		default: {
			break;
		}
		}
		// The base class sees every click after this switch, including ids not handled here.
		super.onClick(view);
	}

	final void showMessage(String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(text);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new ChangePasswordDismissListener(this));
		builder.create();
		builder.show();
	}

	final void requestPasswordReset() {
		if (memberId.length() > 0) {
			// The member id is placed in the query as stored, without the URL-encoding used for
			// login URLs.
			String url = ServerUrls.baseUrl + "/find_pwd.do?mid=" + memberId + "&pver=1";
			System.out.println(url);
			new ResetPasswordCallback(this, this, "POST", url);
		} else {
			showMessage("没有需要找回密码的账户！");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.more_item_reset_password);

		// 显示软键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		// reset password
		ImageButton resetButton = (ImageButton) findViewById(R.id.btn_reset_password);
		resetButton.setOnClickListener(this);
		// memberId is read only here, so a username stored later is not seen until the screen is
		// recreated.
		memberId = preferences.getString("username", "");

		ViewStub viewStub = (ViewStub) findViewById(R.id.decorated_stub);
		viewStub.inflate();

		TextView textView = (TextView) findViewById(R.id.tv_feedback);
		String apiPhone = "-";
		String defaultPhone = "-";
		// The two placeholder values fill the tv_feedback format string in order, default phone
		// first and then API phone.
		emailHint = String.format(getResources().getString(R.string.tv_feedback), defaultPhone, apiPhone);
		textView.setText(emailHint);
		textView.setOnClickListener(new ChangePasswordLinkClickListener(
				ChangePasswordActivity.this));
	}
}
