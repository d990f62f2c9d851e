/*
 * Adapter that binds a user's collected items to a swipe-menu pull-to-refresh list and lets a
 * row's collection be cancelled from its swipe menu. The constructor registers the menu listener;
 * menu index 0 calls delectItem, which sends user_id, collect_type and collect_id to
 * CollectCancelThread and, on a "success" status, removes the row and redraws. getView mirrors the
 * row layout by language and, for collect_type "3", starts detailTitleThread to load a title into
 * the count view. That view carries the lowercased pid as its tag, so late answers for rows
 * already recycled are dropped.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.CollectData;
import com.cn.garreren.model.LiveDetailTitleBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.garreren.thread.CollectCancelThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCollectAdapter extends SimpleBaseAdapter<CollectData> {
	
	/**
	 * Read on every getView call, so a change made through setEdit shows or hides the minus
	 * buttons only when rows are next bound.
	 */
	public boolean isEdit=false;
	/**
	 * Message code the fetch in detailTitleThread uses to hand a loaded title to its handler.
	 */
	public static final int THREAD_END = 0;
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;
	private LoadingDialog lodingLayout;
	private String collect_type;
	private SelfFinalBitmap fb;
	
	/**
	 * Channel ids compared against the lowercased pid in detailTitleThread; titles for these two
	 * always get the ALKATIP font, whatever the language.
	 */
	private static final String XJTV3 = "tsxjtv3";
	private static final String XJTV8 = "tsxjtv8";

	public VideoCollectAdapter(Context context, List<CollectData> list,PullToRefreshSwipeMenuListView pullToRefreshSwipeMenuListView,LoadingDialog lodingLayout,final String collect_type) {
		super(context, list);
		this.mPullToRefreshSwipeListView=pullToRefreshSwipeMenuListView;
		this.lodingLayout=lodingLayout;
		this.collect_type=collect_type;
		
		fb = SelfFinalBitmap.create(context);

		// Only menu item index 0 has an action; the position the listener gets is passed straight
		// to delectItem and used there as an index into list.
		mPullToRefreshSwipeListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {		
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					delectItem(position);
					break;

				default:
					break;
				}
				
			}
		});
	}
	


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("CollectAdapter", "collectpo:"+position);
		ViewHolder holder = null;
		// View holder pattern: inflate and look up the children only for a new row; a recycled row
		// gets its holder back from the tag.
		if (convertView == null) {
			LayoutInflater mLayoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mLayoutInflater.inflate(R.layout.item_collect_video, parent, false);
			holder = new ViewHolder();
			
			holder.mTitle=(TextView) convertView.findViewById(R.id.collect_video_title);
			holder.mCount=(TextView) convertView.findViewById(R.id.collect_video_count_dian);
			holder.imageViewRight=(ImageView) convertView.findViewById(R.id.collect_video_img_right);
			holder.imageViewLeft=(ImageView) convertView.findViewById(R.id.collect_video_img_left);
			holder.mImageRightLayout=(RelativeLayout) convertView.findViewById(R.id.right_imge_layout);
			holder.mImageLeftLayou=(RelativeLayout) convertView.findViewById(R.id.left_imge_layout);
			holder.frontLayout=(LinearLayout) convertView.findViewById(R.id.front);
			
			holder.mLeftJian=(Button) convertView.findViewById(R.id.btn_jianhao_left);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For language "alb" the image sits on the right and the left layout is hidden, otherwise
		// the reverse, so a recycled row never shows both sides; a null logo skips loading.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.mImageRightLayout.setVisibility(View.VISIBLE);
			holder.mImageLeftLayou.setVisibility(View.GONE);
			if(list.get(position).getObject_logo() != null)
				fb.display(holder.imageViewRight,list.get(position).getObject_logo());
		}else {
			holder.mImageRightLayout.setVisibility(View.GONE);
			holder.mImageLeftLayou.setVisibility(View.VISIBLE);
			if(list.get(position).getObject_logo() != null)
				fb.display(holder.imageViewLeft,list.get(position).getObject_logo());
		}
		
		holder.mTitle.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).getObject_title()));
		
		// A fresh listener is set on each bind so it holds this call's position, replacing the one
		// left by the row's previous use; it opens the menu at position+1.
		holder.mLeftJian.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				((SwipeMenuListView)mPullToRefreshSwipeListView.getRefreshableView()).smoothOpenMenu(position+1);
				
			}
		});

		// collect_type must be non-null here. The count text is cleared first so a recycled row
		// does not keep the previous row's title while the request runs, and the pid tag lets the
		// handler check the row is still the same.
		if(collect_type.equals("3")){	
			holder.mCount.setVisibility(View.VISIBLE);
			holder.mCount.setText("");
			String urlString = list.get(position).getVideo_pid().toLowerCase();
			holder.mCount.setTag(urlString);
			detailTitleThread(urlString, holder.mCount);
		}
		if (isEdit) {
			
			holder.mLeftJian.setVisibility(View.VISIBLE);
		} else {
			holder.mLeftJian.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Needs a connection and a stored user_seq_id; with no network a toast is shown, and with no
	 * stored id nothing happens at all.
	 */
	private void delectItem(int postion) {
		if (!CommomUtils.isConnected(context)) {// 判断是否有网络
			CommomUtils.not_netToast(context);
		} else {
			// Mode 0 is Context.MODE_PRIVATE.
			SharedPreferences spt = context.getSharedPreferences("user_info", 0);
			if (spt != null) {
				String user_id = spt.getString("user_seq_id", null);
				if (user_id != null) {
					// The loading layout is shown before the request and hidden once the answer
					// carries a status.
					lodingLayout.setVisibility(View.VISIBLE);
					HashMap<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("user_id", user_id);
					hashMap.put("collect_type", collect_type);
					hashMap.put("collect_id", list.get(postion).getCollect_id());
					new CollectCancelThread(new ThreadCallback() {

						@Override
						public void callBack(String callback) {
							if (callback != null) {
								try {
									JSONObject object = new JSONObject(callback);
									String statusString = object.getString("status");
									if (statusString != null) {
										// Only a "success" status removes the row at postion from
										// the backing list and redraws it; any other status leaves
										// the list unchanged.
										if (statusString.equals("success")) {
											// 取消收藏成功
											CommomUtils.toast_string(context,LanguageSwitchUtil.getInstance().getSwithString(context.getResources().getString(R.string.cacel_collect_success)));
											list.remove(postion);
											notifyDataSetChanged();
										} 
										
										lodingLayout.setVisibility(View.GONE);
									}	
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}	
						}
					}).execute(hashMap);
				}
			}
		}
	}
	
	/**
	 * The handler is made on the calling thread, the UI thread when called from getView, so
	 * handleMessage runs where the TextView may be changed; the network fetch runs on the thread
	 * pool.
	 */
	private void detailTitleThread(final String url,final TextView view) {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case THREAD_END:// 当线程中的数据加载完毕后启动handler将数据显示到控件上
					if (msg.obj != null) {
						// By the time the answer arrives the view may have been reused for another
						// row. Example: a row tagged "a" is scrolled away and rebound with tag
						// "b"; the late answer for "a" fails the equals check and is dropped.
						Object tag = view.getTag();
						if (tag != null && tag instanceof String) {
							String sTag = (String) tag;
							if (sTag.equals(url)) {
								String title = (String) msg.obj;
								// The two fixed channels keep the ALKATIP font and take only their
								// gravity from the language. For other titles both font and
								// gravity follow the language, and titles for "lading" or "slf"
								// also go through albToLading.
								if (url.equals(XJTV3)||url.equals(XJTV8)) {
									view.setTypeface(Typeface.createFromAsset(
											context.getResources().getAssets(),
											"fonts/ALKATIP Basma Tom.TTF"));
									if ("alb".equals(MyLanguage.getInstance().getLgage())) {
										view.setGravity(Gravity.RIGHT);
									}else {
										view.setGravity(Gravity.LEFT);
									}
								} else {
									if ("alb".equals(MyLanguage.getInstance()
											.getLgage())) {
										view.setTypeface(Typeface
												.createFromAsset(context.getResources()
														.getAssets(),
														"fonts/ALKATIP Basma Tom.TTF"));
										view.setGravity(Gravity.RIGHT);
									} else {
										view.setTypeface(Typeface
												.createFromAsset(context.getResources()
														.getAssets(), "fonts/Arial.ttf"));
										view.setGravity(Gravity.LEFT);
									}

									if ("lading".equals(MyLanguage.getInstance()
											.getLgage())) {
										title = LanguageSwitchUtil.getInstance()
												.albToLading(title);
									} else if ("slf".equals(MyLanguage.getInstance()
											.getLgage())) {
										title = LanguageSwitchUtil.getInstance()
												.albToLading(title);
									}
								}
								
								view.setText(title);
							}
						}
						
					}
					break;

				default:
					break;
				}
			}
		};

		ThreadPools.startThread(new ThreadPool() {

			@Override
			public void start() {
				// The request URL is Constant.liveDetailTitleURL with the pid appended. A null
				// response or a bean that fails to parse sends no message, so the count text stays
				// empty.
				String url2 = Constant.liveDetailTitleURL + url;
				String json = HttpApi.sendDataByHttpClientGet(url2);
				if (json != null) {
					LiveDetailTitleBean liveDetailTitleBean = JsonTools
							.liveDetailTitle(json);
					if (liveDetailTitleBean != null) {
						if (view != null) {
							Message msg = new Message();
							msg.what = THREAD_END;
							msg.obj = liveDetailTitleBean.getT();
							handler.sendMessage(msg);
						}
					}
				}
			}
		});
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}


	/**
	 * Caches a row's child views so getView does not search the layout on every bind.
	 */
	class ViewHolder {
		TextView mTitle;
		TextView mTime;
		TextView mCount;
		Button mLeftJian;
		ImageView imageViewRight,imageViewLeft;
		LinearLayout frontLayout;
		RelativeLayout mImageRightLayout,mImageLeftLayou;
	}
}
