/*
 * Shows a channel page made of an auto-scrolling header carousel of big images and a paged list
 * below it. onCreateView builds the views, and onViewCreated forwards the visibility hint to
 * setUserVisibleHint. On the first visible showing with a network connection, setUserVisibleHint
 * reads the carousel items from the local database and requests the first list page over HTTP.
 * Pool threads post their results to mHandler under FIRSTBIGIMG or FIRSTBOTOM, and the handler
 * fills the carousel, dots and list adapter. ScrollTask runs on a scheduled executor to advance
 * currentItem and asks handler1 to move the pager; touching the pager pauses this.
 */
package com.cn.garreren.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.activity.UIMainTableActivity;
import com.cn.garreren.adapter.MyViewPagerAdapter;
import com.cn.garreren.adapter.TestListViewAdapter;
import com.cn.garreren.adapter.TestListViewFirstAdapter;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.model.PointResult;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.model.TagPointModel;
import com.cn.garreren.model.TagPointResult;
import com.cn.garreren.model.TagPointTempModel;
import com.cn.garreren.model.TagPointTempResult;
import com.cn.garreren.myview.XListView;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Built through newInstance, which sets pointModel and tab before attachment; pointModel must be
 * non-null, because the visibility, load and list-adapter code all dereference it.
 */
public class TestFragment extends BaseFragment implements XListView.IXListViewListener {
	private TextView viewpagerText;
	/**
	 * Index of the carousel page. ScrollTask writes it on the executor thread, and onPageSelected
	 * writes it on the UI thread.
	 */
	private int currentItem = 0;
	private RadioGroup dotGroupButton;
	private View loadingDialog;
	private View headView;
	private TextView netTxt;
	private RelativeLayout netLayout;
	/**
	 * One-shot guard for the initial load. It is set true on the first visible showing, so later
	 * visibility changes don't reload, and reset to false when offline so the next showing tries
	 * again.
	 */
	private boolean b = false;

