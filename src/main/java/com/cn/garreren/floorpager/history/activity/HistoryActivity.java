/*
 * Shows the saved history records in a vertical RecyclerView and implements HistoryView for the
 * presenter from initPresenter. The presenter pushes header texts, labels, select-bar visibility
 * and loaded rows in through the view methods. onSucceedData builds a new HistoryAdapter and wires
 * row taps to open VodActivity with that record's fields. The select-all and delete buttons use
 * the activity itself as their click listener. The presenter reads and edits the adapter's row
 * list through getHistoryDatas, then calls onNotify to redraw it.
 */
package com.cn.garreren.floorpager.history.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.draberex.BaseMvpActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.history.adapter.HistoryAdapter;
import com.cn.garreren.floorpager.history.module.HistoryModule;
import com.cn.garreren.floorpager.history.persenter.HistroyPersenter;
import com.cn.garreren.floorpager.history.view.HistoryView;
import com.cn.garreren.floorpager.vod.activity.VodActivity;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.evlerix.MyLanguage;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class HistoryActivity extends BaseMvpActivity<HistoryView, HistoryModule, HistroyPersenter> implements HistoryView {
    private RecyclerView mRecyclerView;
    private HistoryAdapter mHistoryAdapter;
    private LinearLayout mselectLayout;
    private AlbTextView mSelectAll, mDelete;
    @Override
    public int getContentView() {
        // The language value "alb" gets its own page layout; every other value, including "china",
        // uses activity_history.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            return R.layout.activity_alb_history;
        } else {
            return R.layout.activity_history;
        }
    }

    @Override
    public void initView() {
        super.initView();
        // These ids are looked up in whichever layout getContentView returned, so both layouts
        // must define them.
        mRecyclerView = (RecyclerView) findView(R.id.recyclerview);
        mselectLayout = (LinearLayout) findView(R.id.history_select_layout);
        mSelectAll = (AlbTextView) findView(R.id.history_select_all);
        mDelete = (AlbTextView) findView(R.id.history_select_delete);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void initListener() {
        // The activity is registered as the click listener for both buttons, so it must be a
        // View.OnClickListener through its base class.
        mSelectAll.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    @Override
    public HistroyPersenter initPresenter() {
        return new HistroyPersenter();
    }

    @Override
    public void setSelectVisibily(int visibily) {
        // If the view isn't found, the call does nothing.
        if (mselectLayout != null) {
            mselectLayout.setVisibility(visibily);
        }
    }

    @Override
    public void setSelectAllText(String text) {
        // Null or empty text is ignored, so the button keeps its previous label.
        if (mSelectAll != null && !TextUtils.isEmpty(text)) {
            mSelectAll.setText(text);
        }
    }

    @Override
    public void setDeleteText(String text) {
        if (mDelete != null && !TextUtils.isEmpty(text)) {
            mDelete.setText(text);
        }
    }

    @Override
    public void onSucceedData(List<HisRecordDbBean> dbBeanList, int layoutId, SelectListener listener) {
        // Every successful load replaces the adapter, so the row list and the checkbox state are
        // rebuilt from the new data. The listener receives each checkbox tap.
        mHistoryAdapter = new HistoryAdapter(this, layoutId, dbBeanList, listener);
        mRecyclerView.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (mHistoryAdapter != null) {
                    // The position indexes the adapter's current row list, which the presenter may
                    // have shortened by deleting rows.
                    HisRecordDbBean histroyBean = mHistoryAdapter.getDatas().get(position);
                    // An empty or null category is written back into the record as "-1", so
                    // Integer.valueOf below gets a number instead of an empty string.
                    if (TextUtils.isEmpty(histroyBean.getCategoryId())) {
                        histroyBean.setCategoryId("-1");
                    }
                    // Series records open by vsetid and other records by pid. The VIP and charge
                    // flags are true only for the string "1", so null or "0" gives false.
                    VodActivity.getInstance(histroyBean.getIsVset() ? histroyBean.getVsetid() : histroyBean.getPid(), histroyBean.getTitle(), histroyBean.getImg(), histroyBean.getUpdateVideo(), histroyBean.getIsVset(),
                            histroyBean.getIsAixiYou(), histroyBean.getIsNews(), "1".equals(histroyBean.getIsVip()), "1".equals(histroyBean.getIsCharge()), histroyBean.getShareUrl(),
                            Integer.valueOf(histroyBean.getCategoryId()), histroyBean.getPrice(), histroyBean.getVideoChargeId(), HistoryActivity.this);

                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public List<HisRecordDbBean> getHistoryDatas() {
        // Before the first load this returns null. After it, this returns the list the adapter
        // renders, so removals from it appear on the next onNotify.
        return mHistoryAdapter == null ? null : mHistoryAdapter.getDatas();
    }

    @Override
    public void onNotify() {
        if (mHistoryAdapter != null) {
            mHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSelectLayout(boolean isShow) {
        // setShow rebinds every row, so the checkboxes appear or disappear at once.
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setShow(isShow);
        }
    }
}
