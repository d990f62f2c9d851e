/*
 * Shows a fixed list of hot videos and opens a player when one is tapped. Loading is deferred
 * until the view is inflated and the fragment is visible, the same way HotSingMultiFragment does
 * it, and retry works the same. The parsed result is kept in xiYouResult because onItemClick
 * indexes into it by row position. Before starting the player, a logged-in user's saved play
 * position is looked up asynchronously and passed along; for a user without an id it is "0".
 */
package com.cn.garreren.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.adapter.XiyouSearchHotVidoAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.model.XiYouResult;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;

public class HotXiyouFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Fixed request address, so the null check in getHttpData always passes.
	 */
	private static final String HTTP_URL = "http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=88el6o736x&eid=356&sortby=hot&pagenum=1&pagesize=15&format=json";
	private static final int HANDLE_HTTP_DATA = 1;
	private ListView vido_listView;
	private ImageView notNetImg;
	private LoadingDialog lodingLayout;
	View view;
	private boolean isLoad = false;
	private boolean isInitView = false;// 控件加载完成
	private boolean isInitPullView = false;// 列表控件是否初始化完成
	/**
	 * Last parsed response; onItemClick reads its data list by position, so it must be the same
	 * list the adapter shows.
	 */
	XiYouResult xiYouResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isInitView = true;
		view = inflater.inflate(R.layout.fragment_hot_single_multi, container,
				false);
		// This repeats the visibility check once the view exists, because an earlier call to
		// setUserVisibleHint was skipped while isInitView was false.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && !isLoad && isInitView) {
			if (!isInitPullView) {
				initView();// 初始化控件
			}
			initData();// 初始化数据
		}
	}

	private void initView() {
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		// The empty listener makes the overlay consume taps, so rows can't be clicked through it
		// while it is visible.
		lodingLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		notNetImg.setOnClickListener(this);
		vido_listView = (ListView) view.findViewById(R.id.hot_listview);
		vido_listView.setOnItemClickListener(this);
		isInitPullView = true;
	}

	private void initData() {

		if (!isConnected()) {
			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getHttpData();
		}
	}

	final private void getHttpData() {
		if (HTTP_URL != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {

					String data = HttpApi.sendDataByHttpClientGet(HTTP_URL);

					Message msg = Message.obtain();
					msg.what = HANDLE_HTTP_DATA;
					// The result may be null if parsing fails; the handler's instanceof check
					// rejects it.
					msg.obj = JsonTools.stringToBean(data, XiYouResult.class);
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_HTTP_DATA:
				isLoad = true;// 标记已经加载过数据
				// isLoad is set before this check, so a response that arrives after detaching
				// still counts as loaded.
				if (getActivity() == null) {
					return;
				}
				lodingLayout.setVisibility(View.GONE);
				if (msg != null && msg.obj != null
						&& msg.obj instanceof XiYouResult) {
					// Stored before the emptiness check, so an empty result can still replace the
					// previous one.
					xiYouResult = (XiYouResult) msg.obj;
					if (xiYouResult != null && xiYouResult.getData() != null
							&& xiYouResult.getData().size() > 0) {

						vido_listView
								.setAdapter(new XiyouSearchHotVidoAdapter(
										getActivity(), xiYouResult.getData()));
					}
				}
				break;
			}

		}

	};

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.not_net_image:
			if (isConnected()) {
				lodingLayout.setVisibility(View.VISIBLE);
				notNetImg.setVisibility(View.GONE);

				getHttpData();
			} else {
				CommomUtils.not_netToast(getActivity());

			}
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (isConnected()) {
			// The row position maps straight into xiYouResult's data, which is the list given to
			// the adapter in the handler.
			XiYouPlayModel xiyouModel = (XiYouPlayModel) xiYouResult.getData().get(position);
			if (xiyouModel != null) {
				// The overlay stays up while the history lookup runs and is hidden once the player
				// is started.
				lodingLayout.setVisibility(View.VISIBLE);
				final Intent intent = new Intent(getActivity(),
						MediaPlaySingleActivity.class);
				CommomUtils.setXiyouVideoInfo(intent, xiyouModel);

				// sp comes from BaseFragment; the trimmed play id is saved under "shareadd" with a
				// synchronous commit before the player opens.
				SharedPreferences.Editor edit = sp.edit();
				edit.putString("shareadd", xiyouModel.getPlayid().trim());
				edit.commit();
				String user_id = CommomUtils.getUserId(getActivity());
				// With a user id, the saved play position is fetched asynchronously and the player
				// starts only in the callback. Without one, playback starts from "0" immediately.
				if (user_id != null) {
					CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(
							new ThreadCallback() {

								@Override
								public void callBack(String callback) {
									// The callback string is passed on unchanged as the "position"
									// extra.
									intent.putExtra("position", callback);
									startActivity(intent);
									lodingLayout.setVisibility(View.GONE);
								}
							});
					checkPlayHistoryPostionThread.execute(user_id, xiyouModel
							.getPlayid().trim());
				} else {
					intent.putExtra("position", "0");
					lodingLayout.setVisibility(View.GONE);
					startActivity(intent);
				}
			}
		} else {
			CommomUtils.not_netToast(getActivity());
		}

	}
}
