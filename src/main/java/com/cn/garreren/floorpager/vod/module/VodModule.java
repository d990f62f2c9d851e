/*
 * Fetches video lists and video details over HTTP, parses each JSON response into a
 * source-specific entity, and converts it into a common VodBean for the listener. Each public
 * method starts one request. Most use HttpTools.get with an HttpCallback; the two VIP methods
 * build an RxJava chain and pass the Disposable to addDisposable. The overloaded private
 * switchBean methods do the conversion, and the compiler picks one from the parsed type. Results
 * and failures go back through mListener's onRequestSuccess or onRequestError, tagged with a
 * string request code that tells the listener which request they belong to.
 */
package com.cn.garreren.floorpager.vod.module;

import android.text.TextUtils;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.floorpager.vod.entity.AiXiYouData;
import com.cn.garreren.floorpager.vod.entity.AiXiYouReCommend;
import com.cn.garreren.floorpager.vod.entity.RecommendVideoBean;
import com.cn.garreren.floorpager.vod.entity.SingleVideoBriefBean;
import com.cn.garreren.floorpager.vod.entity.VipRecommendVideoBean;
import com.cn.garreren.floorpager.vod.entity.VodBean;
import com.cn.garreren.floorpager.vod.entity.VodVestRecommendBean;
import com.cn.garreren.floorpager.vod.entity.VsetVideoBriefBean;
import com.cn.garreren.http.UrlEnum;
import com.cn.utlis.RxLogUtils;

import component.net.HttpCallback;
import component.net.HttpTools;
import component.net.Transformers;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import utils.JsonUtils;

/**
 * The constructor hands the listener to BaseModule. The callbacks below read it as mListener and
 * mostly check it for null before each call.
 */
public class VodModule extends BaseModule<VodBean> {

    /**
     * Candidate URLs for single-video recommendations. One is picked at random per request, so
     * with a single entry the pick is always index 0.
     */
    private String[] mSinglRecommend = new String[]{"http://app.example/video/ph/1.json"};
    /**
     * Candidate URLs for set recommendations, picked the same way as mSinglRecommend.
     */
    private String[] mVestRecommend = new String[]{"http://app.example/video/ph/2.json"};

    public VodModule(BaseListener<VodBean> listener) {
        super(listener);
    }

