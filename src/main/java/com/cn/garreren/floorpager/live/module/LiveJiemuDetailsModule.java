/*
 * Fetches one channel's programme schedule for one day over HTTP and reports it to a BaseListener
 * with the tag "Jiemu". The query carries serviceId, the channel as c and the day as d. The
 * response is a JSON object whose member named by the channel is parsed into a JieMuListBean.
 * Success is reported only for a non-empty programme list, while parse exceptions and HTTP
 * failures are reported as errors.
 */
package com.cn.garreren.floorpager.live.module;

import android.text.TextUtils;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BaseModule;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.http.UrlEnum;

import component.net.HttpCallback;
import component.net.HttpParams;
import component.net.HttpTools;

import org.json.JSONObject;

import utils.JsonUtils;

public class LiveJiemuDetailsModule extends BaseModule<JieMuListBean>{
    public LiveJiemuDetailsModule(BaseListener<JieMuListBean> listener) {
        super(listener);
    }
    public void getJIeMuData(final String chanel, String data){
        HttpParams params = new HttpParams();
        params.put("serviceId","zyapp");
        params.put("c",chanel);
        params.put("d",data);
        HttpTools.get(UrlEnum.LIVE_JIMU_URL.getValue(), params, new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                // An empty response body produces no callback at all.
                if (!TextUtils.isEmpty(t)){
                    try {
                        Class<JieMuListBean> clazz = JieMuListBean.class;
                        JSONObject jsonObject = new JSONObject(t);
                        // the response is keyed by channel
                        String s = jsonObject.optString(chanel);
                        JieMuListBean jieMuListBean = JsonUtils.toBean(clazz,s);
                        if(mListener!=null) {
                            // A missing or empty programme list reports neither success nor error.
                            if (jieMuListBean.getProgram()!=null&&jieMuListBean.getProgram().size()!=0){
                                mListener.onRequestSuccess(jieMuListBean,"Jiemu");
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Because the success call sits inside the try, an exception thrown by the
                        // listener's onRequestSuccess is also caught here and reported as an
                        // error.
                        if(mListener!=null) mListener.onRequestError(new Throwable("获取节目单异常   "+e.toString()),"Jiemu");
                    }
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // The HTTP layer's message is wrapped in a Throwable under the same "Jiemu" tag.
                mListener.onRequestError(new Throwable("获取节目单异常   "+strMsg),"Jiemu");
            }
        });
    }

}
