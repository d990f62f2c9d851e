/*
 * Lets the user pick one of three stored language types ("3", "4" or "5" under the "lgageType"
 * preference) and shows a check mark beside the current one. Two panels, leftView and rightView,
 * carry the same controls: type "3" shows rightView, while "4" or "5" show leftView. initLeftView
 * or initRightView binds the shared fields to whichever panel is showing. ClickView handles every
 * tap: a language row saves its type, swaps panels and rebinds, while the back image sends
 * broadcasts and closes. The hardware back key is consumed, so it does not close this screen.
 */
package com.cn.garreren.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.myview.MyTextView;

/**
 * Relies on sp, the SharedPreferences inherited from BaseActivity, both to read lgageType and to
 * write it.
 */
public class LanguageSetActivity extends BaseActivity{
	/**
	 * Row containers for the three choices, looked up inside the panel being shown and reassigned
	 * on each init call.
	 */
	private RelativeLayout albLayout,ladingLayout,slfLayout;
	private ImageView backBut;
	/**
	 * Heading text view, rebound to the active panel by initLeftView or initRightView, so its text
	 * must be set after those calls.
	 */
	private MyTextView wenziSet;
	private View leftView,rightView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.language_page);
		initView();

		// The default "3" means that with no stored value rightView is shown with the first row
		// checked; types "4" and "5" share leftView and differ only in which check mark shows.
		String type = sp.getString("lgageType", "3");
		if(type.equals("4")){
			rightView.setVisibility(View.GONE);
			leftView.setVisibility(View.VISIBLE);
			initLeftView();
		}else if(type.equals("5")){
			rightView.setVisibility(View.GONE);
			leftView.setVisibility(View.VISIBLE);
			initLeftView();
		}
		else if(type.equals("3")){
			rightView.setVisibility(View.VISIBLE);
			leftView.setVisibility(View.GONE);
			initRightView();
		}
		// The heading text follows MyLanguage's current value rather than lgageType; "lading" and
		// "slf" get their own strings, and anything else, including "alb", uses the alb string.
		if("alb".equals(MyLanguage.getInstance().getLgage())){
			wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
			wenziSet.setGravity(Gravity.CENTER);
		}else if("lading".equals(MyLanguage.getInstance().getLgage())){
			wenziSet.setText(getResources().getString(R.string.language_wenzi_lading));
			wenziSet.setGravity(Gravity.CENTER);
		}else if("slf".equals(MyLanguage.getInstance().getLgage())){
			wenziSet.setText(getResources().getString(R.string.language_wenzi_slf));
			wenziSet.setGravity(Gravity.CENTER);
		}
		else{
			wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
			wenziSet.setGravity(Gravity.CENTER);
		}

	}
	/**
	 * Only finds the two panels; the controls inside them are looked up later, per panel, because
	 * both panels use the same ids.
	 */
	public void initView(){
		leftView = findViewById(R.id.language_left);
		rightView = findViewById(R.id.language_right);
	}
	public void initLeftView(){
		backBut = (ImageView)leftView.findViewById(R.id.language_back);
		wenziSet = (MyTextView)leftView.findViewById(R.id.language_wenzi);
		wenziSet.setGravity(Gravity.CENTER);
		wenziSet.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		TextView langVal = (TextView)leftView.findViewById(R.id.text_view_alb);
		langVal.setText(getResources().getString(R.string.radiobtn1));
		langVal.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		albLayout = (RelativeLayout)leftView.findViewById(R.id.weiyu_alb_layout);
		ladingLayout = (RelativeLayout)leftView.findViewById(R.id.weiyu_lading_layout);
		slfLayout = (RelativeLayout)leftView.findViewById(R.id.weiyu_slf_layout);
		ImageView	imgAlb = (ImageView)leftView.findViewById(R.id.right_image_alb);
		ImageView imgLading = (ImageView)leftView.findViewById(R.id.right_image_lading);
		ImageView imgSlf = (ImageView)leftView.findViewById(R.id.right_image_slf);
		// Re-reads the preference instead of taking a parameter, so the click handler must commit
		// the new type before calling this; e.g. tapping the slf row stores "5" first, which
		// leaves only imgSlf visible here.
		String type = sp.getString("lgageType", "3");
		if("4".equals(type)){
			imgAlb.setVisibility(View.GONE);
			imgLading.setVisibility(View.VISIBLE);
			imgSlf.setVisibility(View.GONE);
		}else if("5".equals(type)){
			imgAlb.setVisibility(View.GONE);
			imgLading.setVisibility(View.GONE);
			imgSlf.setVisibility(View.VISIBLE);
		}else if("3".equals(type)){
			imgAlb.setVisibility(View.VISIBLE);
			imgLading.setVisibility(View.GONE);
			imgSlf.setVisibility(View.GONE);
		}
		albLayout.setOnClickListener(new ClickView());
		ladingLayout.setOnClickListener(new ClickView());
		slfLayout.setOnClickListener(new ClickView());
		backBut.setOnClickListener(new ClickView());
	}
	/**
	 * Mirrors initLeftView against rightView, except that its back image has the id
	 * language_back_alb.
	 */
	public void initRightView(){
		backBut = (ImageView)rightView.findViewById(R.id.language_back_alb);
		wenziSet = (MyTextView)rightView.findViewById(R.id.language_wenzi);
		wenziSet.setGravity(Gravity.CENTER);
		wenziSet.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		TextView langVal = (TextView)rightView.findViewById(R.id.text_view_alb);
		langVal.setText(getResources().getString(R.string.radiobtn1));
		langVal.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
		albLayout = (RelativeLayout)rightView.findViewById(R.id.weiyu_alb_layout);
		ladingLayout = (RelativeLayout)rightView.findViewById(R.id.weiyu_lading_layout);
		slfLayout = (RelativeLayout)rightView.findViewById(R.id.weiyu_slf_layout);
		ImageView	imgAlb = (ImageView)rightView.findViewById(R.id.right_image_alb);
		ImageView imgLading = (ImageView)rightView.findViewById(R.id.right_image_lading);
		ImageView imgSlf = (ImageView)rightView.findViewById(R.id.right_image_slf);
		String type = sp.getString("lgageType", "3");
		if("4".equals(type)){
			imgAlb.setVisibility(View.GONE);
			imgLading.setVisibility(View.VISIBLE);
			imgSlf.setVisibility(View.GONE);
		}else if("5".equals(type)){
			imgAlb.setVisibility(View.GONE);
			imgLading.setVisibility(View.GONE);
			imgSlf.setVisibility(View.VISIBLE);
		}else  if("3".equals(type)){
			imgAlb.setVisibility(View.VISIBLE);
			imgLading.setVisibility(View.GONE);
			imgSlf.setVisibility(View.GONE);
		}
		backBut.setOnClickListener(new ClickView());
		albLayout.setOnClickListener(new ClickView());
		ladingLayout.setOnClickListener(new ClickView());
		slfLayout.setOnClickListener(new ClickView());
	}
	private class ClickView implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			// Both back ids share one case because each panel has its own back image.
			switch( view.getId()){
			case R.id.language_back:
			case R.id.language_back_alb:
				// Announces the change with four broadcasts that carry only an action string, then
				// closes the screen.
				sendBroadcast(new Intent("com.cn.data"));
				sendBroadcast(new Intent("com.cn.data.live"));
				sendBroadcast(new Intent("com.cn.data.livechina"));
				sendBroadcast(new Intent("com.cn.data.search"));
				finish();
				break;
			case R.id.weiyu_alb_layout:
				rightView.setVisibility(View.VISIBLE);
				leftView.setVisibility(View.GONE);
				// commit writes synchronously, so the new value is stored before initRightView
				// reads it back.
				SharedPreferences.Editor e = sp.edit();
				e.putString("lgageType", "3");
				e.commit();
				initRightView();
				// Set after initRightView because that call rebinds wenziSet to the heading in
				// rightView.
				wenziSet.setText(getResources().getString(R.string.language_wenzi_alb));
				wenziSet.setGravity(Gravity.CENTER);
				break;
			case R.id.weiyu_lading_layout:
				rightView.setVisibility(View.GONE);
				leftView.setVisibility(View.VISIBLE);
				SharedPreferences.Editor e1 = sp.edit();
				e1.putString("lgageType", "4");
				e1.commit();
				initLeftView();
				wenziSet.setText(getResources().getString(R.string.language_wenzi_lading));
				wenziSet.setGravity(Gravity.CENTER);
				break;
			case R.id.weiyu_slf_layout:
				rightView.setVisibility(View.GONE);
				leftView.setVisibility(View.VISIBLE);
				SharedPreferences.Editor e2 = sp.edit();
				e2.putString("lgageType", "5");
				e2.commit();
				initLeftView();
				wenziSet.setText(getResources().getString(R.string.language_wenzi_slf));
				wenziSet.setGravity(Gravity.CENTER);
				break;

			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view references once the activity is destroyed.
		albLayout = null;
		ladingLayout = null;
		slfLayout = null;
		leftView = null;
		rightView = null;
		wenziSet = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the screen stays open until the back image is
		// tapped.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:

			return true;

		}

		return super.onKeyDown(keyCode, event);
	}

}
