/*
 * Shows a phone-and-password login form that is prefilled from shared preferences, and on a tap of
 * the login button checks the input, hashes the password with MD5 and hands a login URL to
 * LoginTask. onCreate reads "isAutoLogin", "isRememberPhone" and "username" to preset the check
 * boxes and phone field, inflates the hint stub and wires the listeners. onClick sends taps to the
 * forgot-password email dialog, the register screen or the login check. onResume closes the screen
 * once preferences record a logged-in user. initViews, doLogin and showFindPasswordDialog repeat
 * those onCreate and onClick steps, and resetLoginForm clears the temporary login entries.
 */
package com.pellevel.movie.userCenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.Md5Digest;
import com.pellevel.net.ServerUrls;

public class LoginActivity extends BaseActivity{

	private EditText phoneInput = null;
	private EditText passwordInput = null;
	CheckBox autoLoginBox = null;
	CheckBox rememberPhoneBox = null;

	/**
	 * Last values read from the inputs; password is overwritten with its MD5 hex digest before the
	 * request is built.
	 */
	String phone = "";
	String password = "";
	String hintText = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out); 
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		getLeftButton().setBackgroundResource(R.drawable.back_icon);
		
		setLeftTextString(getString(R.string.login_text));
		
		phoneInput = (EditText)findViewById(R.id.textview_login_ip);
		passwordInput = (EditText)findViewById(R.id.textview_login_password);
		autoLoginBox = (CheckBox) findViewById(R.id.auto_login_box);
		rememberPhoneBox = (CheckBox) findViewById(R.id.remember_phone_box);
		
		// The remember-phone box starts checked on every launch; only the auto-login box follows
		// its stored preference.
		rememberPhoneBox.setChecked(true);
		
		boolean isAutoLogin = preferences.getBoolean("isAutoLogin", false);
		if(isAutoLogin) {
			autoLoginBox.setChecked(true);
		}
		String username = preferences.getString("username", "");
		boolean isRemeberPhone = preferences.getBoolean("isRememberPhone", false);
		// The stored username fills the phone field only when "isRememberPhone" is true; with no
		// stored name the field stays empty.
		if(isRemeberPhone) {
			phoneInput.setText(username);
		}
		
		ViewStub tabViewStub = (ViewStub)findViewById(R.id.stub);
		// A ViewStub can be inflated once; after inflate it leaves the view hierarchy, so a second
		// inflate of the same stub throws.
		tabViewStub.inflate();
		
		TextView hintTextView = (TextView)findViewById(R.id.login_hint_text);
		// Both placeholders of the hint string are filled with "-".
		hintText = String.format(getResources().getString(R.string.hint_text_login),"-","-");
		hintTextView.setText(hintText);
		hintTextView.setOnClickListener(new ShowHelpClickListener(this));
		
		autoLoginBox.setOnCheckedChangeListener(new RememberPhoneCheckListener(this));
		rememberPhoneBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
	};
	
	@Override
	protected void onResume() {
		// All three must hold: non-empty stored username, non-empty stored password and isLogin
		// true; then the login screen closes itself on return to the foreground.
		if(preferences.getString("username", "").length()>0&&preferences.getString("password", "").length()>0&&preferences.getBoolean("isLogin", false)) {
			finish();
		}
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.forget_password:
			// The email field is passed to FindPwdDialogListener so the address can be read when
			// "send" is pressed.
			View dialogView = this.getLayoutInflater().inflate(R.layout.mail_dialog_item, null);
			EditText eEmailAddr = (EditText)dialogView.findViewById(R.id.textview_receive_mail);
			AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
			mBuilder.setTitle("忘记密码");
			mBuilder.setView(dialogView);
			mBuilder.setPositiveButton("发送", new FindPwdDialogListener(this,eEmailAddr));
			mBuilder.setNegativeButton("取消", new DialogDismissListener(this));
			mBuilder.create();
			mBuilder.show();
			
			break;
			
		case R.id.register_btn:
			intent.setClass(this, RegisterFirstActivity.class);
			this.startActivity(intent);
			break;
			
		case R.id.login_btn:
			
			phone = phoneInput.getText().toString();
			password = passwordInput.getText().toString();
					
					
			// Checks run in order: empty phone, length other than 11, AppUtil.isValidPhone, empty
			// password; the first failure shows a toast and no request is made, e.g. "12345" stops
			// at the length check.
			if (null == phone || phone.equals("")) {
				Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			else if (phone.length() != 11) {
				Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
			}
			else if(!AppUtil.isValidPhone(phone)){
				Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
			}
			else if(null == password || password.equals("")) {
				Toast.makeText(this, "登录密码不能为空！", Toast.LENGTH_SHORT).show();
				break;
			}
			else
			{
				// Only the MD5 hex digest of the password goes into the URL; the plain text is not
				// kept in the field afterwards.
				password = Md5Digest.md5Hex(password);
				// Phone and digest are joined into the query string as they are, even though the
				// task is created with "POST".
				String path = ServerUrls.wzUrl + "/login.do?format=json&mid=" + phone + "&pwd="+password+"&appid=1&pver=1";
				LoginTask loginTask = new LoginTask(this,this,"POST",path);
				
			}
			break;

		default:
			break;
		}
		// BaseActivity still receives every click after the local handling, including the ones
		// handled above.
		super.onClick(view);
	}
	
	private void initViews() {
		phoneInput = (EditText)findViewById(R.id.textview_login_ip);
		passwordInput = (EditText)findViewById(R.id.textview_login_password);
		autoLoginBox = (CheckBox) findViewById(R.id.auto_login_box);
		rememberPhoneBox = (CheckBox) findViewById(R.id.remember_phone_box);
		
		rememberPhoneBox.setChecked(true);
		
		if(preferences.getBoolean("isAutoLogin", false)) {
			autoLoginBox.setChecked(true);
		}
		String username = preferences.getString("username", "");
		if(preferences.getBoolean("isRememberPhone", false)) {
			phoneInput.setText(username);
		}
		
		((ViewStub)findViewById(R.id.stub)).inflate();
		
		TextView hintTextView = (TextView)findViewById(R.id.login_hint_text);
		hintText = String.format(getResources().getString(R.string.hint_text_login),"-","-");
		hintTextView.setText(hintText);
		hintTextView.setOnClickListener(new ShowHelpClickListener(this));
		
		autoLoginBox.setOnCheckedChangeListener(new RememberPhoneCheckListener(this));
		rememberPhoneBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
	}
	
	private void doLogin() {
		phone = phoneInput.getText().toString();
		password = passwordInput.getText().toString();
		
		if (null == phone || phone.equals("")) {
			Toast.makeText(this, "手机号码不能为空！", Toast.LENGTH_SHORT).show();
		}
		else if (phone.length() != 11) {
			Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
		}
		else if(!AppUtil.isValidPhone(phone)){
			Toast.makeText(this, "电话号码格式不正确", Toast.LENGTH_SHORT).show();
		}
		else if(null == password || password.equals("")) {
			Toast.makeText(this, "登录密码不能为空！", Toast.LENGTH_SHORT).show();
		}
		else
		{
			password = Md5Digest.md5Hex(password);
			String path = ServerUrls.wzUrl + "/login.do?format=json&mid=" + phone + "&pwd="+password+"&appid=1&pver=1";
			new LoginTask(this,this,"POST",path);
		}
	}
	
	/**
	 * Clears loginUid, password and isLogin but keeps username and the check-box flags, so the
	 * remembered phone can still be prefilled; commit writes synchronously.
	 */
	static void resetLoginForm(LoginActivity activity) {
		//清除登录临时信息
		SharedPreferences.Editor editor = activity.preferences.edit();
		editor.putString("loginUid", ""); 
		editor.putString("password", ""); 
		editor.putBoolean("isLogin", false);
		editor.commit();	  
	}
	
	/**
	 * Builds the same forgot-password dialog as the forget_password case in onClick.
	 */
	private void showFindPasswordDialog() {
		View dialogView = this.getLayoutInflater().inflate(R.layout.mail_dialog_item, null);
		EditText eEmailAddr = (EditText)dialogView.findViewById(R.id.textview_receive_mail);
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
		mBuilder.setTitle("忘记密码");
		mBuilder.setView(dialogView);
		mBuilder.setPositiveButton("发送", new FindPwdDialogListener(this,eEmailAddr));
		mBuilder.setNegativeButton("取消", new DialogDismissListener(this));
		mBuilder.create();
		mBuilder.show();
	}
	
}
