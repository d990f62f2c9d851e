/*
 * Hosts the app's four-tab bottom navigation, with each tab tied to one fragment class through
 * parallel arrays indexed 0 to 3. initView reads the stored language and builds the tabs. initData
 * then picks the starting tab from the launch intent and starts P2P, and initListener routes tab
 * changes to onTabChanged; both rely on mTabHost, which only initView creates. When the splash
 * request supplies a five-entry icon list whose first entry has valid flag "1", tabs show remote
 * images instead of local icons and text. Those image views are kept so their selected and
 * unselected images can be swapped. Exiting takes two back presses within two seconds.
 */
package com.cn.garreren.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.cn.draberex.BaseActivity;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.onelevelpager.FindMianFragment;
import com.cn.garreren.onelevelpager.HomeFragment;
import com.cn.garreren.onelevelpager.LiveMianFragment;
import com.cn.garreren.onelevelpager.MineFragment;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.SystemUtil;
import com.cn.garreren.widget.TabFragmentHost;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.ActitvityManageUtil;
import com.cn.utlis.RxLogUtils;
import com.cn.utlis.RxSPUtils;
import com.cn.zalrefen.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Main function
 */
@NBSInstrumented
public class MainActivity extends BaseActivity implements TabHost.OnTabChangeListener {

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Being static, it is
     * shared by every instance and outlives a recreated activity. Its starting value of 0 makes
     * the first press after process start show the toast, since the current time minus 0 is far
     * above 2000.
     */
    private static long DOUBLE_CLICK_TIME = 0;

    /**
     * The four arrays below share index order: home, living, find, mine. initTabHost takes
     * mImages.length as the tab count and indexes the other three by the same value, so all four
     * must keep the same length.
     */
    private int[] mImages = {R.drawable.tab_radio_home_selector, R.drawable.tab_radio_living_selector, R.drawable.tab_radio_find_selector, R.drawable.tab_radio_mine_selector};

    private Class[] mFragment = {HomeFragment.class, LiveMianFragment.class, FindMianFragment.class, MineFragment.class};

    private int[] mTitls = {R.string.zh_home, R.string.zh_living, R.string.zh_find, R.string.zh_mine};

    /**
     * Titles used for the alb language and, after conversion by LanguageSwitchUtil, for every
     * language other than china. initData clamps the starting tab index against this array's
     * length.
     */
    private int[] mArTitls = {R.string.ar_home, R.string.ar_living, R.string.ar_find, R.string.ar_mine};

    private TabFragmentHost mTabHost; // Bottom layout

    /**
     * Stored language key. "alb" reverses the tab order and selects mArTitls, "china" selects
     * mTitls, and any other value, a missing one included, falls to the converted alb titles.
     */
    private String mLanuage;

    /**
     * Image views of remote-icon tabs, appended in the order the tabs are built. In alb mode,
     * position 0 therefore holds the last logical tab's image. onTabChanged addresses these views
     * by position.
     */
    private List<View> mViewList = new ArrayList<>();

    /**
     * Image loader created in initView and used by getImageView and onTabChanged to show images
     * from the splash icon list.
     */
    private FinalBitmap mFinalBitmap;

    /**
     * Set while a back press is being handled. It is cleared only on the toast path, so once exit
     * has begun, later back presses fall through to the default handler.
     */
    private boolean isBack;

    @Override
    public int getContentView() {
        ActitvityManageUtil.getInstance().ActivityListclear(); // Keep only the main interface
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
        // Must be read before initTabHost, which uses it for tab order and titles.
        mLanuage = RxSPUtils.getString(this, "lanuage"); // Language type

        mFinalBitmap = FinalBitmap.create(this);

        initTabHost();
    }

    @Override
    public void initData() {
        // Starting tab comes from the launch intent and defaults to 0; values past the last tab
        // are clamped, e.g. 7 becomes 3. Because alb mode adds tabs in reverse, the same index
        // picks the mirrored tab there, e.g. 0 selects the mine tab.
        int mIndex = getIntent().getIntExtra("index", 0);
        if (mIndex >= mArTitls.length) {
            mIndex = mArTitls.length - 1;
        }
        mTabHost.setCurrentTab(mIndex);

        SystemUtil.initUpDataView(this,false);

        AppContext.getInstance().startP2P();
    }

