/*
 * Connects a schedule page to LiveJiemuDetailsModule. start requests the schedule with the channel
 * and day held in the bundle, and the programme list of a successful result goes to the view's
 * setAdapter. Errors are dropped.
 */
package com.cn.garreren.floorpager.live.persenter;

import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.module.LiveJiemuDetailsModule;
import com.cn.garreren.floorpager.live.view.LiveJiemuDetailsView;

public class LiveJiemuDetailsPersenter extends BasePersenter<LiveJiemuDetailsView,LiveJiemuDetailsModule> implements BaseListener<JieMuListBean>{
    @Override
    public LiveJiemuDetailsModule getMoudel() {
        // Passing itself as the listener routes the module's results back to onRequestSuccess.
        return new LiveJiemuDetailsModule(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void start() {
        if (mMoudle!=null){
            mMoudle.getJIeMuData(mBundle.getString("column-chanel"),mBundle.getString("column-day"));
        }
    }

    @Override
    public void onClickListenr(View view) {

    }
    @Override
    public void onRequestSuccess(JieMuListBean response, String status) {
        if (mView!=null) mView.setAdapter(response.getProgram());

    }

    @Override
    public void onRequestError(Throwable t, String status) {

    }
}
