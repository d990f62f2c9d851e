/*
 * Drives the history screen. init picks localized strings and a row layout by language, start asks
 * the module for data and sets the header, and onRequestSuccess hands the rows and this presenter,
 * as the checkbox listener, to the view. The right header text toggles edit mode. Rows are picked
 * one by one through onClickListener or all at once through select-all. Delete removes the picked
 * rows from the shown list first and then from the database on a worker thread. init must run
 * before start, which shows the strings init fills.
 */
package com.cn.garreren.floorpager.history.persenter;

import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.history.module.HistoryModule;
import com.cn.garreren.floorpager.history.view.HistoryView;
import com.cn.garreren.greendao.DBUtile.HisRecordUtil;
import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxLogUtils;

import java.util.ArrayList;
import java.util.List;

public class HistroyPersenter extends BasePersenter<HistoryView, HistoryModule> implements BaseListener<List<HisRecordDbBean>>, SelectListener {
    private final String TAG = HistroyPersenter.class.getName();
    /**
     * Only passed to getHistoryAllData. Nothing in this class changes it from 0.
     */
    private int mPage = 0;
    private int mLayoutId;
    private String mTitle, mRight, mClean, mSelectAll, mSelectDelete, mNoData;
    /**
     * isSelect tracks edit mode. isAll means every shown row is picked, so delete clears the whole
     * list instead of removing rows one by one.
     */
    private boolean isSelect, isAll;
    /**
     * Holds the picked rows by reference between taps, until delete or leaving edit mode clears
     * it.
     */
    private List<HisRecordDbBean> mDeleteDatas = new ArrayList<>();

    @Override
    public HistoryModule getMoudel() {
        // The module reports its results back to this presenter.
        return new HistoryModule(this);
    }

