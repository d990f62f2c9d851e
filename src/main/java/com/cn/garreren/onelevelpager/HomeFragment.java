/*
 * Builds a home screen: a ListView whose optional header is an auto-scrolling image banner and
 * whose rows are views built ahead of time, one per content module, with a horizontal channel bar
 * first and ad modules placed between them. On first view creation it reads saved channel lists
 * from shared preferences and asks the presenter to load modules from mURl; the presenter's
 * loadDataFirst callback splits off a banner module, reconciles the rest with the saved channels
 * and passes them to initContentData. That method fills the convertViews SparseArray and gives it,
 * with the module list, to HomeAdapter. The channel editor and the scanner return through
 * onActivityResult, and camera access goes through the generated permissions dispatcher.
 */
package com.cn.garreren.onelevelpager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import base.BaseComponentFragment;

import com.cn.garreren.R;
import com.cn.garreren.activity.CaptureActivity;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.ad.AdModule;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.listener.MoreOnClickListener;
import com.cn.garreren.listener.TopNavigationListener;
import com.cn.garreren.onelevelpager.adapter.HomeAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeHorAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeHorBarAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeItemAdapter;
import com.cn.garreren.onelevelpager.adapter.HomeItemHolder;
import com.cn.garreren.onelevelpager.adapter.HomePubAdapter;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.onelevelpager.bean.ShipBean;
import com.cn.garreren.onelevelpager.channel.NewChannelActivity;
import com.cn.garreren.onelevelpager.decoration.GridSpacingItemDecoration;
import com.cn.garreren.onelevelpager.decoration.SpacesItemDecoration;
import com.cn.garreren.onelevelpager.modle.HomePresenter;
import com.cn.garreren.onelevelpager.modle.HomeView;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.FitScreenUtil;
import com.cn.garreren.utils.Logs;
import com.cn.garreren.utils.ScanHander;
import com.cn.garreren.widget.AutoScrollViewPager;
import com.cn.garreren.widget.TopNavigation;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxImageUtils;
import com.cn.utlis.RxSPUtils;
import com.cn.zalrefen.AlbTextView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.FalsifyFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

/**
 * 首页
 */
