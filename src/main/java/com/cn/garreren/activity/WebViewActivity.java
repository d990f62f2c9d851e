/*
 * Loads the url extra into a WebView with JavaScript turned on and shows the title extra above it.
 * launch builds the intent with both extras. The four share strings are resolved once in onCreate
 * and kept in package-visible fields. The share button's listener receives this activity, the
 * title and the url.
 */
package com.cn.garreren.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.share.SharePopupwindow;

/**
 * A web page inside the app, with its title, a back button and a share button.
 */
public class WebViewActivity extends AppCompatActivity {
    SharePopupwindow mPopupwindow;
    String mShareTitle;
    String mshareClean;
    String mShareComplete;
    String mShareError;

    /**
     * Puts title and url under the same keys that onCreate reads.
     */
    public static void launch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        LanguageSwitchUtil util = LanguageSwitchUtil.getInstance();
        // For each string, LanguageSwitchUtil picks between the zh resource and the ar resource.
        mShareTitle = util.getSwithString(this, R.string.zh_share_title, R.string.ar_share_title);
        mshareClean = util.getSwithString(this, R.string.zh_clean, R.string.ar_clean);
        mShareComplete = util.getSwithString(this, R.string.zh_share_complete, R.string.ar_share_complete);
        mShareError = util.getSwithString(this, R.string.zh_share_error, R.string.ar_share_error);
        ((TextView) findViewById(R.id.webview_title)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.webview_back).setOnClickListener(new WebViewBackListener(this));
        findViewById(R.id.webview_share).setOnClickListener(new WebViewShareListener(this, title, url));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
