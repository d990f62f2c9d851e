/*
 * Lists albums for the page id given in the intent's "url" extra as a pull-to-refresh grid, and
 * requests an album's videos when one is tapped. onCreate builds the views, binds listeners and
 * fires the first page request through PageRequestTask. A tap shows the loading overlay, logs an
 * analytics event and saves the album URL under "shareadd", which MediaPlayActivity reads for its
 * share link. It then starts AlbumRequestTask. The back arrow sits on the right for weiyu and on
 * the left otherwise.
 */
package com.cn.garreren;

import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.cn.garreren.model.AlbumItem;
import com.cn.garreren.model.AlbumList;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.util.StringTransform;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.view.FooterRefreshListener2;
import com.cn.garreren.view.HeaderRefreshListener;
import com.cn.garreren.view.PullToRefreshView;
import com.cn.garreren.constant.AppConstants;
import com.gridsum.mobiledissector.MobileAppTracker;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PointMoiveActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, HeaderRefreshListener,
		FooterRefreshListener2 {
	GridView gridView;
	String pageId;
	private ImageView rightBackButton;
	private ImageView leftBackButton;
	private MyTextView titleText;
	/**
	 * Page sent by requestPage, starting at 1. Each header refresh adds one before requesting.
	 */
	int page = 1;
	/**
	 * Not changed in this class, so every album request asks for page 1.
	 */
	private int subPage = 1;
	private MyTextView loadingText;
	ImageView loadingAnim;
	LinearLayout progressBackground;
	private AlbumItem selectedItem;
	/**
	 * onItemClick indexes its items by grid position, so it must be set before the grid can be
	 * tapped.
	 */
	AlbumList albumList;

	PullToRefreshView pullRefreshView;
	PageLoaderListener pageLoader = new PageLoaderListener(this, this);
	/**
	 * 1 for the first load, 2 once a pull refresh has begun.
	 */
	private int refreshMode = 1;

	ScrollView scrollView;

	/**
	 * Builds the grid request: nine albums per page, sorted "desc", for the page id from "url" and
	 * the saved "lgageType" language, which defaults to "0". For example, page 2 sends "page"="2".
	 */
	private void requestPage() {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", page + ""));
		params.add(new BasicNameValuePair("pageId", getIntent()
				.getStringExtra("url")));
		params.add(new BasicNameValuePair("pageSize", "9"));
		params.add(new BasicNameValuePair("LanguageType", prefs.getString("lgageType", "0")));
		params.add(new BasicNameValuePair("sort", "desc"));
		new PageRequestTask(this, params).start();
	}

	LiveCallback loader = new LoaderCallback(this, this);

	/**
	 * Finds the views, places the back arrow by language, converts the title and starts the
	 * loading animation. The title is converted with StringTransform only for hayu and lading, and
	 * only when it is non-null and non-empty. The loading text is set only for the three known
	 * languages; any other language keeps the layout's text.
	 */
	private void initViews() {
		getIntent().getStringExtra("tab");

		rightBackButton = (ImageView) findViewById(R.id.right_back);
		leftBackButton = (ImageView) findViewById(R.id.left);
		if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig
				.getInstance().getLanguage())) {
			rightBackButton.setVisibility(View.VISIBLE);
			leftBackButton.setVisibility(View.INVISIBLE);
		} else {
			leftBackButton.setVisibility(View.VISIBLE);
			rightBackButton.setVisibility(View.INVISIBLE);
		}

		loadingAnim = (ImageView) findViewById(R.id.point_moive_bar);
		progressBackground = (LinearLayout) findViewById(R.id.point_move_progress_background);
		loadingText = (MyTextView) findViewById(R.id.point_move_loading_text);
		gridView = (GridView) findViewById(R.id.point_gridview_page);
		titleText = (MyTextView) findViewById(R.id.point_title_textview);
		String title = getIntent().getStringExtra("title");
		if ("hayu".equals(LanguageConfig
				.getInstance().getLanguage())) {
			if (title != null) {
				if (title.length() != 0) {
					title = StringTransform.transform(title);
				}
			}
		}else if ("lading".equals(LanguageConfig
				.getInstance().getLanguage())) {
			if (title != null) {
				if (title.length() != 0) {
					title = StringTransform.transform(title);
				}
			}
		}
		titleText.setText(title);
		loadingAnim.setVisibility(View.VISIBLE);
		progressBackground.setVisibility(View.VISIBLE);
		// The image's background must be an AnimationDrawable, or this cast throws.
		AnimationDrawable d = (AnimationDrawable) loadingAnim.getBackground();
		d.start();

		pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);

		pullRefreshView.setLastUpdated(new Date().toLocaleString());

		scrollView = (ScrollView) findViewById(R.id.point_scrollview);

		if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig
				.getInstance().getLanguage())) {
			loadingText.setText(getResources().getString(
					R.string.weiyu_loading_val));
		} else if (AppConstants.LANGUAGE_HAYU.equals(LanguageConfig
				.getInstance().getLanguage())) {
			loadingText.setText(getResources().getString(
					R.string.lading_loading_val));
		} else if (AppConstants.LANGUAGE_LADING.equals(LanguageConfig
				.getInstance().getLanguage())) {
			loadingText.setText(getResources().getString(
					R.string.silafu_loading_val));
		}
	}

	private void bindListeners() {
		gridView.setOnItemClickListener(this);
		rightBackButton.setOnClickListener(this);
		leftBackButton.setOnClickListener(this);
	}

	/**
	 * Pulling the header loads the next page rather than reloading the current one; for example,
	 * page 1 becomes 2.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		refreshMode = 2;
		page = page + 1;
		requestPage();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshMode = 2;
		// No request is made here. RefreshCompleteTask is posted to run after 1000 ms.
		pullRefreshView.postDelayed(new RefreshCompleteTask(this), 1000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left:
		case R.id.right_back:
			this.finish();
			this.overridePendingTransition(R.anim.base_push_left_in,
					R.anim.base_push_right_out);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_moive_activity);
		initViews();
		bindListeners();
		requestPage();
		// These resets come after requestPage has already built its parameters from page 1, so
		// they do not change the first request.
		refreshMode = 1;
		page = 1;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		loadingAnim.setVisibility(View.VISIBLE);
		progressBackground.setVisibility(View.VISIBLE);
		selectedItem = (AlbumItem) albumList.getItems().get(position);
		selectedItem.getId();

		MobileAppTracker.trackEvent(selectedItem.getId()
				, "点播子页点击", "点播子页点击", 1, PointMoiveActivity.this);

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("page", subPage + ""));
		params.add(new BasicNameValuePair("videoAlbum_id", selectedItem.getId()));
		params.add(new BasicNameValuePair("pageSize", "100"));
		params.add(new BasicNameValuePair("LanguageType", prefs.getString("lgageType", "0")));
		// An album's videos are sorted "asc" only when the saved "data_num" equals this one page
		// id; any other value sorts "desc".
		if ("PAGE1394677244272952".equals(prefs.getString("data_num", "")))
			params.add(new BasicNameValuePair("sort", "asc"));
		else
			params.add(new BasicNameValuePair("sort", "desc"));
		SharedPreferences.Editor edt = prefs.edit();
		edt.putString("shareadd", selectedItem.getUrl());
		// commit() writes synchronously, so the address is stored before the album task starts.
		edt.commit();
		new AlbumRequestTask(this, params).start();
	}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) { // 捕捉返回建事件
				this.finish();
				this.overridePendingTransition(R.anim.base_push_left_in,
						R.anim.base_push_right_out);
				// Returns false after finishing, so the key is reported as not handled.
				return false;
			}
			return super.onKeyDown(keyCode, event);

		}
}
