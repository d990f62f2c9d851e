/*
 * Loads one of three login pages, chosen by the "value" extra, and checks the page cookies each
 * time a page starts loading. Once the cookie string holds both userSeqId and verifycode, it saves
 * verifycode in the "user_info" preferences, returns the userSeqId value as an OK result and
 * finishes. A loading overlay covers the page until a page finishes.
 */
package com.cn.garreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cn.garreren.R;
import com.cn.garreren.myview.LoadingDialog;

public class WebviewActivity extends Activity {
	private WebView webview;
	private AccountActivity account;
	/**
	 * Used as the extra key under which the user id is returned, not as an id value.
	 */
	public static final String KEY_USER_ID = "123";
	public static final String ACODE_URL = "https://api.videosite.example/oauth2/authorize?display=json&client_id=YOUR_CLIENT_ID&response_type=token&redirect_uri=http%3A%2F%2Fstatic.videosite.example%2Fflash%2Foauth2%2Fconnector.html";
	private static final String QQ_URL = "https://oauth.passport.example/OAuthQzoneClient/OAuthQZoneClientServlet.do?method=login&cntv_callback=my&display=json";
    private static final String RR_URL = "https://oauth.passport.example/OAuthRenRenClient/OAuthRenRenClientServlet.do?method=login&cntv_callback=my";
	private static final String KAIXIN_URL = "https://oauth.passport.example/OAuthKaixinClient/connect/index.jsp?cntv_callback=my";
	private LoadingDialog lodingLayout; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.webview);
		webview = (WebView) findViewById(R.id.webview);
		lodingLayout = (LoadingDialog) findViewById(R.id.loading_progress_background);
		lodingLayout.setVisibility(View.VISIBLE);
		// Swallow clicks so the page underneath can't be touched while loading
		lodingLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		String value = getIntent().getStringExtra("value");
		// The "value" extra must be present, or equals throws. Only "qqlogin", "kaixinlogin" and
		// "renrenlogin" load a page.
		if(value.equals("qqlogin")){
			 webview.loadUrl(QQ_URL);
		}else if(value.equals("kaixinlogin")){
			webview.loadUrl(KAIXIN_URL);
		}else if(value.equals("renrenlogin")){
			webview.loadUrl(RR_URL);
		}
		webview.getSettings().setJavaScriptEnabled(true);
		
		webview.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				CookieManager cookieManager = CookieManager.getInstance();
				String[] splituid = null;
				// Reads the cookies the WebView holds for the page now starting, so a login
				// redirect carrying them is caught before it renders.
				String CookieStr = cookieManager.getCookie(url);
				Log.i("LoginTrace", "Cookies present = " + (CookieStr != null));
				// Example: "userSeqId=42; verifycode=abc" splits on ';' and then on '='. splituid
				// becomes ["userSeqId","42"] and "abc" is stored; the leading space before
				// verifycode does not stop contains from matching.
				if(CookieStr!=null&&CookieStr.contains("userSeqId")&&CookieStr.contains("verifycode")){
					String[]str=CookieStr.split(";");
					for(int i=0;i<str.length;i++){
						if(str[i].contains("userSeqId")){
							splituid = str[i].split("=");
						}
						if(str[i].contains("verifycode")&&str[i]!=null){
							String[] splitvcode = str[i].split("=");
							if(splitvcode.length>=2){
								SharedPreferences code = getSharedPreferences("user_info", 0);
								SharedPreferences.Editor editor = code.edit();
								// commit writes synchronously, so the code is saved before the
								// activity finishes.
								editor.putString("verifycode", splitvcode[1]).commit();
							}
						}
					}
					Intent intent = new Intent();
					// Relies on the userSeqId entry having a value after '=', so that index 1
					// exists.
					intent.putExtra(KEY_USER_ID, splituid[1]);
					WebviewActivity.this.setResult(RESULT_OK, intent);
					WebviewActivity.this.finish();
				}else{
					Log.i("LoginTrace2", "==null:");
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Hides the overlay on the first finished page; later pages leave it hidden.
				if(lodingLayout.getVisibility() == View.VISIBLE){
					lodingLayout.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}
		});
	}
}
