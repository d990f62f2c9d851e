/*
 * Shows a two-column grid of videos loaded page by page from a remote JSON endpoint, inside a
 * pull-to-refresh view. Each request runs on a pool thread and posts its parsed result to mHandler
 * as XIYOUSIGN. The handler hides the loading view, closes the footer refresh, and either replaces
 * the list with the first page or appends later pages before refreshing the grid adapter. A null
 * result swaps the grid for netLayout, and tapping netLayout calls getHttpData again. Tapping a
 * grid item opens the single-video player, with taps throttled by a one-second MSG_CLICK message.
 */
package com.cn.garreren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.activity.UIMainTableActivity;
import com.cn.garreren.adapter.XiYouGridAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.model.XiYouResult;
import com.cn.garreren.myview.PullToRefreshView;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.Date;
import java.util.List;

public class XiyouFragment extends BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private PullToRefreshView recomm_lv;// 下拉刷新的视图
	private GridView gridView;
	private View loadLayout;
	private RelativeLayout netLayout;
	private XiYouResult xiyouResult;
	private TextView netTxt;
	private XiYouGridAdapter testListViewAdapterone;
	/**
	 * Click gate: a tap clears it, and the delayed MSG_CLICK sets it back to true one second
	 * later.
	 */
	private Boolean mCanClickBoolean = true;
	private static final int MSG_CLICK = 5;
	/**
	 * Number of the next page to request: 1 for the first load, then 2, 3 and so on, because each
	 * request increments it right after starting.
	 */
	private int page = 1;
	/**
	 * Stays 1 until the first non-null result arrives, then becomes 2 so that every later result
	 * appends instead of replacing the list.
	 */
	private int sign = 1;
	private static final int XIYOUSIGN = 1;
	private static final int EMPTYSIGN = 2;
	private List<XiYouPlayModel> listXiYou;
	/**
	 * Built with the no-argument Handler constructor, so it runs messages on the looper of the
	 * thread that created the fragment, which is where grid and visibility updates happen.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_CLICK: // 防止重复点击
				mCanClickBoolean = true;
				break;
			case XIYOUSIGN:
				if (loadLayout != null) {
					loadLayout.setVisibility(View.GONE);
				}
				if (recomm_lv != null) {
					recomm_lv.onFooterRefreshComplete();
				}
				// A null result means the fetch or parse gave nothing, so the retry layout
				// replaces the grid.
				xiyouResult = (XiYouResult) msg.obj;
				if (xiyouResult == null) {
					netLayout.setVisibility(View.VISIBLE);
					recomm_lv.setVisibility(View.GONE);
				} else {
										
					// Example: page 1 brings 8 items, which become the list; page 2 brings 8 more,
					// which are appended, so the list holds 16.
					if (sign == 1) {
						sign = sign + 1;
						listXiYou = xiyouResult.getData();
					} else {
						// An empty page adds nothing, but notifyDataSetChanged below still runs.
						if (xiyouResult.getData().size() > 0) {
							listXiYou.addAll(xiyouResult.getData());
						}
					}
					// getActivity() is null once the fragment is detached, and then the grid is
					// left alone. The adapter is created once with listXiYou, and later pages only
					// notify it.
					if (getActivity() != null) {
						if (testListViewAdapterone== null) {
							testListViewAdapterone = new XiYouGridAdapter(getActivity(),
									listXiYou,
									displayWidth, displayHeight);
							gridView.setAdapter(testListViewAdapterone);
						} else {
							testListViewAdapterone.notifyDataSetChanged();
						}
					}
				}

				break;
			}
		}
	};

	/**
	 * While this fragment is visible to the user, it makes the host's title_center view scroll the
	 * pull-to-refresh view back to the top when tapped.
	 */
	private void attachOnTopLogoClick() {

		if (getUserVisibleHint()) {
			Activity parent = getActivity().getParent();
			if (parent != null || parent instanceof UIMainTableActivity) {
				View view = parent.findViewById(R.id.title_center);
				if (view != null) {
					view.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							if (recomm_lv != null)
								recomm_lv.smoothScrollTo(0, 0);
						}
					});
				}
			}
		}
	}

	/**
	 * On each resume this replaces the logo in the host's title bar with the text title, then
	 * rebinds the title tap through attachOnTopLogoClick.
	 */
	public void onResume() {
		super.onResume();
		TextView centerTitle = (TextView) getActivity().getParent()
				.findViewById(R.id.title_center); // 标题名字
		ImageView logoIcon = (ImageView) getActivity().getParent()
				.findViewById(R.id.logo_center_img);
		logoIcon.setVisibility(View.GONE);
		centerTitle.setVisibility(View.VISIBLE);
		centerTitle.setText("xiyou");

		centerTitle.setGravity(Gravity.CENTER);
		attachOnTopLogoClick();

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View firstView = inflater.inflate(R.layout.xiyou_layout, null);
		recomm_lv = (PullToRefreshView) firstView
				.findViewById(R.id.xiyou_pull_refresh_view); // 下拉刷新控件

		recomm_lv.setOnHeaderRefreshListener(this);
		recomm_lv.setOnFooterRefreshListener(this);
		// The "last updated" label starts at the current local time.
		recomm_lv.setLastUpdated(new Date().toLocaleString()); // 设置更新时间
		gridView=(GridView) firstView.findViewById(R.id.xiyou_gridview); 
		gridView.setNumColumns(2);
		netLayout = (RelativeLayout) firstView
				.findViewById(R.id.xiyou_net_relative_layout);
		netTxt=(TextView) firstView.findViewById(R.id.xiyou_live_net_text);
		loadLayout = firstView.findViewById(R.id.loading_progress_background);
		// Picks the no-more-content text by language code, and any unrecognised code falls back to
		// the "alb" string.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.lading_no_more_content));
		}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			netTxt.setText(getResources().getString(R.string.silafu_no_more_content));
		}else {
			netTxt.setText(getResources().getString(R.string.alb_no_more_content));
		}
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long arg3) {
				// Only the first tap in a one-second window opens the player; removeMessages keeps
				// a single pending MSG_CLICK.
				if(mCanClickBoolean){
					mCanClickBoolean = false;
					mHandler.removeMessages(MSG_CLICK);
					mHandler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
					XiYouPlayModel xiyouModel=(XiYouPlayModel) parent.getItemAtPosition(position);
					if(xiyouModel!=null){
						
						Intent intent = new Intent(getActivity(),
								MediaPlaySingleActivity.class);
						// The play id is trimmed and used as the channel id, the vid and the "pid"
						// extra, while the title, thumbnail and link go out as share extras.
						VideoInfo videoInfo = new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(xiyouModel.getTitle().trim());
						videoInfo.setChannelId(xiyouModel.getPlayid().trim());
						videoInfo.setVid(xiyouModel.getPlayid().trim());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("pid",xiyouModel.getPlayid().trim());
						intent.putExtra("shareTitle",xiyouModel.getTitle().trim());
						intent.putExtra("shareImgUrl",xiyouModel.getThumbpath().trim());
						intent.putExtra("shareUrl",xiyouModel.getPlaylink());
						intent.putExtra("tab", "0");
						intent.putExtra("xiyou", true);
						// Stores the play id under "shareadd" in the shared preferences sp,
						// committing synchronously before the player activity starts.
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("shareadd",xiyouModel.getPlayid().trim());
						edit.commit();
						getActivity().startActivity(intent);
					}
					
				}
			}
		});
		// Retry: tapping the no-network layout requests the current page again.
		netLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				getHttpData(); // 获取数据

			}
		});
		return firstView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// First load of page 1. The loading, grid and retry visibility set after this branch apply
		// whether or not a request was started.
		if (isConnected()) {
			sp.getString("lgageType", "0");
			// The current page number goes into the URL, with 8 items per page sorted newest
			// first.
			final String sonurl="http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=356&sortby=new&pagenum="+page+"&pagesize=8&format=json";
           ThreadPools.startThread(new ThreadPool() {
				
				@Override
				public void start() {
					// Runs on a pool thread; the result, which may be null, is handed to mHandler
					// on its own thread.
					String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
					XiYouResult xiyouResult=JsonTools.xiyouResult(backVal);
					Message msg = mHandler.obtainMessage();
					msg.obj=xiyouResult;
					msg.what = XIYOUSIGN;
					mHandler.sendMessage(msg);
				}
			});
            // Incremented on the calling thread as soon as the request is queued, before any
            // response arrives, so an overlapping request asks for the following page.
            page++;
		} else {
			// Offline toast by language code; any other code shows no toast.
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
		loadLayout.setVisibility(View.VISIBLE);
		recomm_lv.setVisibility(View.VISIBLE);
		netLayout.setVisibility(View.GONE);
	}

	// 获取服务端发送的数据
	private void getHttpData() {
		// 判断是否有网

		if (isConnected()) {

			// Shows the loading view and hides the retry layout before the request, and the
			// XIYOUSIGN message hides the loading view again.
			loadLayout.setVisibility(View.VISIBLE); // 加载进度条

			recomm_lv.setVisibility(View.VISIBLE); // 下拉刷新

			netLayout.setVisibility(View.GONE);
			sp.getString("lgageType", "0");
			final String sonurl="http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=356&sortby=new&pagenum="+page+"&pagesize=8&format=json";

			ThreadPools.startThread(new ThreadPool() {
				
				@Override
				public void start() {
					String backVal=HttpApi.sendDataByHttpClientGet(sonurl);
					XiYouResult xiyouResult=JsonTools.xiyouResult(backVal);
					Message msg = mHandler.obtainMessage();
					msg.obj=xiyouResult;
					msg.what = XIYOUSIGN;
					mHandler.sendMessage(msg);
				}
			});
            page++;

		} else {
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

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Empties the result data and the shown list, then drops the view and adapter references.
		Log.e("key", "xiyou....destory.....");
		if (xiyouResult!=null) {
			xiyouResult.getData().clear();
			
		}
		if (listXiYou!=null) {
			listXiYou.clear();
			listXiYou=null;
		}
		xiyouResult=null;
		loadLayout = null;
		recomm_lv = null;
		netLayout = null;
		netTxt = null;
		testListViewAdapterone=null;

	}

	@Override
	public void onStop() {
		super.onStop();

	}

	/**
	 * Footer pull: closes the header refresh with a timestamp and loads the next page. The footer
	 * refresh itself is closed when XIYOUSIGN arrives.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		if (recomm_lv != null) {
			recomm_lv.onHeaderRefreshComplete("更新于:"
					+ new Date().toLocaleString());

		}
		
		getHttpData();

	}

	/**
	 * Header pull fetches nothing: it shows the loading view for one second, then closes the
	 * header refresh and hides it.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {

		loadLayout.setVisibility(View.VISIBLE);
		recomm_lv.postDelayed(new Runnable() {

			@Override
			public void run() {
				recomm_lv.onHeaderRefreshComplete();
				loadLayout.setVisibility(View.GONE);

			}
		}, 1000);

	}

}
