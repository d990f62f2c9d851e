/*
 * Search screen. Hot words passed in the "hot" intent extra are parsed by HotWordParser into
 * hotItems and listed in hotListView, while the system soft keyboard is kept hidden. The edit box,
 * icon and buttons each get a listener object that holds this activity. onCreate must look up
 * views before binding listeners and sizing the hot list, since both use the view fields. Pulling
 * up the result grid's footer schedules FooterRefreshRunnable one second later, and the static
 * pageIndex is reset to 1 for each new screen.
 */
package com.cn.garreren;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.bean.SearchResult;
import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.callback.LiveCallback;
import com.cn.garreren.myview.MyEditText;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.parser.HotWordParser;
import com.cn.garreren.view.FooterRefreshListener;
import com.cn.garreren.view.PullGridViewRefresh;
import com.gridsum.mobiledissector.MobileAppTracker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;

/**
 * 搜索界面
 * 
 */
public class USearchActivity extends BaseActivity implements FooterRefreshListener {
	MyEditText searchEdit;
	private RelativeLayout keyboardLayout;
	private ImageView searchIcon;
	private ImageView searchButton;
	private ImageView searchButtonAlt;
	private ImageView headerImage;
	String keyword;
	MyTextView bottomText;
	MyTextView bottomText1;
	ListView hotListView;
	private MyTextView loadingText;
	GridView resultGrid;
	ProgressBar progressBar;
	LinearLayout linearView; 
	/**
	 * Both query prefixes end with "qtext=", so the search text is appended right after them;
	 * languageParam is a separate suffix for the query string.
	 */
	String searchUrl = "http://search.example/service/videos_language_mobile.php?qtext=";
	String languageParam = "&language=kazakh";
	String searchPageUrl = "http://search.example/language/kazakh/index.php?qtext=";
	int pageNumber = 1;
	SearchResult searchResult;
	String searchWord;
	boolean isLoading;
	PullGridViewRefresh pullRefreshView;
	/**
	 * Being static, this value is shared by all instances and outlives any one activity; only the
	 * reset in onCreate returns it to the first page.
	 */
	static int pageIndex=1;
	ArrayList hotItems;
	private String hotWord;
	Activity activity;
	Context context;
	private LinearLayout contentLayout;
	RelativeLayout progressLayout;
	private ImageView progressImage;
	private FrameLayout frameLayout;
	private RelativeLayout rootLayout;
	SearchDataHandler searchHandler = new SearchDataHandler(this, this);
	LiveCallback messageHandler = new SearchCallback(this, this);
	/**
	 * Sizes the list to the full screen width and half that height; for example, a screenWidth of
	 * 720 gives 720 by 360. Dividers are removed, and a cache color hint of 0 makes the scroll
	 * cache transparent. It needs hotListView from initViews.
	 */
	private void initHotList(){
		hotListView.setAdapter(new HotWordAdapter(this));
		hotListView.setDivider(null);
		hotListView.setCacheColorHint(0);
		int Width = screenWidth;
		ViewGroup.LayoutParams params = hotListView.getLayoutParams();
		params.width = Width;
		params.height=Width/2;
	}

	/**
	 * 绑定界面的监听器
	 */
	private void bindListeners(){
		resultGrid.setOnItemClickListener(new SearchResultClickListener(this));
		hotListView.setOnItemClickListener(new HotWordClickListener(this));
		// The input mode keeps the system keyboard hidden when the window opens, and
		// setShowSoftInputOnFocus is then called by reflection so focus on the edit box does not
		// bring it up. Where that method does not exist, getMethod throws, the error is reported
		// to the tracker and printed, and binding continues below.
		try {
			// 隐藏软键盘
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			Class<?> cls = searchEdit.getClass();
			Method setSoftInputShownOnFocus;
			setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus",
					boolean.class);
			setSoftInputShownOnFocus.setAccessible(true);
			setSoftInputShownOnFocus.invoke(searchEdit, false);
		} catch (Exception e) {
			MobileAppTracker.trackError(e,getBaseContext());
			e.printStackTrace();
		}
		
