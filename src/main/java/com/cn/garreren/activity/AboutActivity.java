/*
 * Shows the app name with its version, plus a language-dependent set of title, image and back
 * button. Views are bound once in onCreate, but the variant is picked from the shared config
 * preferences on every resume, so a setting changed elsewhere shows on return. Both back buttons
 * close the screen with a slide animation.
 */
package com.cn.garreren.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.myview.MineTextView;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView img_back,img_back_left;
	private TextView iv_about;
	private MineTextView title_wei,title_ha,title_la;
	private TextView tv_about;
	private ImageView tvInfoAboutView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		initView();
		// getVersion prefixes "v", so a version name of 1.2 gives "GARREREN v1.2"; if the package
		// info cannot be read the text is just "GARREREN ".
		tv_about.setText("GARREREN "+getVersion());
		tv_about.setText("GARREREN "+getVersion());
	
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		setBackShow();
	}
	private void setBackShow() {
		// sp is the static preferences object set in BaseActivity.onCreate, which has already run
		// by now; a missing key counts as "3". Values other than 3, 4 or 5 leave the views as the
		// layout defines them.
		String type=sp.getString("lgageType", "3");
		if(type.equals("3")){
			// Variant 3 shows img_back and its own title, while variants 4 and 5 show
			// img_back_left instead and hide the other two titles.
			img_back.setVisibility(View.VISIBLE);
			img_back_left.setVisibility(View.INVISIBLE);
			tvInfoAboutView.setImageResource(R.drawable.about_alb);
			title_wei.setVisibility(View.VISIBLE);
			title_ha.setVisibility(View.GONE);
			title_la .setVisibility(View.GONE);
		} else if(type.equals("4")){
			img_back.setVisibility(View.INVISIBLE);
			img_back_left.setVisibility(View.VISIBLE);
			tvInfoAboutView.setImageResource(R.drawable.about_loding);
			title_ha.setVisibility(View.VISIBLE);
			title_wei.setVisibility(View.GONE);
			title_la.setVisibility(View.GONE);
		} else if(type.equals("5")){
			img_back.setVisibility(View.INVISIBLE);
			img_back_left.setVisibility(View.VISIBLE);
			tvInfoAboutView.setImageResource(R.drawable.about_slf);
			title_la .setVisibility(View.VISIBLE);
			title_wei.setVisibility(View.GONE);
			title_ha.setVisibility(View.GONE);
		}
		
	}
	private void initView() {
		img_back = (ImageView) this.findViewById(R.id.img_back);
		img_back_left = (ImageView) this.findViewById(R.id.img_back_left);
		title_wei = (MineTextView) this.findViewById(R.id.title_wei);
		title_ha = (MineTextView) this.findViewById(R.id.title_ha);
		title_la =(MineTextView) this.findViewById(R.id.title_la);
		
		tv_about = (TextView) this.findViewById(R.id.tv_about);
		tv_about = (TextView) this.findViewById(R.id.tv_about);
		tvInfoAboutView =(ImageView) this.findViewById(R.id.tv_info_about);
		img_back.setOnClickListener(this);
		img_back_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back_left:
			finish();
			break;

		case R.id.img_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	/**
	 * Runs for both back buttons and for any other finish call, so every exit from this screen
	 * uses the same slide transition.
	 */
	public void finish() {
	    super.finish();
	    overridePendingTransition(R.anim.task_slide_in_left, R.anim.task_slide_out_right);
	}
}