    /**
     * 单视频推荐
     */
    public void getSingleVideoRecommendData() {
        //随机获取一个url
        Random random = new Random();
        // nextInt(length) returns a value from 0 to length-1. An empty array would make nextInt
        // throw IllegalArgumentException before any request is sent.
        int singleUrlindex = random.nextInt(mSinglRecommend.length);
        HttpTools.get(mSinglRecommend[singleUrlindex], new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    // The listener is checked before parsing, so nothing is parsed when no one is
                    // listening.
                    if (mListener != null) {
                        RecommendVideoBean videoBean = JsonUtils.toBean(RecommendVideoBean.class, t);
                        // Conversion runs only on a non-empty DATAS list. A null parse result or
                        // an empty list falls through to the error call below.
                        if (videoBean != null && videoBean.getDATAS() != null && videoBean.getDATAS().size() != 0) {
                            VodBean data = switchBean(videoBean);
                            // The converted list must also be non-empty. The return skips the
                            // error report that follows.
                            if (data != null && data.getVideoList() != null && data.getVideoList().size() > 0) {
                                mListener.onRequestSuccess(data, "10000");
                                return;
                            }
                        }
                        // Reached for a null parse result, empty DATAS or an empty converted list.
                        // Each case reports the same "2"/"10000" error as a network failure.
                        mListener.onRequestError(new Throwable("2"), "10000");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"), "10000");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"), "10000");
                }
            }
        });
    }

    /************************* 单视频引入 ****************************************************/
    public void getSingleVideoBrief(String VideoId) {
        // A null or empty id is rejected before any request, and the error is reported on the
        // caller's thread.
        if (TextUtils.isEmpty(VideoId)) {
            if (mListener != null)
                mListener.onRequestError(new Throwable("3"), "10003");
            return;
        }
        // The request URL is the enum's base value with the id appended.
        HttpTools.get(UrlEnum.SINGEL_VIDEO_BREF.getValue() + VideoId, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    SingleVideoBriefBean singleVideoBriefBean = JsonUtils.toBean(SingleVideoBriefBean.class, t);
                    // The SingleVideoBriefBean overload reads getData() without a null check. A
                    // response without a data object throws here and lands in the catch below.
                    VodBean bean = switchBean(singleVideoBriefBean);
                    // Success uses "10007" while every failure of this request uses "10003", so a
                    // listener has to handle both codes for it.
                    if (mListener != null && bean != null) {
                        mListener.onRequestSuccess(bean, "10007");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("3"), "10003");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("3"), "10003");
                }
            }
        });
    }


    /**************************************** 合集引入 ***********************************/

    public void getVestVideoBrief(String vid) {

        // Same empty-id guard as getSingleVideoBrief, here with code "10004" for both outcomes.
        if (TextUtils.isEmpty(vid)) {
            if (mListener != null)
                mListener.onRequestError(new Throwable("3"), "10004");
            return;
        }
        HttpTools.get(UrlEnum.AIXIYOU_VEST_BRIEF.getValue() + vid, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    VsetVideoBriefBean singleVideoBriefBean = JsonUtils.toBean(VsetVideoBriefBean.class, t);
                    // The VsetVideoBriefBean overload reads element 0 of getData(). An empty list
                    // throws IndexOutOfBoundsException, which the catch reports as the "10004"
                    // error.
                    VodBean bean = switchBean(singleVideoBriefBean);
                    if (mListener != null && bean != null) {
                        mListener.onRequestSuccess(bean, "10004");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("3"), "10004");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("3"), "10004");
                }
            }
        });
    }

    /********************************* 合集推荐 *************************************/
    public void getVestRecommend() {
        Random random = new Random();
        // Random index into mVestRecommend, the same way as the single-video recommendation.
        int vestUrlindex = random.nextInt(mVestRecommend.length);

        HttpTools.get(mVestRecommend[vestUrlindex], new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {

                    VodVestRecommendBean vodVestRecommendBean = JsonUtils.toBean(VodVestRecommendBean.class, t);
                    // Only a non-empty DATAS list is converted. Otherwise control reaches the
                    // "2"/"10006" error below.
                    if (vodVestRecommendBean != null && vodVestRecommendBean.getDATAS() != null && vodVestRecommendBean.getDATAS().size() != 0) {
                        VodBean data = switchBean(vodVestRecommendBean);
                        // getVideoList() is non-null here because switchBean always sets a new
                        // list, so only its size needs checking.
                        if (data != null && data.getVideoList().size() > 0) {
                            mListener.onRequestSuccess(data, "10006");
                            return;
                        }
                    }
                    // Reached when the parse result is null, DATAS is empty, or the conversion
                    // produced no entries.
                    mListener.onRequestError(new Throwable("2"), "10006");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"), "10006");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"), "10006");
                }
            }
        });
    }

    /***************************************** 爱喜游推荐 ******************************/
    public void getAiXiYouRecommendVideo() {
        // A single fixed URL from UrlEnum, with no random pick.
        HttpTools.get(UrlEnum.AI_XI_YOU_RECOMMEND_URL.getValue(), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);

                try {
                    AiXiYouReCommend aiXiYouReCommend = JsonUtils.toBean(AiXiYouReCommend.class, t);
                    if (aiXiYouReCommend != null && aiXiYouReCommend.getData() != null && aiXiYouReCommend.getData().size() != 0) {
                        VodBean data = switchBean(aiXiYouReCommend);
                        if (data != null && data.getVideoList().size() > 0) {
                            // The code "10003" is also getSingleVideoBrief's error code. The
                            // Throwable message ("2" here, "3" there) tells the two failures
                            // apart.
                            mListener.onRequestSuccess(data, "10003");
                            return;
                        }
                    }
                    mListener.onRequestError(new Throwable("2"), "10003");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("2"), "10003");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("2"), "10003");
                }
            }
        });
    }

    /************************************* 爱喜游详情 *********************************************************/
    public void getAiXiYouData(String playId) {
        // String concatenation turns a null playId into the text "null" inside the URL.
        HttpTools.get(UrlEnum.AIXIYOU_VEST_DATA.getValue() + playId, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    AiXiYouData aiXiYouData = JsonUtils.toBean(AiXiYouData.class, t);
                    if (aiXiYouData != null && aiXiYouData.getData() != null && aiXiYouData.getData().size() != 0) {
                        // The AiXiYouData overload returns the entries in reverse order, each
                        // marked as both a set and that source.
                        VodBean data = switchBean(aiXiYouData);
                        if (data != null && data.getVideoList().size() > 0) {
                            mListener.onRequestSuccess(data, "10008");
                            return;
                        }
                    }
                    // This request reports failures with the message "1" and code "10008".
                    mListener.onRequestError(new Throwable("1"), "10008");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mListener != null) {
                        mListener.onRequestError(new Throwable("1"), "10008");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                if (mListener != null) {
                    mListener.onRequestError(new Throwable("1"), "10008");
                }
            }
        });
    }


    /*************************************************** 设置RxJava *********************************************************/
    public void getVIPData(int type) {
        // A type of 0 is mapped to 1 before the URL is built, so getVIPData(0) and getVIPData(1)
        // request the same URL. Other values, negatives included, pass through unchanged.
        if (type == 0) {
            type = 1;
        }
        // The typed get gives a stream that subscribeOn moves to the io scheduler. The shared
        // Transformers.applySchedulers() is composed after it.
        Disposable subscribe = HttpTools.get(UrlEnum.VIP_VIDEO_RECOMMEND_URL.getValue() + type, VipRecommendVideoBean.class)
                .toObservable()
                .subscribeOn(Schedulers.io())//耗时操作放在子线程
                .compose(Transformers.<VipRecommendVideoBean>applySchedulers())
                .subscribe(new Consumer<VipRecommendVideoBean>() {
                    @Override
                    public void accept(VipRecommendVideoBean vipRecommendVideoBean) throws Exception {
                        // switchBean returns null when the response has no data or no InfoUrl
                        // entries, and then neither listener method is called.
                        VodBean bean = switchBean(vipRecommendVideoBean);
                        if (bean != null) {
                            if (mListener != null) {
                                mListener.onRequestSuccess(bean, "10009");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The error consumer forwards the original Throwable unchanged. The
                    // callback-based methods instead report a new Throwable with a fixed message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mListener != null) {
                            mListener.onRequestError(throwable, "10009");
                        }
                    }
                });
        // The returned Disposable goes to BaseModule's addDisposable instead of being discarded.
        addDisposable(subscribe);
    }


    public void getVIPVestData(String billId) {
        // An empty billId is reported with code "1", the same code the error consumer below uses.
        if (TextUtils.isEmpty(billId)) {
            if (mListener != null) {
                mListener.onRequestError(new Throwable("******************收费ID null*****************"), "1");
            }
            return;
        }
        Disposable subscribe = HttpTools.get(UrlEnum.VIP_VSET_LIST_URL.getValue() + billId, VipRecommendVideoBean.class)
                .toObservable()
                .subscribeOn(Schedulers.io())//耗时操作放在子线程
                .compose(Transformers.<VipRecommendVideoBean>applySchedulers())
                .subscribe(new Consumer<VipRecommendVideoBean>() {
                    @Override
                    public void accept(VipRecommendVideoBean vipRecommendVideoBean) throws Exception {
                        // Same conversion as getVIPData. Success is tagged "10011" and failures
                        // "1".
                        VodBean bean = switchBean(vipRecommendVideoBean);
                        if (bean != null) {
                            if (mListener != null) {
                                mListener.onRequestSuccess(bean, "10011");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mListener != null) {
                            mListener.onRequestError(throwable, "1");
                        }
                    }
                });
        addDisposable(subscribe);
    }

    /*************************************************** 转换类 *************************/

    /**
     * 转换 RecommendVideoBean-----》VodBean
     */
    private VodBean switchBean(RecommendVideoBean recommendVideoBean) {
        // Callers have already checked that DATAS is non-null and non-empty, so the loop needs no
        // guard.
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> videoListBeans = new ArrayList<>();
        for (RecommendVideoBean.DATASBean datasBean : recommendVideoBean.getDATAS()) {
            VodBean.VideoListBean videoListBean = new VodBean.VideoListBean();
            videoListBean.setVideoTitle(datasBean.getTITLE());
            // BRIEF, not a separate id field, becomes the video id for these entries.
            videoListBean.setVideoID(datasBean.getBRIEF());
            videoListBean.setVideoImage(datasBean.getIMGURL());
            // Single-video recommendations are marked as neither a set nor from the AiXiYou
            // source.
            videoListBean.setVset(false);
            videoListBean.setAiXiYou(false);
            videoListBean.setShareUrl(datasBean.getURL());

            videoListBeans.add(videoListBean);
        }
        vodBean.setVideoList(videoListBeans);
        return vodBean;
    }

    /**
     * 合集推荐数据转换-----》VodBean
     */
    private VodBean switchBean(VodVestRecommendBean vodVestRecommendBean) {
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> videoList = new ArrayList<>();
        for (VodVestRecommendBean.DATASBean dataBean : vodVestRecommendBean.getDATAS()) {
            VodBean.VideoListBean videoListBean = new VodBean.VideoListBean();
            videoListBean.setVideoTitle(dataBean.getTITLE());
            // These entries take their id from ID and are flagged as sets.
            videoListBean.setVideoID(dataBean.getID());
            videoListBean.setVideoImage(dataBean.getIMGURL());
            videoListBean.setVset(true);
            videoListBean.setAiXiYou(false);
            videoListBean.setShareUrl(dataBean.getURL());
            videoList.add(videoListBean);
        }

        vodBean.setVideoList(videoList);
        return vodBean;
    }

    /**
     * 爱喜游转----->VodBean
     */
    private VodBean switchBean(AiXiYouReCommend aiXiYouReCommend) {
        VodBean vodBean = new VodBean();
        List<VodBean.VideoListBean> videoListBeans = new ArrayList<>();
        for (AiXiYouReCommend.DataBean dataBean : aiXiYouReCommend.getData()) {
            VodBean.VideoListBean videoListBean = new VodBean.VideoListBean();
            videoListBean.setVideoTitle(dataBean.getTitle());
            // playid becomes the video id. The entries are marked as from that source but not as
            // sets.
            videoListBean.setVideoID(dataBean.getPlayid());
            videoListBean.setVideoImage(dataBean.getThumbpath());
            videoListBean.setVset(false);
            videoListBean.setAiXiYou(true);
            videoListBean.setShareUrl(dataBean.getPlaylink());
            videoListBeans.add(videoListBean);
        }

        vodBean.setVideoList(videoListBeans);
        return vodBean;
    }

    /**
     * 单视频转换-----10007
     */
    private VodBean switchBean(SingleVideoBriefBean singleVideoBriefBean) {
        // Only the wrapper is null-checked. getData() is read for each field and is assumed
        // non-null.
        if (singleVideoBriefBean == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            // Six header fields are copied from the single data object. No video list is set on
            // this bean.
            vodBean.setDescription(singleVideoBriefBean.getData().getDescription());//描述
            vodBean.setPresentyear(singleVideoBriefBean.getData().getLastupdatedtime());//更新时间
            vodBean.setUsername(singleVideoBriefBean.getData().getUsername());//播放录制人
            vodBean.setVideo_album_mediatype(singleVideoBriefBean.getData().getCategoryname());//分类
            vodBean.setTitle(singleVideoBriefBean.getData().getTitle());//标题
            vodBean.setPlayercount(singleVideoBriefBean.getData().getPlaycount());//播放次数
            return vodBean;
        }
    }

    /**
     * 合集转换-----10004
     */
    private VodBean switchBean(VsetVideoBriefBean singleVideoBriefBean) {
        // Like the single-video overload, but the fields come from the first element of the data
        // list.
        if (singleVideoBriefBean == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            vodBean.setDescription(singleVideoBriefBean.getData().get(0).getDescription());//描述
            vodBean.setPresentyear(singleVideoBriefBean.getData().get(0).getLastupdatedtime());//更新时间
            vodBean.setUsername(singleVideoBriefBean.getData().get(0).getUsername());//播放录制人
            vodBean.setVideo_album_mediatype(singleVideoBriefBean.getData().get(0).getCategoryname());//分类
            // The title comes from getName() here, not from a title field as in the single-video
            // overload.
            vodBean.setTitle(singleVideoBriefBean.getData().get(0).getName());//标题
            vodBean.setPlayercount(singleVideoBriefBean.getData().get(0).getPlaycount());//播放次数
            return vodBean;
        }
    }

    /**
     * 爱喜游合集转换-----10008
     */
    private VodBean switchBean(AiXiYouData aiXiYouData) {
        // Callers have already checked getData() for null and emptiness before calling, so the
        // loop is safe to run.
        if (aiXiYouData == null) {
            return null;
        } else {
            VodBean vodBean = new VodBean();
            List<VodBean.VideoListBean> lit = new ArrayList<>();
            for (AiXiYouData.DataBean dataBean : aiXiYouData.getData()) {
                VodBean.VideoListBean videoListBean = new VodBean.VideoListBean();
                videoListBean.setVideoTitle(dataBean.getTitle());
                // The play id is stored with setVideoPlayID, not setVideoID as in the
                // recommendation conversions.
                videoListBean.setVideoPlayID(dataBean.getPlayid());
                videoListBean.setVideoImage(dataBean.getThumbpath());
                videoListBean.setVset(true);
                videoListBean.setAiXiYou(true);
                videoListBean.setShareUrl(dataBean.getPlaylink());
                lit.add(videoListBean);
            }
            //反转集合
            Collections.reverse(lit);
            vodBean.setVideoList(lit);
            return vodBean;
        }
    }

    /**
     * 收费视频列表----10009 /10011 合集转换 ---->VodBean
     */


    private VodBean switchBean(VipRecommendVideoBean recommendVideoBean) {
        // Returns null unless the response has data with at least one InfoUrl entry. The VIP
        // callers treat that null as "report nothing".
        if (recommendVideoBean == null || recommendVideoBean.getData() == null
                || recommendVideoBean.getData().getInfoUrl() == null || recommendVideoBean.getData().getInfoUrl().size() <= 0) {
            return null;
        } else {
            VodBean bean = new VodBean();
            List<VodBean.VideoListBean> list = new ArrayList<>();
            for (VipRecommendVideoBean.DataBean.InfoUrlBean infoUrlBean : recommendVideoBean.getData().getInfoUrl()) {
                VodBean.VideoListBean videoListBean = new VodBean.VideoListBean();
                videoListBean.setVideoTitle(infoUrlBean.getTitle());//设置标题
                // VideoPlayId fills both the video id and the play id, so either getter on the
                // entry returns the same value.
                videoListBean.setVideoID(infoUrlBean.getVideoPlayId());
                videoListBean.setVideoPlayID(infoUrlBean.getVideoPlayId());//设置播放ID
                videoListBean.setVideoImage(infoUrlBean.getVideoImage());//设置图片
                //设置是否为合集
                if ("1".equals(infoUrlBean.getIsEpisode())) {
                    videoListBean.setVset(true);
                } else {
                    videoListBean.setVset(false);
                }
                videoListBean.setAiXiYou(false);
                videoListBean.setPrice(infoUrlBean.getPrice());
                videoListBean.setIsCharge(infoUrlBean.getIsCharge());
                videoListBean.setIsVip(infoUrlBean.getIsVip());
                // getVideoId from the response is kept separately as the charge video id, distinct
                // from the play id above.
                videoListBean.setChargeVideoId(infoUrlBean.getVideoId());
                list.add(videoListBean);
            }

            // The bean's description comes from the first entry only. The guard above ensures that
            // entry exists.
            bean.setDescription(recommendVideoBean.getData().getInfoUrl().get(0).getDescription());
            bean.setVideoList(list);
            return bean;
        }
    }
	/************************************* 选集数据 *********************************************************/
	public void getVmsXuanJIData(String vid, int satuts){
		// The caller's status number doubles as the request code for every outcome, turned into
		// text so that 5 becomes "5".
		if(TextUtils.isEmpty(vid)){
			if(mListener != null)mListener.onRequestError(new Throwable("1"), ""+satuts);

			return;
		}
		// Logs the full request URL before sending.
		RxLogUtils.e("VodModule",UrlEnum.VMS_URL.getValue() + vid);
		HttpTools.get(UrlEnum.VMS_URL.getValue() + vid, new HttpCallback() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				try{
					if(mListener!=null){
						// The whole body is parsed straight into VodBean with no switchBean
						// conversion, so the response must already match VodBean's shape.
						VodBean bean = JsonUtils.toBean(VodBean.class,t);
						if(bean!=null){
							mListener.onRequestSuccess(bean, ""+satuts);
						}else{
							// A null parse result is reported with the same message and status
							// code as a network failure.
							mListener.onRequestError(new Throwable("1"), ""+satuts);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
					if(mListener!=null){
						mListener.onRequestError(new Throwable("1"), ""+satuts);
					}
				}
			}

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				if(mListener!=null){
					mListener.onRequestError(new Throwable("1"), ""+satuts);
				}
			}
		});
	}
}
