/*
 * Collects a user's nickname, sex, introduction and optional avatar, and builds a request to the
 * server's doCompleteProfile.do endpoint from them. The className intent extra picks the mode.
 * "first" shows the registration title and the next/skip controls. Any other value hides those
 * controls and pre-fills the form from profile values cached in preferences. Choosing an avatar
 * starts a camera or picker activity, and onActivityResult turns the returned bitmap into PNG
 * bytes and then into the URL-ready encodedImage string. Pressing the right title button reads the
 * form, enforces byte-length limits on nickname and introduction, and hands the built URL to
 * ProfileSubmitTask.
 */
package com.pellevel.movie.userCenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.pellevel.AppUtils;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;
import com.pellevel.util.Base64Encoder;
import com.pellevel.net.ImageRequest;
import com.pellevel.net.AsyncImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class RegisterSecondActivity extends BaseActivity {
	EditText nicknameInput, introInput;
	private RadioButton maleButton, femaleButton;
	private String nickname, sex, introduction;
	/**
	 * Starts empty, so a submission with no avatar sends an empty image parameter;
	 * onActivityResult replaces it with the encoded text of the latest image.
	 */
	private String encodedImage = "";
	private byte[] imageBytes;
	private String avatarData;
	private ImageView avatarView;
	private LinearLayout contentLayout;
	boolean valid = true;
	/**
	 * Holds the className intent extra; "first" means the registration flow, while any other value
	 * or null means editing an existing profile.
	 */
	String classNameExtra;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nicknameInput = (EditText)findViewById(R.id.nickname_input);
		introInput = (EditText)findViewById(R.id.introduction_input);
		maleButton = (RadioButton)findViewById(R.id.male_btn);
		femaleButton = (RadioButton)findViewById(R.id.female_btn);
		avatarView = (ImageView)findViewById(R.id.avatar_container);
		nicknameInput.addTextChangedListener(new NicknameWatcher(this));
		nicknameInput.addTextChangedListener(new NicknameLengthWatcher(this));
		
		System.out.println(Environment.getExternalStorageDirectory() + "-------------------------------");
		
		contentLayout = (LinearLayout)findViewById(R.id.content);
		
		setRightTextString("下一步");
		getRightButton().setBackgroundResource(
				R.drawable.bms_back_btn_drawable);
		Intent intent1 = getIntent();
		classNameExtra = intent1.getStringExtra("className");
		
		if(classNameExtra != null && "first".equals(classNameExtra)){
			setTitleText("注册");
		} else {
			findViewById(R.id.next_layout).setVisibility(View.GONE);
			findViewById(R.id.skip_btn).setVisibility(View.GONE);
			setTitleText("修改个人信息");
			
			// Edit mode pre-fills from profile values cached in the inherited preferences; each
			// defaults to an empty string when absent.
			String face = preferences.getString("center_face", "");
			String nickname = preferences.getString("center_nickname", "");
			String sex = preferences.getString("center_sex", "");
			String info = preferences.getString("center_info", "");
			
			try {
			
				// The default avatar drawable is set as the background first, so it stays visible
				// when no face URL is stored or while the loader fetches the image into
				// avatarView.
				avatarView.setBackgroundResource(R.drawable.avatar);
				if(!(face == null || face.equals(""))) {
					AsyncImageLoader imageLoader = new AsyncImageLoader();
					imageLoader.loadImage(new ImageRequest(imageLoader, new HashMap<>(), face, avatarView));
				}
				if(!(nickname == null || nickname.equals("")))
				nicknameInput.setText(nickname);
				// Any stored sex other than the male label, including an empty one, checks the
				// female button, so one of the two is always selected.
				if("男".equals(sex)){
					maleButton.setChecked(true);
				} else {
					femaleButton.setChecked(true);
				}
				if(!(info == null || info.equals("")))
				introInput.setText(info);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Performs the same title-bar and mode setup as onCreate, delegating the edit-mode pre-fill to
	 * loadProfile.
	 */
	private void setupTitleBar() {
		setRightTextString("下一步");
		getRightButton().setBackgroundResource(
				R.drawable.bms_back_btn_drawable);
		classNameExtra = getIntent().getStringExtra("className");
		if(classNameExtra != null && "first".equals(classNameExtra)){
			setTitleText("注册");
		} else {
			findViewById(R.id.next_layout).setVisibility(View.GONE);
			findViewById(R.id.skip_btn).setVisibility(View.GONE);
			setTitleText("修改个人信息");
			loadProfile();
		}
	}

	/**
	 * Fills the form from the cached profile in the same way onCreate does in edit mode.
	 */
	private void loadProfile() {
		String face = preferences.getString("center_face", "");
		String nickname = preferences.getString("center_nickname", "");
		String sex = preferences.getString("center_sex", "");
		String info = preferences.getString("center_info", "");
		
		try {
			avatarView.setBackgroundResource(R.drawable.avatar);
			if(!(face == null || face.equals(""))) {
				AsyncImageLoader imageLoader = new AsyncImageLoader();
				imageLoader.loadImage(new ImageRequest(imageLoader, new HashMap<>(), face, avatarView));
			}
			if(!(nickname == null || nickname.equals("")))
			nicknameInput.setText(nickname);
			if("男".equals(sex)){
				maleButton.setChecked(true);
			} else {
				femaleButton.setChecked(true);
			}
			if(!(info == null || info.equals("")))
			introInput.setText(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks up the form widgets and attaches both nickname watchers, matching the first steps of
	 * onCreate.
	 */
	private void initViews() {
		nicknameInput = (EditText)findViewById(R.id.nickname_input);
		introInput = (EditText)findViewById(R.id.introduction_input);
		maleButton = (RadioButton)findViewById(R.id.male_btn);
		femaleButton = (RadioButton)findViewById(R.id.female_btn);
		avatarView = (ImageView)findViewById(R.id.avatar_container);
		nicknameInput.addTextChangedListener(new NicknameWatcher(this));
		nicknameInput.addTextChangedListener(new NicknameLengthWatcher(this));
	}

	/**
	 * Copies the form into the nickname, introduction and sex fields; sex takes the female
	 * button's text whenever the male button is unchecked.
	 */
	private void readInputs() {
		nickname = nicknameInput.getText().toString();
		introduction = introInput.getText().toString();
		if(maleButton.isChecked()){
			sex = maleButton.getText().toString();
		} else {
			sex = femaleButton.getText().toString();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			nickname = nicknameInput.getText().toString();
			introduction = introInput.getText().toString();
			if(maleButton.isChecked()){
				// Sex is sent as the radio button's visible label text, not as a code.
				sex = maleButton.getText().toString();
			} else {
				sex = femaleButton.getText().toString();
			}
			// Length is measured in GB2312 bytes, so a Chinese character counts as two
			String nk = "";
			try {
				nk = new String(nickname.getBytes("gb2312"), "iso-8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			// Example: two Chinese characters plus "ab" encode to 2*2+2 = 6 bytes and pass, while
			// six Chinese characters are 12 bytes and are rejected. If the encoding threw, nk
			// would stay empty and the check would pass.
			if(nk.length() > 10){
				AppUtils.showAlert(RegisterSecondActivity.this, "提示", "昵称设置错误，只能设置10个字符以内。");
			} else {
			
				String sg = "";
				try {
					sg = new String(introduction.getBytes("gb2312"), "iso-8859-1");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}

				// The limit is 200 bytes, so the alert's figure of 100 characters holds for
				// all-Chinese text, while plain ASCII may use the full 200 characters.
				if(sg.length() > 200){
					AppUtils.showAlert(RegisterSecondActivity.this, "提示", "个人介绍设置错误，只能设置100个汉字以内。");
				} else {
		
					// Each text value goes through AppUtil.urlEncode, but encodedImage is appended
					// as is because encodeImage already URL-encoded it; mid is the username cached
					// in preferences.
					String URL = ServerUrls.wzUrl + "/doCompleteProfile.do?nickName=" + AppUtil.urlEncode(nickname) + "&sex=" + AppUtil.urlEncode(sex) + "&introduction=" + AppUtil.urlEncode(introduction) + "&appid=1&pver=1&image=" + encodedImage + "&mid=" + AppUtil.urlEncode(preferences.getString("username", ""));
		
					// The request is handed to ProfileSubmitTask with this activity passed twice
					// and the POST method; no reference to the task is kept here.
					ProfileSubmitTask task1 = new ProfileSubmitTask(this, this, "POST", URL);
				}
			}
		
			break;
		case R.id.import_image_btn:
			// The camera is offered only when external storage is mounted; otherwise a toast asks
			// for an SD card.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				// request code 4: photo taken with the camera
				startActivityForResult(intent, 4);
			} else {
				Toast.makeText(v.getContext(), "请插入sd卡", Toast.LENGTH_LONG)
						.show();
			}
			break;
		case R.id.select_local_image_btn:
			// The crop extras ask the picker for a 1:1 crop scaled to 150 by 150 and returned as a
			// bitmap in the result's data extra; pickers that ignore these extras are handled in
			// onActivityResult.
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			// request code 3: image picked from local storage
			startActivityForResult(intent, 3);
			break;
		}
		// Runs after every case, so the base activity still receives clicks on its own title-bar
		// buttons.
		super.onClick(v);
	}

	/**
	 * Applies the same validation and request building as the right-button branch of onClick.
	 */
	private void submitProfile() {
		nickname = nicknameInput.getText().toString();
		introduction = introInput.getText().toString();
		if(maleButton.isChecked()){
			sex = maleButton.getText().toString();
		} else {
			sex = femaleButton.getText().toString();
		}
		String nk = "";
		try {
			nk = new String(nickname.getBytes("gb2312"), "iso-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		if(nk.length() > 10){
			AppUtils.showAlert(RegisterSecondActivity.this, "提示", "昵称设置错误，只能设置10个字符以内。");
		} else {
		
			String sg = "";
			try {
				sg = new String(introduction.getBytes("gb2312"), "iso-8859-1");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}

			if(sg.length() > 200){
				AppUtils.showAlert(RegisterSecondActivity.this, "提示", "个人介绍设置错误，只能设置100个汉字以内。");
			} else {
	
				String URL = ServerUrls.wzUrl + "/doCompleteProfile.do?nickName=" + AppUtil.urlEncode(nickname) + "&sex=" + AppUtil.urlEncode(sex) + "&introduction=" + AppUtil.urlEncode(introduction) + "&appid=1&pver=1&image=" + encodedImage + "&mid=" + AppUtil.urlEncode(preferences.getString("username", ""));
	
				ProfileSubmitTask task1 = new ProfileSubmitTask(this, this, "POST", URL);
			}
		}
	}
	
	/**
	 * Returns null for a null bitmap; PNG is lossless, so the quality argument of 100 does not
	 * change the output.
	 */
	private static byte[] bitmapToBytes(Bitmap bm) {
		byte[] bytes = null;
		if (bm != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
			bytes = baos.toByteArray();
		}
		return bytes;
	}

	/**
	 * Encodes the bytes with Base64Encoder, then URL-encodes that text as UTF-8 so it can sit
	 * inside a query string; if encoding throws, the empty result is returned.
	 */
	private static String encodeImage(byte[] imageData) {
		String result = "";
		Base64Encoder b64 = new Base64Encoder();
		String imageBase64 = b64.encode(imageData);
		try {
			result = URLEncoder.encode(imageBase64, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored entirely, and super.onActivityResult is reached
		// only for RESULT_OK.
		if (resultCode == RESULT_OK) {
			Drawable avatarDrawable = null;
			Bitmap avatarBitmap = null;
			switch (requestCode) {
			case 4:
				// With no output URI given, the camera returns a small thumbnail bitmap in the
				// data extra, and that thumbnail is the image used.
				avatarBitmap = (Bitmap)data.getExtras().get("data");
				avatarDrawable = new BitmapDrawable(getResources(), avatarBitmap);
				imageBytes = bitmapToBytes(((BitmapDrawable) avatarDrawable)
						.getBitmap());
				// Each new image overwrites encodedImage, so only the most recent pick is sent.
				encodedImage = encodeImage(imageBytes);
				try {
					avatarView.setImageDrawable(avatarDrawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3:
				// The data extra is present only when the picker honoured return-data, and
				// getExtras may be null, hence the guard.
				avatarBitmap = data.getExtras() == null ? null : (Bitmap)data.getExtras().get("data");
				if (avatarBitmap == null) {	// a picker that hands back only the image's content URI
					try {
						avatarBitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					// If decoding the URI also fails, break leaves avatarView, imageBytes and
					// encodedImage as they were.
					if (avatarBitmap == null) {
						break;
					}
				}
				avatarDrawable = new BitmapDrawable(getResources(), avatarBitmap);
				imageBytes = bitmapToBytes(((BitmapDrawable) avatarDrawable)
						.getBitmap());
				encodedImage = encodeImage(imageBytes);
				try {
					avatarView.setImageDrawable(avatarDrawable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
