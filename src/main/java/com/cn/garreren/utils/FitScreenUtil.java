/*
 * Resizes views in proportion to the screen size, which is read from the default display on every
 * call into two static fields. A numeric type code picks the sizing rule, mostly a fixed aspect
 * ratio of the screen width. Unknown codes leave the size unchanged.
 */
package com.cn.garreren.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cn.garreren.app.AppContext;

public class FitScreenUtil {
	
	protected static int mScrrenW;
	
	protected static int mScrrenH;
	
	/**
	 * baseParams must be a LinearLayout.LayoutParams or the casts throw; sizes are written into
	 * the view's current params object and this overload does not call setLayoutParams.
	 */
	public static void setParams(View v, int type,ViewGroup.LayoutParams baseParams){
		int[] mSreenSize=getScrren(AppContext.getInstance());
		mScrrenH=mSreenSize[1];
		mScrrenW=mSreenSize[0];
		
		ViewGroup.LayoutParams params=v.getLayoutParams();
		
		switch (type) {
		case 1:
			params.width = mScrrenW
			- ((LinearLayout.LayoutParams)baseParams).leftMargin
			- ((LinearLayout.LayoutParams)baseParams).rightMargin
			-v.getPaddingLeft()
			-v.getPaddingRight();
			// Height is based on the full screen width, not the reduced width: 1080 gives
			// 1080*515/916 = 607.
			params.height = mScrrenW * 515/916;
			break;
			
			case 2:
				// Subtracts only the left padding, and the height is left as it was.
				params.width = mScrrenW
				- ((LinearLayout.LayoutParams)baseParams).leftMargin
				- ((LinearLayout.LayoutParams)baseParams).rightMargin
				-v.getPaddingLeft();
				break;

		default:
			break;
		}
	}
	
	public static void setParams(View v, int type){
		if (v==null) {
			return;
		}
		ViewGroup.LayoutParams params=v.getLayoutParams();
		int[] mSreenSize=getScrren(AppContext.getInstance());
		mScrrenH=mSreenSize[1];
		mScrrenW=mSreenSize[0];
		
		switch (type) {
		case 1:
			params.width = mScrrenW;
			// Multiplying before dividing keeps integer precision: a width of 1080 gives a height
			// of 607.
			params.height = mScrrenW * 9/16;
			break;
			
		case 2:
			// Two columns with 60 px of gaps at 4:3: a width of 1080 gives (1020/2)*3/4 = 382.
			params.height=(mScrrenW - 60) / 2 * 3/4;
			break;

		case 3:
			// Three columns with 80 px of gaps at 3:2: a width of 1080 gives (1000/3)*3/2 =
			// 333*3/2 = 499.
			params.height=(mScrrenW - 80) / 3 * 3/2;
			// Passing an empty string as the first argument makes Logs tag these entries as
			// --------->String.
			Logs.e("", " ScrrenW:"+mScrrenW);
			Logs.e("", " ScrrenH:"+mScrrenH);
			Logs.e("", "params. width:"+params.width);
			Logs.e("", "params. height:"+params.height);
			break;
			
		case 4:
			params.width = mScrrenW;
			params.height = mScrrenW / 3;
			break;
			
		case 43:
			params.width = mScrrenW / 4;
			params.height = mScrrenW / 4;
			break;
		case 0:

			int o = AppContext.getInstance().getResources()
					.getConfiguration().orientation;
			if(o == Configuration.ORIENTATION_PORTRAIT){
				params.width = mScrrenW;
				params.height = mScrrenW * 9/16;
			}else{
				// Outside portrait, the display height is used as the base for the 16:9 size.
				params.width = mScrrenH;
				params.height = mScrrenH * 9/16;
			}

			
			break;
		case 92:
			params.width = mScrrenW;
			params.height = mScrrenW ;
			break;
		default:
			break;
		}
		
		v.setLayoutParams(params);
	}
	
	private static int[] getScrren(Context mContext) {

		int[] xy = new int[2];
		int x;
		int y;
		// 获取屏幕的宽高
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);
		// These report the display size in its current orientation.
		x = wm.getDefaultDisplay().getWidth();
		y = wm.getDefaultDisplay().getHeight();
		xy[0] = x;
		xy[1] = y;

		return xy;

	}

}
