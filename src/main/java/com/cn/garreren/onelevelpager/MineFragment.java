/*
 * Builds the personal "mine" screen from text rows, an avatar and a logout button. initView looks
 * the views up by id, and initListener routes every row's click to this fragment, whose click
 * handling comes from the base class. MinePersenter, created in initPresenter, drives the screen
 * through the MineView callbacks: it pushes localised labels and share texts, applies the
 * right-to-left styling, and requests navigation. onResume redraws the login state from the stored
 * account data each time the screen comes back, then lets the presenter run.
 */
package com.cn.garreren.onelevelpager;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cn.draberex.BaseMvpFragment;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.onelevelpager.modle.MineModule;
import com.cn.garreren.onelevelpager.modle.MinePersenter;
import com.cn.garreren.onelevelpager.modle.MineView;
import com.cn.garreren.share.SharePopupwindow;
import com.cn.garreren.utils.GlideCircleTransform;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.zalrefen.AlbTextView;

/**
 * 简介: 我的fragment
 */

public class MineFragment extends BaseMvpFragment<MineView, MineModule, MinePersenter> implements MineView {
    /**
     * Share strings filled in by the presenter; they stay null until setShareData or
     * setShareContent is called and are handed unchanged to the share popup.
     */
    private String mShareTitle;
    private String mshareClean;
    private String mShareError;
    private String mShareComplete;
    private String mShareConent;
    private AlbTextView mLogin;
    private AlbTextView mHistory;
    private AlbTextView mCollect;
    private AlbTextView mUploadingVideo;
    private AlbTextView mUpdateLaguage;
    private AlbTextView mShare;
    private AlbTextView mClearCache;
    private AlbTextView mAboutUs;
    private AlbTextView mUpdateVersions;
    private ImageView mLoginImg;
    private AlbTextView mButton;
    private AlbTextView mMeVip;
    private AlbTextView mMePurchase;

    @Override
    public int getContentView() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView() {
        super.initView();
        mLogin = (AlbTextView) findView(R.id.mine_login_tv);
        mLoginImg = (ImageView) findView(R.id.head_img);
        mMeVip = (AlbTextView) findView(R.id.mine_me_vip_tv);
        mMePurchase = (AlbTextView) findView(R.id.mine_me_purchase_tv);
        mHistory = (AlbTextView) findView(R.id.mine_history_tv);
        mCollect = (AlbTextView) findView(R.id.mine_collect_tv);
        mUploadingVideo = (AlbTextView) findView(R.id.mine_uploading_vide_tv);
        mUpdateLaguage = (AlbTextView) findView(R.id.mine_update_language_tv);
        mShare = (AlbTextView) findView(R.id.mine_share_tv);
        mClearCache = (AlbTextView) findView(R.id.mine_clear_cache_tv);
        mAboutUs = (AlbTextView) findView(R.id.mine_about_us_tv);
        mUpdateVersions = (AlbTextView) findView(R.id.mine_update_versions_tv);
        mButton = (AlbTextView) findView(R.id.btnDenglu_out);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The logged-in state depends only on a non-empty stored nickname. The name replaces the
        // login label, the logout button is shown, and the label stops taking clicks.
        if (mLogin != null && !TextUtils.isEmpty(AccHelper.getNickName(mContext))) {
            mLogin.setText(AccHelper.getNickName(mContext));
            mButton.setVisibility(View.VISIBLE);
            mLogin.setClickable(false);
            // The avatar appears only when a head image URL is stored; Glide loads it through a
            // circular transform.
            if (!TextUtils.isEmpty(AccHelper.getHeadImgUrl(mContext))) {
                mLoginImg.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(AccHelper.getHeadImgUrl(mContext))
                        .transform(new GlideCircleTransform(mContext)).into(mLoginImg);
            }
        } else {
            // When logged out, the logout button and avatar are hidden and the label takes clicks
            // again. Its text is the Chinese string when the current language is "china",
            // otherwise the Arabic string passed through LanguageSwitchUtil.
            mButton.setVisibility(View.GONE);
            mLoginImg.setVisibility(View.GONE);
            mLogin.setClickable(true);
            mLogin.setText("china".equals(MyLanguage.getInstance().getLgage())
                    ? mContext.getResources().getString(R.string.zh_login_register) :
                    LanguageSwitchUtil.getInstance().
                            getSwithString(mContext.getResources().getString(R.string.ar_login_register)));
        }

        // The presenter's onResume runs after the login state is drawn, so any label it pushes
        // through the setter callbacks lands after the text set here.
        if (mPresenter != null) {
            mPresenter.onResume();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        // Every row, including the logout button, shares this fragment as its listener, so a
        // single handler receives all of these clicks along with the clicked view.
        mLogin.setOnClickListener(this);
        mHistory.setOnClickListener(this);
        mCollect.setOnClickListener(this);
        mUploadingVideo.setOnClickListener(this);
        mUpdateLaguage.setOnClickListener(this);
        mShare.setOnClickListener(this);
        mClearCache.setOnClickListener(this);
        mAboutUs.setOnClickListener(this);
        mUpdateVersions.setOnClickListener(this);
        mButton.setOnClickListener(this);
        mMeVip.setOnClickListener(this);
        mMePurchase.setOnClickListener(this);
    }

    @Override
    public MinePersenter initPresenter() {
        return new MinePersenter();
    }

    @Override
    public void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError) {
        mShareTitle = shareTitle;
        mshareClean = shareClean;
        mShareError = shareError;
        mShareComplete = shareComplete;
    }