	/**
	 * A new executor is created in onResume and on touch-up, and the current one is shut down in
	 * onPause and on touch-down or move.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	/**
	 * 1-based page number for the next list request. It is incremented as soon as a request is
	 * queued, not when its response arrives.
	 */
	private int page = 1;
	// 大图片
	private ArrayList<ImageView> imageViews;
	private ViewPager headViewPager;
	private XListView recomm_lv;
	/**
	 * Rows shown by testListViewAdapterone. The first response replaces this reference, and later
	 * pages are appended to the same list so the adapter sees them.
	 */
	private List<TagPointModel> listModel;
	private PointResult pointResult;
	private TagPointResult tagPointResult;
	private List<PointBean> bigImgResult;
	private String tab;
	private TestListViewAdapter testListViewAdapter;
	private TestListViewFirstAdapter testListViewAdapterone;
	private MyViewPagerAdapter bigViewPagerAdapter;
	private PointTagModel pointModel;
	/**
	 * One title per carousel page, indexed by page position in onPageSelected.
	 */
	private String[] titles;
	private static final int FIRSTBIGIMG = 2;
	private static final int FIRSTBOTOM = 3;
	/**
	 * Stays 1 until the first FIRSTBOTOM response has been taken, then moves to 2.
	 */
	private int sign = 1;
	private DBSqliteDao dbSql;
	/**
	 * Bound to the looper of the thread that constructs the fragment; worker threads hand their
	 * results here so views are touched on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FIRSTBIGIMG:
				loadingDialog.setVisibility(View.GONE);
				// The database worker sends the list returned by findAllFirstPoint.
				bigImgResult = (ArrayList<PointBean>) msg.obj;
				// No header items: show the tappable retry layout instead of the list, and build
				// no carousel.
				if (bigImgResult == null || bigImgResult.size() == 0) {
					netLayout.setVisibility(View.VISIBLE);

					recomm_lv.setVisibility(View.GONE);
					return;
				}
				if (headViewPager == null) {
					Log.e("error", "....wroong.....");
					return;
				}
				headViewPager.setOffscreenPageLimit(bigImgResult.size());
				for (int i = 0; i < bigImgResult.size(); i++) {
					ImageView imageView = new ImageView(getActivity());
					imageView.setImageResource(R.drawable.unload_bg3);
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageViews.add(imageView);
				}
				// Any earlier adapter is dropped and a new one is built over the fresh result.
				if (bigViewPagerAdapter != null) {
					bigViewPagerAdapter = null;
				}

				bigViewPagerAdapter = new MyViewPagerAdapter(imageViews,
						getActivity(), bigImgResult, tab);
				headViewPager.setAdapter(bigViewPagerAdapter);
				bigViewPagerAdapter.setLoadinLayout(loadingDialog);
				// addLayout replaces imageViews with a new list of placeholder images sized to the
				// result and rebuilds the dot row.
				addLayout(bigImgResult);
				headViewPager.setOffscreenPageLimit(1);
				// Real titles are filled in after addLayout, overwriting the placeholder titles it
				// writes.
				titles = new String[bigImgResult.size()];
				for (int i = 0; i < titles.length; i++) {
					titles[i] = bigImgResult.get(i).getTitle();
				}
				dotGroupButton = (RadioGroup) headView
						.findViewById(R.id.first_dotgroupbutton);
				dotGroupButton.removeAllViews();
				// One dot per page. The first dot gets dot_n (selected) and the rest get dot_c;
				// onPageSelected swaps them as pages change.
				for (int i = 0; i < bigImgResult.size(); i++) {
					RadioButton view = new RadioButton(getActivity());
					view.setId(i);
					if (i == 0) {
						view.setButtonDrawable(R.drawable.dot_n);
					} else {
						view.setButtonDrawable(R.drawable.dot_c);
					}
					// Dots are 30x40 px on a 1080-wide display and 20x30 px otherwise.
					if (displayWidth == 1080) {
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 40);
						view.setLayoutParams(params);
					} else {
						ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 30);
						view.setLayoutParams(params);
					}

					view.setTag(i);
					dotGroupButton.addView(view);
				}
				break;
			case FIRSTBOTOM:
				loadingDialog.setVisibility(View.GONE);
				// The "01" request path always sends a non-null, possibly empty, result, so the
				// null check only matters for the other path.
				tagPointResult = (TagPointResult) msg.obj;
				if (tagPointResult == null) {
					netLayout.setVisibility(View.VISIBLE);
					recomm_lv.setVisibility(View.GONE);
					return;
				}
				if (recomm_lv != null) {
					// The first response replaces listModel, and later non-empty pages append to
					// it. For example, page 1 with 6 rows then page 2 with 6 rows gives 12 rows.
					if (sign == 1) {
						listModel = tagPointResult.getList();
						sign++;
					} else if (tagPointResult.getList().size() > 0) {
						listModel.addAll(tagPointResult.getList());
					}
					// The adapter is created once, holding listModel; later pages only need
					// notifyDataSetChanged because they append to that same list.
					if (null == testListViewAdapterone) {
						testListViewAdapterone = new TestListViewFirstAdapter(
								getActivity(), listModel, displayWidth,
								displayHeight, tab, pointModel.getChannelType());
						testListViewAdapterone.setLoadinLayout(loadingDialog);
						recomm_lv.setAdapter(testListViewAdapterone, true);
					} else {
						testListViewAdapterone.notifyDataSetChanged();
					}

				}

				break;

			default:
				break;
			}
		};
	};
	/**
	 * Only moves the pager to currentItem. ScrollTask runs off the UI thread, so it posts here
	 * instead of touching the view itself.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (headViewPager != null) {
				headViewPager.setCurrentItem(currentItem);
			}
		};
	};
	/**
	 * Index of the dot currently showing dot_n, so onPageSelected can reset it.
	 */
	private int oldPosition = 0;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager can show a page before its view exists; onViewCreated hands the hint on then.
		if (isVisibleToUser && getView() != null) {
			// Rebinds the title tap to this fragment's list on each visible showing, so the tap
			// scrolls whichever page is in front.
			attachOnTopLogoClick();
			if (!b) {
				b = true;
			} else {
				return;
			}
			if (isConnected()) {
				if (pointModel.getSign() == 1) {
					// The database read runs on a pool thread and posts FIRSTBIGIMG, even when its
					// list is null or empty.
					dbSql = new DBSqliteDao(getActivity());
					ThreadPools.startThread(new ThreadPool() {

						@Override
						public void start() {

							ArrayList<PointBean> listPointBean = dbSql
									.findAllFirstPoint(pointModel
											.getChannelType().trim());
							android.os.Message msg = mHandler.obtainMessage();
							msg.obj = listPointBean;
							msg.what = FIRSTBIGIMG;
							mHandler.sendMessage(msg);
						}

					});
					sp.getString("lgageType", "3");
					Log.e("malus",
							"pageType:" + pointModel.getPageType());
					// Page type "01" uses an endpoint whose items are converted from
					// TagPointTempModel; other page types use an endpoint parsed straight into
					// TagPointResult.
					if (pointModel.getPageType().equals("01")) {
						// Six rows per page, in descending order, for the page number held in page
						// at this moment.
						final String sonurl = "http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="
								+ pointModel.getPointUrl()
								+ "&page="
								+ page
								+ "&pageSize=6&sort=desc";
						Log.e("malus", "287 getData:"
								+ sonurl);
						ThreadPools.startThread(new ThreadPool() {

							@Override
							public void start() {
								String backVal = HttpApi
										.sendDataByHttpClientGet(sonurl);
								TagPointTempResult pointResult = JsonTools
										.tagPointTempResult(backVal);
								TagPointResult pointResultv = new TagPointResult();
								// Null entries are skipped. Each kept entry has its url, title,
								// picture and guid trimmed and its type set to 1.
								if (pointResult != null
										&& pointResult.getList().size() != 0) {
									for (int k = 0; k < pointResult.getList()
											.size(); k++) {
										if (pointResult.getList().get(k) != null) {
											TagPointTempModel tTempModel = pointResult
													.getList().get(k);
											TagPointModel tModel = new TagPointModel();
											tModel.setNum(tTempModel.getNum());
											tModel.setShareurl(tTempModel
													.getUrl().trim());
											tModel.setTitle(tTempModel
													.getTitle().trim());
											tModel.setVideo_album_bigpic(tTempModel
													.getPicurl().trim());
											tModel.setVideo_album_id(tTempModel
													.getGuid().trim());
											tModel.setType(1);
											pointResultv.getList().add(tModel);
										}
									}
								}
								// The result is sent even when empty, so the handler always hides
								// the loading overlay.
								android.os.Message msg = mHandler
										.obtainMessage();
								msg.obj = pointResultv;
								msg.what = FIRSTBOTOM;
								mHandler.sendMessage(msg);
							}

						});
					} else {
						final String sonurl = "http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum"
								+ "&page="
								+ page
								+ "&pageId="
								+ pointModel.getPointUrl()
								+ "&pageSize=6&sort=desc";
						Log.e("malus", "329 getData"
								+ sonurl);
						ThreadPools.startThread(new ThreadPool() {

							@Override
							public void start() {
								String backVal = HttpApi
										.sendDataByHttpClientGet(sonurl);
								TagPointResult pointResult = JsonTools
										.tagPointResult(backVal);

								android.os.Message msg = mHandler
										.obtainMessage();
								msg.obj = pointResult;
								msg.what = FIRSTBOTOM;
								mHandler.sendMessage(msg);
							}

						});
					}
					// With the first showing, page 1 is requested and page becomes 2 for the next
					// load-more.
					page++;
				}
			} else {
				// Offline: clears the guard so the next showing retries, and shows a toast only
				// for the alb, lading and slf languages.
				b = false;
				if ("alb".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong,
							getResources().getAssets());

				} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong,
							getResources().getAssets());
				} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
					UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong,
							getResources().getAssets());
				}
			}
		}
	}

	/**
	 * tab is "1" for two specific point URLs and "0" otherwise; it is handed to both the carousel
	 * and list adapters.
	 */
	public static TestFragment newInstance(PointTagModel title) {
		TestFragment but = new TestFragment();
		but.pointModel = title;
		if ("PAGE1394677238806932".equals(title.getPointUrl())
				|| "PAGE1394677244272952".equals(title.getPointUrl())) {
			but.tab = "1";
		} else {
			but.tab = "0";
		}
		return but;
	}

	/**
	 * Only works when the host activity is embedded in a UIMainTableActivity parent; that parent's
	 * title_center view then scrolls this list back to the top.
	 */
	private void attachOnTopLogoClick() {
		Activity parent = getActivity().getParent();
		if (parent != null && parent instanceof UIMainTableActivity) {
			View view = parent.findViewById(R.id.title_center);
			if (view != null) {
				view.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (recomm_lv != null) {
							// Posting lets the scroll run after any pending layout of the list.
							recomm_lv.post(new Runnable() {
								@Override
								public void run() {
									recomm_lv.smoothScrollToPosition(0);
								}
							});
						}
					}
				});
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// First tick after 2 seconds, then every 5 seconds, while the fragment is resumed.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5,
				TimeUnit.SECONDS);
	}

	@Override
	public void onPause() {
		super.onPause();
		// shutdown lets no further ticks start, but it leaves the field set until onDestroyView.
		scheduledExecutorService.shutdown();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// headView is inflated separately because it is added to the list as a header, not placed
		// in the layout.
		View firstView = inflater.inflate(R.layout.test_layout, null);
		headView = LayoutInflater.from(getActivity()).inflate(
				R.layout.first_listview_header, null);
		headViewPager = (ViewPager) headView
				.findViewById(R.id.first_fragment_viewpager);
		recomm_lv = (XListView) firstView.findViewById(R.id.test_listview);
		ViewGroup.LayoutParams params = headViewPager.getLayoutParams();
		params.width = displayWidth;
		// 16:9 height using integer division. For example, a width of 1080 gives 1080/16 = 67,
		// then 67*9 = 603.
		params.height = displayWidth / 16 * 9;
		viewpagerText = (TextView) headView.findViewById(R.id.first_tv_title);
		// Starts empty, so ScrollTask skips its ticks until carousel data arrives.
		this.imageViews = new ArrayList<ImageView>();
		netLayout = (RelativeLayout) firstView
				.findViewById(R.id.zongyi_relative_loadview);
		netTxt = (TextView) firstView.findViewById(R.id.zongyi_live_net_text);
		loadingDialog = firstView.findViewById(R.id.loading_progress_background);
		// 拦截点击，防止加载时点到下层视图
		loadingDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// Retry text follows the app language, and any other language falls back to the alb text.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));

		} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.lading_no_more_content));
		} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.silafu_no_more_content));
		} else {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}
		// Tapping the retry layout re-requests the current list page.
		netLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getHttpBotomData();
			}
		});
		// The header must be added before the adapter is set in mHandler.
		recomm_lv.addHeaderView(headView);
		recomm_lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm")
				.format(new Date(System.currentTimeMillis())));
		// Pull-up loading goes to onLoadMore through the listener set next.
		recomm_lv.setPullLoadEnable(true);
		recomm_lv.setXListViewListener(this);
		recomm_lv.setDivider(null);// 移除listview分隔线
		recomm_lv.setCacheColorHint(0);// 滑动时去除黑色的背景
		headViewPager.setOnPageChangeListener(new MyPageChangeListener());
		// DOWN and MOVE stop auto-scroll, and UP starts a new executor with the 2-second delay
		// again. Returning false leaves the touch to the pager, so swipes still work.
		headViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					scheduledExecutorService.shutdown();
					break;
				case MotionEvent.ACTION_MOVE:
					scheduledExecutorService.shutdown();
					break;
				case MotionEvent.ACTION_UP:
					scheduledExecutorService = Executors
							.newSingleThreadScheduledExecutor();
					scheduledExecutorService.scheduleAtFixedRate(
							new ScrollTask(), 2, 5, TimeUnit.SECONDS);
				}
				return false;
			}
		});
		return firstView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The loading overlay stays up until the first handler message hides it.
		loadingDialog.setVisibility(View.VISIBLE);
		this.recomm_lv.setVisibility(View.VISIBLE);
		this.netLayout.setVisibility(View.GONE);
		// Replays the current hint now that getView() is non-null, covering a showing that came
		// before the view existed.
		setUserVisibleHint(getUserVisibleHint());
	}

	/**
	 * Sends the same list request as the first load, without the header read or the sign check.
	 * The retry tap and load-more use it.
	 */
	private void getHttpBotomData() {
		if (isConnected()) {
			// Resets the view to the loading state in case the retry layout was showing.
			loadingDialog.setVisibility(View.VISIBLE);
			this.recomm_lv.setVisibility(View.VISIBLE);
			this.netLayout.setVisibility(View.GONE);
			sp.getString("lgageType", "3");
			if (pointModel.getPageType().equals("01")) {
				final String sonurl = "http://api.ixtato.cn/apicommon/index?path=iphoneInterface/general/getArticleAndVideoListInfo.json&primary_id="
						+ pointModel.getPointUrl()
						+ "&page="
						+ page
						+ "&pageSize=6&sort=desc";
				Log.e("malus", "599 getData:" + sonurl);
				ThreadPools.startThread(new ThreadPool() {

					@Override
					public void start() {
						String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
						TagPointTempResult pointResult = JsonTools.tagPointTempResult(backVal);
						TagPointResult pointResultv = new TagPointResult();
						if (pointResult != null && pointResult.getList().size() != 0) {
							for (int k = 0; k < pointResult.getList().size(); k++) {
								if (pointResult.getList().get(k) != null) {
									TagPointTempModel tTempModel = pointResult.getList().get(k);
									TagPointModel tModel = new TagPointModel();
									tModel.setNum(tTempModel.getNum());
									tModel.setShareurl(tTempModel.getUrl().trim());
									tModel.setTitle(tTempModel.getTitle().trim());
									tModel.setVideo_album_bigpic(tTempModel.getPicurl().trim());
									tModel.setVideo_album_id(tTempModel.getGuid().trim());
									tModel.setType(1);
									pointResultv.getList().add(tModel);
								}
							}
						}
						android.os.Message msg = mHandler.obtainMessage();
						msg.obj = pointResultv;
						msg.what = FIRSTBOTOM;
						mHandler.sendMessage(msg);
					}

				});
			} else {
				// Non-"01" page types: the parsed result is forwarded as is, and may be null.
				final String sonurl = "http://api.ixtato.cn/index.php?controller=multilingual&action=videoAlbum"
						+ "&page="
						+ page
						+ "&pageId="
						+ pointModel.getPointUrl()
						+ "&pageSize=6&sort=desc";

				ThreadPools.startThread(new ThreadPool() {

					@Override
					public void start() {
						String backVal = HttpApi.sendDataByHttpClientGet(sonurl);
						TagPointResult pointResult = JsonTools.tagPointResult(backVal);
						android.os.Message msg = mHandler.obtainMessage();
						msg.obj = pointResult;
						msg.what = FIRSTBOTOM;
						mHandler.sendMessage(msg);
					}
				});
			}
			page++;// 每次刷新完毕后，只是刷新个page++，传递给HTTP请求
		} else {
			// Offline here shows the toast only; the guard b is not touched.
			if ("alb".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.alb_net_wrong,
						getResources().getAssets());

			} else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.lad_net_wrong,
						getResources().getAssets());
			} else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
				UCNTVUtils.showToast(getActivity(), R.string.slf_net_wrong,
						getResources().getAssets());
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Keeps currentItem in step with user swipes, so auto-scroll continues from the page
			// the user picked.
			currentItem = position;

			// titles needs an entry for every page position, so it must match the adapter's page
			// count.
			LanguageSwitchUtil.getInstance()
					.setTxtStr(viewpagerText, titles[position]);
			((RadioButton) dotGroupButton.getChildAt(oldPosition))
					.setButtonDrawable(R.drawable.dot_c);
			((RadioButton) dotGroupButton.getChildAt(position))
					.setButtonDrawable(R.drawable.dot_n);
			oldPosition = position;
		}

	}

	private class ScrollTask implements Runnable {
		@Override
		public void run() {
			// The lock is the pager object, and it is held while currentItem is advanced and the
			// message is sent.
			synchronized (headViewPager) {
				// 还没有图片时跳过，避免除以零导致定时任务终止
				if (imageViews == null || imageViews.size() == 0) {
					return;
				}
				// Wraps around to the first page. For example, with 4 images and currentItem 3,
				// (3+1)%4 = 0.
				currentItem = (currentItem + 1) % imageViews.size();
				handler1.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 增加选中的小圆点图片
	 * 
	 * @param list
	 *            viewpager的图片数据
	 */
	private void addLayout(List<PointBean> list) {
		// With a null list, builds a fixed set of 7 placeholder pages, titles and dots.
		if (list == null) {
			titles = new String[7];
			for (int i = 0; i < titles.length; i++) {
				titles[i] = "current view is" + i;
			}
			headViewPager.setOffscreenPageLimit(7);
			this.imageViews = new ArrayList<ImageView>();
			dotGroupButton = (RadioGroup) headView
					.findViewById(R.id.first_dotgroupbutton);
			for (int i = 0; i < 7; i++) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setImageResource(R.drawable.unload_bg3);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageViews.add(imageView);
			}
			dotGroupButton.removeAllViews();
			for (int i = 0; i < 7; i++) {
				RadioButton view = new RadioButton(getActivity());
				view.setId(i);
				if (i == 0) {
					view.setButtonDrawable(R.drawable.dot_n);
				} else {
					view.setButtonDrawable(R.drawable.dot_c);
				}
				if (displayWidth == 1080) {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 40);
					view.setLayoutParams(params);
				} else {
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 30);
					view.setLayoutParams(params);
				}
				view.setTag(i);
				dotGroupButton.addView(view);
			}
			return;
		}
		// titles get placeholder strings here; mHandler then overwrites them with the real titles.
		headViewPager.setOffscreenPageLimit(list.size());
		titles = new String[list.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = "current view is" + i;
		}
		headViewPager.setOffscreenPageLimit(list.size());
		this.imageViews = new ArrayList<ImageView>();

		dotGroupButton = (RadioGroup) headView
				.findViewById(R.id.first_dotgroupbutton);
		// Each page gets the unload_bg3 placeholder drawable, cropped to fill.
		for (int i = 0; i < list.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setImageResource(R.drawable.unload_bg3);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageViews.add(imageView);

		}

		dotGroupButton.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			RadioButton view = new RadioButton(getActivity());
			view.setId(i);
			if (i == 0) {
				view.setButtonDrawable(R.drawable.dot_n);
			} else {
				view.setButtonDrawable(R.drawable.dot_c);
			}

			if (displayWidth == 1080) {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(30, 40);
				view.setLayoutParams(params);
			} else {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20, 30);
				view.setLayoutParams(params);
			}
			view.setTag(i);
			dotGroupButton.addView(view);
		}

	}

	@Override
	public void onRefresh() {
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
	}

	@Override
	public void onLoadMore() {
		recomm_lv.stopLoadMore();
		recomm_lv.stopRefresh();
		getHttpBotomData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.e("key", "....testfragment.....destory..........");
		// Clears the shared bitmap memory cache, then empties and drops each held list and view so
		// they can be collected.
		SelfFinalBitmap.create(getActivity()).clearMemoryCache();
		if (dotGroupButton != null) {
			dotGroupButton.removeAllViews();
			dotGroupButton = null;
		}
		if (tagPointResult != null) {
			tagPointResult.getList().clear();
			tagPointResult = null;
		}
		if (pointResult != null) {
			pointResult.getData().getBigImage().clear();
			pointResult.getData().getItemList().clear();
			pointResult = null;
		}
		if (imageViews != null) {
			imageViews.clear();
			imageViews = null;
		}
		if (listModel != null) {
			listModel.clear();
			listModel = null;
		}
		if (bigImgResult != null) {
			bigImgResult.clear();
			bigImgResult = null;
		}
		headView = null;

		// The executor was already shut down in onPause, so only the reference is dropped here.
		scheduledExecutorService = null;

		testListViewAdapterone = null;

		bigViewPagerAdapter = null;

		recomm_lv = null;
		// Removes the pager's page views before releasing it.
		if (headViewPager != null) {
			headViewPager.removeAllViews();
			headViewPager = null;
		}
		testListViewAdapter = null;
	}
}
