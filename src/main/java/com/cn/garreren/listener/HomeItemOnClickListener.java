/*
 * Turns taps on home-screen items into navigation to VodActivity, LiveActivity, LiveFullActivity,
 * HomeXiyouActivity, WebViewActivity or LoginActivity. List taps go through onItemClick, which
 * checks the context and the network, then dispatches on the runtime class of the tapped element.
 * Single-view taps go through onClick, which dispatches on the bean given at construction. The
 * bean constructor serves onClick, and the list constructors serve onItemClick. The eventClick
 * overloads map a string type code to a launch call and are public, so other code can reuse them.
 * Both entry points are wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.cn.garreren.listener;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.cn.garreren.R;
import com.cn.garreren.activity.WebViewActivity;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.live.activity.LiveActivity;
import com.cn.garreren.floorpager.live.activity.LiveFullActivity;
import com.cn.garreren.floorpager.login.LoginActivity;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.onelevelpager.HomeXiyouActivity;
import com.cn.garreren.onelevelpager.bean.FindBean;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.garreren.onelevelpager.bean.MultiVideoBean;
import com.cn.garreren.onelevelpager.bean.ShooterBean;
import com.cn.garreren.onelevelpager.bean.SingleVideoBean;
import com.cn.garreren.onelevelpager.bean.XiyouAlbumBean;
import com.cn.garreren.onelevelpager.bean.XiyouVideoBean;
import com.cn.garreren.onelevelpager.vip.Entity.VIpInfoEntity;
import com.cn.garreren.utils.Logs;
import com.cn.garreren.utils.ScanBean;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.ToastTools;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import utils.NetUtils;

/**
 * Instrumentation marker that goes with the NBSEventTraceEngine enter and exit calls inside both
 * click callbacks.
 */
