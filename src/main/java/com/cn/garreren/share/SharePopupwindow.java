/*
 * Shows a full-screen popup, anchored to the bottom of a parent view, with six social share
 * targets and a cancel button, then shares a title, link, text and image to the chosen platform.
 * The builder-style setters store the share data and labels, filling in defaults, and show()
 * inflates the layout and binds every button to this object's onClick. A target click passes the
 * stored fields to OnekeyShare in silent mode, and every click then dismisses the popup. Share
 * results come back through mListener as toasts. In full-play mode, dismissal posts a delayed
 * message whose handler hides the navigation bar again.
 */
package com.cn.garreren.share;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.twitter.Twitter;
import cn.sharesdk.vkontakte.VKontakte;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cn.garreren.R;
import com.cn.zalrefen.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.onekeyshare.OnekeyShare;

import java.util.HashMap;

@NBSInstrumented
public class SharePopupwindow implements View.OnClickListener {
    private View mParent;
    private String mTitle;
    private String mImags;
    private String mUrl;
    private String mContent;
    private String mShareTitle;
    private String mshareClean;
    private String mShareComplete;
    private String mShareError;

    private PopupWindow mPopWindow;
    private boolean mIsFullPlay;
    private Context mContext;
    /**
     * Handles any message the same way, whatever its what code. Created with the no-argument
     * constructor, it binds to the looper of the thread building this object, so construction
     * belongs on the main thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            hideNavKey(mContext);
        }
    };

    /**
     * The view is the anchor for showAtLocation and is made clickable again on dismiss. When
     * isFullPlay is true, the context must be an Activity, because hideNavKey casts it.
     */
    public SharePopupwindow(Context context, View view, boolean isFullPlay) {
        mParent = view;
        mContext = context;
        mIsFullPlay = isFullPlay;
    }

    public SharePopupwindow setTitle(String title) {
        // Null or empty titles fall back to a fixed app name, so the share always has a title.
        mTitle = TextUtils.isEmpty(title) ? "GARREREN" : title;
        return this;
    }

    /**
     * Null or empty values fall back to a built-in image address.
     */
    public SharePopupwindow setImags(String imags) {
        mImags = TextUtils.isEmpty(imags) ? "http://img.example/uploadimg/2017/12/21/1513842273106267.png" : imags;
        return this;
    }

    public SharePopupwindow setUrl(String url) {
        // Null or empty values fall back to a built-in link.
        mUrl = TextUtils.isEmpty(url) ? "http://www.share.example/appstore/mobile/index.shtml" : url;
        return this;
    }

    public SharePopupwindow setContent(String content) {
        mContent = TextUtils.isEmpty(content) ? "" : content;
        return this;
    }

    public SharePopupwindow setShareTitle(String shareTitle) {
        // Unlike the setters above, only null is replaced here, so an empty string stays empty. A
        // label that is never set stays null when it reaches the view or toast.
        mShareTitle = shareTitle == null ? "" : shareTitle;
        return this;
    }

    public SharePopupwindow setShareClean(String shareClean) {
        mshareClean = shareClean == null ? "" : shareClean;
        return this;
    }

    public SharePopupwindow setShareComplete(String shareComplete) {
        mShareComplete = shareComplete == null ? "" : shareComplete;
        return this;
    }

    public SharePopupwindow setShareErroe(String shareErroe) {
        mShareError = shareErroe == null ? "" : shareErroe;
        return this;
    }

    /**
     * Each call inflates a new window and overwrites mPopWindow, so dismiss() reaches only the
     * most recent one.
     */
    public void show() {
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dialog, null);
        // The window fills the parent and is focusable, so it takes touches and the back key while
        // shown.
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        AlbTextView main_title = (AlbTextView) view.findViewById(R.id.share_title);
        main_title.setText(mShareTitle);
        Button clean = (Button) view.findViewById(R.id.share_clean);
        clean.setText(mshareClean);

        view.findViewById(R.id.share_sing_weibo).setOnClickListener(this);
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_facebook).setOnClickListener(this);
        view.findViewById(R.id.share_twitter).setOnClickListener(this);
        view.findViewById(R.id.share_vk).setOnClickListener(this);
        clean.setOnClickListener(this);
        mPopWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The cancel button matches no case, so its click only reaches dismiss() below.
        switch (v.getId()) {
            case R.id.share_sing_weibo:
                showShare(SinaWeibo.NAME);
                break;
            case R.id.share_weixin:
                showShare(Wechat.NAME);
                break;
            case R.id.share_wechat:
                showShare(WechatMoments.NAME);
                break;
            case R.id.share_facebook:
                showShare(Facebook.NAME);
                break;
            case R.id.share_twitter:
                showShare(Twitter.NAME);
                break;
            case R.id.share_vk:
                showShare(VKontakte.NAME);
                break;
        }
        // Runs for every button, so the popup closes as soon as a share is launched.
        dismiss();

        NBSEventTraceEngine.onClickEventExit();
    }

    public void dismiss() {
        // Does nothing until show() has created a window.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            mParent.setClickable(true);
            if (mIsFullPlay) {
                // The what value 1000 is never read by mHandler. The 200 ms delay lets the popup
                // close before the bars are hidden.
                mHandler.sendEmptyMessageDelayed(1000, 200);
            }

        }
    }

    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // onClick always passes a platform NAME. A null here would leave the share without a fixed
        // platform.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTitle(mTitle);
        oks.setUrl(mUrl);
        oks.setText(mContent);
        oks.setImageUrl(mImags);
        // 静默分享
        oks.setSilent(true);

        // The result arrives later, through the toasts in mListener.
        oks.setCallback(mListener);
        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     * Completion and error show the texts set by setShareComplete and setShareErroe. A cancel
     * shows nothing.
     */
    PlatformActionListener mListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(mContext, mShareComplete, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(mContext, mShareError, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    private void hideNavKey(Context context) {
        // From API 19 on, SYSTEM_UI_FLAG_IMMERSIVE keeps the bar hidden during interaction until
        // the user swipes. Without it, the older branch lets any touch bring the bar back.
        if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            View decorView = ((Activity) context).getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
