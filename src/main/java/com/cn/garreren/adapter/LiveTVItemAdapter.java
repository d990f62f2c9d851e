/*
 * Binds LiveChinaItemBean entries into item_tv_live rows that show a channel image, a channel name
 * and a detail title loaded in the background. Which image slot is used depends on whether the
 * language is alb, and images come from UCNTVUtils.getLoadImage1 with the cache directory. For a
 * non-empty Channel, the lowercased channel string tags the detail view and is sent to
 * detailTitleThread. Its handler writes the result only if the tag still matches, and picks the
 * font and gravity per channel and language.
 */
package com.cn.garreren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveChinaItemBean;
import com.cn.garreren.model.LiveDetailTitleBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.List;

public class LiveTVItemAdapter extends SimpleBaseAdapter<LiveChinaItemBean> {

	public LiveTVItemAdapter(Context context, List<LiveChinaItemBean> list) {
		super(context, list);
		fb = SelfFinalBitmap.create(context);
	}
	private SelfFinalBitmap fb;
	class ViewHolder{
		ImageView item_live_china_left_img,item_live_china_right_img;
		TextView item_live_china_title_pindao;
		TextView item_live_china_title_detail;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView==null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.item_tv_live, parent,false);
			
			holder = new ViewHolder();
			holder.item_live_china_left_img = (ImageView) convertView.findViewById(R.id.item_live_tv_left_img);
			holder.item_live_china_title_pindao = (TextView) convertView.findViewById(R.id.item_live_tv_title_pindao);
			holder.item_live_china_title_detail = (TextView) convertView.findViewById(R.id.item_live_tv_title_detail);
			holder.item_live_china_right_img = (ImageView) convertView.findViewById(R.id.item_live_tv_right_img);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			holder.item_live_china_left_img.setVisibility(View.GONE);
			holder.item_live_china_right_img.setVisibility(View.VISIBLE);
			
			// The placeholder is set before the load so a recycled row drops the old image, and it
			// stays when ChannelImgUrl is empty.
			holder.item_live_china_right_img.setImageResource(R.drawable.unload_bg4);
			if(!TextUtils.isEmpty(list.get(position).ChannelImgUrl)){
				UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), list.get(position).ChannelImgUrl, holder.item_live_china_right_img);
			}
		}else{
			holder.item_live_china_left_img.setVisibility(View.VISIBLE);
			holder.item_live_china_right_img.setVisibility(View.GONE);
			
			holder.item_live_china_left_img.setImageResource(R.drawable.unload_bg4);
			if(!TextUtils.isEmpty(list.get(position).ChannelImgUrl)){
				UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), list.get(position).ChannelImgUrl, holder.item_live_china_left_img);
			}
		}
		
		if(!TextUtils.isEmpty(list.get(position).title)){
			holder.item_live_china_title_pindao.setText(LanguageSwitchUtil.getInstance().getSwithString(list.get(position).title));
		}
		
		// Cleared before the fetch so a reused row does not keep another channel's detail title.
		holder.item_live_china_title_detail.setText("");
		if (!TextUtils.isEmpty(list.get(position).Channel)) {
			// Lowercasing happens once here, so the tag and the request URL use the same string
			// and the handler's equals check can match.
			String urlString = list.get(position).Channel.toLowerCase();
			holder.item_live_china_title_detail.setTag(urlString);
			detailTitleThread(urlString, holder.item_live_china_title_detail);
		}
		return convertView;
	}
	@SuppressLint("HandlerLeak")
	private void detailTitleThread(final String url, final TextView view){
		
		// Created on the calling thread's Looper; handleMessage therefore runs there, while the
		// fetch runs on a pool thread.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					if (msg.obj != null) {
						Object tag = view.getTag();
						if (tag!=null && tag instanceof String) {
							String sTag = (String) tag;
							// A different tag means the row now shows another channel, so this
							// late result is ignored.
							if(sTag.equals(url)){
								
								String title = (String) msg.obj;
		
								// For tsxjtv3 and tsxjtv8 the ALKATIP font is used in every
								// language and only the gravity follows the language. For other
								// channels, alb gets ALKATIP aligned right and other languages get
								// Arial aligned left.
								if (url.equals("tsxjtv3") || url.equals("tsxjtv8")) {
									// The Typeface is loaded from assets each time a result
									// arrives.
									view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
									if("alb".equals(MyLanguage.getInstance().getLgage())){
										view.setGravity(Gravity.RIGHT);
									}else{
										view.setGravity(Gravity.LEFT);
									}
								}else {
									if("alb".equals(MyLanguage.getInstance().getLgage())){
										view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
										view.setGravity(Gravity.RIGHT);
									}else{
										view.setTypeface(Typeface.createFromAsset(context.getResources().getAssets(), "fonts/Arial.ttf"));
										view.setGravity(Gravity.LEFT);
									}
								}
								
								view.setText(LanguageSwitchUtil.getInstance().getSwithString(title));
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
				String json = HttpApi.sendDataByHttpClientGet(Constant.liveDetailTitleURL+url);
				// A null response skips parsing and posts nothing, leaving the detail text empty.
				if (json!=null) {
					LiveDetailTitleBean liveDetailTitleBean = JsonTools.liveDetailTitle(json);
					if (liveDetailTitleBean != null && view != null) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = liveDetailTitleBean.getT();
						handler.sendMessage(msg);
					}					
				}

			}
		});
	}

}
