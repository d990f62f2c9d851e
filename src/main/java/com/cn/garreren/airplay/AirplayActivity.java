/*
 * Shows the activity_control screen with a left and a right back button, and either one closes the
 * activity. Only one is visible, chosen from the current MyLanguage value: "alb" and any value not
 * listed show the right button, while "slf" and "lading" show the left one.
 */
package com.cn.garreren.airplay;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;

public class AirplayActivity extends Activity{
	/**
	 * 动态识别返回键
	 */
	private View backRight,backLeft;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_control);
		backLeft = findViewById(R.id.back_left);
		backRight = findViewById(R.id.back_right);
		// Both listeners are attached whichever button ends up visible, so the language check only
		// has to toggle visibility.
		backLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		backRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 动态控制左右显示
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.VISIBLE);
			backLeft.setVisibility(View.GONE);
		} else if("slf".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.GONE);
			backLeft.setVisibility(View.VISIBLE);
		}
		else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			backRight.setVisibility(View.GONE);
			backLeft.setVisibility(View.VISIBLE);
		} else{
			backRight.setVisibility(View.VISIBLE);
			backLeft.setVisibility(View.GONE);
		}
	}

}