    @Override
    public void showShsareWindow(View view, boolean isFullPlay) {
        // The anchor view stops taking clicks before the popup is shown; this class does not turn
        // it back on.
        view.setClickable(false);
        // The title, clean, complete and error texts come from setShareData and the content from
        // setShareContent; the app name, link and image are fixed here.
        new SharePopupwindow(mContext, view, isFullPlay)
                .setShareTitle(mShareTitle)
                .setShareClean(mshareClean)
                .setShareComplete(mShareComplete)
                .setShareErroe(mShareError)
                .setTitle("TvApp")
                .setUrl("http://www.tvapp.example/appstore/mobile/index.shtml")
                .setImags("http://img.media.example/uploadimg/2017/12/21/1513842273106267.png")
                .setContent(mShareConent)
                .show();
    }

    @Override
    public void setLoginText(String text) {
        // Empty text is ignored. Non-empty text also returns the row to its logged-out look: the
        // logout button and avatar are hidden and the label takes clicks again.
        if (!TextUtils.isEmpty(text)) {
            mLogin.setText(text);
            mLogin.setClickable(true);
            mButton.setVisibility(View.GONE);
            mLoginImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMeVipText(String text) {
        // Like the other label setters, an empty or null string keeps the label's current text.
        if (!TextUtils.isEmpty(text)) {
            mMeVip.setText(text);
        }
    }

    @Override
    public void setMePurchaseText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mMePurchase.setText(text);
        }
    }

    @Override
    public void setHistoryText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mHistory.setText(text);
        }
    }

    @Override
    public void setColllectText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mCollect.setText(text);
        }
    }

    @Override
    public void setUpLoadingVideoText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUploadingVideo.setText(text);
        }
    }

    @Override
    public void setUpdateLaguage(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUpdateLaguage.setText(text);
        }
    }

    @Override
    public void setShareText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mShare.setText(text);
        }
    }

    @Override
    public void setClearCacheText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mClearCache.setText(text);
        }
    }

    @Override
    public void setAboutUsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mAboutUs.setText(text);
        }
    }

    @Override
    public void setUpdateVersionsText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mUpdateVersions.setText(text);
        }
    }

    @Override
    public void setArabLayout() {
        // For right-to-left display, each row's text is right-aligned and the drawables are
        // swapped, with the arrow on the left and the row icon on the right.
        mMeVip.setGravity(Gravity.RIGHT);
        mMeVip.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.me_vip), null);

        mMePurchase.setGravity(Gravity.RIGHT);
        mMePurchase.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.me_purchase), null);
        mHistory.setGravity(Gravity.RIGHT);
        mHistory.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_history), null);

        mCollect.setGravity(Gravity.RIGHT);
        mCollect.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_collect), null);

        mUploadingVideo.setGravity(Gravity.RIGHT);
        mUploadingVideo.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_uploading_video), null);

        mUpdateLaguage.setGravity(Gravity.RIGHT);
        mUpdateLaguage.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_update_language), null);

        mShare.setGravity(Gravity.RIGHT);
        // Share, clear-cache and the logout button get no arrow, only their icon on the right.
        mShare.setCompoundDrawablesWithIntrinsicBounds(null
                , null, getResources().getDrawable(R.drawable.mine_share), null);


        mClearCache.setGravity(Gravity.RIGHT);
        mClearCache.setCompoundDrawablesWithIntrinsicBounds(null
                , null, getResources().getDrawable(R.drawable.mine_clear_cache), null);

        mAboutUs.setGravity(Gravity.RIGHT);
        mAboutUs.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_about_us), null);

        mUpdateVersions.setGravity(Gravity.RIGHT);
        mUpdateVersions.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.mine_left_next)
                , null, getResources().getDrawable(R.drawable.mine_update_versions), null);

        mButton.setGravity(Gravity.RIGHT);
        mButton.setCompoundDrawablesWithIntrinsicBounds(null
                , null, getResources().getDrawable(R.drawable.mine_login), null);
    }

    /**
     * Leaves the rows as the layout file defines them.
     */
    @Override
    public void setNoArabLayout() {
    }

    @Override
    public void setShareContent(String shareContent) {
        mShareConent = shareContent;
    }

    @Override
    public void startActivity(Class activity) {
        Intent intent = new Intent(mContext, activity);
        startActivity(intent);
    }

    @Override
    public void startIntentActivity(Intent intent){
        startActivity(intent);
    }

    @Override
    public void setLoginOutTitle(String title) {
        // The null check covers a call that arrives before initView has looked up the button;
        // empty titles are ignored.
        if(mButton!=null && !TextUtils.isEmpty(title)){
            mButton.setText(title);
        }
    }
}
