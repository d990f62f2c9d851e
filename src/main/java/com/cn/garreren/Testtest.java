/*
 * Shows the test layout and closes itself on the first touch event it receives.
 */
package com.cn.garreren;

import android.os.Bundle;
import android.view.MotionEvent;

public class Testtest extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		
		

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		this.finish();
		return super.onTouchEvent(event);
	}

}
