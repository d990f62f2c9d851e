/*
 * Hosts a content area (R.id.full_view) inside a parent activity whose title bar it configures,
 * starting with a PointFragment and swapping in channel fragments from a side menu list. Menu
 * entries come from DBSqliteDao plus one injected entry of type "100". Clicking a normal channel
 * fetches its tags over HTTP on a pool thread; the result is posted to the handler, which replaces
 * the content with a ZongYIFragment on the UI thread. Broadcasts with action
 * "android.intent.action.quest" drive menu rebuilds and fragment swaps, while this activity itself
 * sends "android.intent.action.menu" broadcasts. The "click_" preference records whether a channel
 * fragment, rather than the PointFragment, is shown.
 */
package com.cn.garreren.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.adapter.MenuAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.fragment.PointFragment;
import com.cn.garreren.fragment.XiYouFragment2;
import com.cn.garreren.fragment.XiyouFragment;
import com.cn.garreren.fragment.ZongYIFragment;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.ChannelBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.UCNTVUtils;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UIPointActivity extends BaseActivity {
	
	/**
	 * Used only by initContextView to read the menu's channel rows.
	 */
	private DBSqliteDao dbsql;
	private TextView menuText;
	//滑动菜单
	private RelativeLayout menulayout;
	//滑动菜单
	private ListView menuListView;
	/**
	 * Menu data: the DB rows plus the injected "100" entry, rebuilt on each "channel" broadcast.
	 */
	private List<ChannelBean> listCBean;
	private MenuAdapter menuAdapter;
	/**
	 * Message code the worker thread uses to hand a parsed, non-empty tag list to the handler.
	 */
	private static final int TAGSIGN=1;
	//综艺Bean的数据
	private String stUrl;
	private String pageId;
	private String channelTitle;
	private String channelType;
	private String pageType;
	/**
	 * Last channel clicked in the list; the handler builds the ZongYIFragment from it.
	 */
	private ChannelBean tagChannelBean;
	/**
	 * Current PointFragment, replaced each time the main view is restored; onResume asks it for
	 * its ViewPager.
	 */
	PointFragment juheFragment;
	ViewPager headViewPager;
	private String tab;
	/**
	 * Taken from the "menu" intent extra when it is a SlidingMenu; otherwise it stays null and
	 * onResume skips addIgnoredView.
	 */
	private SlidingMenu menu;
	/**
	 * Blocks repeat list clicks: set at the first handled click, cleared when handlMenu's close
	 * animation ends or the server reply contains "errcode".
	 */
	private boolean flag=false;
	/**
	 * Registered once in onCreate and unregistered in onDestroy.
	 */
	private MyReceiver receiver;
	private LinearLayout layout_sraech;
	private RelativeLayout layout_title;
	
	/**
	 * Created on the main thread, so handleMessage runs on the UI thread, where the fragment
	 * transaction must run.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case TAGSIGN:
				ThreadPools.endThread();
				@SuppressWarnings("unchecked")
				ArrayList<PointTagModel> tagList=(ArrayList<PointTagModel>) msg.obj;
				if (tagList==null||tagList.size()==0) {
				}else{
					// Builds a leading entry with sign 1 from the current channel fields and
					// inserts it at index 0, ahead of the fetched tags, which carry sign 2.
					PointTagModel pModel=new PointTagModel();
					pModel.setStUrl(stUrl);
					pModel.setTitle(getResources().getString(R.string.point_jingxuan_alb));
					pModel.setUrl(pageId);
					pModel.setSign(1);
					pModel.setPointUrl(pageId);
					pModel.setChannelTitle(channelTitle);
					pModel.setChannelType(channelType);
					pModel.setPageType(pageType);
					tagList.add(0,pModel);
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					Log.e("malus", "uipoint tagList"+tagList.toString());
					ZongYIFragment zongYiFragment = new ZongYIFragment(tagChannelBean);
					Bundle bundle = new Bundle();
					bundle.putString("title", channelTitle);
					zongYiFragment.setArguments(bundle);
					transaction.replace(R.id.full_view, zongYiFragment, "zongYiFragment");
					
					// The message may arrive after the activity has saved its state, when commit
					// throws IllegalStateException; the catch keeps the handler alive.
					try {
						transaction.commit();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set to 3 here and in clickItemEvent's "100" branch, and to 1 when
					// "mainmenuheader" restores the PointFragment.
					application.slideMenuSign = 3;
				}
				break;
			default:
				break;
			}
		}
	};

	
	/**
	 * setContentView must come before initView, which looks up views in this layout. The receiver
	 * is registered before the first fragment is shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.point_page);
		dbsql = new DBSqliteDao(this);
		//注册广播
		if (receiver == null) {
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			// Must match the action string used by senders of these broadcasts.
			filter.addAction("android.intent.action.quest");//action 要相同
			registerReceiver(receiver, filter);//注册广播
		}
		initView();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		juheFragment = new PointFragment();
		transaction.replace(R.id.full_view, juheFragment, "juheFragment");
		transaction.commit();		
	}

	/**
	 * Reapplies the parent's title bar state each time this activity returns to the front. The
	 * PointFragment's pager is added as an ignored view so horizontal swipes on it do not open the
	 * SlidingMenu; getViewPager may return null before the fragment's view exists, hence the
	 * check.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initParentView();
		if (juheFragment != null) {
			headViewPager=juheFragment.getViewPager();
			if (menu != null&&headViewPager!=null) {
				menu.addIgnoredView(headViewPager);
			}
			menuText.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Requires a parent activity containing these ids; without it, getParent() or a lookup yields
	 * null and this throws.
	 */
	private void initParentView(){
		layout_sraech=(LinearLayout) getParent().findViewById(R.id.layout_sraech);
		layout_title=(RelativeLayout) getParent().findViewById(R.id.layout_title);
		layout_title.setVisibility(View.VISIBLE);
		layout_sraech.setVisibility(View.GONE);
		getParent().findViewById(R.id.window_h).setVisibility(View.VISIBLE);
		// Same menu broadcast as menuText sends, with an extra "pointvalCla" value.
		getParent().findViewById(R.id.window_h).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent("android.intent.action.menu");
				intent.putExtra("pointval", "menuclick");
				intent.putExtra("pointvalCla", "myMenuClick");
				sendBroadcast(intent);
			}
		});
	
	}
	
	/**
	 * Picks header and footer layouts by language: "lading" and "slf" use the _two variants, while
	 * "alb" and any other value use the defaults.
	 */
	public void initView(){
		Intent intent=getIntent();
		if (intent!=null) {
			Serializable seri=intent.getSerializableExtra("menu");
			if (seri!=null&&(seri instanceof SlidingMenu)) {
				menu=(SlidingMenu) seri;
			}
		}
		menuText=(TextView) getParent().findViewById(R.id.main_menu);
		menuText.setVisibility(View.VISIBLE);
		menulayout=(RelativeLayout) findViewById(R.id.menu_layout_menu);
		menuListView=(ListView) findViewById(R.id.menu_list_view);
		View footView = null;
		View headView = null;
		if ("alb".equals((MyLanguage.getInstance().getLgage()))) {
			footView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_footview_item,null);
			headView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_headview_item,null);
		} else if ("lading".equals((MyLanguage.getInstance().getLgage()))) {
			footView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_footview_item_two,null);
			headView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_headview_item_two,null);
		} else if ("slf".equals((MyLanguage.getInstance().getLgage()))) {
			footView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_footview_item_two,null);
			headView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_headview_item_two,null);
		} else {
			footView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_footview_item,null);
			headView = LayoutInflater.from(UIPointActivity.this).inflate(R.layout.menu_headview_item,null);
		}
		TextView foot=(TextView) footView.findViewById(R.id.point_menu_pindao);
		RelativeLayout menufoot_layout=(RelativeLayout) footView.findViewById(R.id.menu_foot_layout);
		RelativeLayout menuhead_layout=(RelativeLayout) headView.findViewById(R.id.menu_juhe_layout);
		LinearLayout lineLayout=(LinearLayout) headView.findViewById(R.id.menu_head_lineLayout);
		LinearLayout lineLayout2=(LinearLayout) footView.findViewById(R.id.menu_foot_lineLayout);
		TextView headText=(TextView) headView.findViewById(R.id.point_menu_juhe_view);
		// Header and footer are added here, before initContextView sets the adapter, as older
		// ListView versions require.
		menuListView.addFooterView(footView);
		menuListView.addHeaderView(headView);
		// Only the "alb" and default branches force the texts visible; the other branches keep the
		// layout's own visibility.
		if ("alb".equals((MyLanguage.getInstance().getLgage()))) {
			headText.setVisibility(View.VISIBLE);
			foot.setVisibility(View.VISIBLE);
			foot.setText(getResources().getString(R.string.point_manage_alb));
			headText.setText(getResources().getString(R.string.point_main_alb));
		} else if ("lading".equals((MyLanguage.getInstance().getLgage()))) {
			headText.setText(getResources().getString(R.string.point_main_lading));
			foot.setText(getResources().getString(R.string.point_manage_lading));
		} else if ("slf".equals((MyLanguage.getInstance().getLgage()))) {
			headText.setText(getResources().getString(R.string.point_main_slf));
			foot.setText(getResources().getString(R.string.point_manage_slf));
		} else {
			foot.setVisibility(View.VISIBLE);
			headText.setVisibility(View.VISIBLE);
			headText.setText(getResources().getString(R.string.point_main_alb));
			foot.setText(getResources().getString(R.string.point_manage_alb));
		}
		
		menuText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Log.e("wang", "........click....time.........");
				Intent intnet = new Intent("android.intent.action.menu");
				intnet.putExtra("pointval", "menuclick");
				sendBroadcast(intnet);
			}
		});
		// Toggles the menu before opening ChannelActivity.
		menufoot_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				handlMenu();
				Intent intent = new Intent(UIPointActivity.this,
						ChannelActivity.class);
				startActivity(intent);
			}
		});
		
		// Acts only when a channel fragment is showing ("click_" true); otherwise the click does
		// nothing, and the menu stays open.
		menuhead_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (sp.getBoolean("click_", false)) {
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					juheFragment = new PointFragment();
					
					transaction.replace(R.id.full_view, juheFragment, "juheFragment");

					handlMenu();
					transaction.commit();
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("click_", false);
					edit.commit();
				}
			}
		});
		
		// getItemAtPosition accounts for the header offset and returns null for the header and
		// footer rows, so those clicks stop at the null check.
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Marked before validation, so even a rejected click sets "click_" to true.
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("click_", true);
				edit.commit();

				ChannelBean channelBean = (ChannelBean) parent
						.getItemAtPosition(position);
				if (channelBean == null || channelBean.getChannelType() == null
						|| channelBean.getChannelType().trim().length() == 0) {
					return;
				}
				Intent intnet = new Intent("android.intent.action.menu");
				intnet.putExtra("pointval", "juhesign");
				sendBroadcast(intnet);
				// The broadcast above is sent even when flag rejects this click.
				if (!flag) {
					flag = true;
				} else {
					return;
				}
				// "100" is the entry injected by initContextView.
				if (channelBean.getChannelType().trim().equals("100")) {
					// 说明是点击西游颁奖典礼,相当于是点了西游颁奖典礼的频道
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					XiyouFragment xiyouFragment = new XiyouFragment();
					transaction.replace(R.id.full_view, xiyouFragment,
							"xiyouFragment" );
					transaction.commit();
					handlMenu();
				} else {
					tagChannelBean = channelBean;
					if (channelBean.getStUrl() != null) {
						stUrl = channelBean.getStUrl().trim();
					}
					if (channelBean.getUrl() != null) {
						pageId = channelBean.getUrl().trim();
					}
					if (channelBean.getTitle() != null) {
						channelTitle = channelBean.getTitle().trim();
					}
					if (channelBean.getChannelType() != null) {
						channelType = channelBean.getChannelType().trim();
					}

					
					// When offline, nothing is fetched and flag stays true until handlMenu's close
					// animation ends.
					if (isConnected()) {
						final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
						pair.add(new BasicNameValuePair("api",
								channelBean.getTagurl()));
						// Language type falls back to "3" when no preference is stored.
						pair.add(new BasicNameValuePair("LanguageType", sp
								.getString("lgageType", "3")));

						// Runs off the UI thread; results reach the UI only through the handler
						// message.
						ThreadPools.startThread(new ThreadPool() {

							@Override
							public void start() {
								String dbString = HttpApi
										.sendDataByHttpClientGet(
												Constant.wordsChangeUrl, pair);
								if (dbString != null) {
									// An "errcode" reply clears flag so the user can click again;
									// a null reply or an empty parse sends nothing and leaves flag
									// set.
									if (dbString.contains("errcode")) {
										flag = false;
									} else {
										ArrayList<PointTagModel> tagListVal = JsonTools
												.pointTagResult(dbString);
										if (tagListVal == null
												|| tagListVal.size() == 0) {
										} else {
											// Each tag is stamped with the channel's stUrl, url
											// and trimmed type, plus sign 2.
											for (int i = 0; i < tagListVal
													.size(); i++) {
												PointTagModel pModel = tagListVal
														.get(i);
												pModel.setStUrl(channelBean
														.getStUrl());
												pModel.setPointUrl(channelBean
														.getUrl());
												pModel.setChannelType(channelBean
														.getChannelType()
														.trim());
												pModel.setSign(2);
											}
											Message msg = handler
													.obtainMessage();
											msg.obj = tagListVal;
											msg.what = TAGSIGN;
											handler.sendMessage(msg);
										}
									}

								}
							}

						});
					}
				}
			}
		});
		
	}
	
	/**
	 * Called for "mainmenuview" broadcasts. Unlike a list click, it does no HTTP fetch, ignores
	 * flag and "click_", and uses XiYouFragment2 for "100". A null bean throws here; the
	 * receiver's catch absorbs it.
	 */
	public void clickItemEvent(ChannelBean channelBean){
		if (channelBean.getChannelType()==null||channelBean.getChannelType().trim().length()==0) {
			return ;
		}
		Intent intnet = new Intent("android.intent.action.menu");
		intnet.putExtra("pointval", "juhesign");
		sendBroadcast(intnet);
		if (channelBean.getChannelType().trim().equals("100")) {
			//说明是点击西游颁奖典礼,相当于是点了西游颁奖典礼的频道
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			XiYouFragment2 xiyouFragment = new XiYouFragment2();
			transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment" );
			transaction.commit();
			application.slideMenuSign = 3;
		}else{
			FragmentManager manager = this.getSupportFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			
			ZongYIFragment zongYiFragment = new ZongYIFragment(channelBean);
			Bundle bundle = new Bundle();
			// channelTitle and, below, the tag channelType come from the last list click, not from
			// this bean; both are null if the list was never clicked.
			bundle.putString("title", channelTitle);
			 zongYiFragment.setArguments(bundle);
			transaction.replace(R.id.full_view, zongYiFragment, channelType);
			 try {
				 transaction.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		
	}
	/**
	 * The injected entry goes first only when the DB returns nothing; otherwise it is second.
	 * Example: [A, B] becomes [A, xiyou, B], and [] becomes [xiyou]. The DB result must be
	 * non-null.
	 */
	private void initContextView() {
		listCBean=dbsql.findAllPoint(MyLanguage.getInstance().getLgage(), "2");
		//先加西游大奖典礼
		ChannelBean xiyouBean=new ChannelBean();
		xiyouBean.setChannelType("100");
		xiyouBean.setTitle("xiyou");
		if (listCBean.size()==0) {
			listCBean.add(0, xiyouBean);
		}else{
			listCBean.add(1, xiyouBean);
		}
		
		// A fresh adapter is built each time rather than refreshing the old one.
		if (menuAdapter!=null) {
			menuAdapter=null;
		}
		menuAdapter = new MenuAdapter(UIPointActivity.this, listCBean);
		menuListView.setAdapter(menuAdapter);
	}

	/**
	 * Close-only variant of handlMenu: it hides a visible menu and never opens one.
	 */
	private void handlMenuOther(){
		if (menulayout.getVisibility() == View.VISIBLE) {
			menulayout.clearAnimation();
			final Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.base_push_right_out);
			menulayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					menulayout.setVisibility(View.GONE);
					flag=false;
				}
			});

		}
	}
	
	/**
	 * Toggles the menu: a visible menu slides out and becomes GONE, clearing flag when the
	 * animation ends; a GONE menu slides in. An INVISIBLE menu is left as is.
	 */
	private void handlMenu() {
		if (menulayout.getVisibility() == View.VISIBLE) {
			menulayout.clearAnimation();
			final Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.base_push_right_out);
			menulayout.startAnimation(animation);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					menulayout.setVisibility(View.GONE);
					flag=false;
				}
			});
			
		} else if (menulayout.getVisibility() == View.GONE) {
			Animation animation = AnimationUtils.loadAnimation(this,
					R.anim.base_push_right_in);
			menulayout.startAnimation(animation);
			menulayout.setVisibility(View.VISIBLE);
		}
	}

	// 保存按返回键的最后一次时间
	private long mLastBackTime = 0;

	/**
	 * Two back presses within 2000 ms exit the app. Example: a press at 10000 ms stores the time
	 * and shows a toast; a press at 11500 (gap 1500) exits; a press at 12500 instead (gap 2500)
	 * stores the new time and shows the toast again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curTime = new Date().getTime();
			if (curTime - mLastBackTime < 2000) {
				App.exitApp();
				return super.onKeyDown(keyCode, event);
			} else {
				mLastBackTime = curTime;
			}
			if ("alb".equals((MyLanguage.getInstance().getLgage()))) {
				UCNTVUtils.showToast(this, R.string.alb_back, getResources()
						.getAssets());
			} else if ("lading".equals((MyLanguage.getInstance().getLgage()))) {
				UCNTVUtils.showToast(this, R.string.lading_back,
						getResources().getAssets());
			} else if ("slf".equals((MyLanguage.getInstance().getLgage()))) {
				// "slf" uses a plain Toast; the other languages go through UCNTVUtils.showToast
				// with the app's assets.
				Toast.makeText(this, R.string.slf_back, Toast.LENGTH_SHORT)
						.show();
			} else {
				UCNTVUtils.showToast(this, R.string.alb_back, getResources()
						.getAssets());
			}
			// Consumes the first press so the activity is not closed.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
	}
	
	/**
	 * 接收 android.intent.action.quest 广播，按 pointval 切换菜单和 Fragment
	 */
	class MyReceiver extends BroadcastReceiver {
		/**
		 * Dispatches on the trimmed "pointval" extra. A missing extra, a null bean or any failure
		 * is caught and only printed.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String type = intent.getStringExtra("pointval").trim();
				if ("channel".equals(type)) {
					// "channel" rebuilds the menu list from the DB.
					initContextView();
				} else if ("mainmenuview".equals(type)) {
					ChannelBean channelBean = (ChannelBean) intent
							.getSerializableExtra("channelBeanval");
					Log.e("bean", channelBean.toString());
					clickItemEvent(channelBean);
				} else if ("mainmenuset".equals(type)) {
					Intent intentChannel=new Intent(UIPointActivity.this, ChannelActivity.class);
					startActivity(intentChannel);
				} else if ("mainmenuheader".equals(type)) {
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					juheFragment = new PointFragment();
					transaction.replace(R.id.full_view, juheFragment, "juheFragment");
					// Recorded before the commit.
					application.slideMenuSign = 1;
					transaction.commit();
				}else {
					Log.e("tess", "..click..val...="+sp.getBoolean("click_", false));
					FragmentManager manager = getSupportFragmentManager();
					FragmentTransaction transaction = manager.beginTransaction();
					juheFragment = new PointFragment();
					transaction.replace(R.id.full_view, juheFragment, "juheFragment");
					transaction.commitAllowingStateLoss();
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("click_", false);
					edit.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}

}