    @Override
    public void start() {
        if (mMoudle != null) {
            // The load is asynchronous, so the header setup below runs before the rows arrive.
            mMoudle.getHistoryAllData(mPage);
        }
        if (mView != null) {
            mView.setTitle(mTitle);
            mView.setRight(mRight);
            mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_4));
            mView.setDeleteText(mSelectDelete);
            mView.setSelectAllText(mSelectAll);
        }
    }

    @Override
    public void init() {
        // For "alb" the presenter uses ar strings and the arab row layout, and for "china" it uses
        // zh strings. Any other value runs the ar strings through LanguageSwitchUtil with the
        // non-arab row layout.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mLayoutId = R.layout.history_arab_layout;
            mTitle = mContext.getResources().getString(R.string.ar_history);
            mRight = mContext.getResources().getString(R.string.ar_compile);
            mClean = mContext.getResources().getString(R.string.ar_clean);
            mSelectAll = mContext.getResources().getString(R.string.ar_select_all);
            mSelectDelete = mContext.getResources().getString(R.string.ar_delete);
            mNoData = mContext.getResources().getString(R.string.ar_no_history);
        } else if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mTitle = mContext.getResources().getString(R.string.zh_history);
            mRight = mContext.getResources().getString(R.string.zh_compile);
            mClean = mContext.getResources().getString(R.string.zh_clean);
            mSelectAll = mContext.getResources().getString(R.string.zh_select_all);
            mSelectDelete = mContext.getResources().getString(R.string.zh_delete);
            mNoData = mContext.getResources().getString(R.string.zh_no_history);
            mLayoutId = R.layout.history_no_arab_layout;
        } else {
            mTitle = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_history));
            mRight = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_compile));
            mClean = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clean));
            mSelectAll = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_select_all));
            mSelectDelete = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_delete));
            mNoData = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_no_history));
            mLayoutId = R.layout.history_no_arab_layout;
        }
    }

    @Override
    public void onClickListenr(View v) {
        if (mView != null) {
            switch (v.getId()) {
                case R.id.right_tv:
                    isSelect = !isSelect;//标记现在是否处于编辑状态
                    if (isSelect) {
                        // Entering edit mode shows the bottom bar and swaps the right header text
                        // for the clean label in another colour.
                        mView.setSelectVisibily(View.VISIBLE);
                        mView.setRight(mClean);
                        mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_2));
                    } else {
                        // Leaving edit mode clears every row's flag and the picked rows, and
                        // restores the header text and the plain delete label.
                        mDeleteDatas.clear();
                        mView.setSelectVisibily(View.GONE);
                        mView.setDeleteText(mSelectDelete);
                        showSelectAllLayout(false);
                        mView.setRight(mRight);
                        isAll = false;
                    }
                    // Edit mode is handed to the adapter after both branches, so the checkboxes
                    // follow isSelect.
                    mView.setSelectLayout(isSelect);
                    break;
                case R.id.history_select_all:
                    // Select-all replaces the picks with every shown row and marks each row's
                    // flag. With 4 rows, the delete label gains "(4)".
                    mDeleteDatas.clear();
                    mDeleteDatas.addAll((mView).getHistoryDatas());
                    showSelectAllLayout(true);
                    deleteDataNum((mView).getHistoryDatas().size());
                    // A redraw is needed because the rows' flags changed without a rebind.
                    mView.onNotify();
                    isAll = true;
                    break;
                case R.id.history_select_delete:
                    selectDeleteDelete();
                    break;
            }
        }
    }

    @Override
    public void onRequestError(Throwable t, String status) {
        // Load errors are only logged, and the view is left as it was.
        RxLogUtils.e(TAG, t);
    }

    @Override
    public void onRequestSuccess(List<HisRecordDbBean> response, String status) {
        RxLogUtils.e(response.toString());
        (mView).onSucceedData(response, mLayoutId, this);
        // An empty result still builds an adapter, and then the no-data message is shown over it.
        if (response.isEmpty()) {
            mView.showNotData(mNoData);
        }


    }

    private void showSelectAllLayout(boolean b) {
        if (mView != null) {
            List<HisRecordDbBean> datas = (mView).getHistoryDatas();
            for (HisRecordDbBean bean : datas) {
                // The selected flag lives on each record, so the adapter shows the change on its
                // next bind.
                bean.setIsSeect(b);
            }
        }
    }

    private void selectDeleteDelete() {
        // With everything picked, the list is emptied at once. Otherwise each picked record is
        // removed from the list by equality.
        if (isAll) {
            (mView).getHistoryDatas().clear();
        } else {
            for (HisRecordDbBean bean : mDeleteDatas) {
                (mView).getHistoryDatas().remove(bean);
            }
        }
        // Both paths reset isAll, and the later select-all or row taps set it again.
        isAll = false;
        mView.onNotify();
        // Database deletes run on a separate thread after the screen has been refreshed, so the
        // list shows the removal before the store finishes. The thread gets its own copy of the
        // picked rows, which start empty again for the next delete.
        final List<HisRecordDbBean> deleteDatas = new ArrayList<>(mDeleteDatas);
        mDeleteDatas.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (HisRecordDbBean bean : deleteDatas) {
                    // The records are deleted from the store one call per record, off the main
                    // thread.
                    HisRecordUtil.getInstance(AppContext.getInstance()).deleteHisRecord(bean);
                }
            }
        }).start();

        //如果全部删除，把底部和右侧页面还原
        if ((mView).getHistoryDatas().size() == 0) {
            // The no-data message appears only once the shown list has become empty.
            mView.setSelectVisibily(View.GONE);
            mView.setRight(mRight);
            mView.setDeleteText(mSelectDelete);
            mView.showNotData(mNoData);
        }
    }

    private void deleteDataNum(int num) {
        String nums = "";
        // A count of 0 leaves the plain label. A count of 3 gives "(3)" appended to the label.
        if (num == 0) {
            nums = "";
        } else {
            nums = "(" + num + ")";
        }
        // For "alb" the count goes in front of the label, and for other languages it goes after.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            mView.setDeleteText(nums + mSelectDelete);
        } else {
            mView.setDeleteText(mSelectDelete + nums);
        }
    }

    @Override
    public void onClickListener(Object obj) {
        // Each tap toggles the record in the pick list, so a second tap on the same row unpicks
        // it.
        HisRecordDbBean bean = (HisRecordDbBean) obj;
        if (mDeleteDatas.contains(bean)) {
            mDeleteDatas.remove(bean);
        } else {
            mDeleteDatas.add(bean);
        }
        deleteDataNum(mDeleteDatas.size());
        // With 5 rows, picking the fifth sets isAll to true, and unpicking any row sets it back to
        // false.
        if (mDeleteDatas.size() == (mView).getHistoryDatas().size()) {
            isAll = true;
        } else {
            isAll = false;
        }
    }
}