    @Override
    public void initListener() {
        mTabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the tracing enter/exit pair runs; the activity itself does nothing else on a click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }


    /**
     * Initialize the menu
     */
    private void initTabHost() {

        mTabHost = (TabFragmentHost) findViewById(R.id.tabhost);
        // setup binds the fragment manager to the R.id.content container, so each tab added
        // afterwards swaps its fragment there. It must run before any addTab call.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.content);
        mTabHost.getTabWidget().setDividerDrawable(null);
        final int count = mImages.length; // Menu Length
        TabHost.TabSpec tabSpec;

        // Right-to-left languages add the tabs in reverse order
        if ("alb".equals(mLanuage)) {
            // i still indexes the arrays by logical tab, so each fragment stays paired with its
            // own title and icon; only its position in the host changes. With count 4, tabs are
            // added as 3, 2, 1, 0.
            for (int i = count - 1; i > -1; i--) {
                // The text from getTabText becomes the tab tag, which is also the tabId later
                // passed to onTabChanged.
                tabSpec = mTabHost.newTabSpec(getTabText(i)).setIndicator(getImageView(i));
                mTabHost.addTab(tabSpec, mFragment[i], null);
            }
        } else {
            for (int i = 0; i < count; i++) {
                tabSpec = mTabHost.newTabSpec(getTabText(i)).setIndicator(getImageView(i));
                mTabHost.addTab(tabSpec, mFragment[i], null);
            }
        }

    }

    /**
     * Get Text
     */
    private String getTabText(int index) {
        // In remote-icon mode, alb uses mArTitls and every other language uses mTitls. Otherwise
        // alb uses mArTitls, china uses mTitls, and other languages pass the alb title through
        // LanguageSwitchUtil.
        String text;
        // Remote-icon test: the list is present, holds exactly five entries, and its first entry's
        // valid flag is "1". getImageView and onTabChanged repeat this same test.
        if (SplashRequest.getInstance().getIconBeanList() != null && SplashRequest.getInstance().getIconBeanList().size() == 5 && "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid())) {
            if ("alb".equals(mLanuage)) {
                text = getResources().getString(mArTitls[index]);

            } else {
                text = getResources().getString(mTitls[index]);
            }
        } else {
            if ("alb".equals(mLanuage)) {
                text = getResources().getString(mArTitls[index]);
            } else if ("china".equals(mLanuage)) {
                text = getResources().getString(mTitls[index]);
            } else {
                text = LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(mArTitls[index]));
            }
        }

