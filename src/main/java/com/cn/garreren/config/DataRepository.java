/*
 * Builds the app's network requests, taking each endpoint address from AppContext.getBasePath() by
 * key. Static methods cover the account flow (login, bind check, phone binding, SMS code, captcha
 * image); each returns an unexecuted Call carrying the USER_AGENT header, and some add a cookie
 * built from the stored verifycode. Instance methods turn content fetches into RxJava Observables
 * and reshape the parsed lists in map steps. getHomeInfo and getChannel1 call getHomeType
 * synchronously inside a map, so each subscription makes extra blocking requests.
 */
package com.cn.garreren.config;

import android.content.Context;
import android.util.Log;

import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.login.bean.AccHelper;
import com.cn.garreren.floorpager.login.bean.BindTypeBean;
import com.cn.garreren.floorpager.login.bean.IsBindBean;
import com.cn.garreren.onelevelpager.bean.FindBean;
import com.cn.garreren.onelevelpager.bean.HomeBean;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.onelevelpager.bean.LiveChinaBean;
import com.cn.garreren.onelevelpager.bean.LiveChinaInfoBean;
import com.cn.garreren.onelevelpager.bean.MultiVideosBean;
import com.cn.garreren.onelevelpager.bean.ShipBean;
import com.cn.garreren.onelevelpager.bean.SingleVideosBean;

import component.net.Call;
import component.net.HttpParams;
import component.net.HttpTools;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.JsonUtils;

@SuppressWarnings("ALL")
public class DataRepository {

    /**
     * Sent as User-Agent by every account request; it holds only letters and underscores, so the
     * URL encoding applied in login leaves it unchanged.
     */
    public static final String USER_AGENT = "CNTV_APP_CLIENT_CBOX_MOBILE";


