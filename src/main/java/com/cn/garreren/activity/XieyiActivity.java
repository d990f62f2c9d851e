/*
 * Shows a static agreement screen whose title and body text both pass through LanguageSwitchUtil,
 * with the title bar's edit control hidden.
 */
package com.cn.garreren.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.TitleManager;

public class XieyiActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xieyi);
		TitleManager titleManager = new TitleManager(this);
		titleManager.setCenterTitle(LanguageSwitchUtil.getInstance()
				.getSwithString(getResources().getString(R.string.video_to_upload)));
		titleManager.setEditGone();
		
		TextView xieyineiRongTextView=(TextView) findViewById(R.id.xieyi_neirong);
		// The body is the xieyi_neirong resource converted for the current language.
		xieyineiRongTextView.setText(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.xieyi_neirong)));
	}

	
}