        return text;
    }

    /**
     * Get the menu bar
     */
    private View getImageView(int index) {

        View view = null;

        // Remote-icon mode inflates an image-only indicator. Logical tab 0 gets getImage and the
        // others get getImage1, the same pairing onTabChanged gives the selected tab and the rest.
        // The image view is kept in mViewList for later swaps.
        if (SplashRequest.getInstance().getIconBeanList() != null && SplashRequest.getInstance().getIconBeanList().size() == 5 && "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid())) {
            view = getLayoutInflater().inflate(R.layout.tab_indicator_no_text, null);
            ImageView image = (ImageView) view.findViewById(R.id.tab_img);
            if (index == 0) {
                mFinalBitmap.display(image, SplashRequest.getInstance().getIconBeanList().get(index).getImage());
            } else {
                mFinalBitmap.display(image, SplashRequest.getInstance().getIconBeanList().get(index).getImage1());
            }
            mViewList.add(image);
        } else {

            // Default mode uses the local selector drawable and shows the tab title, set visible
            // explicitly.
            view = getLayoutInflater().inflate(R.layout.tab_indicator, null);
            ImageView image = (ImageView) view.findViewById(R.id.tab_img);
            AlbTextView text = (AlbTextView) view.findViewById(R.id.tab_title);
            image.setImageResource(mImages[index]);
            text.setText(getTabText(index));
            text.setVisibility(View.VISIBLE);
        }


        return view;
    }

    /**
     * Menu switching
     */
    @Override
    public void onTabChanged(String tabId) {
        RxLogUtils.e("Main", tabId);

        // Redraws every tab image only in remote-icon mode with five stored views. The selected
        // tab's icon entry gets getImage and every other entry gets getImage1. Cases match tags
        // produced by getTabText.
        if (SplashRequest.getInstance().getIconBeanList() != null && SplashRequest.getInstance().getIconBeanList().size() == 5 && "1".equals(SplashRequest.getInstance().getIconBeanList().get(0).getValid()) && mViewList.size() == 5) {
            switch (tabId) {
                // Unmirrored layout: icon entry k goes to view k, and entry 0 is the selected one.
                case "首页":

                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage());

                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());

                    break;
                // Mirrored layout, since alb views were stored in reverse tab order: entry k goes
                // to view 4 - k, here with entry 0 selected into view 4.
                case "\u0628\u0627\u0634 \u0628\u06D5\u062A":
                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage());

                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                case "VIP":

                    // This tag is shared across languages, so the language decides whether
                    // positions are mirrored. The check uses MyLanguage's stored language, not
                    // mLanuage.
                    if ("alb".equals(MyLanguage.getInstance().getLgage())) {

                        mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                        mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                        mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage());
                        mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                        mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());

                    } else {
                        mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage());

                        mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                        mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());

                        mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                        mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    }

                    break;
                case "直播":

                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                // Mirrored layout with entry 1 selected, drawn into view 3.
                case "تېلېۋىزور":

                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;
                // Mirrored layout with entry 4 selected, drawn into view 0.
                case "\u0645\u06d0\u0646\u0649\u06ad":

                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage());
                    break;

                // Mirrored layout with entry 3 selected, drawn into view 1.
                case "\u0628\u0627\u064a\u0642\u0627\u0634":

                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(3).getImage());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;

                // Unmirrored layout with entry 3 selected, drawn into view 3.
                case "发现":

                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage1());
                    break;

                // Unmirrored layout with entry 4 selected, drawn into view 4.
                case "我的":

                    mFinalBitmap.display0((ImageView) mViewList.get(4), SplashRequest.getInstance().getIconBeanList().get(4).getImage());
                    mFinalBitmap.display0((ImageView) mViewList.get(1), SplashRequest.getInstance().getIconBeanList().get(1).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(2), SplashRequest.getInstance().getIconBeanList().get(2).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(3), SplashRequest.getInstance().getIconBeanList().get(3).getImage1());
                    mFinalBitmap.display0((ImageView) mViewList.get(0), SplashRequest.getInstance().getIconBeanList().get(0).getImage1());
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // Only a back press taken while no other is in progress is handled here; other keys,
            // and back presses after exit has begun, go to the default handler.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && !isBack) {
                synchronized (this) {

                    // Marks the press as in progress. Only the toast path below clears the flag.
                    isBack = true;
                    // Exit only on a second back press within two seconds
                    if (System.currentTimeMillis() - DOUBLE_CLICK_TIME > 2000) {
                        isBack = false;
                        // china shows the Chinese exit text; any other language shows the
                        // converted alb text.
                        if ("china".equals(MyLanguage.getInstance().getLgage())) {
                            showToast(getString(R.string.zh_exit));
                        } else {
                            showToast(LanguageSwitchUtil.getInstance().getSwithString(getString(R.string.ar_exit)));
                        }
                        // Recording the time starts the two-second window. Because the test is
                        // strictly greater than 2000, a second press 1500 or exactly 2000 ms later
                        // exits, while one 2001 ms later shows the toast again and restarts the
                        // window.
                        DOUBLE_CLICK_TIME = System.currentTimeMillis();
                    } else {
                        // Closes this activity, then asks the app context to exit the whole app.
                        finish();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppContext.getInstance().exitApp();
                            }
                        });
                    }
                }
                // Consumes the back press in both branches, so the default back behavior does not
                // also close the activity.
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } catch (Exception e) {
            // Any exception is printed, and the key is still reported as consumed.
            e.printStackTrace();
        }
        return true;
    }

}
