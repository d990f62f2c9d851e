/*
 * Shows one day's programme list for one channel in a vertical RecyclerView. newInstance stores
 * the channel and day under keys that LiveJiemuDetailsPersenter reads from its bundle in start to
 * request the schedule. The presenter returns the programme list through setAdapter, which builds
 * a JIeMuListAdapter, wires row clicks and scrolls to the row on air. mPage identifies this page
 * when a click is reported, and status with restSelect drops a picked row when another page holds
 * the selection.
 */
package com.cn.garreren.floorpager.live.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cn.draberex.BaseMvpFragment;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.adapter.JIeMuListAdapter;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.listener.JieMuAdapterListener;
import com.cn.garreren.floorpager.live.module.LiveJiemuDetailsModule;
import com.cn.garreren.floorpager.live.persenter.LiveJiemuDetailsPersenter;
import com.cn.garreren.floorpager.live.view.LiveJiemuDetailsView;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.evlerix.MyLanguage;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class LiveJieMuDetailsFragment extends BaseMvpFragment<LiveJiemuDetailsView,LiveJiemuDetailsModule,LiveJiemuDetailsPersenter> implements LiveJiemuDetailsView{
    /**
     * These key strings must match the ones LiveJiemuDetailsPersenter.start reads.
     */
    private static final String ARG_COLUMN_CHANEL = "column-chanel";
    private static final String ARG_COLUMN_DAY = "column-day";

    private RecyclerView mRecyclerView;
    private JIeMuListAdapter mJIeMuListAdapter;

    /**
     * Page index assigned by the owner; it is passed back with every programme click.
     */
    private int mPage;
    private JieMuAdapterListener mJieMuListener;
    @Override
    public int getContentView() {
        return R.layout.fragment_live_jiemu;
    }

    public static LiveJieMuDetailsFragment newInstance(String chanel, String day) {
        LiveJieMuDetailsFragment fragment = new LiveJieMuDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_COLUMN_CHANEL, chanel);
        args.putString(ARG_COLUMN_DAY, day);
        fragment.setArguments(args);
        return fragment;
    }

        @Override
    public void initView() {
        super.initView();
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.jiemu_details);
    }
    @Override
    public void initData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initListener() {

    }
    public void setPage(int page){
        this.mPage = page;
    }
    /**
     * page is the page that last reported a click: with mPage 2, status(4) clears this page's pick
     * and status(2) keeps it.
     */
    public void status(int page){
        if (mPage!=page){
            restSelect();
        }
    }
    public void setJieMuListener(JieMuAdapterListener listener){
        this.mJieMuListener = listener;
    }
    /**
     * Setting -9 returns the adapter to clock-based highlighting; before any data arrives the
     * adapter is null and nothing happens.
     */
    public  void  restSelect(){
        if (mJIeMuListAdapter!=null){
         mJIeMuListAdapter.setindex(-9);
         mJIeMuListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public LiveJiemuDetailsPersenter initPresenter() {
        return new LiveJiemuDetailsPersenter();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void setAdapter(List<JieMuListBean.ProgramBean> datas) {
        // A null or empty list creates no adapter, so a previous adapter, or null, stays in place.
        if (datas==null||datas.size()==0){
            return;
        }
        int id =R.layout.live_jiemu_details_item;
        // The "alb" language gets its own row layout; all others use the default one.
        if("alb".equals(MyLanguage.getInstance().getLgage())) id = R.layout.live_jiemu_details_alb_item;
        mJIeMuListAdapter = new JIeMuListAdapter(mContext,id,datas);
        mRecyclerView.setAdapter(mJIeMuListAdapter);
        // Captured once for the scroll loop below; the click handler reads the time again on each
        // click.
        final long currentTime = SplashRequest.getInstance().getCurTime();
        // A programme that has begun is picked for playback: marked here, told to the listener.
        mJIeMuListAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                JieMuListBean.ProgramBean program = mJIeMuListAdapter.getDatas().get(position);
                // Only programmes that started strictly before now can be picked; later rows
                // ignore taps.
                if (program.getSt() < SplashRequest.getInstance().getCurTime()) {
                    mJIeMuListAdapter.setindex(position);
                    mJIeMuListAdapter.notifyDataSetChanged();
                    if (mJieMuListener != null) mJieMuListener.onPageItemClickListener(mPage, program);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // scroll to the programme that is currently on air
        for (int i=0;i<mJIeMuListAdapter.getItemCount();i++){
             // The loop does not stop at a match, so if several rows straddle the current time the
             // list ends on the last of them.
             if (currentTime>mJIeMuListAdapter.getDatas().get(i).getSt()&&currentTime<mJIeMuListAdapter.getDatas().get(i).getEt()){
                 if (mRecyclerView!=null){
                     mRecyclerView.scrollToPosition(i);
                 }
             }
        }

    }
}
