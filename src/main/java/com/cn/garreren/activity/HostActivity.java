/*
 * Hosts two fragments in a ViewPager, CNTVHomeFragment at index 0 and HostFragment at index 1,
 * with a two-label segment bar above them. The screen opens on index 1. The "lgageType" preference
 * picks the back arrow: img_back for "0" and img_back_left for "1" or "2"; other values keep the
 * layout's visibility. Both arrows finish the activity with a slide animation.
 */
package com.cn.garreren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.HostViewPagerAdapter;
import com.cn.garreren.fragment.CNTVHomeFragment;
import com.cn.garreren.fragment.HostFragment;
import com.cn.garreren.myview.SegmentBar;
import com.cn.garreren.myview.SegmentBar.OnSegmentBarChangedListener;

import java.util.ArrayList;
import java.util.List;

public class HostActivity extends BaseActivity  implements OnClickListener
{
	private TextView title;
	private ViewPager viewPager;
	/**
	 * Created in initView, which therefore must run before initViewPager adds the fragments.
	 */
	private List<Fragment> list = null;
	private ImageView img_back, img_back_left;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host);
		initView();
		String lgageType = sp.getString("lgageType", "0");
		if (lgageType.equals("0"))
		{
			img_back.setVisibility(View.VISIBLE);
			img_back_left.setVisibility(View.INVISIBLE);
		}
		else if(lgageType.equals("1")){
			img_back.setVisibility(View.INVISIBLE);
			img_back_left.setVisibility(View.VISIBLE);
		}
		else if(lgageType.equals("2")){
			img_back.setVisibility(View.INVISIBLE);
			img_back_left   .setVisibility(View.VISIBLE);
		}
		initViewPager();
		viewPager.setAdapter(new HostViewPagerAdapter(getSupportFragmentManager(),list));
		// Index 1 is HostFragment, because initViewPager adds the home fragment first.
		viewPager.setCurrentItem(1);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:			
					break;
				case 1:
					break;
				}

			}

		});
		SegmentBar segmentBar = (SegmentBar) findViewById(R.id.segment_button);
		segmentBar.setValue(this, new String[] { "CCTVتىزىمدىك",
				"تىزىمدىك" });
		segmentBar.setTextSize(13);
		segmentBar.setTextColor(getResources().getColor(R.color.black));
		// The bar starts on item 1 to match the pager's starting page.
		segmentBar.setDefaultBarItem(1);
		segmentBar
				.setOnSegmentBarChangedListener(new OnSegmentBarChangedListener() {

					@Override
					public void onBarItemChanged(int segmentItemIndex) {
						// Only item 1 moves the pager; choosing item 0 leaves the page as it is.
						if (segmentItemIndex == 1)
							viewPager.setCurrentItem(1);
					}
				});
	}
	private void initViewPager() {
		HostFragment myFind = new HostFragment();
		CNTVHomeFragment home  = new CNTVHomeFragment();
		list.add(home);
		list.add(myFind);
	}
	private void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back_left = (ImageView) findViewById(R.id.img_back_left);
		title = (TextView) findViewById(R.id.title);	
		title.setText("精品推荐");
		img_back.setOnClickListener(this);
		img_back_left.setOnClickListener(this);
		list = new ArrayList<Fragment>();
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
	 * Every finish, including those from both back arrows, gets the slide-in-left /
	 * slide-out-right transition.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.task_slide_in_left,
				R.anim.task_slide_out_right);
	}
	
	
}
