/*
 * Shows a list of hot entries fetched from a URL passed in the fragment arguments, and loads only
 * once the view exists and the fragment is visible. onCreateView marks the view as inflated and,
 * if the fragment is already visible, replays setUserVisibleHint(true). setUserVisibleHint wires
 * the widgets once and then calls initData, which reads the arguments and checks connectivity
 * before getHttpData fetches and parses on a background thread. The handler receives the parsed
 * result on its own thread and fills the ListView. Tapping the no-network image retries the fetch,
 * and tapping a row opens a results activity with that row's title and the search type.
 */
package com.cn.garreren.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.garreren.R;
import com.cn.garreren.activity.HotSingleMultiItemClickResultActivity;
import com.cn.garreren.adapter.VidoAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.HotBeanEntry;
import com.cn.garreren.model.SearchHotBean;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.CommomUtils;

public class HotSingMultiFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Read from the "url" argument in initData; getHttpData starts no request while it is null.
	 */
	private String HTTP_URL;
	/**
	 * Read from the "type" argument only when "url" is present, and forwarded unchanged on item
	 * click.
	 */
	private String Search_Type;
	private static final int HANDLE_HTTP_DATA = 1;
	private ListView vido_listView;
	private ImageView notNetImg;
	private LoadingDialog lodingLayout;
	View view;
	/**
	 * Set by the handler whenever a response message arrives, even an empty or unparsed one, so
	 * later visibility changes don't fetch again.
	 */
	private boolean isLoad = false;
	private boolean isInitView = false;// 控件加载完成
	private boolean isInitPullView = false;// 列表控件是否初始化完成

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		isInitView = true;
		view = inflater.inflate(R.layout.fragment_hot_single_multi, container,
				false);
		// setUserVisibleHint can arrive before the view is inflated, while isInitView is false,
		// and then skips loading; calling it again here performs that deferred first load.
		if (getUserVisibleHint()) {
			setUserVisibleHint(true);
		}
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Loads only when all three hold: visible, not yet loaded, and view inflated.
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
		// An empty listener makes the loading overlay clickable, so it consumes taps meant for the
		// rows beneath it while loading.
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
		// 取出传入的参数
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Without a "url" argument, both fields keep whatever values they already had.
			if (bundle.getString("url") != null) {
				// 取出Bundle中的值
				HTTP_URL = bundle.getString("url");
				Search_Type = bundle.getString("type");

			}
		}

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
			// The HTTP call and JSON parsing run off the main thread; only the parsed object is
			// handed back through the handler.
			new Thread(new Runnable() {

				@Override
				public void run() {

					String data = HttpApi.sendDataByHttpClientGet(HTTP_URL);

					Message msg = Message.obtain();
					msg.what = HANDLE_HTTP_DATA;
					// The parse result may be null or another type; the handler checks for both
					// before using it.
					msg.obj = JsonTools.stringToBean(data, SearchHotBean.class);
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
				// If the fragment has no activity when the response arrives, views are left alone,
				// but isLoad has already been set.
				if (getActivity() == null) {
					return;
				}
				lodingLayout.setVisibility(View.GONE);
				if (msg != null && msg.obj != null
						&& msg.obj instanceof SearchHotBean) {
					SearchHotBean hotBeans = (SearchHotBean) msg.obj;
					// A missing or empty list keeps the previous adapter, and the overlay is still
					// hidden.
					if (hotBeans != null && hotBeans.getList() != null
							&& hotBeans.getList().size() > 0) {

						vido_listView.setAdapter(new VidoAdapter(
								getActivity(), hotBeans.getList()));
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

		Intent intent = new Intent(getActivity(),
				HotSingleMultiItemClickResultActivity.class);
		// 取得ListView适配器,并得到点击项对象
		HotBeanEntry s = (HotBeanEntry) ((Adapter) parent.getAdapter())
				.getItem(position);
		intent.putExtra("intent_for_keyword", s.getTitle());
		intent.putExtra("intent_for_type", Search_Type);
		startActivity(intent);
	}
}
