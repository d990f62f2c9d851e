/*
 * Hosts the tabbed video area with "hot" and "new" sort buttons. On creation it checks the
 * network, fetches the tab titles on a worker thread, and the handler builds an XiYou2View from
 * those titles inside the main layout. Switching the radio button sends a sort-specific URL to
 * XiYou2View's current fragment unless isTabChange is set. Each resume switches the parent
 * activity's title bar to the logo and localizes the button text, choosing a font and size by the
 * current language.
 */
package com.cn.garreren.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.http.HttpApi;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.XiYouTabTitle;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.myview.XiYou2View;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

public class XiYouFragment2 extends Fragment implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private View view;
	RadioGroup xiyou_radiogroup;
	private ImageView notNetImg;
	private LoadingDialog lodingLayout; // 等待提示动画
	/**
	 * While true, onCheckedChanged changes the checked button without sending a new URL.
	 */
	public boolean isTabChange;
	private static final int HTTP_XIYOU_TABHOST_TITLE = 6;// 设置界面每个单独界面请求所有tabhost
	/**
	 * The first resume only clears this flag; later resumes are forwarded to xiYou2View once it
	 * exists.
	 */
	private boolean isFirstResume=true;
	XiYou2View xiYou2View;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_xiyou2_main, container,false);
		initView();
		initData();
		return view;
	};

	@Override
	public void onResume() {
		super.onResume();
		if(!isFirstResume&&xiYou2View!=null){
			xiYou2View.onResume();

		}else{
			isFirstResume=false;
		}
		// The title views are looked up in getActivity().getParent(), so the host activity must be
		// embedded in a parent activity that contains them.
		TextView centerTitle = (TextView) getActivity().getParent().findViewById(
				R.id.title_center);
		ImageView centerLogo = (ImageView) getActivity().getParent().findViewById(
				R.id.logo_center_img);
		centerLogo.setVisibility(View.VISIBLE);
		centerTitle.setVisibility(View.GONE);
		centerLogo.setImageResource(R.drawable.xiyou_logo);
		
		RadioButton hotraButton=(RadioButton) view.findViewById(R.id.xiyou_radiobutton_hot);
		hotraButton.setText(LanguageSwitchUtil.getInstance().getSwithString(
				getActivity(), R.string.hotest));
		RadioButton newButton=(RadioButton) view.findViewById(R.id.xiyou_radiobutton_new);
		newButton.setText(LanguageSwitchUtil.getInstance().getSwithString(
				getActivity(), R.string.newest));
		// These two language codes use Arial at 12sp; every other language uses the other bundled
		// font at 14sp.
		if ("slf".equals(MyLanguage.getInstance().getLgage()) || "lading".equals(MyLanguage.getInstance().getLgage())) {
			hotraButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
			newButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/Arial.ttf"));
			hotraButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
			newButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);

		} else {
			hotraButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
			newButton.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "fonts/ALKATIP Basma Tom.TTF"));
			hotraButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
			newButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
		}
	};

	private void initView() {
		notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
		lodingLayout = (LoadingDialog) view
				.findViewById(R.id.loading_progress_background);
		notNetImg.setOnClickListener(this);
		xiyou_radiogroup=(RadioGroup) view.findViewById(R.id.xiyou_radiogroup);
		xiyou_radiogroup.setOnCheckedChangeListener(this);
		
	}

	private void initData() {
		if (!CommomUtils.isConnected(getActivity())) {
			CommomUtils.not_netToast(getActivity());
			notNetImg.setVisibility(View.VISIBLE);
			lodingLayout.setVisibility(View.GONE);
		} else {
			notNetImg.setVisibility(View.GONE);
			lodingLayout.setVisibility(View.VISIBLE);
			getXiYouTabTitleHttp();
		}
	}

	/**
	 * 获取锦囊title
	 */
	private void getXiYouTabTitleHttp() {
		if (!CommomUtils.isConnected(getActivity())) {
			CommomUtils.not_netToast(getActivity());
		} else {
			new Thread(new Runnable() {
				@Override
				public void run() {
					String url = Constant.XiYouTabURL;
					String backVal = HttpApi.sendDataByHttpClientGet(url);
					// A null body sends no message, so the loading overlay stays visible.
					if (backVal != null) {
						XiYouTabTitle xiYouTabTitle = JsonTools.stringToBean(backVal, XiYouTabTitle.class);
						Message message = Message.obtain();
						message.obj = xiYouTabTitle;
						message.what = HTTP_XIYOU_TABHOST_TITLE;
						mHandler.sendMessage(message);
					}

				}
			}).start();
		}
	}

	

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 锦囊Tab标题设置
			case HTTP_XIYOU_TABHOST_TITLE:
				// The radio group is shown on the first title response, whatever that response
				// contains.
				if(xiyou_radiogroup.getVisibility()!=View.VISIBLE){
					xiyou_radiogroup.setVisibility(View.VISIBLE);
				}
				lodingLayout.setVisibility(View.GONE);
				if (msg.obj != null && msg.obj instanceof XiYouTabTitle) {
					XiYouTabTitle xiyouTableTile = (XiYouTabTitle) msg.obj;
					// XiYou2View is built only for a non-empty title list while attached;
					// otherwise xiYou2View stays null.
					if (xiyouTableTile.data != null
							&& xiyouTableTile.data.size() > 0 && getActivity()!=null) {
						RelativeLayout mainLayout = (RelativeLayout)view.findViewById(R.id.xiyou_fragment2_main);
						xiYou2View = new XiYou2View(XiYouFragment2.this,xiyouTableTile,mainLayout);
						xiYou2View.initData();
					}
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.not_net_image:
			// A retry tap reruns the full connectivity check and title request.
			initData();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.xiyou_radiobutton_hot:
			if(!isTabChange){
				// This relies on xiYou2View having been built by the handler; the hot and new URLs
				// differ only in their sortby value.
				xiYou2View.getCurrentFragment().tabChange("http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=356&format=json&pagesize=8&sortby=hot&categoryid=");
			}
			break;
		case R.id.xiyou_radiobutton_new:
			if(!isTabChange){
				xiYou2View.getCurrentFragment().tabChange("http://api.xiyou.ixtato.cn/partner/getpartnervideo?client_id=YOUR_CLIENT_ID&eid=356&format=json&pagesize=8&sortby=new&categoryid=");
			}
			break;
		}
	}
	
	/**
	 * Checking a button fires onCheckedChanged, so with isTabChange true the selection changes
	 * without a reload.
	 */
	public void setCheck(int id){
		((RadioButton)view.findViewById(id)).setChecked(true);
	}
}
