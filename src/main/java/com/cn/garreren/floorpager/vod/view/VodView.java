/*
 * Contract for the video screen: each method is a call a presenter makes into the view, passing
 * text already formatted as String, Drawables, lists of VodBean.VideoListBean and int visibility
 * values. Two getters return the lists the view currently holds, so the presenter can work with
 * them. The interface declares no state; what each call does on screen is up to the class that
 * implements it.
 */
package com.cn.garreren.floorpager.vod.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.cn.draberex.BaseView;
import com.cn.garreren.floorpager.vod.entity.VodBean;

import java.util.List;

/**
 * The video screen as VodPersenter fills it: title, tag, play count, brief, episodes,
 * recommendations, the content ad, the collect and share buttons and the texts of the charge
 * overlay.
 */
public interface VodView extends BaseView {
    void setShareData(String shareTitle, String shareClean, String shareComplete, String shareError);

    /**
     * Takes the View the share window goes with and whether the player is in full-screen play.
     */
    void showShsareWindow(View view, boolean isFullPlay);

    void dimissShareWindow();

    void setVideoTag(String tag);

    void setPlayNum(String num);

    void setBriefUser(String userName);

    void setBirefTime(String time);

    void setBriefTitle(String title);

    void setBriefNewsTitle(String title);

    void setBriefDrawable(Drawable drawable);

    void setBriefContentTitle(String title);

    void setBriefcontent(String content);

    void setBriefVisibility(int visibility);

    void setCollectDrawable(Drawable drawable);

    void setAdImage(String url);

    void setAdContent(String content);

    void setEpisodeInfo(String info);

    void setEpisodeTitle(String title);

    void setEpisodeVisibility(int visibility);

    void setEpisodeContent(List<VodBean.VideoListBean> datas);

    void setLike(String like);

    void setRecommendVideo(List<VodBean.VideoListBean> datas, int layoutId);

    List<VodBean.VideoListBean> getEpisodeContentDatas();

    List<VodBean.VideoListBean> getRecommendVideo();

    void startSingleVideo();

    void setMargin1Visibility(int visibility);

    void setMargin2Visibility(int visibility);

    void setSingleBriefVisibility(int visibility);

    void setVideoChargeLayoutMessage(String content, String btnMessage);

    void setCollectAndShareVisibility(int visibility);
}
