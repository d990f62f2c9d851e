/*
 * Shows one channel as swipeable tabbed pages. Its tag list is loaded from the channel's tag URL
 * on a new thread. Each fetched tag is stamped with the channel's URLs and type and sign 2, then
 * posted to the handler as TAGSIGN. The handler appends them to mtagListP, puts a leading
 * "featured" tab built from the channel itself (sign 1) at index 0, and refreshes the pager
 * adapter and the tab indicator. channelBean and the tag list come only from the ChannelBean
 * constructor. When offline, an image is shown that retries the load on tap.
 */
package com.cn.garreren.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.NewsPageAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.ChannelBean;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.myview.MyTextView;
import com.cn.garreren.myview.TabPageIndicator;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ZongYIFragment extends BaseFragment implements View.OnClickListener{
	
	
	private static final String fTag = "NewsMainTabActivity";
	private static final long DIFF_DEFAULT_BACK_TIME = 2000;
	private ViewPager mViewPager;
	TabPageIndicator indicator;

	private long mBackTime = -1;
	private NewsPageAdapter mAdapter;
	private String centerTitle;
	private LoadingDialog loadingDialog;
	private ArrayList<PointTagModel> mtagListP;
	private ImageView notNetImg;
	/**
	 * The tabs are first built by setViewPager in onViewCreated, so only resumes after the first
	 * refresh their text through updataTabText.
	 */
	private boolean isFirstResume = true;
	private static final int TAGSIGN = 1;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TAGSIGN:
				loadingDialog.setVisibility(View.GONE);
				ArrayList<PointTagModel> tagList = (ArrayList<PointTagModel>) msg.obj;
				// The leading tab is added only when fetched tags exist. Example: 3 fetched tags
				// give 4 tabs, with the featured tab at index 0 and the fetched ones at 1 to 3.
				if (tagList != null && tagList.size() != 0) {
					mtagListP.addAll(tagList);
					PointTagModel pModel = new PointTagModel();
					pModel.setStUrl(channelBean.getStUrl().trim());
					LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.point_jingxuan_alb));
					pModel.setTitle(getResources().getString(R.string.point_jingxuan_alb));
					pModel.setUrl(channelBean.getUrl().trim());
					pModel.setSign(1);
					pModel.setPointUrl(channelBean.getUrl().trim());
					pModel.setChannelTitle(channelBean.getTitle().trim());
					pModel.setChannelType(channelBean.getChannelType().trim());
					pModel.setPageType(channelBean.getPageType());
					mtagListP.add(0, pModel);
				}
				// Both the adapter and the indicator are notified even when nothing was added.
				mAdapter.notifyDataSetChanged();
				indicator.notifyDataSetChanged(); // 更新
				break;

			}
		};
	};
	ChannelBean channelBean;

	public ZongYIFragment() {

	}

	/**
	 * This constructor is the only one that creates the tag list the adapter is built on and sets
	 * the channel used by onResume and getHttpData.
	 */
	public ZongYIFragment(ChannelBean channelBean) {
		mtagListP = new ArrayList<PointTagModel>();
		this.channelBean = channelBean;

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 重新显示到最前端中
	@Override
	public void onResume() {
		super.onResume();
		// Replaces the logo in the host's title bar with this channel's trimmed title, shown
		// through LanguageSwitchUtil.
		MyTextView centerTitle = (MyTextView) getActivity().getParent()
				.findViewById(R.id.title_center); // 标题名字
		centerTitle.init();
		ImageView logoIcon = (ImageView) getActivity().getParent()
				.findViewById(R.id.logo_center_img);
		logoIcon.setVisibility(View.GONE);
		centerTitle.setVisibility(View.VISIBLE);

		this.getArguments();
		String channelTitle = channelBean.getTitle().trim();
		LanguageSwitchUtil.getInstance().setTxtStr(centerTitle, channelTitle);
		centerTitle.setGravity(Gravity.CENTER);
		
		if (!isFirstResume) {
			indicator.updataTabText();
		} else {
			isFirstResume = false;
		}
		 
	};
	
	public void onPause() {
		super.onPause();
		 
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View firstView = inflater.inflate(R.layout.zongyi_page, null);
		mViewPager = (ViewPager) firstView.findViewById(R.id.zongyi_viewpager);
		indicator = (TabPageIndicator) firstView.findViewById(R.id.indicator);
		// Keeps up to 8 pages on each side of the current one alive instead of recreating them on
		// swipe.
		mViewPager.setOffscreenPageLimit(8);
		loadingDialog = (LoadingDialog) firstView
				.findViewById(R.id.loadingDialog);
		// An empty click listener makes the loading overlay consume taps, so views beneath it do
		// not receive them.
		loadingDialog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		loadingDialog.setVisibility(View.VISIBLE);

		notNetImg = (ImageView) firstView.findViewById(R.id.not_net_image);
		notNetImg.setOnClickListener(this);
		return firstView;
       
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The adapter reads mtagListP, which stays empty until the handler fills it.
		mAdapter = new NewsPageAdapter(getChildFragmentManager(), mtagListP);
		mViewPager.setAdapter(mAdapter);
		indicator.setViewPager(mViewPager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// The page index recorded when a drag starts, and updated to the settled page when
			// scrolling goes idle.
			private int mPageIndex;

			@Override
			public void onPageSelected(int position) {
				if (mAdapter != null) {
					mAdapter = null;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (positionOffset != 0 && positionOffsetPixels != 0) {
					if (mPageIndex == 0) {
						int r = mPageIndex + 1;

					} else if (mPageIndex == position) {
						int r = mPageIndex + 1;

					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					int currentIndex = mViewPager.getCurrentItem();
					if (currentIndex != mPageIndex) {
						mPageIndex = currentIndex;
					}

					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					mPageIndex = mViewPager.getCurrentItem();
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					break;
				default:
					break;
				}
			}
		});
		// Loads tags only when connected; otherwise a toast appears and the retry image is shown.
		if(isConnected()){
			loadingDialog.setVisibility(View.VISIBLE);
			notNetImg.setVisibility(View.GONE);
			getHttpData();		
		}else{
			CommomUtils.not_netToast(getActivity());
			loadingDialog.setVisibility(View.GONE);
			notNetImg.setVisibility(View.VISIBLE);
		}
				
	}
	

	/**
	 * Uses a plain new Thread per call. A null response, one containing "errcode", or an empty
	 * parse posts nothing, so the handler never runs for it.
	 */
	public void getHttpData() {

		new Thread( new Runnable() {
			public void run() {
				String dbString = HttpApi.sendDataByHttpClientGet(channelBean.getTagurl());
				if (dbString != null && !dbString.contains("errcode")) {
					ArrayList<PointTagModel> tagListVal = JsonTools
							.pointTagResult(dbString);
					if (tagListVal != null && tagListVal.size() != 0) {
						for (int i = 0; i < tagListVal.size(); i++) {
							PointTagModel pModel = tagListVal.get(i);
							pModel.setStUrl(channelBean.getStUrl());
							pModel.setPointUrl(channelBean.getUrl());
							pModel.setChannelType(channelBean.getChannelType().trim());
							// Sign 2 marks fetched tags, while the leading tab built in the
							// handler uses sign 1. The URLs are copied untrimmed here, but the
							// channel type is trimmed.
							pModel.setSign(2);
							
						}
						Message msg = handler.obtainMessage();
						msg.obj = tagListVal;
						msg.what = TAGSIGN;
						handler.sendMessage(msg);
					}

				}

			}

		}).start();

	}
	

	@Override
	public void onDestroyView() {
		// Drops the adapter reference, and onViewCreated builds a new one if the view is created
		// again.
		super.onDestroyView();

		Log.e("key", ".....zongyi...desotory.....");
		if (mAdapter!=null) {
			mAdapter=null;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Retry from the no-network image: reloads when connected, and otherwise only shows the
		// toast again.
		case R.id.not_net_image:
			if (isConnected()) {
				loadingDialog.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);
				getHttpData();
			} else {
				CommomUtils.not_netToast(getActivity());
			}
			break;
		}
	}
}
