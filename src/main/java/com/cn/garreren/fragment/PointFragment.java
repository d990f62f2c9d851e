/*
 * Builds a home tab made of a list, with an auto-rotating image carousel as its header and a
 * four-item partner video grid plus a "more" link as its footer. onViewCreated starts two
 * background HTTP fetches through ThreadPools, and each one posts its parsed result to mHandler on
 * the main thread. For the main data, mHandler caches list items in the local database, rebuilds
 * the list adapter and rebuilds the carousel pages, titles and dots. For the grid data, it fills
 * the grid. A single-thread scheduler started in onResume and shut down in onPause advances
 * currentItem every five seconds through handler1, and MyPageChangeListener keeps the caption and
 * dots in step with the page shown. Grid taps open the player, after an optional lookup of the
 * saved play position, behind a one-second click lock.
 */
package com.cn.garreren.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.activity.UIMainTableActivity;
import com.cn.garreren.adapter.MyViewPagerAdapter;
import com.cn.garreren.adapter.PointListViewAdapter;
import com.cn.garreren.adapter.XiYouGridAdapter;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.ChannelBean;
import com.cn.garreren.model.FirstList;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.model.PointResult;
import com.cn.garreren.model.XiYouPlayModel;
import com.cn.garreren.model.XiYouResult;
import com.cn.garreren.view.MyGridView;
import com.cn.garreren.myview.XListView;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements the list's pull listener so that pull-to-refresh reaches onRefresh and pull-to-load
 * reaches onLoadMore.
 */
public class PointFragment extends BaseFragment implements XListView.IXListViewListener{

    private XListView recomm_lv;
    /**
     * Carousel page views. addLayout replaces this list with a new one, and the main-data handler
     * appends placeholders to it. ScrollTask uses its size to wrap the page index.
     */
    private ArrayList<ImageView> imageViews;
    /**
     * One FirstList per channel section shown in the list. It is rebuilt from the database on
     * every main-data response.
     */
    private ArrayList<FirstList> itemListList;
    private TextView viewpagerText;
    /**
     * Replaced on each resume and on each touch release, because a shut-down executor cannot
     * accept new tasks.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private RadioGroup dotGroupButton;
    /**
     * One caption per carousel page, indexed by page position in onResume and onPageSelected. It
     * stays null until addLayout or the main-data handler fills it.
     */
    private String[] titles;
    private ViewPager headViewPager;
    private View  headView;
    private View  footView;
    /**
     * Full-screen overlay shown while data loads and while the player is being launched. It is
     * also passed to both adapters.
     */
    private View loadingDialog;
    private RelativeLayout netLayout;
    private TextView netTxt;
    private DBSqliteDao dbSql;
    private RelativeLayout juheMoreLayout;
    private RelativeLayout juheMoreLayoutTwo;
    private View xiyouMore;
	private View xiyouMoreTwo;
    private MyGridView xiyouGridView;

    /**
     * The message codes for mHandler. MSG_CLICK below shares the same switch, so these values must
     * stay distinct from it.
     */
    private static final int POINTMAINSIGN = 1;
    private static final int NOSIGN = 2;
    private static final int XIYOUSIGN = 3;

    /**
     * The last main-data response. Its item list is emptied after it is written to the database,
     * so only bigImage stays populated in memory.
     */
    private PointResult pointResult;
    private PointListViewAdapter pointListViewAdapter;
    private XiYouGridAdapter xiYouAdapter;
    private XiYouResult xiyouResult;
    private MyViewPagerAdapter bigImageAdapter;

