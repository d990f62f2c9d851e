/*
 * Shows the player screen by setting the player layout after BaseActivity's onCreate.
 */
package com.cn.garreren;

import android.os.Bundle;

public class UPlayerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player);
		
	}

}
