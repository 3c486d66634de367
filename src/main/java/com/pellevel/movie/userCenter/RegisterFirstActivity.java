/*
 * Registration screen: collects phone, password, repeated password and email, checks them in a
 * fixed order when 完成 is tapped, and posts the registration through RegisterResultTask. The first
 * failing check shows a toast and stops; some failures also clear the password fields. On success
 * the password is replaced by its MD5 hex digest before it goes into the URL. A PasswordWatcher is
 * attached on the first submit attempt, so digit-only warnings appear only after that.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.Md5Digest;
import com.pellevel.net.ServerUrls;

public class RegisterFirstActivity extends BaseActivity {
	private CheckBox agreeCheckBox = null;
	private LinearLayout protocolLayout = null;
	/**
	 * Holds the typed password during the checks and its MD5 hex digest once they pass.
	 */
	String password = "";
	/**
	 * Package-visible so PasswordWatcher can read it.
	 */
	EditText passwordEdit = null;
	/**
	 * Null until the first 完成 tap; the null check stops repeat taps from adding more watchers.
	 */
	private PasswordWatcher passwordWatcher = null;
	
	/**注册页面
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRightTextString("完成");
		setTitleText("注册");
		
		agreeCheckBox = (CheckBox)this.findViewById(R.id.cb_register_read);
		// Starts checked, so the agreement check passes unless the user unticks it.
		agreeCheckBox.setChecked(true);
		protocolLayout = (LinearLayout)this.findViewById(R.id.ll_register_prtocol);
		protocolLayout.setOnClickListener(this);
		passwordEdit = (EditText)findViewById(R.id.et_register_pwd);
		// The hint comes from a string resource with "-" as its single format argument.
		String tip = String.format(getResources().getString(R.string.tip_pwd_length), "-");
		passwordEdit.setHint(tip);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_register_prtocol:	//注册协议
				Intent intent = new Intent();
				intent.setClass(this, WebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_right:	//完成
				EditText phoneNumEdit = (EditText)findViewById(R.id.et_regsiter_phone_num);
				String phoneNum = phoneNumEdit.getText().toString();
				password = passwordEdit.getText().toString();
				EditText rePasswordEdit = (EditText)findViewById(R.id.et_repassword);
				String rePassword = rePasswordEdit.getText().toString();
				String email = ((EditText)findViewById(R.id.et_auth_email)).getText().toString();
				// Attached here rather than in onCreate, so text typed before the first submit
				// raises no toast.
				if (passwordWatcher == null) passwordEdit.addTextChangedListener(passwordWatcher = new PasswordWatcher(this));
				// The checks stop at the first failure: with a valid phone and email, passwords
				// "12345" and "12345" pass the empty, match and digit checks, then fail the length
				// check, which clears only the first field.
				if (phoneNum == null || phoneNum.equals("")) {
					showToast("手机号码不可为空");
				} else if (phoneNum.length() != 11) {
					showToast("手机号码为11位数字");
				} else if (!AppUtil.isValidPhone(phoneNum)) {
					showToast("手机号码格式不正确");
				} else if (password == null || password.equals("")) {
					showToast("密码不可为空");
				} else if (email == null || email.equals("")) {
					showToast("邮箱不可为空");
				} else if (rePassword == null || rePassword.equals("")) {
					showToast("请再次输入密码");
				} else if (!password.equals(rePassword)) {
					passwordEdit.setText("");
					rePasswordEdit.setText("");
					showToast("两次输入的密码不一致，请重新输入");
				} else if (!email.equals("") && !AppUtil.isValidEmail(email) && email.contains("")) {
					showToast("邮箱格式不正确");
				} else if (!agreeCheckBox.isChecked()) {
					showToast("请您阅读和同意注册协议，再下一步操作");
				} else if (!password.matches("\\d*")){
					passwordEdit.setText("");
					rePasswordEdit.setText("");
					showToast("密码只能为6-16位纯数字组成");
				} else if (password.length() < 6) {
					passwordEdit.setText("");
					showToast("密码长度不能小于6位");
				} else {
					// The digest replaces the plain text in the field too, not only in the URL.
					password = Md5Digest.md5Hex(password);
					// Only the email is URL-encoded; the phone has passed the format checks and
					// the digest is hex.
					String registUrl = ServerUrls.wzUrl + "/reg.do?mid=" + phoneNum + "&pwd=" + password + "&email=" + AppUtil.urlEncode(email) + "&appid=1&pver=1";
					new RegisterResultTask(this, this, "POST", new String[]{registUrl}, phoneNum);
				}
				break;
			default:
				break;
		}
		// Runs for every id after the switch, so the base activity still handles its own clicks.
		super.onClick(view);
	}
	
	/**校验输入并提交注册
	 */
	private void checkAndRegister() {
		// Uses the same checks and request as the 完成 branch of onClick; a change to one must be
		// made in the other to keep them in step.
		String phoneNum = ((EditText)findViewById(R.id.et_regsiter_phone_num)).getText().toString();
		password = passwordEdit.getText().toString();
		EditText rePasswordEdit = (EditText)findViewById(R.id.et_repassword);
		String rePassword = rePasswordEdit.getText().toString();
		String email = ((EditText)findViewById(R.id.et_auth_email)).getText().toString();
		if (passwordWatcher == null) passwordEdit.addTextChangedListener(passwordWatcher = new PasswordWatcher(this));
		if (phoneNum == null || phoneNum.equals("")) {
			showToast("手机号码不可为空");
		} else if (phoneNum.length() != 11) {
			showToast("手机号码为11位数字");
		} else if (!AppUtil.isValidPhone(phoneNum)) {
			showToast("手机号码格式不正确");
		} else if (password == null || password.equals("")) {
			showToast("密码不可为空");
		} else if (email == null || email.equals("")) {
			showToast("邮箱不可为空");
		} else if (rePassword == null || rePassword.equals("")) {
			showToast("请再次输入密码");
		} else if (!password.equals(rePassword)) {
			passwordEdit.setText("");
			rePasswordEdit.setText("");
			showToast("两次输入的密码不一致，请重新输入");
		} else if (!email.equals("") && !AppUtil.isValidEmail(email) && email.contains("")) {
			showToast("邮箱格式不正确");
		} else if (!agreeCheckBox.isChecked()) {
			showToast("请您阅读和同意注册协议，再下一步操作");
		} else if (!password.matches("\\d*")){
			passwordEdit.setText("");
			rePasswordEdit.setText("");
			showToast("密码只能为6-16位纯数字组成");
		} else if (password.length() < 6) {
			passwordEdit.setText("");
			showToast("密码长度不能小于6位");
		} else {
			password = Md5Digest.md5Hex(password);
			String registUrl = ServerUrls.wzUrl + "/reg.do?mid=" + phoneNum + "&pwd=" + password + "&email=" + AppUtil.urlEncode(email) + "&appid=1&pver=1";
			new RegisterResultTask(this, this, "POST", new String[]{registUrl}, phoneNum);
		}
	}
	
	/**
	 * A short toast on this activity, used by the checks above and by PasswordWatcher.
	 */
	final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
