/*
 * Builds list rows for live channels, each showing a channel title, a channel image sized from the
 * screen width, and a detail title fetched in the background for that channel. getView binds a
 * row, starts detailTitleThread for the row's channel, and fades the row's views in. The
 * detail-title view is tagged with the channel string, so the handler writes a result only into a
 * row that still shows that channel. The handler runs on the thread that called getView. A title
 * already present in map is shown at once.
 */
package com.cn.garreren.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.cache.RecyclingImageView;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.LiveBean;
import com.cn.garreren.model.LiveDetailTitleBean;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.HashMap;
import java.util.List;

public class LiveCCtvAdapter  extends MyListBaseAdapter{
	
	/**
	 * Message what value posted when a background title fetch has produced a result.
	 */
	public static final int THREAD_END = 0;

	private Context context;
	private List<LiveBean> liveBeans;
	private int displayWidth;
	private int displayHeight;
	/**
	 * Shared across calls and overwritten on every getView, so it refers to the current row only
	 * during that call.
	 */
	ViewHolder holder = null;
	private static SharedPreferences sp;

	private SelfFinalBitmap fb;
	//key表示频道标题，value表示修改好语言的Title
	private HashMap<String,String> map;

	
	public LiveCCtvAdapter(Context context, List<LiveBean> liveBeans,
			int displayWidth,int displayHeight,HashMap<String,String> map) {
		super();
		this.context = context;
		this.liveBeans = liveBeans;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		this.map = map;
		fb = SelfFinalBitmap.create(context);
	}
	
	@Override
	public int getCount() {
		return liveBeans.size();
	}
	@Override
	public Object getItem(int position) {
		return liveBeans.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	private void resetViews(ViewHolder viewHolder){
		viewHolder.iv.setImageBitmap(null);
		viewHolder.iv1.setImageBitmap(null);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveBean data = liveBeans.get(position);
		if(convertView==null){
			holder = new ViewHolder();
			convertView = View.inflate(context,
					R.layout.live_listview_item, null);
			holder.ly1 = (LinearLayout) convertView.findViewById(R.id.image_left);
			holder.ly2 = (LinearLayout) convertView.findViewById(R.id.image_right);
			holder.iv = (RecyclingImageView) convertView
					.findViewById(R.id.image_list_item);
			holder.iv1 = (RecyclingImageView) convertView
					.findViewById(R.id.image_list_item1);
			holder.tv1=(TextView) convertView
					.findViewById(R.id.text_list_pro);
			holder.tv2 = (TextView) convertView.findViewById(R.id.text_list_item);
			convertView.setTag(holder);
		}
		else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both image slots get the same size: a third of the width minus 12 pixels, at 4:3 using
		// integer division. For displayWidth 1080, 1068 / 3 = 356 wide, then 356 / 4 = 89 and 89 *
		// 3 = 267 high.
		ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
		lp.width = (displayWidth-12) / 3;
		lp.height = (displayWidth-12) / 3 / 4 * 3;
		
		ViewGroup.LayoutParams lp1 = holder.iv1.getLayoutParams();
		lp1.width = (displayWidth-12) / 3;
		lp1.height = (displayWidth-12) / 3 / 4 * 3;
		
		holder.tv1.setText(data.getTitle());
		// Clearing the text and retagging before the fetch keeps a recycled row from showing the
		// previous channel's detail title.
		holder.tv2.setText("");
		holder.tv2.setTag(data.getChannel());
		
		detailTitleThread(data.getChannel(), holder.tv2);

		// A prepared title for this channel title is shown immediately; a later fetch result for
		// the same channel can still replace it.
		if (map.get(data.getTitle())!=null) {
			
			holder.tv2.setText(map.get(data.getTitle()));
			
		}
		
		
		
		// In the alb language the image goes into iv and the ly2 container is shown; every other
		// language uses iv1 and ly1.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), data.getChannelImgUrl(), holder.iv);
			
			holder.ly1.setVisibility(View.GONE);
			holder.ly2.setVisibility(View.VISIBLE);
		}else{
			UCNTVUtils.getLoadImage1(context.getCacheDir().getPath(), data.getChannelImgUrl(), holder.iv1);
			
			holder.ly1.setVisibility(View.VISIBLE);
			holder.ly2.setVisibility(View.GONE);
		}
		
		resetViews(holder);
		
		startAnimation(holder.iv, holder.iv1, holder.tv1, holder.tv2);
		
		return convertView;
	}
	
	/**
	 * A new Animation is loaded for each view, and clearAnimation stops any fade still running on
	 * a recycled view before restarting it.
	 */
	private void startAnimation(View... v){
		for(int i=0;i<v.length;i++){
			View view = v[i];
			Animation an = AnimationUtils.loadAnimation(context, R.anim.alpha_list_item_show);
			view.clearAnimation();
			view.startAnimation(an);
		}
	}	
	
	static class ViewHolder {
		RecyclingImageView iv;
		RecyclingImageView iv1;
		TextView tv1;
		TextView tv2;
		LinearLayout ly1;
		LinearLayout ly2;
		
	}

	/**
	 * The Handler is created on the calling thread's Looper, so handleMessage runs there while the
	 * HTTP request and JSON parsing run on a pool thread.
	 */
	@SuppressLint("HandlerLeak")
	private void detailTitleThread(final String url, final TextView view){
		
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case THREAD_END:
					if (msg.obj != null) {
						Object tag = view.getTag();
						if (tag!=null && tag instanceof String) {
							String sTag = (String) tag;
							// The tag is compared with the channel this request was made for; a
							// mismatch means the row was reused for another channel and the result
							// is dropped.
							if(sTag.equals(url)){
								LanguageSwitchUtil.getInstance().setTxtStr(view, (String) msg.obj);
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
				LiveDetailTitleBean liveDetailTitleBean = JsonTools.liveDetailTitle(json);
				// Nothing is posted when parsing yields null, so the view stays empty or keeps the
				// mapped title.
				if (liveDetailTitleBean != null && view!=null) {
					Message msg = new Message();
					msg.what = THREAD_END;
					msg.obj = liveDetailTitleBean.getT();
					handler.sendMessage(msg);
				}

			}
		});
	}
}
