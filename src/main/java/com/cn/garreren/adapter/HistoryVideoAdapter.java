/*
 * Lists a user's watch history as swipe-menu rows on a pull-to-refresh list. Each row shows an
 * image, a title and how far the video was played. A row's data comes from its nested videoinfo
 * when present and from its own top-level fields otherwise. The constructor wires swipe-menu
 * clicks to delectItem, which sends a removal request on a DelectHistoryThread; when the reply
 * carries code 0, it drops the row locally and redraws. The edit flag shows a per-row button that
 * opens the same swipe menu.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.model.HistoryVideoListBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.garreren.thread.DelectHistoryThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TimeHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryVideoAdapter extends SimpleBaseAdapter<HistoryVideoListBean> {
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;// 下拉刷新列表
	private LoadingDialog lodingLayout;
	/**
	 * getView reads this on every bind to show or hide the row's minus button, so a change takes
	 * effect as rows are rebound, for example after notifyDataSetChanged.
	 */
	public boolean isEdit = false;
	private SelfFinalBitmap fb;

	public HistoryVideoAdapter(Context context,
			List<HistoryVideoListBean> list,
			PullToRefreshSwipeMenuListView mSwipeListView, LoadingDialog lodingLayout) {
		super(context, list);
		this.mPullToRefreshSwipeListView = mSwipeListView;
		this.lodingLayout = lodingLayout;
		fb = SelfFinalBitmap.create(context);

		mSwipeListView
			.getRefreshableView()
			.setOnMenuItemClickListener(
					new SwipeMenuListView.OnMenuItemClickListener() {

						@Override
						public void onMenuItemClick(int position, SwipeMenu menu,
								int index) {
							// Only menu index 0 acts, deleting the row at the clicked position;
							// indexes 1 and 2 are accepted and do nothing.
							switch (index) {
							case 0:
								delectItem(position);
							    break;
							case 1:
							    break;
							case 2:
							    break;
							}
						}
					});
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.item_history_video, parent, false);
			holder = new ViewHolder();

			holder.mTitle = (TextView) convertView
					.findViewById(R.id.history_video_title);

			holder.mCount = (TextView) convertView
					.findViewById(R.id.history_video_count_dian);
			holder.mCount.setVisibility(View.VISIBLE);
			holder.imageViewRight = (ImageView) convertView
					.findViewById(R.id.history_video_img_right);
			holder.imageViewLeft = (ImageView) convertView
					.findViewById(R.id.history_video_img_left);
			holder.mImageRightLayout = (RelativeLayout) convertView
					.findViewById(R.id.right_imge_layout);
			holder.mImageLeftLayou = (RelativeLayout) convertView
					.findViewById(R.id.left_imge_layout);
			holder.mLeftJian = (Button) convertView
					.findViewById(R.id.btn_jianhao_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// In the "alb" language the image sits in the right-hand layout and the left one is
		// hidden; in every other language the sides swap. The placeholder drawable is set before
		// fb.display is asked for the real picture.
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			holder.mImageRightLayout.setVisibility(View.VISIBLE);
			holder.mImageLeftLayou.setVisibility(View.GONE);
			holder.imageViewRight.setImageResource(R.drawable.unload_bg4);
			// Entries with videoinfo take their picture from it; others use the top-level
			// videoimg.
			if (list.get(position).videoinfo == null) {
				fb.display(holder.imageViewRight, list.get(position).videoimg);
			} else {
				fb.display(holder.imageViewRight,
						list.get(position).videoinfo.videoimg);
			}

		} else {
			holder.mImageRightLayout.setVisibility(View.GONE);
			holder.mImageLeftLayou.setVisibility(View.VISIBLE);
			holder.imageViewLeft.setImageResource(R.drawable.unload_bg4);
			if (list.get(position).videoinfo == null) {
				fb.display(holder.imageViewLeft, list.get(position).videoimg);
			} else {
				fb.display(holder.imageViewLeft,
						list.get(position).videoinfo.videoimg);
			}

		}

		if (list.get(position).videoinfo == null) {
			if (list.get(position).title != null) {
				holder.mTitle.setText(LanguageSwitchUtil.getInstance()
						.getSwithString(list.get(position).title));
			}

			// position is a count of seconds held as a string, or "-1" for a video watched to the
			// end, which shows the have_play_end text instead. For example, "90" becomes 90000 ms
			// before getMillTimeToWest formats it. A non-numeric value makes Long.parseLong throw
			// NumberFormatException.
			if (list.get(position).position != null) {
				Log.i("DevTag", "list.get(position).position:"
						+ list.get(position).position);
				if (!list.get(position).position.equals("-1")) {
					holder.mCount.setText(LanguageSwitchUtil
							.getInstance()
							.getSwithString(
									context.getResources().getString(
											R.string.play_history_time)
											+ ": "
											+ TimeHelper
													.getInstance()
													.getMillTimeToWest(
															Long.parseLong(list
																	.get(position).position) * 1000)));
				} else {
					holder.mCount.setText(LanguageSwitchUtil.getInstance()
							.getSwithString(
									context.getResources().getString(
											R.string.play_history_time)
											+ ": "
											+ context.getResources()
													.getString(
															R.string.have_play_end)));
				}
			}
		} else {
			if (list.get(position).videoinfo.title != null) {
				holder.mTitle.setText(LanguageSwitchUtil.getInstance()
						.getSwithString(list.get(position).videoinfo.title));
			}

			// Same rule as for the top-level position, applied to the nested videoinfo position.
			if (list.get(position).videoinfo.position != null) {
				if (!list.get(position).videoinfo.position.equals("-1")) {
					holder.mCount.setText(LanguageSwitchUtil
							.getInstance()
							.getSwithString(
									context.getResources().getString(
											R.string.play_history_time)
											+ ": "
											+ TimeHelper
													.getInstance()
													.getMillTimeToWest(
															Long.parseLong(list
																	.get(position).videoinfo.position) * 1000)));
				} else {
					holder.mCount.setText(LanguageSwitchUtil.getInstance()
							.getSwithString(
									context.getResources().getString(
											R.string.play_history_time)
											+ ": "
											+ context.getResources()
													.getString(
															R.string.have_play_end)));
				}
			}
		}

		// Opens the swipe menu at index position + 1 of the refreshable list. position is final,
		// so the listener keeps the row it was bound with.
		holder.mLeftJian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((SwipeMenuListView) mPullToRefreshSwipeListView
						.getRefreshableView()).smoothOpenMenu(position + 1);
			}
		});
		if (isEdit) {
			holder.mLeftJian.setVisibility(View.VISIBLE);
		} else {
			holder.mLeftJian.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView mTitle;// 历史视频标题
		TextView mTime;// 历史视频观看时间
		TextView mCount;
		ImageView imageViewRight;
		ImageView imageViewLeft;
		RelativeLayout mImageRightLayout;
		RelativeLayout mImageLeftLayou;
		Button mLeftJian;
	}

	// 删除下拉列表item
	private void delectItem(final int postion) {
		if (!CommomUtils.isConnected(context)) {
			CommomUtils.not_netToast(context);
			return;
		}
		String user_id = CommomUtils.getUserId(context);
		if (user_id != null) {
			mPullToRefreshSwipeListView.getRefreshableView().closeMenu();
			lodingLayout.setVisibility(View.VISIBLE);
			JSONObject jsonObject = new JSONObject();
			try {
				// uid is sent as a number, so a user id that is not a valid long throws here and
				// is caught below before any request is made.
				jsonObject.put("uid", Long.parseLong(user_id));
				if (list.get(postion).videoinfo == null) {
					if (list.get(postion).vid != null) {
						jsonObject.put("vid", list.get(postion).vid);
					}

				} else {
					if (list.get(postion).videoinfo.vid != null) {
						jsonObject.put("vid", list.get(postion).videoinfo.vid);
					}
				}
				DelectHistoryThread delectHistoryThread = new DelectHistoryThread(
						new ThreadCallback() {

							@Override
							public void callBack(String result) {
								lodingLayout.setVisibility(View.GONE);
								if (result != null) {
									try {
										Log.i("DevTag",
												"delechistory:" + result);
										JSONObject resuJsonObject = new JSONObject(
												result);
										// Code 0 means success: the row at the position captured
										// when the delete began is removed and the list redrawn.
										// Any other code shows the server's error text as a toast.
										if (resuJsonObject.getLong("code") == 0) {
											list.remove(postion);
											notifyDataSetChanged();
										} else {
											if (resuJsonObject
													.getString("error") != null) {
												CommomUtils.toast_string(
														context,
														resuJsonObject
																.getString("error"));
											}
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
									lodingLayout.setVisibility(View.GONE);
								}

							}
						});
				delectHistoryThread.execute(jsonObject.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

}