    // 点击过快问题
    private static final int MSG_CLICK = 5;
    /**
     * Set to false on a grid tap and set back to true by MSG_CLICK one second later. Taps that
     * arrive in between are ignored.
     */
    private Boolean mCanClickBoolean = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attached on every resume, because the logo view belongs to the parent activity and
        // may have been given another listener while this tab was hidden.
        attachOnTopLogoClick();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first automatic page advance comes 2 seconds after resuming, and later ones every 5
        // seconds.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
        // getParent() must return the hosting activity that contains these title views. Otherwise
        // these lookups throw.
        TextView centerTitle =(TextView) getActivity().getParent().findViewById(R.id.title_center);
        ImageView centerLogo = (ImageView)getActivity().getParent().findViewById(R.id.logo_center_img);
        centerLogo.setImageResource(R.drawable.logo);
        centerLogo.setVisibility(View.VISIBLE);
        centerTitle.setVisibility(View.GONE);
        // Re-applies the footer layout choice, so a language change made while this tab was paused
        // is shown.
        initXiyoutTitleLayout();
        // Before the first response, titles is still null, so there is no caption to restore.
        // Afterwards the current page's caption is re-translated for the current language.
        if (viewpagerText != null && headViewPager != null && titles != null) {
        	CharSequence currentCharSequence = titles[headViewPager.getCurrentItem()];
        	if (currentCharSequence != null) {
        		viewpagerText.setText( LanguageSwitchUtil.getInstance().getSwithString( currentCharSequence.toString()) );
			}
        }
    }
    
    
    /**
     * 按当前语言切换底部“更多”布局
     */
    private void initXiyoutTitleLayout(){
        // "alb" and any language not listed show the first footer layout, while "lading" and "slf"
        // show the second. Each layout has its own "more" view, and both are given identical click
        // handlers below.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            juheMoreLayout.setVisibility(View.VISIBLE);
            juheMoreLayoutTwo.setVisibility(View.GONE);
        }else if("lading".equals(MyLanguage.getInstance().getLgage())){
            juheMoreLayout.setVisibility(View.GONE);
            juheMoreLayoutTwo.setVisibility(View.VISIBLE);
        }else if("slf".equals(MyLanguage.getInstance().getLgage())){
        	juheMoreLayout.setVisibility(View.GONE);
            juheMoreLayoutTwo.setVisibility(View.VISIBLE);
        }else{
        	juheMoreLayout.setVisibility(View.VISIBLE);
            juheMoreLayoutTwo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the carousel timer, so no further ScrollTask runs are started while the tab is
        // paused.
        scheduledExecutorService.shutdown();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Page, header and footer are inflated separately, and the header and footer are attached
		// to the list further down. The footer views must be looked up before
		// initXiyoutTitleLayout runs, because it dereferences them.
		View firstView = inflater.inflate(R.layout.juhe_page, null);
        headView = LayoutInflater.from(getActivity()).inflate(R.layout.first_listview_header,null);
        footView = LayoutInflater.from(getActivity()).inflate(R.layout.juhe_foot_page,null);
        recomm_lv = (XListView) firstView.findViewById(R.id.first_listview);
        juheMoreLayout = (RelativeLayout)  footView.findViewById(R.id.juhe_foot_more_layout);
        juheMoreLayoutTwo = (RelativeLayout)  footView.findViewById(R.id.juhe_foot_more_layout_two);
        xiyouMore = footView.findViewById(R.id.juhe_foot_more_view);
        xiyouMoreTwo = footView.findViewById(R.id.juhe_foot_more_view_two);
        xiyouGridView = (MyGridView) footView.findViewById(R.id.juhe_foot_listview_item_gridview);
        initXiyoutTitleLayout();
        headViewPager = (ViewPager) headView.findViewById(R.id.first_fragment_viewpager);
        ViewGroup.LayoutParams params2 = headViewPager.getLayoutParams();
        params2.width = displayWidth;
        // Keeps the carousel at 16:9, dividing before multiplying in integer math. For example, a
        // width of 1080 gives 1080/16 = 67, times 9 = 603 pixels.
        params2.height = ((displayWidth / 16) * 9);
        viewpagerText = (TextView) headView.findViewById(R.id.first_tv_title);
        imageViews = new ArrayList<>();
        dbSql= new DBSqliteDao(getActivity());
        netLayout=(RelativeLayout) firstView.findViewById(R.id.juhe_relative_loadview);
        netTxt = (TextView) firstView.findViewById(R.id.juhe_live_net_text);
        loadingDialog = firstView.findViewById(R.id.loading_progress_background);
        // 加载遮罩拦截点击
        loadingDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
        // Sets the text of the network-failure panel. Languages not listed fall back to the alb
        // string.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            netTxt.setText(getResources().getString(R.string.alb_no_more_content));
        }else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            netTxt.setText(getResources().getString(R.string.lading_no_more_content));
        }else if("slf".equals(MyLanguage.getInstance().getLgage())){
        	netTxt.setText(getResources().getString(R.string.silafu_no_more_content));
        }else{
        	netTxt.setText(getResources().getString(R.string.alb_no_more_content));
        }
        // The failure panel works as a retry button. When online, it hides itself, brings back the
        // list with the overlay and refetches the main data.
        netLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isConnected()){
                    netLayout.setVisibility(View.GONE);
                    recomm_lv.setVisibility(View.VISIBLE);
                    loadingDialog.setVisibility(View.VISIBLE);
                    sp.getString("lgageType", "3");
                    ThreadPools.startThread(new ThreadPool() {
                        @Override
                        public void start() {
                            String backVal = HttpApi.sendDataByHttpClientGet( Constant.mainUrl );
                            PointResult pointResult = JsonTools.pointResult(backVal);
                            // Unlike getHttpData, this path posts only a non-null result.
                            if (pointResult != null) {
                                Message msg = mHandler.obtainMessage();
                                msg.obj = pointResult;
                                msg.what = POINTMAINSIGN;
                                mHandler.sendMessage(msg);
                            }

                        }
                    });
                }else{
                    if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                        UCNTVUtils.showToast(getActivity(),R.string.alb_net_wrong, getResources().getAssets());
                    }else if("lading".equals(MyLanguage.getInstance().getLgage())){
                        UCNTVUtils.showToast(getActivity(),R.string.lad_net_wrong, getResources().getAssets());
                    }else if("slf".equals(MyLanguage.getInstance().getLgage())){
                    	UCNTVUtils.showToast(getActivity(),R.string.slf_net_wrong, getResources().getAssets());
                    }
                }
            }
        });

        // The overlay stays visible from view creation until the main-data message hides it.
        loadingDialog.setVisibility(View.VISIBLE);
        xiyouMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存储点直播已经跳转
                SharedPreferences.Editor edit = sp.edit();
                // commit writes the "click_" flag synchronously, before the broadcast and the
                // fragment switch.
                edit.putBoolean("click_", true);
                edit.commit();
                //发送广播直播跳转到点
                Intent intnet = new Intent("android.intent.action.menu");
                // The broadcast carries pointval "juhesign" and channelType "100" to any receiver
                // registered for this action.
                intnet.putExtra("pointval","juhesign");
                intnet.putExtra("channelType","100");
                getActivity().sendBroadcast(intnet);

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                //跳到戏游
                XiYouFragment2 xiyouFragment = new XiYouFragment2();
                // Uses the activity's fragment manager, so the whole full_view container is
                // replaced by a new XiYouFragment2 tagged "xiyouFragment".
                transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment");
                transaction.commit();
            }
        });
        //戏游更多
        xiyouMoreTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("click_", true);
                edit.commit();
                //发送广播直播跳转到点
                Intent intnet = new Intent("android.intent.action.menu");
                intnet.putExtra("pointval","juhesign");
                intnet.putExtra("channelType","100");
                getActivity().sendBroadcast(intnet);

                FragmentManager manager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                //跳到戏游
                XiYouFragment2 xiyouFragment = new XiYouFragment2();
                transaction.replace(R.id.full_view, xiyouFragment, "xiyouFragment");
                transaction.commit();
            }
        });
        
        //戏游GridView
        xiyouGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 防止点击多次
				if (mCanClickBoolean) {
					mCanClickBoolean = false;
					// Removing any pending MSG_CLICK first keeps only one reset scheduled, so the
					// lock always lifts 1000 ms after the latest accepted tap.
					mHandler.removeMessages(MSG_CLICK);
					mHandler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
					// The cast requires the grid adapter's items to be XiYouPlayModel instances.
					XiYouPlayModel xiyouModel = (XiYouPlayModel) parent.getItemAtPosition(position);
						if (xiyouModel != null) {
						//点到播放页面
						Intent intent = new Intent(getActivity(),MediaPlaySingleActivity.class);
						// 显示加载遮罩
						loadingDialog.setVisibility(View.VISIBLE);
						// The playid is used as both the channel id and the vid. Title, playid and
						// thumbpath are trimmed, so all three must be non-null.
						VideoInfo videoInfo=new VideoInfo();
						videoInfo.setPort(true);
						videoInfo.setFlag(100);
						videoInfo.setRate(201);
						videoInfo.setTitle(xiyouModel.getTitle().trim());
						videoInfo.setChannelId(xiyouModel.getPlayid().trim());
						videoInfo.setVid(xiyouModel.getPlayid().trim());
						intent.putExtra(VideoInfo.class.getName(), videoInfo);
						intent.putExtra("pid", xiyouModel.getPlayid().trim());
                        intent.putExtra("shareTitle", xiyouModel.getTitle().trim());
                        intent.putExtra("shareImgUrl", xiyouModel.getThumbpath().trim());
                        // The playlink is passed untrimmed under two separate extra keys.
                        intent.putExtra("shareUrl", xiyouModel.getPlaylink());
                        intent.putExtra("newshareurl", xiyouModel.getPlaylink());
						
						intent.putExtra("tab", "0");
						intent.putExtra("xiyou", true);
						intent.putExtra("xiyouModel", xiyouModel);
						 
						SharedPreferences.Editor edit = sp.edit();
						// Stores the last tapped playid under "shareadd" before the launch.
						edit.putString("shareadd", xiyouModel.getPlayid().trim());
						edit.commit();
						// The launch waits until the saved play position is known and is added to
						// the intent.
						toCheckVideoHistory(xiyouModel.getPlayid().trim(), intent);
					}
				}
			}
		});

        recomm_lv.addHeaderView(headView);
        recomm_lv.addFooterView(footView);
        recomm_lv.setRefreshTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date(System.currentTimeMillis())));
        recomm_lv.setPullLoadEnable(false);
        recomm_lv.setPullRefreshEnable(true);
        recomm_lv.setXListViewListener(this);
        recomm_lv.setDivider(null);
        recomm_lv.setCacheColorHint(0);

        // 轮播图翻页监听，触摸时暂停自动滚动
        headViewPager.setOnPageChangeListener(new MyPageChangeListener());
        headViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        scheduledExecutorService.shutdown();
                        break;
                    case MotionEvent.ACTION_UP:
                        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
                        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 5, TimeUnit.SECONDS);
                        break;
                }
                return false;
            }
        });
        return firstView;
    }
    
    /**
     * When a user id exists, CheckPlayHistoryPostionThread looks up the saved position for that
     * user and video, and its callback launches the player. Without a user id, the player starts
     * at position "0". If the fragment is detached, nothing happens.
     */
    public void toCheckVideoHistory (final String vid, final Intent intent) {
		if (getActivity() != null) {
			String user_id = CommomUtils.getUserId(getActivity());
			if (user_id != null) {
				CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
					@Override
					public void callBack(String callback) {
						toStartActivity(callback, intent);
					}
				});
				checkPlayHistoryPostionThread.execute(user_id, vid);
			} else {
				toStartActivity("0", intent);
			}
		}
	}
	
	/**
	 * Synchronized because it can be reached from the history thread's callback as well as
	 * directly. A null position or intent skips the launch and leaves the overlay as it is.
	 */
	private synchronized void toStartActivity(String playPosition, Intent getIntent) {
		if (getIntent != null && playPosition != null) {
			getIntent.putExtra("position", playPosition);
			startActivity(getIntent);
			// The overlay shown at tap time is hidden only after startActivity has been called.
			loadingDialog.setVisibility(View.GONE);
		}
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both fetches start once the view exists, because their handler cases write into views
        // created in onCreateView.
        getHttpData();
        getXiYouHttpData();
    }
    
    /**
     * 获取戏游数据
     */
    private void getXiYouHttpData(){
        if(isConnected()){
            sp.getString("lgageType", "0");
            ThreadPools.startThread(new ThreadPool() {
            	@Override
            	public void start() {
            		// Requests the first page of four items sorted by newest, as JSON, on a pool
            		// thread, since network calls cannot run on the main thread.
            		String backVal = HttpApi.sendDataByHttpClientGet("http://api.xiyou.ixtato.cn/partner/getpartnervideo?pid=YOUR_PARTNER_ID&eid=356&sortby=new&pagenum=1&pagesize=4&format=json");
            		XiYouResult xiyouResult = JsonTools.xiyouResult(backVal);
            		
            		// Posts even a null result, and the XIYOUSIGN case simply returns when it gets
            		// one.
            		Message msg = mHandler.obtainMessage();
            		msg.obj = xiyouResult;
            		msg.what = XIYOUSIGN;
            		mHandler.sendMessage(msg);
            	}
			});
        }else{
            if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                UCNTVUtils.showToast(getActivity(),R.string.alb_net_wrong, getResources().getAssets());
            }else if("lading".equals(MyLanguage.getInstance().getLgage())){
                UCNTVUtils.showToast(getActivity(),R.string.lad_net_wrong, getResources().getAssets());
            }else if("slf".equals(MyLanguage.getInstance().getLgage())){
            	UCNTVUtils.showToast(getActivity(),R.string.slf_net_wrong, getResources().getAssets());
            }
        }
    }

    /**
     * Exposes the header carousel to callers outside this fragment.
     */
    public ViewPager getViewPager() {
        return headViewPager;
    }
    /**
     * Makes the centre logo in the parent activity scroll the list back to the top, but only when
     * the list has an adapter with at least one row.
     */
    private void attachOnTopLogoClick() {
        Activity parent = getActivity().getParent();
        if (parent != null || parent instanceof UIMainTableActivity) {
            View view = parent.findViewById(R.id.logo_center_img);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (recomm_lv != null && recomm_lv.getAdapter()!= null && recomm_lv.getAdapter().getCount() > 0) {
                            recomm_lv.smoothScrollToPosition(0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Posts the parsed result whether or not it is null. The POINTMAINSIGN case turns a null into
     * the visible retry panel.
     */
    public void getHttpData(){
        if(isConnected()){
            sp.getString("lgageType", "3");
            ThreadPools.startThread(new ThreadPool() {
				@Override
				public void start() {
					String backVal = HttpApi.sendDataByHttpClientGet( Constant.mainUrl );
		            PointResult pointResult = JsonTools.pointResult(backVal);
		            
		            Message msg = mHandler.obtainMessage();
		            msg.obj = pointResult;
		            msg.what = POINTMAINSIGN;
		            mHandler.sendMessage(msg);
				}
			});
        }else{
            if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                UCNTVUtils.showToast(getActivity(),R.string.alb_net_wrong, getResources().getAssets());
            }else if("lading".equals(MyLanguage.getInstance().getLgage())){
                UCNTVUtils.showToast(getActivity(),R.string.lad_net_wrong, getResources().getAssets());
            }else if("slf".equals(MyLanguage.getInstance().getLgage())){
            	UCNTVUtils.showToast(getActivity(),R.string.slf_net_wrong, getResources().getAssets());
            }
        }
    }

    /**
     * Rebuilds the carousel placeholders, generic titles and dot indicators. A null list gives
     * seven FIT_XY placeholders, and a list gives one CENTER_CROP placeholder per bean. imageViews
     * now points at a new list, so ScrollTask wraps on this list's size. The caller overwrites
     * titles afterwards.
     */
    private void addLayout(List<PointBean> bigImageBeans) {
        if(bigImageBeans==null){
            titles=new String[7];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = "current view is" + i;
            }
            headViewPager.setOffscreenPageLimit(7);
            imageViews = new ArrayList<>();
            dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);
            for (int i = 0; i < 7; i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.unload_bg3);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageViews.add(imageView);
            }
            dotGroupButton.removeAllViews();
            for (int i = 0; i < 7; i++) {
                RadioButton view = new RadioButton(getActivity());
                // Id and tag both equal the page index. onPageSelected finds each dot by its child
                // index, so the dots must be added in page order.
                view.setId(i);
                // The first dot starts as dot_n, matching the initial values of oldPosition and
                // currentItem, which are both 0.
                if(i == 0){
                    view.setButtonDrawable(R.drawable.dot_n);
                }else{
                    view.setButtonDrawable(R.drawable.dot_c);
                }
                // Dots are 30x40 pixels on a 1080-pixel-wide display and 20x30 on any other width.
                if(displayWidth==1080){
                    ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(30,40);
                    view.setLayoutParams(params1);
                }else{

                    ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(20,30);
                    view.setLayoutParams(params1);
                }
                view.setTag(i);
                dotGroupButton.addView(view);
            }
            return;
        }
        headViewPager.setOffscreenPageLimit(bigImageBeans.size());
        titles = new String[bigImageBeans.size()] ;
        for (int i = 0; i < titles.length; i++) {
            titles[i] = "current view is" + i;
        }
        headViewPager.setOffscreenPageLimit(bigImageBeans.size());
        imageViews = new ArrayList<>();
        dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);
        for (int i = 0; i < bigImageBeans.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.unload_bg3);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageViews.add(imageView);
        }
        dotGroupButton.removeAllViews(); 
        for (int i = 0; i < bigImageBeans.size(); i++) {
            RadioButton view = new RadioButton(getActivity());
            view.setId(i);
            if(i == 0){
                view.setButtonDrawable(R.drawable.dot_n);
            }else{
                view.setButtonDrawable(R.drawable.dot_c);
            }
            if(displayWidth==1080){
                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(30,40);
                view.setLayoutParams(params1);
            }else{

                ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(20,30);
                view.setLayoutParams(params1);
            }
            view.setTag(i);
            dotGroupButton.addView(view);
        }
    }

    /**
     * Runs on the scheduler thread and only computes the next index, wrapping to 0. With 5 pages,
     * currentItem 4 becomes 0. The actual page change is posted to handler1, because views may
     * only be touched on the main thread.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (headViewPager){
                currentItem = (currentItem + 1) % imageViews.size();
                handler1.obtainMessage().sendToTarget();
            }                                              
        }
    }
    /**
     * Shared between ScrollTask and onPageSelected, so after a manual swipe the auto-scroll
     * continues from the page the user chose.
     */
    private int currentItem = 0;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. Every
     * case below therefore runs on that thread and can touch views.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case POINTMAINSIGN:
                    try {
                        loadingDialog.setVisibility(View.GONE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    pointResult = (PointResult) msg.obj;
                    // A null response shows the retry panel instead of the list and stops here,
                    // leaving the earlier adapters in place.
                    if (pointResult == null ) {
                        netLayout.setVisibility(View.VISIBLE);
                        recomm_lv.setVisibility(View.GONE);
                        return;
                    }
                    if(itemListList != null){
                        itemListList.clear();
                        itemListList=null;
                    }
                    // The section list is rebuilt from scratch on every response.
                    itemListList= new ArrayList<>();
                    if (pointResult != null && pointResult.getData() != null
                    		) {
                    	
                        // A non-empty item list replaces the whole database cache: delete first,
                        // then insert each item. A null or empty list keeps the previous cache, so
                        // the sections below come from the last stored data.
                        if(pointResult.getData().getItemList()!= null
                        		&& pointResult.getData().getItemList().size() > 0 ){
                            dbSql.deleteFirstPage();
                            for (PointBean poBean: pointResult.getData().getItemList()) {
                                dbSql.addFirstPage(poBean);
                            }
                            pointResult.getData().getItemList().clear();
                        }
                        if(dbSql!=null){
                            // Each channel with a non-blank type that has stored items becomes one
                            // section, in the order the database returns the channels. Channels
                            // with no items are skipped.
                            List<ChannelBean> listCBean=dbSql.findAllPoint("alb", "2");
                            if(listCBean.size()!=0){
                                for (ChannelBean cBean : listCBean) {
                                    if(cBean.getChannelType().trim().length()!=0){
                                    	FirstList first=new FirstList();
                                        ArrayList<PointBean> listPointBean=dbSql.findAllFirstPoint(cBean.getChannelType().trim());
                                        if(listPointBean.size()!=0){
                                        	first.setChannelType(cBean.getChannelType());
                                            first.setItemList(listPointBean);
                                            first.setChannelTitle(cBean.getTitle());
                                            itemListList.add(first);
                                        }
                                    }
                                }
                                
                            }
                            // While the fragment is detached, getActivity is null and nothing is
                            // rebuilt, although the database has already been updated.
                            if (getActivity() != null) {
                            	pointListViewAdapter =new PointListViewAdapter(getActivity(),itemListList, displayWidth, displayHeight);
                                pointListViewAdapter.setLoadinLayout(loadingDialog);
                                try {
                                    recomm_lv.setAdapter(pointListViewAdapter);
                                    headViewPager.setOffscreenPageLimit(1);
                                    // Appends one placeholder per carousel image to the current
                                    // imageViews. The adapter below shows these until the real
                                    // images load.
                                    for (int i=0; i< pointResult.getData().getBigImage().size(); i++) {
                                        ImageView imageView = new ImageView(getActivity());
                                        //获取数据前的占位图
                                        imageView.setImageResource(R.drawable.unload_bg3);
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        try {
                                            imageViews.add(imageView);
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                    
                                } catch (Exception e1 ) {
                                    e1.printStackTrace();
                                }
                                // A new pager adapter is set only when there are images. With
                                // none, the pager keeps whatever adapter it had.
                                if(pointResult.getData().getBigImage().size()!=0){
                                    bigImageAdapter=new MyViewPagerAdapter(imageViews, getActivity(), pointResult.getData().getBigImage(),"0");
                                    bigImageAdapter.setLoadinLayout(loadingDialog);
                                    headViewPager.setAdapter(bigImageAdapter);
                                }
                                
                                // The non-null path of addLayout resets imageViews, titles and
                                // dots to match the image count. The lines that follow then put
                                // the real titles in place and build the dots again by the same
                                // rules.
                                addLayout(pointResult.getData().getBigImage());
                                headViewPager.setOffscreenPageLimit(pointResult.getData().getBigImage().size());
                                
                                titles = new String[ pointResult.getData().getBigImage().size() ];
                                for (int i = 0;i < titles.length; i++) {
                                    // Caption i belongs to page i, and onPageSelected depends on
                                    // this pairing.
                                    titles[i] = ((PointBean) pointResult.getData().getBigImage().get(i)).getTitle();
                                }
                                
                                dotGroupButton = (RadioGroup) headView.findViewById(R.id.first_dotgroupbutton);
                                dotGroupButton.removeAllViews();
                                for (int i = 0; i < pointResult.getData().getBigImage().size(); i++) {
                                    RadioButton view = new RadioButton(getActivity());
                                    view.setId(i);
                                    if(i == 0){
                                        view.setButtonDrawable(R.drawable.dot_n);
                                    }else{
                                        view.setButtonDrawable(R.drawable.dot_c);
                                    }
                                    if(displayWidth==1080){
                                        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(30,40);
                                        view.setLayoutParams(params1);
                                    }else{

                                        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(20,30);
                                        view.setLayoutParams(params1);
                                    }
                                    view.setTag(i);
                                    dotGroupButton.addView(view);
                                }
                            }
                        }
                    }
                    break;
                // Posted by onRefresh one second after a pull. It does not refetch anything: it
                // hides the overlay, returns the carousel to page 0 and ends the list's refresh
                // indicators.
                case NOSIGN:
                    loadingDialog.setVisibility(View.GONE);
                    if(headViewPager!=null){
                        headViewPager.setCurrentItem(0);
                    }
                    recomm_lv.stopLoadMore();
                    recomm_lv.stopRefresh();
                    break;
                case XIYOUSIGN:
                    xiyouResult = (XiYouResult) msg.obj;
                    // An empty or missing grid result leaves the grid as it was.
                    if (xiyouResult == null || xiyouResult.getData().size() == 0) {
                        return;
                    }
                    if (getActivity() != null) {
                        xiYouAdapter = new XiYouGridAdapter(getActivity(), xiyouResult.getData(), displayWidth, displayHeight);
                        try {
                            xiyouGridView.setAdapter(xiYouAdapter);
                        } catch (Exception e1 ) {
                            e1.printStackTrace();
                        }
                    }
                    break;
                case MSG_CLICK:
                	mCanClickBoolean = true;
                	break;
            }
        }
    };
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Setting a different page triggers MyPageChangeListener.onPageSelected, which updates
            // the caption and the dots.
            headViewPager.setCurrentItem(currentItem);
        }
    };

    @Override
    public void onRefresh() {
        // The pull only shows the overlay briefly, and NOSIGN clears it after 1000 ms.
        loadingDialog.setVisibility(View.VISIBLE);
        Message msg = mHandler.obtainMessage();
        msg.what = NOSIGN;
        mHandler.sendMessageDelayed(msg, 1000);
    }

    /**
     * Left empty, because pull-to-load is disabled in onCreateView.
     */
    @Override
    public void onLoadMore() {
    }
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Moving from page 2 to page 3 resets dot 2 to dot_c, marks dot 3 as dot_n and sets
         * oldPosition to 3. The dots and titles must cover every page index.
         */
        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            LanguageSwitchUtil.getInstance().setTxtStr(viewpagerText, titles[position]);
            ((RadioButton) dotGroupButton.getChildAt(oldPosition)).setButtonDrawable(R.drawable.dot_c);
            ((RadioButton) dotGroupButton.getChildAt(position)).setButtonDrawable(R.drawable.dot_n);
            oldPosition = position;
        }
    }
    /**
     * Index of the dot currently marked dot_n. It starts at 0 to match the first dot drawn.
     */
    private int oldPosition = 0;
    /**
     * Drops view and data references so they can be released along with the destroyed view.
     * recomm_lv becomes null, which the logo click checks before scrolling.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (itemListList != null) {
        	itemListList.clear();
            itemListList = null;
        }
        titles = null;
        if(dotGroupButton!=null){
        	dotGroupButton.removeAllViews();
        	dotGroupButton = null;
        }
        juheMoreLayout = null;
        xiyouMore = null;
        xiyouGridView = null;
        xiYouAdapter = null;
        if (xiyouResult != null) {
        	xiyouResult.getData().clear();
        	xiyouResult = null;
        }
        bigImageAdapter = null;
        loadingDialog = null;
        pointListViewAdapter = null;
        if (headViewPager != null) {
        	// Removes the page views from the carousel before the lists that fed them are cleared.
        	headViewPager.removeAllViews();
		}
        if (imageViews != null) {
        	imageViews.clear();
			imageViews = null;
		}
        recomm_lv = null;
        // Empties the cached response lists before dropping the reference, so a new view starts
        // again from the network fetch.
        if (pointResult != null && pointResult.getData() != null) {
        	pointResult.getData().getBigImage().clear();
			pointResult.getData().getItemList().clear();
			pointResult = null;
		}
    }
}
