package com.cn.garreren.player;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cn.garreren.R;
import com.cn.garreren.http.HttpApi;

import java.util.ArrayList;
import java.util.List;

import cn.ixtato.player.fragment.MediaPlayFragment;

/**
 * A list in the player's right-hand panel (MediaPlayFragment.addRightInfo): it reads its address
 * off the main thread and shows a row for each entry; a tap picks the entry.
 */
abstract class RightInfoFragment<T> extends Fragment implements AdapterView.OnItemClickListener {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<T> mEntries = new ArrayList<T>();
	private final List<String> mTitles = new ArrayList<String>();
	private RightRecomInfoAdapter mAdapter;

	/** The address of the list: the "url" argument, unless the list builds its own. */
	protected String url() {
		return getArguments().getString("url");
	}

	/** The entries of the server's reply. */
	protected abstract List<T> parse(String reply) throws Exception;

	protected abstract String title(T entry);

	protected abstract void pick(T entry);

	/** The player beside the list. */
	protected MediaPlayFragment player() {
		return (MediaPlayFragment) getParentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.right_info_list, container, false);
		mAdapter = new RightRecomInfoAdapter(getActivity(), mTitles);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		final String url = url();
		new Thread() {
			@Override
			public void run() {
				List<T> entries;
				try {
					entries = parse(HttpApi.sendDataByHttpClientGet(url));
				} catch (Exception e) {
					entries = null;
				}
				final List<T> found = entries == null ? new ArrayList<T>() : entries;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mEntries.clear();
						mTitles.clear();
						for (T entry : found) {
							mEntries.add(entry);
							mTitles.add(title(entry));
						}
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		pick(mEntries.get(position));
	}
}