@NBSInstrumented
public class HomeItemOnClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

    private Context mContext;
    /**
     * Raw list whose elements can be of different bean types; the element at the tapped position
     * is classified with instanceof.
     */
    private List mList;
    private static final String TAG = "HomeItemOnClickListener";
    private Object mBean;
    /**
     * Selects the live screen for LiveChinaInfoBean items: 0 opens LiveFullActivity using
     * getChannelID, and 1 opens LiveActivity using getChannel. Any other value opens nothing. It
     * stays at the int default of 0 unless the three-argument constructor is used.
     */
    private int mType;

    /**
     * For views that show a single bean; mList stays null, so only onClick has data to work with.
     */
    public HomeItemOnClickListener(Context context, Object bean) {
        mContext = context;
        mBean = bean;
    }

    public HomeItemOnClickListener(Context context, List list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    /**
     * mType keeps its default of 0, so LiveChinaInfoBean taps from this listener open
     * LiveFullActivity.
     */
    public HomeItemOnClickListener(Context context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every return path below calls onItemClickExit, so each enter is matched by exactly one
        // exit.
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        if (mContext == null) {
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        // A failed connectivity check shows a toast and opens nothing. The toast uses the zh
        // string when the language is "china"; otherwise it uses the other string passed through
        // LanguageSwitchUtil.
        if (!NetUtils.isNetworkConnected(mContext)) {

            ToastTools.showShort(mContext, "china".equals(MyLanguage.getInstance().getLgage()) ? mContext.getResources().getString(R.string.zh_network_exception)
                    : LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_network_exception)));
            NBSEventTraceEngine.onItemClickExit();
            return;
        }
        onRecommendItemClick(mList, position);
        NBSEventTraceEngine.onItemClickExit();
    }

    private void onRecommendItemClick(List list, int position) {

        if (mContext == null) {
            mContext = AppContext.getInstance();
        }
        // The branches are tested in order, and an element matching none of these types is ignored
        // without feedback.
        if (list.get(position) instanceof ItemListBean) {
            ItemListBean listBean = (ItemListBean) list.get(position);
            eventClick(listBean, "首页");
        } else if (list.get(position) instanceof LiveChinaInfoBean) {
            LiveChinaInfoBean bean = (LiveChinaInfoBean) list.get(position);
            if (mType == 0) {
                Logs.e(this, bean.getTitle() + "------直播中国");
                // The lower-cased channel id is passed as both of the first two arguments.
                LiveFullActivity.getInstance(bean.getChannelID().toLowerCase(), bean.getChannelID().toLowerCase(), bean.getTitle(),
                        bean.getShareUrl(), bean.getChannelImgUrl(), mContext);
            } else if (mType == 1) {
                Logs.e(this, bean.getTitle() + "------直播电视");
                LiveActivity.getInstance(bean.getChannel().toLowerCase(), bean.getChannel().toLowerCase(), bean.getTitle(),
                        bean.getShareUrl(), bean.getChannelImgUrl(), mContext);
            }
        } else if (list.get(position) instanceof FindBean.DataBean.ModerListBean) {
            FindBean.DataBean.ModerListBean item = (FindBean.DataBean.ModerListBean) list.get(position);
            if (TextUtils.isEmpty(item.getUrl()) || !item.getUrl().startsWith("http:")) {
                Intent intent = new Intent();
                intent.putExtra("hotUrl", "http://app.tvportal.example/special/weiyu4/xml/xiyouHot/index.json");
                intent.putExtra("newUrl", "http://app.tvportal.example/special/weiyu4/xml/xiyouNew/index.json");
                intent.setClass(mContext, HomeXiyouActivity.class);
                mContext.startActivity(intent);
            } else {
                WebViewActivity.launch(mContext, item.getTitle(), Uri.parse(item.getUrl()).toString());
            }
        } else if (list.get(position) instanceof VIpInfoEntity.DataBean.InfoUrlBean) {
            VIpInfoEntity.DataBean.InfoUrlBean infoUrlBean = (VIpInfoEntity.DataBean.InfoUrlBean) list.get(position);
            eventClick(infoUrlBean, "VIP");
        } else if (list.get(position) instanceof ShooterBean.DataBean) {
            ShooterBean.DataBean dataBean = (ShooterBean.DataBean) list.get(position);
            // Concatenating with "" turns every value into a string, so a null title becomes the
            // text "null" rather than an empty string.
            VodActivity.getInstance(dataBean.getPlayid() + "", dataBean.getTitle() + "", dataBean.getThumbpath() + "", dataBean.getUpcount() + "", false, true, false, dataBean.getPlaylink(), mContext);
        }
    }

    /**
     * Type codes "1" and "3" both open VodActivity and differ only in the fifth argument (false
     * for "1", true for "3"). Code "2" opens a live screen, and "4" and "5" open the id as a web
     * address. An empty type or any other code does nothing.
     */
    public void eventClick(ScanBean item, String title) {
        Logs.e(this, item.getTitle() + "------" + title);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(item.getType())) {

            switch (item.getType()) {
                case "1":
                    VodActivity.getInstance(item.getId() + "", item.getTitle() + "", item.getImageUrl() + "",
                            "", false, "1".equals(item.getIsAiXiYou()), false, item.getShareUrl(), mContext);
                    break;
                case "2":
                    // "1" in the mobile-webcast flag picks the full live screen; any other value,
                    // including null, picks LiveActivity.
                    if ("1".equals(item.getIsMobileWebcast())) {
                        LiveFullActivity.getInstance(item.getId().toLowerCase(), item.getId().toLowerCase(), item.getTitle(),
                                item.getShareUrl(), item.getImageUrl(), mContext);
                    } else {
                        LiveActivity.getInstance(item.getId().toLowerCase(), item.getId().toLowerCase(), item.getTitle(),
                                item.getShareUrl(), item.getImageUrl(), mContext);
                    }
                    break;
                case "3":
                    VodActivity.getInstance(item.getId() + "", item.getTitle() + "", item.getImageUrl() + "",
                            "", true, "1".equals(item.getIsAiXiYou()), false, item.getShareUrl(), mContext);
                    break;
                case "4":
                case "5":
                    // 以网页打开
                    WebViewActivity.launch(mContext, item.getTitle(), Uri.parse(item.getId()).toString());
                    break;
            }
        }

    }

    /**
     * Same code table as the ScanBean overload, keyed on getPagetype. Case "1" plays by getVideoid
     * and case "3" by getEpisodeid. The seventh argument is true only when getChannelType is "01".
     * getVideoAdd is passed as the last string for playback and live screens and is used as the
     * page address for "4" and "5".
     */
    public void eventClick(ItemListBean item, String title) {
        Logs.e(this, item.getTitle() + "------" + title);
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(item.getPagetype())) {
            switch (item.getPagetype()) {
                case "1":
                    VodActivity.getInstance(item.getVideoid() + "", item.getTitle() + "", item.getVideoPicAdd() + "",
                            item.getUpdateCount() + "", false, "1".equals(item.getIsAiXiYou()), "01".equals(item.getChannelType()), item.getVideoAdd(), mContext);
                    break;
                case "2":
                    if ("1".equals(item.getMobileWebcast())) {
                        LiveFullActivity.getInstance(item.getVideoid().toLowerCase(), item.getVideoid().toLowerCase(),
                                item.getTitle(), item.getVideoAdd(), item.getVideoPicAdd(), mContext);
                    } else {
                        LiveActivity.getInstance(item.getVideoid().toLowerCase(), item.getVideoid().toLowerCase(),
                                item.getTitle(), item.getVideoAdd(), item.getVideoPicAdd(), mContext);
                    }
                    break;
                case "3":
                    VodActivity.getInstance(item.getEpisodeid() + "", item.getTitle() + "", item.getVideoPicAdd() + "",
                            item.getUpdateCount() + "", true, "1".equals(item.getIsAiXiYou()), "01".equals(item.getChannelType()), item.getVideoAdd(), mContext);
                    break;
                case "4":
                case "5":
                    // 以网页打开
                    WebViewActivity.launch(mContext, item.getTitle(), Uri.parse(item.getVideoAdd()).toString());
                    break;
            }
        }


    }

    /**
     * A user who is not logged in is sent to LoginActivity and nothing plays. The login check uses
     * the application instance, not mContext.
     */
    public void eventClick(VIpInfoEntity.DataBean.InfoUrlBean item, String title) {
        Logs.e(this, item.getTitle() + "------" + title);
        Intent intent = new Intent();
        String type = item.getIsEpisode();
        if (!AccHelper.isLogin(AppContext.getInstance())) {

            Intent intent3 = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(intent3);
        } else {

            // A switch on a String throws NullPointerException when getIsEpisode returns null.
            // Only "0" and "1" launch anything.
            switch (type) {
                case "0":
                    // Uses the longer VodActivity overload, which also takes the VIP and charge
                    // flags ("1" means true), the category id, the price and the video id.
                    VodActivity.getInstance(item.getVideoPlayId() + "", item.getTitle() + "", item.getVideoImage() + "",
                            "", false, false, false, "1".equals(item.getIsVip()), "1".equals(item.getIsCharge()), item.getShareUrl(), item.getCategoryId(), item.getPrice(), item.getVideoId(), mContext);
                    break;



                case "1":
                    // Identical to case "0" except that the fifth argument is true.
                    VodActivity.getInstance(item.getVideoPlayId() + "", item.getTitle() + "", item.getVideoImage() + "",
                            "", true, false, false, "1".equals(item.getIsVip()), "1".equals(item.getIsCharge()), item.getShareUrl(), item.getCategoryId(), item.getPrice(), item.getVideoId(), mContext);
                    break;
            }
        }


    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Listeners built with a list leave mBean null, so a click on them only records the trace
        // events.
        if (mBean != null) {
            if (mBean instanceof SingleVideoBean) {
                SingleVideoBean bean = (SingleVideoBean) mBean;
                Logs.e(this, bean.getTitle() + "------单视频");
                VodActivity.getInstance(bean.getGuid() + "", bean.getTitle() + "", bean.getPicurl() + "",
                        "", false, false, false, bean.getUrl(), mContext);
            } else if (mBean instanceof MultiVideoBean) {
                MultiVideoBean bean = (MultiVideoBean) mBean;
                Logs.e(this, bean.getTitle() + "------视频集");
                VodActivity.getInstance(bean.getVideo_album_id() + "", bean.getTitle() + "", bean.getVideo_album_bigpic() + "",
                        bean.getUpdatecount() + "", true, "1".equals(bean.getIsaixiyou()), false, bean.getShareurl(), mContext);
            } else if (mBean instanceof XiyouVideoBean) {
                XiyouVideoBean bean = (XiyouVideoBean) mBean;
                Logs.e(this, bean.getTitle() + "------爱西柚");
                VodActivity.getInstance(bean.getPlayid() + "", bean.getTitle() + "", bean.getThumbpath() + "",
                        bean.getUpcount() + "", false, true, false, bean.getPlaylink(), mContext);

            } else if (mBean instanceof XiyouAlbumBean) {
                XiyouAlbumBean bean = (XiyouAlbumBean) mBean;
                Logs.e(this, bean.getName() + "------爱西柚专辑");
                // Album taps pass an empty string where the other branches pass a share or play
                // link.
                VodActivity.getInstance(bean.getAlbumid() + "", bean.getName() + "", bean.getImgurl() + "", "", true, true, false, "", mContext);

            }
        }
        // Reached on every path, so the trace exit always follows the enter at the top.
        NBSEventTraceEngine.onClickEventExit();
    }
}
