/*
 * Shows an ad countdown text and an optional check button. setTime gives the seconds and start
 * runs a timer that recomputes the seconds left and hands them to a Handler, which writes the
 * text. stop freezes the count so that a later start resumes it, and close hides the parent view
 * and the button and drops them.
 */
package com.cn.garreren.myview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class AdTimerText extends TextView
{
	private Context context;
	/**
	 * Seconds that start counts down from; stop overwrites it with what was left.
	 */
	private int mTotalTime;
	private TimerTask mTimerTask;
	private Timer mTimer;
	/**
	 * Seconds left, as last computed on the timer thread; it is clamped so it never goes below
	 * zero.
	 */
	int mEndTime;
	View mParent;
	boolean isPause;
	private ImageView mCheckButton;
	/**
	 * The seconds left arrive as msg.what and are padded to two digits, e.g. 7 shows "广告剩余07秒" and
	 * 12 shows "广告剩余12秒"; setText runs on the thread the view was built on.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg)
		{
			String str = "";
			if(msg.what < 10)
			{
				str = "广告剩余" + "0" + msg.what+"秒";
			}else
			{
				str = "广告剩余" + msg.what+"秒";	
			}
			setText(str);
		}
		
	};

	public AdTimerText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
	}

	public AdTimerText(Context context)
	{
		this(context, null);
	}

	public AdTimerText(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	
	public void start(){
		// Restarting cancels the old timer first, so two tasks never post at the same time.
		if (mTimer != null) {
			mTimer.cancel();
		}
		isPause = false;
		Calendar ct = Calendar.getInstance();
		// Start time in whole seconds; every tick measures elapsed time against it instead of
		// counting ticks.
		final long createTime = ct.getTimeInMillis()/1000;
		mTimerTask = new TimerTask() {
			
			@Override
			public void run() {
				Calendar now = Calendar.getInstance();
				long currMillis = now.getTimeInMillis()/1000;
				// Both times are cut to whole seconds, so with a total of 15 and 3.9 s really
				// elapsed, cha is 3 or 4 and the text shows 12 or 11.
				long cha = currMillis - createTime;
				mEndTime = mTotalTime - (int) cha;
				if(mEndTime <= 0) {
					mEndTime = 0;
				}
					handler.sendEmptyMessage(mEndTime);
			}
		};
		
		// Daemon timer that runs at once and then every 200 ms, so each new second shows within a
		// fifth of a second.
		mTimer = new Timer(true);
		mTimer.scheduleAtFixedRate(mTimerTask,0, 200);
		if (mCheckButton != null) {
			mCheckButton.setVisibility(View.VISIBLE);
		}
	}
	
	public void stop(){
		// Keeps the seconds left as the new total, e.g. stopping at 7 makes the next start count
		// down from 7.
		mTotalTime = mEndTime;
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		isPause = true;
	}
	
	public void setTime(int time){
		mTotalTime = time;
	}
	
	public void setParentView(View view){
		mParent = view;
	}
	
	public void close(){
		if (mParent != null) {
			mParent.setVisibility(View.GONE);
		}
		if (mCheckButton != null) {
			mCheckButton.setVisibility(View.GONE);
			mCheckButton = null;
		}
		mTimer = null;
		if (mTimerTask != null) {
			mTimerTask.cancel();
		}
		mTimerTask = null;
		mParent = null;
	}
	
	public boolean isPause(){
		return isPause;
	}

	public ImageView getmCheckButton()
	{
		return mCheckButton;
	}

	public void setmCheckButton(ImageView mCheckButton)
	{
		// Picks the button image by language code; any code not listed falls back to the "alb"
		// image.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ha_check_ads_alb));
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ha_check_ads_la));
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ha_check_ads_slf));
		}else{
			mCheckButton.setImageDrawable(context.getResources().getDrawable(R.drawable.ha_check_ads_alb));
		}
		// The button is stored hidden; start makes it visible.
		this.mCheckButton = mCheckButton;
		this.mCheckButton.setVisibility(View.GONE);
	}
	
	
}
