package com.pellevel.movie.moreInfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.pellevel.AppUtils;
import com.pellevel.RequestSigner;
import com.pellevel.activity.BaseActivity;
import com.pellevel.movie.R;
import com.pellevel.net.AppUtil;
import com.pellevel.net.ServerUrls;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

public class GoPresentActivity extends BaseActivity {
	WebView wv =null;
	private String signedParams = "";
	ProgressDialog pd;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String path = getIntent().getStringExtra("path");
		
		wv =(WebView) findViewById(R.id.wv_id);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		wv.setBackgroundColor(Color.TRANSPARENT); 
		// Exposes this activity to page JavaScript under the name android.
		wv.addJavascriptInterface(this, "android");
		
		System.out.println("-------->" + path);
		
		setupWebViewClients(wv);
		
		// Computed once and appended as st= to every loadWithSession URL: the encoded signature,
		// then "&", then the unencoded one.
		signedParams = URLEncoder.encode(RequestSigner.sign()) + "&" + RequestSigner.sign();
		
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		
		this.loadWithSession(path);
	}
	
	private void setupWebViewClients(WebView wv){
        wv.setWebViewClient(new PresentWebClient(this));
        wv.setWebChromeClient(new PresentChromeClient(this));
	}
	
	Handler uiHandler = new PresentHandler(this);
	/**
	 * Used as the request code for every startActivityForResult call here.
	 */
	private static final int RESULT_OK_CODE = 0;
	private static final int RESULT_FAIL_CODE = 1;
	
	
	void handleResultPage(String msg){
		// Checked first, so error pages never get other styling: a msg such as "404 Not Found", or
		// one containing "Glass" or "找不到网页", blanks the WebView and shows a retry alert.
		if(msg.startsWith("4") || msg.startsWith("5") || msg.contains("Glass") || msg.contains("找不到网页")){
			this.setTitleText("错误提示");
			wv.loadData("", "text/html", "UTF-8");
			Builder b = new AlertDialog.Builder(GoPresentActivity.this).setTitle("提示").setMessage("网络连接异常，请稍候重试！");
			b.setOnCancelListener(new DialogCancelListener(GoPresentActivity.this));
			b.setPositiveButton("确定", new DialogConfirmListener(GoPresentActivity.this));
			b.create();
			b.show();
			
			return;
		}
		
		// A flagFrom of "bind" gets a back button and stops here, before the success and cancel
		// styles below.
		String flagFrom = GoPresentActivity.this.getIntent().getStringExtra("flagFrom");
		if(flagFrom != null && flagFrom.equals("bind")){//绑定页面的样式
			this.setTitleText(msg);
			getLeftButton().setBackgroundResource(R.drawable.img_znb_back_btn);
			this.setLeftTextString("返回");
			
			return;
		}
		
		
		if(msg.contains("成功")){//支付成功页面的样式
			this.setTitleText(msg);
			this.showRightButton();
			getRightButton().setBackgroundResource(R.drawable.img_zbn_last_done);
			
			this.setRightTextString("完成");
			
		}else if(msg.contains("您的优惠券") || msg.contains("提示")){
			// Coupon and prompt pages show the WebView's own title instead of msg.
			this.setLeftTextString("返回");
			getLeftButton().setBackgroundResource(R.drawable.img_znb_back_btn);
			getTitleView().setTextSize(20);
			getTitleView().setText(wv.getTitle());
		}else{//取消订单、支付失败页面的样式
			this.setTitleText(msg);
			this.setLeftTextString("取消订单");
			getLeftButton().setBackgroundResource(R.drawable.img_zbn_cancel_order);
		}
	}
	
	/**
	 * Last url read from an openPush, open or openPresent link.
	 */
	String currentUrl = "";//当前打开的URL
	
	void loadWithSession(String url){
		// Non-server links leave the app for the system viewer and get no session and no
		// signature.
		if(!AppUtil.isServerUrl(url)){//其他网站在浏览器中打开, 不带页面接口
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return;
		}
		String session = AppUtil.sessionId(CookieManager.getInstance().getCookie(url));
		
		String sessionStr = ";jsessionid=" + session + "?";
		
		String curUrl = "";
		if(url.contains("?")){
			curUrl = url.split("\\?")[0] + sessionStr + url.split("\\?")[1] + "&st=" + signedParams;
		}else{
			curUrl = url + sessionStr + "st=" + signedParams;
		}
		
		// The task is built but not kept; only its constructor is used.
		@SuppressWarnings("unused")
		PostUrlTask task = new PostUrlTask(GoPresentActivity.this, GoPresentActivity.this, "POST", curUrl);
	}
	
	public final void handleUrlScheme(final WebView view, String url) {
		// Dispatch is by prefix or substring of url. A query key that is missing gives null from
		// the map, so a missing userToken counts as not "1" and the session branch runs.
		HashMap<String, String> paramsMap = AppUtil.parseQuery(url);
		System.out.println(URLDecoder.decode(url));
		
		if(url.contains("fgml://tel?")){
			final String mobile = paramsMap.get("mobile");
			
			
			Uri telUri = Uri.parse("tel:" + mobile);  
			// The call intent is handed to the dialog's confirm listener rather than started here.
			final Intent callIntent = new Intent(Intent.ACTION_CALL, telUri);
			
			Builder b = new AlertDialog.Builder(GoPresentActivity.this).setMessage("您确定拨打客服热线：" + mobile).setTitle("提示");
			b.setPositiveButton("确定", new CallConfirmListener(GoPresentActivity.this, callIntent));
			b.setNegativeButton("取消", new CallCancelListener(GoPresentActivity.this));
			b.create();
			b.show();
			
		}else if(url.contains("fgml://showAlert?")){
			String msg = paramsMap.get("msg");
			
			AppUtils.showAlert(this, "提示", msg);
		}else if(url.startsWith("fgml://pop")){
			pd.dismiss();
			wv.clearHistory();
			this.finish();
		}else if(url.startsWith("fgml://openPush?")){
			// The pageType branches below take the same steps: userToken "1" means logging in
			// again with the stored username and password, and otherwise ThirdPayActivity opens on
			// url.
			currentUrl = paramsMap.get("url");
			
			String pageType = "";
			try{
				 pageType = paramsMap.get("pageType");
			}catch(Exception e){
			}
			System.out.println(pageType);
			if("1".equals(pageType)){
				System.out.println(currentUrl);
				String userToken = "0";
	
				try{
					userToken = paramsMap.get("userToken");
				}catch(Exception e){
				}
				
				if("1".equals(userToken)){//重新登录
					String username = preferences.getString("username", "");
					String password = preferences.getString("password", "");
					
					// Credentials come from preferences and are URL-encoded into the login query.
					String loginUrl = ServerUrls.baseUrl + "/login.do?format=json&mid="+ AppUtil.urlEncode(username) +"&pwd="+ AppUtil.urlEncode(password) + "&appid=1&pver=1";
					
					@SuppressWarnings("unused")
					PushLoginTask task = new PushLoginTask(GoPresentActivity.this, GoPresentActivity.this, "POST", loginUrl);
				}else{//session 存在
					Intent intent = new Intent();
					intent.putExtra("path", currentUrl);
					intent.setClass(GoPresentActivity.this, ThirdPayActivity.class);
					this.startActivityForResult(intent, RESULT_OK_CODE);
					pd.dismiss();
				}
			}else{
				String userToken = "0";
				try{
					userToken = paramsMap.get("userToken");
				}catch(Exception e){
				}
				
				if("1".equals(userToken)){//重新登录
					String username = preferences.getString("username", "");
					String password = preferences.getString("password", "");
					
					String loginUrl = ServerUrls.baseUrl + "/login.do?format=json&mid="+ AppUtil.urlEncode(username) +"&pwd="+ AppUtil.urlEncode(password) + "&appid=1&pver=1";
					
					PushLoginTask task = new PushLoginTask(GoPresentActivity.this, GoPresentActivity.this, "POST", loginUrl);
				}else{//session 存在
					Intent intent = new Intent();
					intent.putExtra("path", currentUrl);
					intent.setClass(GoPresentActivity.this, ThirdPayActivity.class);
					this.startActivityForResult(intent, RESULT_OK_CODE);
					pd.dismiss();
				}
			}
		}else if(url.startsWith("fgml://open?")){
			// url is required here: when it is missing, currentUrl is null and the contains check
			// below throws.
			currentUrl = paramsMap.get("url");
			System.out.println(currentUrl);
			
			String userToken = "0";

			try{
				userToken = paramsMap.get("userToken");
			}catch(Exception e){
			}
			
			// Coupon list pages get a back button and store goBackWeb = "1" in preferences.
			if(currentUrl.contains("couponList.p?")){
				this.getLeftButton().setBackgroundResource(R.drawable.img_znb_back_btn);
				this.setLeftTextString("返回");
				
				preferences.edit().putString("goBackWeb", "1").commit();
			}
			
			if("1".equals(userToken)){//重新登录
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");
				
				String loginUrl = ServerUrls.baseUrl + "/login.do?format=json&mid="+ AppUtil.urlEncode(username) +"&pwd="+ AppUtil.urlEncode(password) + "&appid=1&pver=1";
				
				@SuppressWarnings("unused")
				OpenLoginTask task = new OpenLoginTask(GoPresentActivity.this, GoPresentActivity.this, "POST", loginUrl);
			}else{//session 存在
				this.loadWithSession(currentUrl);
			}
		}else if(url.contains("fgml://openPresent?")){
			currentUrl = paramsMap.get("url");
			
			String userToken = "0";

			try{
				userToken = paramsMap.get("userToken");
			}catch(Exception e){
			}
			
			if("1".equals(userToken)){//重新登录
				String username = preferences.getString("username", "");
				String password = preferences.getString("password", "");
				
				String loginUrl = ServerUrls.baseUrl + "/login.do?format=json&mid="+ AppUtil.urlEncode(username) +"&pwd="+ AppUtil.urlEncode(password) + "&appid=1&pver=1";
				
				@SuppressWarnings("unused")
				PresentLoginTask task = new PresentLoginTask(GoPresentActivity.this, GoPresentActivity.this, "POST", new String[]{loginUrl}, paramsMap);
			}else{//session 存在
				// A close value of "1" also ends this screen once BindCreditCardActivity has
				// started.
				String close = "0";
				try{
					close = paramsMap.get("close");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				Intent i =new Intent();
				i.putExtra("path", currentUrl);
				// Marks this screen as the sender with the value Gopre.
				i.putExtra("whichActivity", "Gopre");
				i.setClass(GoPresentActivity.this, BindCreditCardActivity.class);
				this.startActivityForResult(i, RESULT_OK_CODE);
				pd.dismiss();
				
				if("1".equals(close)){
					finish();
				}
			}
			
		}else if(url.startsWith("fgml://resetTitle?")){
			String title = paramsMap.get("title");
			this.setTitleText(title);
			
		}else if(url.startsWith("fgml://openAjax?")){
		      String ajaxurl = paramsMap.get("url");
		      
		      String userToken = "0";

		      try{
		       userToken = paramsMap.get("userToken");
		      }catch(Exception e){
		      }
		      
		      if("1".equals(userToken)){//重新登录
		       String username = preferences.getString("username", "");
		       String password = preferences.getString("password", "");
		       
		       String loginUrl = ServerUrls.baseUrl + "/login.do?format=json&mid="+ AppUtil.urlEncode(username) +"&pwd="+ AppUtil.urlEncode(password) + "&appid=1&pver=1";
		       
		       // The login task receives the Ajax url, the original link and the WebView.
		       @SuppressWarnings("unused")
		       AjaxLoginTask task = new AjaxLoginTask(GoPresentActivity.this, GoPresentActivity.this, "POST", new String[]{loginUrl}, ajaxurl, url, view);
		      }else{//session 存在
		       // Same session insertion as loadWithSession, but with no st parameter and a GET:
		       // "h/x.do?a=1" becomes "h/x.do;jsessionid=S?a=1", and a URL without "?" ends in a
		       // bare "?".
		       String session = AppUtil.sessionId(CookieManager.getInstance().getCookie(ajaxurl));
		      
		       String sessionStr = ";jsessionid=" + session;
		       String ajaxUrl = ajaxurl.split("\\?")[0] + sessionStr + "?"
		         + (ajaxurl.contains("?") ? ajaxurl.split("\\?")[1] : "");
		       
		       @SuppressWarnings("unused")
		AjaxTask task =new AjaxTask(GoPresentActivity.this, GoPresentActivity.this, "GET", new String[] {ajaxUrl}, view);
		      }
		     }else if(url.startsWith("http")){
		      // Plain web links go through loadWithSession, which also sends non-server ones out
		      // of the app.
		      this.loadWithSession(url);
		     }
		}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String title = getTitleView().getText().toString();
			
			// Prompt pages with history step back; any other page, or one with no history,
			// dismisses pd, clears history and closes.
			if(title.contains("提示") && wv.canGoBack() && wv.canGoBack()){
				wv.goBack();
			}else{
				pd.dismiss();
				wv.clearHistory();
				this.finish();
			}
			break;
		case R.id.btn_left:
			title = getTitleView().getText().toString();
			
			// Same rule as the right button.
			if(title.contains("提示") && wv.canGoBack() && wv.canGoBack()){
				wv.goBack();
			}else{
				pd.dismiss();
				wv.clearHistory();
				this.finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back follows the button rule and is always consumed; other keys return false without
		// reaching the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String title = getTitleView().getText().toString();
			
			if(title.contains("提示") && wv.canGoBack() && wv.canGoBack()){
				wv.goBack();
			}else{
				pd.dismiss();
				wv.clearHistory();
				this.finish();
			}
			
			return true;
		}
		return false;
	}
}