    /**
     * Appends the query straight onto the configured newlogin_url, so that value must already end
     * with its own ? or & separator; the same base also goes, encoded, into the from parameter and
     * the Referer header.
     */
    public static Call<String> login(String userName, String password) {
        String url = null;
        HttpParams params = null;
        try {
            final String from = AppContext.getBasePath().get("newlogin_url");
            // Credentials are form-encoded, e.g. a user name "a b&c" becomes "a+b%26c", so spaces
            // and ampersands cannot split the query.
            url = from + "username="
                    + URLEncoder.encode(userName, "UTF-8")
                    + "&password=" + URLEncoder.encode(password, "UTF-8") + "&service=client_transaction" + "&from="
                    + URLEncoder.encode(from, "UTF-8");

            params = new HttpParams();
            params.putHeaders("Referer", URLEncoder.encode(from, "UTF-8"));
            params.putHeaders("User-Agent", URLEncoder.encode(USER_AGENT, "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return HttpTools.get(url, String.class, params, false);
    }

    /**
     * The user id goes both into the cookie, after the stored verifycode, and into the userSeqId
     * parameter; the context is only used to read that verifycode.
     */
    public static Call<IsBindBean> getBindType(Context mContext, String userId) {
        final String from = AppContext.getBasePath().get("mark_url");
        HttpParams params = new HttpParams();
        params.putHeaders("Referer", from);
        params.putHeaders("User-Agent", USER_AGENT);
        params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(mContext) + ";userSeqId=" + userId);

        params.put("formFlag", "3");
        params.put("userSeqId", userId);
        final String isBingMobUrl = AppContext.getBasePath().get("reg_isAuthMobile_url");
        return HttpTools.get(isBingMobUrl, IsBindBean.class, params);

    }


    /**
     * 绑定手机号
     */
    public static Call<BindTypeBean> bindPhoneNum(Context mContext, String userId, String mobile, String verfiCode, String imgCode) {
        //绑定手机号
        final String phoneBindingRegUrl = AppContext.getBasePath().get("reg_bindMobile_url");
        HttpParams params = new HttpParams();
        params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
        params.putHeaders("User-Agent", USER_AGENT);
        // Sends the same AppContext.JSESSIONID value that getSmsCode sends, here under the cookie
        // name reg-code instead of JSESSIONID.
        params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(mContext) + ";reg-code=" + AppContext.JSESSIONID);


        params.put("mobile", mobile);
        params.put("verfiCode", verfiCode);
        params.put("userSeqId", userId);
        // mark_url goes out twice, as the Referer header and as the addons parameter.
        params.put("addons", AppContext.getBasePath().get("mark_url"));
        params.put("isCheckCode", "0");
        params.put("picCode", imgCode);
        return HttpTools.get(phoneBindingRegUrl, BindTypeBean.class, params);

    }


    /**
     * 获取短信验证码
     */
    public static Call<String> getSmsCode(Context mContext, String mobile, String imgCode, String type) {
        // The caller's imgCode and type pass through unchanged as verificationCode and
        // verfiCodeType, and the response text is returned unparsed.
        final String smsCodeUrl = AppContext.getBasePath().get("smscode_url");
        HttpParams params = new HttpParams();
        params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
        params.putHeaders("User-Agent", USER_AGENT);
        params.putHeaders("Cookie", "verifycode=" + AccHelper.getVerifycode(mContext) + ";JSESSIONID=" + AppContext.JSESSIONID);


        params.put("mobile", mobile);
        params.put("method", "getRequestVerifiCodeM");
        params.put("verificationCode", imgCode);
        params.put("verfiCodeType", type);


        return HttpTools.get(smsCodeUrl, String.class, params);

    }


    /**
     * 获取验证码
     */
    public static Call<byte[]> getImgCode() {
        final String verifyCodeUrl = AppContext.getBasePath().get("verifycode_url");
        // The millisecond timestamp makes each URL distinct, e.g. r=123456 then r=123789, so a
        // cache keyed on the URL cannot return an earlier image; verifycode_url must carry no
        // query of its own, since ?r= is appended directly.
        final String currentTimeString = String.valueOf(System.currentTimeMillis());
        final String url = verifyCodeUrl + "?r=" + currentTimeString;

        HttpParams params = new HttpParams();
        params.putHeaders("Referer", AppContext.getBasePath().get("mark_url"));
        params.putHeaders("User-Agent", USER_AGENT);

        return HttpTools.get(url, byte[].class, params);
    }


    public Observable<ShipBean> getShipIndex(String url) {

        return HttpTools.get(url, ShipBean.class).toObservable();

    }

    /**
     * Groups each item list entry's models by matching model type.
     */
    public Observable<FindBean> getFindIndex(String url) {

        return HttpTools.get(url, FindBean.class)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<FindBean, FindBean>() {
                    @Override
                    public FindBean apply(FindBean findBean) throws Exception {
                        // Rebuilds each entry's model list by scanning the whole modelList.
                        // Example: entries typed A and B with models A1, B1, A2 end up with [A1,
                        // A2] and [B1]; a model matching no entry is dropped, and one can land in
                        // several entries sharing a type.
                        List<FindBean.DataBean.ItemListData> listData = findBean.getData().getItemList();

                        for (int position = 0; position < listData.size(); position++) {
                            List<ItemListBean> listItem = new ArrayList<>();
                            List<ItemListBean> modeList = findBean.getData().getModelList();

                            for (ItemListBean item : modeList) {
                                // An entry's model type must be non-null because equals is called
                                // on it; a model with a null type simply never matches.
                                if (listData.get(position).getModelType().equals(item.getModelType())) {
                                    listItem.add(item);
                                }
                            }
                            listData.get(position).setModelList(listItem);
                        }
                        return findBean;

                    }
                });
    }

