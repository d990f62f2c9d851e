/*
 * Lets the user move channels between a subscribed grid and a hidden grid, then writes each
 * channel's sign back to the database. initData loads the two lists from DBSqliteDao (sign "2"
 * into list for the subscribed grid, sign "1" into listJian for the hidden grid) and puts two
 * fixed entries at the front of list. onCreate picks a title bar from the stored "lgageType",
 * builds one adapter per list and wires the buttons and grid taps. The shared sign field is an
 * edit toggle: the set button turns it on, which lets grid taps move beans between list and
 * listJian, and pressing it again saves every bean's sign.
 */
package com.cn.garreren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.PinDaoDingYueAdapter;
import com.cn.garreren.adapter.PinDaoWeiDingYueAdapter;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.model.ChannelBean;
import com.cn.evlerix.MyLanguage;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends BaseActivity{

	private GridView dingyueGrid;
	private GridView weidingyueGrid;
	private PinDaoDingYueAdapter pinDaoDingYue;
	private PinDaoWeiDingYueAdapter pinDaoWeiDingYue;
	private View titleLeft,titleRight;
	private TextView weidingyue,dingyue;
	private List<ChannelBean> list;
	private List<ChannelBean> listJian;
		
	private TextView setView;
	private TextView backView;
	private DBSqliteDao dbsql;
	private TextView pointCenter;
	/**
	 * 0 means browsing and 1 means edit mode, in which grid taps move channels; only the set
	 * button switches it on, and it is cleared again on save and on every resume.
	 */
	private int sign = 0;
	@Override
	protected void onResume() {
		super.onResume();
		// Drops edit mode whenever the activity returns to the foreground, so grid taps do nothing
		// until the set button is pressed again.
		sign = 0;
	}
	
	/**
	 * Fills the two lists that both adapters show; it must run before the adapters are built in
	 * onCreate.
	 */
	private void initData() {
		listJian = new ArrayList<ChannelBean>();
		list = new ArrayList<ChannelBean>();
		listJian = dbsql.findAllPoint("alb", "1");
		list = dbsql.findAllPoint("alb", "2");
		
		// Two fixed entries, types "000" and "100", are added only in memory; the tap handler
		// below never moves them, so they stay at the head of the subscribed grid.
		ChannelBean juheBean = new ChannelBean();
		juheBean.setChannelType("000");
		ChannelBean xiuBean = new ChannelBean();
		xiuBean.setChannelType("100");
		xiuBean.setTitle("xiyou");
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_alb));
		}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_lading));
		}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			juheBean.setTitle(getResources().getString(R.string.point_main_slf));
		}else {
			juheBean.setTitle(getResources().getString(R.string.point_main_alb));
		}
		// Index 0 and 1 keep these two entries ahead of every channel read from the database.
		list.add(0, juheBean);
		list.add(1, xiuBean);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hand_pindao_page);

		titleLeft = findViewById(R.id.channel_title_left);
		titleRight = findViewById(R.id.channel_title_right);
		dbsql = new DBSqliteDao(this);
		// The type defaults to "3". Only "3", "4" and "5" assign setView, backView and
		// pointCenter, which later lines use: "3" uses the left title bar, and "4" and "5" use the
		// right one.
		String type = sp.getString("lgageType", "3");
		if (type.equals("4")) {
			titleLeft.setVisibility(View.GONE);
			titleRight.setVisibility(View.VISIBLE);
			setView = (TextView) titleRight.findViewById(R.id.channel_set_left);
			backView = (TextView) titleRight.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleRight.findViewById(R.id.ponit_title_center);
		}else if (type.equals("5")) {
			titleLeft.setVisibility(View.GONE);
			titleRight.setVisibility(View.VISIBLE);
			setView = (TextView) titleRight.findViewById(R.id.channel_set_left);
			backView = (TextView) titleRight.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleRight.findViewById(R.id.ponit_title_center);
		}else if (type.equals("3")) {
			titleLeft.setVisibility(View.VISIBLE);
			titleRight.setVisibility(View.GONE);
			setView = (TextView) titleLeft.findViewById(R.id.channel_set_left);
			backView = (TextView) titleLeft.findViewById(R.id.channel_back_right);
			pointCenter = (TextView) titleLeft.findViewById(R.id.ponit_title_center);
		}
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			pointCenter.setText(getResources().getString(R.string.point_manage_alb));
			pointCenter.setGravity(Gravity.CENTER);
		}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			pointCenter.setText(getResources().getString(R.string.point_manage_lading));
			pointCenter.setGravity(Gravity.CENTER);
		}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			pointCenter.setText(getResources().getString(R.string.point_manage_slf));
			pointCenter.setGravity(Gravity.CENTER);
		}else {
			pointCenter.setText(getResources().getString(R.string.point_manage_alb));
			pointCenter.setGravity(Gravity.CENTER);
		}
			// Must come before the adapters are built, because they are given list and listJian.
			initData();
			// Broadcasts the "pointval" extras "channel" and "maintable" on two actions, then
			// closes with a slide animation; moves not yet saved with the set button are not
			// written to the database here.
			backView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					finish();
					Intent intnet = new Intent("android.intent.action.menu");
			    	intnet.putExtra("pointval","channel");
			    	sendBroadcast(intnet);
			    	
			    	Intent intnetMain = new Intent("android.intent.action.quest");
			    	intnetMain.putExtra("pointval", "maintable");
 			    	sendBroadcast(intnetMain);
			    	
					finish();
					overridePendingTransition(R.anim.base_push_left_in, R.anim.base_push_right_out);
				}
			});
			
			setView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// A second press saves. It resets the adapters' static picture mode, calls
					// updateAllPointSign first and then writes each bean's own sign by channel
					// type, so the per-channel values are the last ones written.
					if(sign != 0){
						PinDaoDingYueAdapter.setSignPic(0);
						pinDaoDingYue.notifyDataSetInvalidated();
						PinDaoWeiDingYueAdapter.setSignPic(0);
						pinDaoWeiDingYue.notifyDataSetInvalidated();
						setView.setBackgroundResource(R.drawable.channel_set_img);
						dbsql.updateAllPointSign();
						for (ChannelBean cBean : list) {
							dbsql.updatePointSignByChannelType(cBean.getChannelType(),cBean.getSign());
						}
						for (ChannelBean cBean : listJian) {
							dbsql.updatePointSignByChannelType(cBean.getChannelType(),cBean.getSign());
						}
						// These four types can never be moved by a tap, and they are always saved
						// as "2".
						dbsql.updatePointSignByChannelType("01","2");
						dbsql.updatePointSignByChannelType("05","2");
						dbsql.updatePointSignByChannelType("99","2");
						dbsql.updatePointSignByChannelType("98","2");
						sign = 0;
					}else {
						// A first press enters edit mode. It sets the pressed background and
						// picture mode 1 on both adapters.
						setView.setBackgroundResource(R.drawable.channel_set_img_press);
						PinDaoDingYueAdapter.setSignPic(1);
						pinDaoDingYue.notifyDataSetInvalidated();
						PinDaoWeiDingYueAdapter.setSignPic(1);
						pinDaoWeiDingYue.notifyDataSetInvalidated();
						sign = 1;
					}
				}
			});
		// Assigns the grids, so it must run before the adapters are attached below.
		initView();

		// displayWidth comes from BaseActivity. Both grids use three columns with 2-pixel spacing.
		pinDaoDingYue = new PinDaoDingYueAdapter(this, list,displayWidth);
		dingyueGrid.setAdapter(pinDaoDingYue);
		dingyueGrid.setVerticalSpacing(2);
		dingyueGrid.setHorizontalSpacing(2);
		dingyueGrid.setNumColumns(3);

		pinDaoWeiDingYue = new PinDaoWeiDingYueAdapter(this, listJian,displayWidth);
		weidingyueGrid.setAdapter(pinDaoWeiDingYue);
		weidingyueGrid.setVerticalSpacing(2);
		weidingyueGrid.setHorizontalSpacing(2);
		weidingyueGrid.setNumColumns(3);
		
		/**监听原始的栏目*/
		dingyueGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Taps are ignored outside edit mode.
				if(sign == 1){
				ChannelBean objInt = (ChannelBean) parent.getItemAtPosition(position);
				if(objInt != null){
					// Types are trimmed before comparison. "01", "05", "99", "98", "000" and "100"
					// never move; any other type, for example "03", gets sign "1" and goes to the
					// end of listJian.
					if(!objInt.getChannelType().trim().equals("01")  && !objInt.getChannelType().trim().equals("05")){
						if(!objInt.getChannelType().trim().equals("99")  && !objInt.getChannelType().trim().equals("98"))
						if(!objInt.getChannelType().trim().equals("000") && !objInt.getChannelType().trim().equals("100")){
							objInt.setSign("1");
							list.remove(objInt);
							listJian.add(objInt);
							// Both adapters are notified because one grid loses the item and the
							// other gains it.
							pinDaoDingYue.notifyDataSetChanged();
							pinDaoWeiDingYue.notifyDataSetChanged();						
						}
					}
				}

			  }  
			}
		});
		/**监听被隐藏的栏目*/
		weidingyueGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The reverse move has no type exclusions. The bean gets sign "2" and is added to
				// the end of list, after the two fixed entries.
				if(sign == 1){
				ChannelBean objInt = (ChannelBean) parent.getItemAtPosition(position);
				if(objInt != null){
					objInt.setSign("2");
					listJian.remove(objInt);
					list.add(objInt);
					pinDaoDingYue.notifyDataSetChanged();
					pinDaoWeiDingYue.notifyDataSetChanged();

				}
				}
			}
		});

	}

	private void initView() {
		dingyueGrid = (GridView) findViewById(R.id.pingdao_gridview_dingyue);
		weidingyueGrid = (GridView) findViewById(R.id.pingdao_gridview_weidingyue);
		dingyue = (TextView) findViewById(R.id.point_dingyue_view);
		weidingyue = (TextView) findViewById(R.id.point_weidingyue_view);
		if ("alb".equals(MyLanguage.getInstance().getLgage())) {
			dingyue.setText(getResources().getString(R.string.point_dingyue_alb));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_alb));
		}else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
			dingyue.setText(getResources().getString(R.string.point_dingyue_lading));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_lading));
		}else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
			dingyue.setText(getResources().getString(R.string.point_dingyue_slf));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_slf));
		}else {
			dingyue.setText(getResources().getString(R.string.point_dingyue_alb));
			weidingyue.setText(getResources().getString(R.string.point_weidingyue_alb));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// setSignPic is called on the adapter class rather than an instance, so it is reset to 0
		// here for the next screen that uses these adapters.
		if(pinDaoDingYue != null){
			PinDaoDingYueAdapter.setSignPic(0);
			pinDaoDingYue.notifyDataSetInvalidated();
			pinDaoDingYue = null;
		}
		if(pinDaoWeiDingYue != null){
			PinDaoWeiDingYueAdapter.setSignPic(0);
			pinDaoWeiDingYue.notifyDataSetInvalidated();	
			pinDaoWeiDingYue = null;
		}
		System.gc();

		// Both lists are emptied and released after the adapters are dropped.
		if(list != null){
			Log.e("key", "..channel...destory.....");
			list.clear();
			list = null;
		}
		if(listJian!= null){
			listJian.clear();
			listJian = null;
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes with the same animation as the back button but sends no broadcasts;
		// other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.base_push_left_in, R.anim.base_push_right_out);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
}