		searchEdit.setOnTouchListener(new SearchEditTouchListener(this));
		searchIcon.setOnTouchListener(new SearchIconTouchListener(this));
		searchButton.setOnClickListener(new SearchClickListener(this));
		searchButtonAlt.setOnClickListener(new SearchAltClickListener(this));
		searchEdit.addTextChangedListener( new SearchTextWatcher(this));
	}
	
	/**
	 * 初始化控件实例
	 */
	private void initViews(){
		// Every lookup needs setContentView to have run. The progress image's background must be
		// an AnimationDrawable, which is started at once.
		progressLayout=(RelativeLayout)findViewById(R.id.progress_image_layout);
		rootLayout=(RelativeLayout)findViewById(R.id.rel);
		contentLayout=(LinearLayout)findViewById(R.id.linear_layout);
		frameLayout=(FrameLayout)findViewById(R.id.framelayout_show);
		progressImage=(ImageView)findViewById(R.id.progress_image_layout_item);
		searchIcon = (ImageView) findViewById(R.id.iv_s);
		loadingText=(MyTextView)findViewById(R.id.seach_loading_text);
		AnimationDrawable animationDrawable=(AnimationDrawable)progressImage.getBackground();
		animationDrawable.start();
		hotListView = (ListView) findViewById(R.id.hot_listview);
		searchButton = (ImageView) findViewById(R.id.search_btn);
		searchButtonAlt = (ImageView) findViewById(R.id.search_btn1);
		keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_view1);
		searchEdit =(MyEditText) findViewById(R.id.edit_view);
		headerImage=(ImageView)findViewById(R.id.image_view);
		pullRefreshView=(PullGridViewRefresh)findViewById(R.id.search_pull_refresh_view);
		pullRefreshView.setOnFooterRefreshListener(this);
		pullRefreshView.setLastUpdated(new Date().toLocaleString());
		linearView=(LinearLayout)findViewById(R.id.linear_view);
		bottomText = (MyTextView) findViewById(R.id.search_bottom_textview);
		bottomText1 = (MyTextView) findViewById(R.id.search_bottom_textview1);
		resultGrid = (GridView)findViewById(R.id.search_bottom_gridview);
		progressBar = (ProgressBar)findViewById(R.id.progress_view);
		// Exactly one of the two search buttons ends up visible. LANGUAGE_WEIYU and unknown
		// languages use searchButton, and the other two use searchButtonAlt; unknown languages
		// also keep the layout's loading text.
		if (AppConstants.LANGUAGE_WEIYU.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			searchButton.setVisibility(View.VISIBLE);
			searchButtonAlt.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.weiyu_loading_val));	
		} else if (AppConstants.LANGUAGE_HAYU.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			searchButton.setVisibility(View.GONE);
			searchButtonAlt.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.lading_loading_val));	
		} else if (AppConstants.LANGUAGE_LADING.equals(LanguageConfig.getInstance()
				.getLanguage())) {
			searchButton.setVisibility(View.GONE);
			searchButtonAlt.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.silafu_loading_val));	
		}else {
			searchButton.setVisibility(View.VISIBLE);
			searchButtonAlt.setVisibility(View.GONE);
		}
		
	}
	
	

	
	/**
	 * 该方法作用：上拉刷新
	 */
	@Override
	public void onFooterRefresh(PullGridViewRefresh view) {
		// Posts FooterRefreshRunnable on the refresh view's queue to run after 1000 ms rather than
		// loading at once.
		pullRefreshView.postDelayed(new FooterRefreshRunnable(this),1000);
	}
	

	/**
	 * 创建界面时调用
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		hotWord = this.getIntent().getStringExtra("hot");
		hotItems = HotWordParser.parse(hotWord);
		context=this;
		this.activity= this;
		// Reset here because the static value may still hold a page from an earlier search screen.
		pageIndex=1;
		// Order matters: bindListeners and initHotList both use fields set by initViews.
		initViews();
		bindListeners();
		initHotList();
	}

	
	
	

	/**
	 * 监听返回键所调用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with the reverse slide animation and returns false; other keys go
		// to the default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.base_push_left_in,
					R.anim.base_push_right_out);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