@RuntimePermissions
public class HomeFragment extends BaseComponentFragment<HomePresenter> implements HomeView {
	private static final String TAG = "HomeFragment";
	/**
	 * Default source for the module request; newInstance overwrites it, and an empty value makes
	 * initData skip the request.
	 */
	private String mURl = "http://app.ixtato.cn/special/hasakeyu/kzVODlist/index.json";
	private RefreshLayout refreshLayout;
	private ListView mListView;
	private LayoutInflater mInflater;
	private View mHeadView;
	private FinalBitmap fb;
	private View mRootView;
	/**
	 * User's chosen channels read from the "mylisthome" key; set only when that stored list is
	 * non-empty, together with hasLocal.
	 */
	private List<HomeModelBean> finalList;
	/**
	 * Unselected channels read from "otherlisthome"; set only when non-empty, together with
	 * hasOther.
	 */
	private List<HomeModelBean> otherList;
	private boolean hasLocal;
	private boolean hasOther;
	private TopNavigation navigator;
	private HomeAdapter adapter;
	/**
	 * Prebuilt rows keyed by list position: key 0 holds the channel bar and module i sits at key i
	 * + 1 when the bar exists.
	 */
	private SparseArray<HomeItemHolder> convertViews=new SparseArray<>();
	private AutoScrollViewPager mBanner;
	/**
	 * The URL is kept only in the field, not in the fragment arguments, so a fragment created by
	 * the system without this method uses the default source.
	 */
	public static HomeFragment newInstance(String url) {
		HomeFragment fragment=new HomeFragment();
		fragment.mURl=url;
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so later calls return the same hierarchy and the setup steps
		// run only on the first inflation.
		if (mRootView==null){
			mRootView=inflater.inflate(R.layout.fragment_home,container,false);
			// Inflater and image loader are bound to the application context, not the activity.
			mInflater = LayoutInflater.from(AppContext.getInstance());
			fb = FinalBitmap.create(AppContext.getInstance());
			initView();
			initData();
			initAction();
		}
		return mRootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Sets up the pull-to-refresh container; setLoadmoreFinished(true) marks loading as finished,
	 * and the load-more listener in initAction does nothing.
	 */
	public void initView() {
		refreshLayout=mRootView.findViewById(R.id.refreshLayout);
		refreshLayout.setRefreshHeader(new WaterDropHeader(mContext));
		refreshLayout.setRefreshFooter(new FalsifyFooter(mContext));
		refreshLayout.setEnableAutoLoadmore(true);
		refreshLayout.setDragRate(0.8f);
		refreshLayout.setLoadmoreFinished(true);
		mListView = mRootView.findViewById(R.id.home_list_view);


	}

	/**
	 * Each stored list is read twice, once to test and once to assign. A flag is only ever set to
	 * true here, never back to false, so it stays set across refreshes. Any exception while
	 * reading is printed and leaves the flags as they were.
	 */
	private void initCustom() {
		try{
			if(RxSPUtils.getObject(getActivity(), "mylisthome", List.class)!=null&&RxSPUtils.getObject(getActivity(), "mylisthome", List.class).size()>0){
				finalList=RxSPUtils.getObject(getActivity(), "mylisthome", List.class);
				hasLocal=true;
			}
			if(RxSPUtils.getObject(getActivity(), "otherlisthome", List.class)!=null&&RxSPUtils.getObject(getActivity(), "otherlisthome", List.class).size()>0){
				hasOther=true;
				otherList=RxSPUtils.getObject(getActivity(), "otherlisthome", List.class);
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Runs on first creation and on every pull-to-refresh; it reloads saved channels before the
	 * network request so loadDataFirst sees current flags.
	 */
	public void initData() {
		initCustom();
		if(!TextUtils.isEmpty(mURl))
			mPresenter.loadDataFirst(mURl);
	}

	/**
	 * If the first module has page type "00", its items feed the header banner and it is removed,
	 * so the remaining list holds only content modules. With both saved lists present, the saved
	 * channels drive the screen and the fetched modules not among them are stored as unselected
	 * channels (removeAll uses HomeModelBean equality). Otherwise the fetched list becomes the
	 * saved channel list and is shown. The top bar listener is attached even when the list is null
	 * or empty.
	 */
	@Override
	public void loadDataFirst(List<HomeModelBean> list) {
		Log.e(TAG, " loadDataFirst");
		if (list!=null&&list.size()>0){
			try {
				if("00".equals(list.get(0).getPageType())){
					initBigImageItem(list.get(0).getItemList());
					list.remove(0);
				}
				// Example: fetched [banner, A, B, C] with saved [A, B]; after the banner is
				// removed the list is [A, B, C], removeAll leaves [C], which is stored as
				// "otherlisthome", and A and B are displayed.
				if(hasOther&&hasLocal){
					initContentData(finalList);
					if(list.removeAll(finalList)){
						RxSPUtils.setObject(getActivity(), "otherlisthome", list);
						Logs.e(this,"更新未选频道 successed");
					}else {
						Logs.e(this,"更新未选频道 failed");
					}
				}else {
					RxSPUtils.setObject(getActivity(), "mylisthome", list);
					initContentData(list);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		navigator=mRootView.findViewById(R.id.navigator);
		navigator.setOnRightButtonClickListener(new TopNavigationListener() {
			@Override
			public void onSacnClickListener() {
				HomeFragmentPermissionsDispatcher.needCameraWithCheck(HomeFragment.this);
			}

			@Override
			public void onAddClickListener() {
				Intent intent=new Intent(mContext,NewChannelActivity.class);
				// Request code 0x111 is matched in onActivityResult to rebuild the content rows.
				startActivityForResult(intent,0x111);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 0x111:
					if(RxSPUtils.getObject(getActivity(), "mylisthome", List.class)!=null){
						List<HomeModelBean> list=RxSPUtils.getObject(getActivity(), "mylisthome", List.class);
						initContentData(list);
					}
					break;
				case 0xCB:
					ScanHander.onScanResult(data, getActivity());
					break;
			}
		}
	}

	@Override
	public void loadDataMore(ShipBean model) {
	}

	@Override
	public void noMoreData() {
	}

	@Override
	public void loadDataError(String msg) {

	}

	@Override
	public void loadMoreState(boolean state) {

	}

	@Override
	public void showLoading(String s) {

	}

	@Override
	public void hideLoading() {

	}

	/**
	 * The refresh header closes 1000 ms after initData is called, independent of when or whether
	 * the request finishes.
	 */
	public void initAction() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				initData();
				refreshlayout.finishRefresh(1000);

			}
		});
		refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
			}
		});
	}
	/**
	 * Row 0 is a horizontal channel bar built from a copy of the list taken before ads are
	 * inserted, so the bar lists no ad modules. moderSize becomes 1 when that bar exists and
	 * offsets every later key.
	 */
	private void initContentData(List<HomeModelBean> list) {
		if (list==null){
			return;
		}
		int moderSize=0;
		if (list.size()>0) {
			moderSize++;
			List<HomeModelBean> barList=new ArrayList<>();
			barList.addAll(list);
			HomeItemHolder holder=new HomeItemHolder();
			holder.convertView = mInflater.inflate(R.layout.recycler_item_common, null, true);
			holder.mItemView = holder.convertView.findViewById(R.id.normal_gridview);
			holder.convertView.findViewById(R.id.title_layout).setVisibility(View.GONE);
			holder.convertView.findViewById(R.id.home_item_gridview_line).setVisibility(View.GONE);
			RecyclerView itemView = (RecyclerView) holder.mItemView;
			itemView.setNestedScrollingEnabled(false);//禁止嵌套滑动
			LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
			itemView.setLayoutManager(layoutManager);
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			itemView.addItemDecoration(new SpacesItemDecoration(10));
			HomeHorBarAdapter mAdapter = new HomeHorBarAdapter(mContext, barList);
			itemView.setAdapter(mAdapter);
			convertViews.put(0, holder);
		}
		//每隔两个模块插入一条广告
		int pos=0;
		// Each insertion shifts later modules right, so a step of 3 puts one ad after every two
		// modules. Example: [A, B, C, D, E] gets ad 0 at index 2, giving six items, then ad 1 at
		// index 5, giving [A, B, ad0, C, D, ad1, E]; i = 8 exceeds the size and stops. The bound
		// is re-read as the list grows.
		for (int i=2;i<list.size();i+=3){
			list.add(i, AdModule.getInstance().getHomeAdBean(pos));
			pos++;
		}
		try {
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					// A null entry gets no holder, so its key stays empty in convertViews.
					if (list.get(i)!=null) {
						HomeItemHolder holder=null;
						List<ItemListBean> mItemList = list.get(i).getItemList();
						String mTitle = list.get(i).getTitle();
						String mType = list.get(i).getModelType();
						holder = new HomeItemHolder();
						int layout;
						// The "alb" language setting selects an alternate row layout; other
						// languages use the common one.
						if("alb".equals(MyLanguage.getInstance().getLgage())){
							layout=R.layout.recycler_item_common_alb;
						}else{
							layout=R.layout.recycler_item_common;
						}
						holder.convertView = mInflater.inflate(layout, null, true);
						holder.mItemView = holder.convertView.findViewById(R.id.normal_gridview);
						holder.mMore = holder.convertView.findViewById(R.id.iv_more);
						holder.mLabel = holder.convertView.findViewById(R.id.label);
						// Model types are compared as the strings "0" to "5". An unrecognised type
						// keeps the generic row with no adapter, and a null type throws, which the
						// catch below prints, so the list adapter is not set.
						switch (mType) {
							case 0 + "":
								// Type 0 replaces the generic holder with a single-image layout
								// whose label is hidden.
								holder = new HomeItemHolder();
								holder.convertView = mInflater.inflate(R.layout.recycler_item_banner, null, true);
								holder.mItemView = holder.convertView.findViewById(R.id.img_all);
								holder.mLabel = holder.convertView.findViewById(R.id.label);
								holder.mLabel.setVisibility(View.GONE);
								fb.display((ImageView) holder.mItemView, list.get(i).getImage());
								FitScreenUtil.setParams(holder.mItemView, 4);
								// The index is copied to a final local for the click handler,
								// which reads the list at click time, after ads were inserted, so
								// the index matches the row.
								final int finalI0 = i;
								holder.convertView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										WebViewActivity.launch(getActivity(),list.get(finalI0).getTitle(), Uri.parse(list.get(finalI0).getUrl()).toString());
									}
								});
								break;
							// Type 1 is a horizontal strip of items; its item clicks and its
							// "more" button each get their own listener.
							case 1+"":
								holder.mLabel.setText(LanguageSwitchUtil.getInstance().getSwithString(mTitle));
								RecyclerView itemView = (RecyclerView) holder.mItemView;
								itemView.setNestedScrollingEnabled(false);//禁止嵌套滑动
								LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
								itemView.setLayoutManager(layoutManager);
								layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
								itemView.addItemDecoration(new SpacesItemDecoration(10));
								HomeHorAdapter mAdapter = new HomeHorAdapter(getActivity(), mItemList);
								itemView.setAdapter(mAdapter);
								HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(),mItemList);
								mAdapter.setListener(listener);
								// The "more" handler receives the whole list, ads included, plus
								// this module's index within it.
								MoreOnClickListener moreOnClickListener = new MoreOnClickListener(getActivity(), list, i);
								holder.mMore.setOnClickListener(moreOnClickListener);
								break;
							// Type 2 lays items out in a three-column vertical grid.
							case 2+"":
								holder.mLabel.setText(LanguageSwitchUtil.getInstance().getSwithString(mTitle));
								RecyclerView itemView2 = (RecyclerView) holder.mItemView;
								itemView2.setNestedScrollingEnabled(false);//禁止嵌套滑动
								LinearLayoutManager layoutManager2 = new GridLayoutManager(getActivity(), 3);
								itemView2.setLayoutManager(layoutManager2);
								layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
								itemView2.addItemDecoration(new GridSpacingItemDecoration(3, 20, true));
								HomeItemAdapter mItemAdapter2 = new HomeItemAdapter(getActivity(), mItemList, 3);
								((RecyclerView) holder.mItemView).setAdapter(mItemAdapter2);
								HomeItemOnClickListener listener2 = new HomeItemOnClickListener(getActivity(),mItemList);
								mItemAdapter2.setListener(listener2);
								MoreOnClickListener moreOnClickListener2 = new MoreOnClickListener(getActivity(), list, i);
								holder.mMore.setOnClickListener(moreOnClickListener2);
								break;
							// Type 3 shows only the first item as one large image; the label is
							// right-aligned for "alb" and left-aligned otherwise.
							case 3 + "":
								holder = new HomeItemHolder();
								holder.convertView = mInflater.inflate(R.layout.recycler_item_banner, null, true);
								holder.mItemView = holder.convertView.findViewById(R.id.img_all);
								holder.mLabel = holder.convertView.findViewById(R.id.label);
								holder.mLabel.setText(LanguageSwitchUtil.getInstance().getSwithString(mTitle));
								holder.mLabel.setGravity("alb".equals(MyLanguage.getInstance().getLgage())?Gravity.RIGHT:Gravity.LEFT);
								// With an empty item list the image and click handler are skipped
								// and the row shows only its label.
								if (mItemList.size()>0){
									fb.display((ImageView) holder.mItemView, mItemList.get(0).getVideoPicAdd());
									FitScreenUtil.setParams(holder.mItemView, 1);
									holder.convertView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											HomeItemOnClickListener listener = new HomeItemOnClickListener(getActivity(),null);
											listener.eventClick(mItemList.get(0),"首页-单独大图");
										}
									});
								}

								break;
							// Type 4 uses the same grid setup as type 2 but with two columns.
							case 4 + "":
								holder.mLabel.setText(LanguageSwitchUtil.getInstance().getSwithString(mTitle));
								RecyclerView itemView3 = (RecyclerView) holder.mItemView;
								itemView3.setNestedScrollingEnabled(false);//禁止嵌套滑动
								LinearLayoutManager layoutManager3 = new GridLayoutManager(getActivity(), 2);
								itemView3.setLayoutManager(layoutManager3);
								layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
								itemView3.addItemDecoration(new GridSpacingItemDecoration(2, 20, true));
								HomeItemAdapter mItemAdapter3 = new HomeItemAdapter(getActivity(), mItemList, 2);
								((RecyclerView) holder.mItemView).setAdapter(mItemAdapter3);
								HomeItemOnClickListener listener3 = new HomeItemOnClickListener(getActivity(),mItemList);
								mItemAdapter3.setListener(listener3);
								MoreOnClickListener moreOnClickListener3 = new MoreOnClickListener(getActivity(), list, i);
								holder.mMore.setOnClickListener(moreOnClickListener3);
								break;
							// Type 5 is a vertical list drawn by HomePubAdapter.
							case 5 + "":
								holder.mLabel.setText(LanguageSwitchUtil.getInstance().getSwithString(mTitle));
								RecyclerView itemView4 = (RecyclerView) holder.mItemView;
								itemView4.setNestedScrollingEnabled(false);//禁止嵌套滑动
								LinearLayoutManager layoutManager4 = new LinearLayoutManager(getActivity());
								itemView4.setLayoutManager(layoutManager4);
								layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
								itemView4.addItemDecoration(new SpacesItemDecoration(20));
								HomePubAdapter mAdapter4 = new HomePubAdapter(getActivity(), mItemList);
								itemView4.setAdapter(mAdapter4);
								HomeItemOnClickListener mListener4 = new HomeItemOnClickListener(getActivity(),mItemList);
								mAdapter4.setListener(mListener4);
								MoreOnClickListener moreOnClickListener5 = new MoreOnClickListener(getActivity(), list, i);
								holder.mMore.setOnClickListener(moreOnClickListener5);

								break;
						}
						// Example: the module at list index 0 is stored at key 1 because key 0
						// holds the channel bar.
						convertViews.put((i + moderSize), holder);
					}
				}
				// An empty bean is appended so the list size matches the number of keys, 0 through
				// size - 1, once the bar occupies key 0.
				if(moderSize==1){
					list.add(new HomeModelBean());
				}
				// A new adapter replaces any previous one on each rebuild.
				adapter=new HomeAdapter(AppContext.getInstance());
				adapter.setItems(list);
				adapter.setConvertViews(convertViews);
				mListView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The header is added only once, checked through the header count. The adapter is cleared
	 * after adding it; initContentData sets a new one.
	 */
	private void initBigImageItem(List<ItemListBean> mBannerList) {
		if (mListView!=null){
			if (mListView.getHeaderViewsCount()<1) {
				mHeadView = mInflater.inflate(R.layout.common_banner2, null);
				mBanner = (AutoScrollViewPager) mHeadView.findViewById(R.id.auto_pager);
				mListView.addHeaderView(mHeadView);
				mListView.setAdapter(null);
			}
		}
		try {
			FitScreenUtil.setParams(mBanner,0);
			// The page count is fixed here; pages are inflated on demand, and an item whose order
			// is "ad" shows the ad label.
			final int count = mBannerList.size();
			mBanner.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return count;
				}

				@Override
				public boolean isViewFromObject(View view, Object o) {
					return view == o;
				}

				@Override
				public Object instantiateItem(ViewGroup container, final int position) {
					View view = mInflater.inflate(R.layout.banner_ad_content, null, true);
					fb.display((ImageView) view.findViewById(R.id.image_banner), mBannerList.get(position).getVideoPicAdd());
					if("ad".equals(mBannerList.get(position).getOrder())){
						view.findViewById(R.id.text_ad).setVisibility(View.VISIBLE);
					}
						container.addView(view);
					return view;
				}

				@Override
				public void destroyItem(ViewGroup container, int position, Object object) {
					// Removing the page view lets the pager release pages it no longer keeps.
					container.removeView((View) object);
				}
			});
			//设置圆点指示图标组
			if (count!=1){
				final LinearLayout mIndicators = (LinearLayout) mHeadView.findViewById(R.id.loop_indicators);
				// Old dots are cleared so a refresh does not add a second set.
				mIndicators.removeAllViews();
				for (int i = 0; i < count; i++) {
					ImageView indicator = new ImageView(mIndicators.getContext());
					// ImageView.setAlpha(int) takes 0–255, so 180 draws the dots partly
					// transparent.
					indicator.setAlpha(180);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.setMargins(RxImageUtils.dip2px(getActivity(),3), 0, 0, 0);
					lp.gravity= Gravity.CENTER;
					indicator.setLayoutParams(lp);
					if (indicator != null) {
						indicator.setImageResource(R.drawable.point_check_false);
						mIndicators.addView(indicator);
					}
				}
				// A one-element array lets the anonymous listener update the last selected page;
				// it starts at page 0. On each selection the previous dot is reset and the new one
				// marked, with null checks for positions beyond the dot count.
				final int[] mLastPosition = {0};
				mBanner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						if (Build.VERSION.SDK_INT >= 11) {
							if ((ImageView) mIndicators.getChildAt(mLastPosition[0]) != null) {
								((ImageView) mIndicators.getChildAt(mLastPosition[0])).setImageResource(R.drawable.point_check_false);
							}
							if ((ImageView) mIndicators.getChildAt(position) != null) {
								((ImageView) mIndicators.getChildAt(position)).setImageResource(R.drawable.point_check_true);
							}
						}
						mLastPosition[0] = position;
					}
				});
				mBanner.setScrollFactgor(5.0);
				// The offscreen limit equals the banner count, so every banner page stays alive
				// once created.
				mBanner.setOffscreenPageLimit(mBannerList.size());
				mBanner.startAutoScroll();
			}
			//轮播图点击
			mBanner.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
				@Override
				public void onPageClick(AutoScrollViewPager autoScrollPager, int position) {
					HomeItemOnClickListener listener4 = new HomeItemOnClickListener(getActivity(),null);
					listener4.eventClick(mBannerList.get(position),"首页-轮播图");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Auto-scroll restarts on resume and stops in onPause; both check for null because the
		// banner exists only after a "00" module was loaded.
		if(mBanner!=null)
			mBanner.startAutoScroll();
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mBanner!=null)
			mBanner.stopAutoScroll();
	}

	/**
	 * Reached through the dispatcher's needCameraWithCheck once the camera permission is granted;
	 * the scan result comes back under 0xCB.
	 */
	@NeedsPermission(Manifest.permission.CAMERA)
	void needCamera() {
		Intent intent=new Intent(getActivity(),CaptureActivity.class);
		startActivityForResult(intent,0xCB);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarding the result to the dispatcher is what lets needCamera run after the user
		// grants the permission.
		HomeFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
	/**
	 * Denial and a permanent "never ask again" both do nothing, so the scan button has no visible
	 * effect then.
	 */
	@OnPermissionDenied(Manifest.permission.CAMERA)
	void deniedCarmera(){
	}
	@OnNeverAskAgain(Manifest.permission.CAMERA)
	void neverCarmera(){
	}
}
