/*
 * ArrayAdapter over XiYouPlayModel video entries shown in a pull-to-refresh swipe-menu list; each
 * row shows a title, a play count and a thumbnail placed left or right by language. The
 * constructor registers a menu listener so that menu item 0 calls delectItem. delectItem checks
 * the approval status, the network and the stored user id, then shows the loading view and sends a
 * GET request on a background thread. The Handler receives the result on the thread that built the
 * adapter and either removes the row or shows a failure toast. isEdit controls the minus button,
 * and changing it takes effect on the next bind.
 */
package com.cn.garreren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.bitmap.SelfFinalBitmap;
import com.cn.garreren.floorpager.login.bean.HttpsApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class SwipeAdapter extends ArrayAdapter<XiYouPlayModel> {
	public boolean isEdit = false; // 是否可编辑
	/**
	 * Message codes sent from the request thread to the handler.
	 */
	private static final int DELECT_SUCCESS = 1;
	private static final int DELECT_FAILED = 2;
	/**
	 * Set through setAccestToke and read inside the background thread, so the value at request
	 * time is the one sent.
	 */
	private String mAccessToken;
	private Context context;
	private PullToRefreshSwipeMenuListView mPullToRefreshSwipeListView;
	private List<XiYouPlayModel> objects;
	private LayoutInflater mInflater;
	private SelfFinalBitmap fb;
	private LoadingDialog lodingLayout;
	public SwipeAdapter(Context context, int textViewResourceId,
			List<XiYouPlayModel> objects, PullToRefreshSwipeMenuListView mSwipeListView,LoadingDialog lodingLayout) {
		super(context, textViewResourceId, objects);
		this.context = context;
		fb = SelfFinalBitmap.create(context);
		this.objects = objects;
		mPullToRefreshSwipeListView = mSwipeListView;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The context must be an Activity, because it is cast here.
		display = CommomUtils.getDisplay((Activity) context);
		this.lodingLayout = lodingLayout;
		// Menu index 0 deletes the row at the given position; other indexes do nothing.
		mSwipeListView.getRefreshableView().setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					delectItem(position);
					break;
				}
			}
		});
	}

	private int[] display;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_upload_video_alb, parent,false);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.upload_video_title);
			holder.mCount = (TextView) convertView.findViewById(R.id.upload_video_count_dian);
			holder.mTime = (TextView) convertView.findViewById(R.id.upload_video_time);
			
			holder.imageViewRight = (ImageView) convertView.findViewById(R.id.upload_video_img_right);
			holder.imageViewLeft = (ImageView) convertView.findViewById(R.id.upload_video_img_left);
			holder.mImageRightLayout = (RelativeLayout)convertView.findViewById(R.id.right_imge_layout);
			holder.mImageLeftLayou = (RelativeLayout)convertView.findViewById(R.id.left_imge_layout);
			
			holder.mLeftJian = (Button)convertView.findViewById(R.id.btn_jianhao_left);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.mTitle.setText(objects.get(position).title);
		// Only the "lading" and "slf" languages put the thumbnail on the left; every other
		// language uses the right layout, and the unused side is hidden.
		if("lading".equals(MyLanguage.getInstance().getLgage())||"slf".equals(MyLanguage.getInstance().getLgage())){
			holder.mImageRightLayout.setVisibility(View.GONE);
			holder.mImageLeftLayou.setVisibility(View.VISIBLE);
			fb.display(holder.imageViewLeft,objects.get(position).thumbpath);
		}else{
			holder.mImageRightLayout.setVisibility(View.VISIBLE);
			holder.mImageLeftLayou.setVisibility(View.GONE);
			fb.display(holder.imageViewRight,objects.get(position).thumbpath);
		}
		
		// The label is a translated fixed string, then ": ", then the play count.
		holder.mCount.setText(LanguageSwitchUtil.getInstance().getSwithString("كورىلگەن سانى")+": "+objects.get(position).playcount);
		if(isEdit){
			holder.mLeftJian.setVisibility(View.VISIBLE);
		}else{
			holder.mLeftJian.setVisibility(View.GONE);
		}
		// A new listener is set on every bind so that it captures this row's position and not one
		// left from a recycled view.
		holder.mLeftJian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SwipeMenuListView mListView= (SwipeMenuListView) mPullToRefreshSwipeListView.getRefreshableView();
				// Opens the swipe menu by code, using an index 3 above the adapter position.
				mListView.smoothOpenMenu(position+3);
			}
		});
		return convertView;
	}
	
	/**
	 * 删除视频 
	 */
	private void delectItem(final int  postion){
		// approvestatus must be non-null. "none" and "rejected" only show a toast, and any other
		// status goes on to the delete request.
		if(objects.get(postion).approvestatus.equals("none")){
			CommomUtils.toast_string(context,LanguageSwitchUtil.getInstance().getSwithString
					(context.getResources().getString(R.string.video_shencha_ing)));
			
		}else if(objects.get(postion).approvestatus.equals("rejected")){
			CommomUtils.toast_string(context,LanguageSwitchUtil.getInstance().getSwithString
					(context.getResources().getString(R.string.video_shencha_reject)));
		}else{
			
			// When offline, only a no-network toast is shown.
			if(!CommomUtils.isConnected(context)){
				CommomUtils.not_netToast(context);
			}else{
				// Without a stored user_seq_id the method returns silently and never shows the
				// loading view.
				SharedPreferences spt = context.getSharedPreferences("user_info", 0);
				if (spt != null) {
					final String userId = spt.getString("user_seq_id", null);
					if(userId != null){
						// Shown before the thread starts; the handler hides it in both of its
						// cases.
						lodingLayout.setVisibility(View.VISIBLE);
						new Thread(new Runnable() {
							
							@Override
							public void run() {
								NameValuePair pairs1 = new BasicNameValuePair("client_id","YOUR_CLIENT_ID");
								NameValuePair pairs2 = new BasicNameValuePair("userid",userId);
								NameValuePair pairs3 = new BasicNameValuePair("uuid",objects.get(postion).uuid);
								NameValuePair pairs4 = new BasicNameValuePair("access_token",mAccessToken);
								NameValuePair[] kvps = { pairs1, pairs2, pairs3, pairs4};
								String string = HttpsApi.getJsonStringGet("https://api.xiyou.example/manage/delvideo", kvps);
								if (string != null) {
									Log.i("DelVideo", "string:" + string);
									try {
										JSONObject jsonObject = new JSONObject(string);
										// Only a status of "success" posts DELECT_SUCCESS with the
										// row index, and any other status posts DELECT_FAILED.
										if (jsonObject.getString("status") != null
												&& jsonObject.getString("status").equals(
														"success")) {
											Message message = Message.obtain();
											message.what = DELECT_SUCCESS;
											message.obj = postion;
											handler.sendMessage(message);
										} else {
											Message message = Message.obtain();
											message.what = DELECT_FAILED;
											handler.sendMessage(message);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}).start();
					}
				}
			}
		}
	}

	public void setAccestToke(String access_token) {
		mAccessToken = access_token;

	}
	
	class ViewHolder{
		TextView mTitle;
		TextView mCount;
		TextView mTime;
		ImageView imageViewRight;
		ImageView imageViewLeft;
		Button mLeftJian;
		RelativeLayout mImageRightLayout;
		RelativeLayout mImageLeftLayou;
	}
	
	/**
	 * Created without a Looper argument, so it runs on the constructing thread; the adapter must
	 * be built on the main thread for the view updates below.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case DELECT_SUCCESS:
				// Unboxing to int makes remove take the index overload instead of remove(Object).
				int postion = (Integer) msg.obj;
				// This is the same list passed to the ArrayAdapter superclass, so removing from it
				// changes the adapter's data before the redraw.
				objects.remove(postion);
				notifyDataSetChanged();
				lodingLayout.setVisibility(View.GONE);
				break;
			case DELECT_FAILED:
				CommomUtils.toast_string(context, context.getResources().getString(R.string.delect_failed));
				lodingLayout.setVisibility(View.GONE);
				break;
			}
	
		}
	};
	
	public boolean isEdit() {
		return isEdit;
	}
	
	/**
	 * Stores the flag only; the list needs notifyDataSetChanged before the minus buttons change.
	 */
	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}
}