    public Observable<List<HomeModelBean>> getHomeInfo(final String url) {


        return HttpTools.get(url, String.class)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<HomeModelBean>>() {
                    @Override
                    public List<HomeModelBean> apply(@NonNull String s) throws Exception {
                        return JsonUtils.getList(HomeModelBean[].class, s);
                    }
                })
                .map(new Function<List<HomeModelBean>, List<HomeModelBean>>() {
                    @Override
                    public List<HomeModelBean> apply(List<HomeModelBean> homeModelBeen) {
                        final String kzTypeUrl = "http://app.ixtato.cn/special/hasakeyu/kztoppage/index.json";
                        List<HomeModelBean> typeList = new ArrayList<>();
                        try {
                            // Synchronous fetch of the item lists, run on the io scheduler
                            HomeBean info = getHomeType(kzTypeUrl).execute().body();
                            List<ItemListBean> mItemList = info.getData().getItemList();
                            // A synthetic model holding the fetched big images is added first, so
                            // it sits at index 0 with page type 00, ahead of every parsed model.
                            HomeModelBean bigItem = new HomeModelBean();
                            bigItem.setItemList(info.getData().getBigImage());
                            bigItem.setTitle("大图");
                            bigItem.setPageType("00");
                            typeList.add(bigItem);

                            for (int i = 0; i < homeModelBeen.size(); i++) {
                                HomeModelBean bean = homeModelBeen.get(i);
                                // Models whose isShow is exactly "0" are skipped; a null isShow is
                                // kept.
                                if (!"0".equals(bean.getIsShow())) {
                                    if ("1".equals(bean.getIsAiXiYou())) {
                                        bean.setModelType("4");
                                    }
                                    String mType = bean.getChannelType();
                                    List<ItemListBean> list = new ArrayList<>();
                                    // setItemList runs inside the loop with the same list object,
                                    // so the model ends with the full match list; if the fetched
                                    // list is empty, it never runs and the model keeps the item
                                    // list it was parsed with.
                                    for (ItemListBean listBean : mItemList) {
                                        if (listBean.getChannelType().equals(mType)) {
                                            list.add(listBean);
                                        }
                                        bean.setItemList(list);
                                    }
                                    typeList.add(bean);

                                }
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return typeList;
                    }
                });


    }

    /**
     * Sets no scheduler, so the parsing and the blocking per-channel fetches run on whatever
     * thread the subscriber chooses.
     */
    public Observable<Map<String, List<HomeModelBean>>> getChannel1(String url) {

        return HttpTools.get(url, String.class)
                .toObservable()
                .map(new Function<String, List<HomeModelBean>>() {
                    @Override
                    public List<HomeModelBean> apply(String s) {
                        return JsonUtils.getList(HomeModelBean[].class, s);
                    }
                })
                .map(new Function<List<HomeModelBean>, Map<String, List<HomeModelBean>>>() {
                    @Override
                    public Map<String, List<HomeModelBean>> apply(List<HomeModelBean> homeModelBeen) {
                        Map<String, List<HomeModelBean>> typeMap = new LinkedHashMap<>();

                        // The fixed home-type URL is fetched again with a blocking execute for
                        // every parsed channel, one extra request each.
                        for (int i = 0; i < homeModelBeen.size(); i++) {
                            HomeModelBean channelBean = homeModelBeen.get(i);
                            String mType = channelBean.getChannelType();
                            try {
                                HomeBean info = getHomeType("http://app.ixtato.cn/special/hasakeyu/kztoppage/index.json").execute().body();
                                List<ItemListBean> mItemList = info.getData().getItemList();

                                List<HomeModelBean> list = new ArrayList<>();
                                for (ItemListBean listBean : mItemList) {
                                    // The channel bean itself is added once per matching item: a
                                    // channel with three matching items maps to a list holding
                                    // that same bean three times, and a channel with none maps to
                                    // an empty list.
                                    if (listBean.getChannelType().equals(mType)) {
                                        list.add(channelBean);
                                    }
                                }
                                // Keyed by channel type in first-insertion order; a later channel
                                // with the same type replaces the earlier list but keeps the key's
                                // original position.
                                typeMap.put(mType, list);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        return typeMap;

                    }
                });
    }

    /**
     * Returns the call unexecuted; getHomeInfo and getChannel1 run it with execute(), which blocks
     * until the body is parsed.
     */
    public Call<HomeBean> getHomeType(String url) {
        return HttpTools.get(url, HomeBean.class);
    }

    public Observable<List<LiveChinaBean>> getLiveChina(String url) {

        return HttpTools.get(url, String.class)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<LiveChinaBean>>() {
                    @Override
                    public List<LiveChinaBean> apply(String s) {
                        List<LiveChinaBean> beans = JsonUtils.getList(LiveChinaBean[].class, s);

                        // Entries whose isshowi is exactly "0" are removed through the iterator,
                        // which avoids the ConcurrentModificationException a for-each removal
                        // would raise; each removed title is logged at error level.
                        Iterator<LiveChinaBean> it = beans.iterator();
                        while (it.hasNext()) {
                            LiveChinaBean bean = it.next();
                            if ("0".equals(bean.getIsshowi())) {
                                it.remove();
                                Log.e("isShow", bean.getTitle());
                            }
                        }
                        return beans;
                    }
                });
    }

    public Observable<List<LiveChinaInfoBean>> getLiveChinaInfo(String url) {

        return HttpTools.get(url, String.class)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<LiveChinaInfoBean>>() {
                    @Override
                    public List<LiveChinaInfoBean> apply(@NonNull String s) throws Exception {
                        List<LiveChinaInfoBean> beanList = JsonUtils.getList(LiveChinaInfoBean[].class, s);

                        return beanList;
                    }
                })
                ;
    }

    public Observable<MultiVideosBean> getMultiVideo(String url) {
        return HttpTools.get(url, MultiVideosBean.class).toObservable();
    }

    public Observable<SingleVideosBean> getSingleVideo(String url) {

        return HttpTools.get(url, SingleVideosBean.class).toObservable();
    }

}
