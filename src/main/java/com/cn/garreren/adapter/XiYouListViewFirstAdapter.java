/*
 * List adapter with a single row that holds every XiYouPlayModel in one GridView. The grid is made
 * tall enough to show all its rows at once, since it sits inside a list. Tapping a cell opens
 * MediaPlaySingleActivity with a VideoInfo and share extras and records the play id in the
 * "config" preferences. A handler message re-enables taps one second after each tap, so quick
 * repeat taps are ignored.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.List;

public class XiYouListViewFirstAdapter extends MyListBaseAdapter {

	private List<XiYouPlayModel> list;
	private LayoutInflater inflater;
	private Context context;
	private int displayWidth, displayHeight;

	/**
	 * Static, so it is shared by every instance; each constructor overwrites it, and if
	 * getSharedPreferences throws, the earlier value is kept.
	 */
	private static SharedPreferences sp;

	public XiYouListViewFirstAdapter(Context context,
			List<XiYouPlayModel> list, int displayWidth, int displayHeight) {
		this.context = context;
		this.list = list;
		this.displayHeight = displayHeight;
		this.displayWidth = displayWidth;
		inflater = LayoutInflater.from(context);
		try {
			sp = context.getSharedPreferences("config", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		// Always one row; getItem returns the first model whatever the position.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(0);
	}

	@Override
	public long getItemId(int position) {
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.test_gridview, parent,
					false);

			holder.gridView = (GridView) convertView
					.findViewById(R.id.test_listview_item_gridview);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new grid adapter is built from the same list on every bind, so the grid always
		// reflects the list's current contents.
		XiYouGridAdapter adapter = new XiYouGridAdapter(
				context, list, displayWidth, displayHeight);
		holder.gridView.setAdapter(adapter);
		// 重置gridview的高度
		LinearLayout.LayoutParams gridParams = (LinearLayout.LayoutParams) holder.gridView
				.getLayoutParams();

		// Two columns, so the grid has ceil(size/2) rows, each an image height plus 36 dp for the
		// text, plus 10. Example: image height 298 and dip2px returning 108 give, for 5 items,
		// 406*6/2+10=1228, and for 4 items 406*4/2+10=822.
		if (list.size() % 2 == 0) {
			gridParams.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36)) * list.size() / 2 + 10;
		} else {
			gridParams.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils
					.dip2px(context, 36)) * (list.size() + 1) / 2 + 10;
		}
		gridParams.width = displayWidth;

		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) {
				// Tap guard: the flag is cleared on the tap and restored by MSG_CLICK 1000 ms
				// later; removeMessages keeps at most one restore pending.
				if (mCanClickBoolean) {
					mCanClickBoolean = false;
					handler.removeMessages(MSG_CLICK);
					handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
					XiYouPlayModel model = (XiYouPlayModel) parent
							.getItemAtPosition(position);
					// The model's title, playid and thumbpath must be non-null, since each is
					// trimmed.
					if(model != null){
							Intent intent = new Intent(context, MediaPlaySingleActivity.class);
							VideoInfo info = new VideoInfo();
							info.setPort(true);//竖屏
							info.setFlag(100);
							info.setRate(201);
							info.setTitle(model.getTitle().trim());
							info.setChannelId(model.getPlayid().trim());
							info.setVid(model.getPlayid().trim());
							intent.putExtra(VideoInfo.class.getName(), info);
							intent.putExtra("pid", model.getPlayid().trim());
							intent.putExtra("shareTitle", model.getTitle().trim());
							intent.putExtra("shareImgUrl", model.getThumbpath().trim());
							intent.putExtra("shareUrl", model.getPlaylink());
							intent.putExtra("tag", "0");
							// The play id is saved under "shareadd" with a synchronous commit
							// before the activity starts.
							SharedPreferences.Editor editor = sp.edit();
							editor.putString("shareadd", model.getPlayid().trim());
							editor.commit();
							context.startActivity(intent);
					}
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		private GridView gridView;
	}

	/**
	 * Returns true only when an active network exists, reports connected and is in state
	 * CONNECTED; a missing service or any exception gives false.
	 */
	public boolean isConnected() {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Only touched on the main thread, by the click listener and the handler below, so no locking
	 * is needed.
	 */
	private Boolean mCanClickBoolean = true;
	private static final int MSG_CLICK = 5;

	/**
	 * Made when the adapter is built, on the constructing thread; its one job is to turn taps back
	 * on when MSG_CLICK arrives.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_CLICK:
				mCanClickBoolean = true;
				break;

			default:
				break;
			}
		};
	};

}
