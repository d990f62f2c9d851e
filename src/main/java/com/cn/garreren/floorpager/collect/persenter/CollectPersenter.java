/*
 * Drives the favourites screen. On start it asks the module for every favourite, fills the view's
 * labels and shows tab 0. The module's answer is split into the three tab lists and handed to the
 * view, with this presenter as row listener. Clicks arrive through onClickListenr: the right
 * button toggles edit mode, the tab labels switch tabs, select-all picks every row of the shown
 * tab and delete removes the picks. Picks are kept in mDeleteDatas and mirrored in each bean's
 * select flag, and the delete label shows their count.
 */
package com.cn.garreren.floorpager.collect.persenter;

import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.floorpager.collect.module.CollectModule;
import com.cn.garreren.floorpager.collect.view.CollectView;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.listener.SelectListener;
import com.cn.utlis.RxLogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourites presenter, in three tabs: single videos (0), sets (1) and AiXiYou (2). As in the
 * history, the right button toggles the edit mode of the tab shown, with select-all and delete;
 * the picked rows are kept in mDeleteDatas.
 */
public class CollectPersenter extends BasePersenter<CollectView, CollectModule> implements BaseListener<List<CollectDbBean>>, SelectListener {
    private final String TAG = CollectPersenter.class.getName();
    private String mTitle, mRight, mClean, mSelectAll, mSelectDelete, mSingle, mVest, mAxy;
    /**
     * Index of the tab shown, 0 to 2; the branches below treat any value other than 0 or 1 as tab
     * 2.
     */
    private int mCurrent;
    private boolean isSelect;
    /**
     * Rows picked for deletion in the shown tab; every edit-mode change and every tab change
     * empties it.
     */
    private List<CollectDbBean> mDeleteDatas = new ArrayList<>();

    @Override
    public CollectModule getMoudel() {
        return new CollectModule(this);
    }

    @Override
    public void init() {
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        // Each label is resolved once here, Chinese or Arabic, and reused for every later view
        // update.
        mTitle = language.getSwithString(mContext, R.string.zh_collect, R.string.ar_collect);
        mRight = language.getSwithString(mContext, R.string.zh_compile, R.string.ar_compile);
        mClean = language.getSwithString(mContext, R.string.zh_clean, R.string.ar_clean);
        mSelectAll = language.getSwithString(mContext, R.string.zh_select_all, R.string.ar_select_all);
        mSelectDelete = language.getSwithString(mContext, R.string.zh_delete, R.string.ar_delete);
        mSingle = language.getSwithString(mContext, R.string.zh_collect_single, R.string.ar_collect_single);
        mVest = language.getSwithString(mContext, R.string.zh_collect_vest, R.string.ar_collect_vest);
        mAxy = language.getSwithString(mContext, R.string.zh_collect_axy, R.string.ar_collect_axy);
    }

    @Override
    public void start() {
        if (mMoudle != null) {
            // The load is asynchronous; its result arrives in onRequestSuccess on the main thread.
            mMoudle.getCollectAllData();
        }
        if (mView != null) {
            mView.setTitle(mTitle);
            mView.setRight(mRight);
            mView.setRightTextColor(mContext.getResources().getColor(R.color.text_color_4));
            mView.setSingleTitle(mSingle);
            mView.setVestTitle(mVest);
            mView.setAxyTitle(mAxy);
            mView.setSelectAllText(mSelectAll);
            mView.setDeleteText(mSelectDelete);
            // Showing tab 0 also leaves edit mode.
            showPage(0);
        }
    }

    @Override
    public void onClickListenr(View v) {
        if (mView == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.right_tv:
                setSelect(!isSelect);
                break;
            case R.id.collect_single_tv:
                showPage(0);
                break;
            case R.id.collect_vest_tv:
                showPage(1);
                break;
            case R.id.collect_axy_tv:
                showPage(2);
                break;
            case R.id.collect_select_all:
                mDeleteDatas.clear();
                // Select-all replaces the picks with every row of the shown tab, so a second press
                // keeps the same count rather than toggling.
                mDeleteDatas.addAll(getDatas());
                for (CollectDbBean bean : mDeleteDatas) {
                    bean.setIsSeect(true);
                }
                deleteDataNum(mDeleteDatas.size());
                onNotify();
                break;
            case R.id.collect_select_delete:
                selectDelete();
                break;
        }
    }

    /**
     * Shows a tab; a tab change leaves the edit mode.
     */
    private void showPage(int page) {
        // This runs while mCurrent still names the old tab, so the old tab's picks and select
        // marks are the ones cleared before the switch.
        setSelect(false);
        mCurrent = page;
        mView.setCurrentItem(page);
        // The shown tab's label gets text_color_4 and the others get text_color_2; each view
        // setter compares against its own index.
        int current = mContext.getResources().getColor(R.color.text_color_4);
        int other = mContext.getResources().getColor(R.color.text_color_2);
        mView.setSingleTitleColor(current, other);
        mView.setVestTitleColor(current, other);
        mView.setAxyTitleColor(current, other);
    }

    private void setSelect(boolean select) {
        isSelect = select;
        // Both entering and leaving edit mode start with no picks and every bean of the shown tab
        // unselected.
        mDeleteDatas.clear();
        if (getDatas() != null) {
            for (CollectDbBean bean : getDatas()) {
                bean.setIsSeect(false);
            }
        }
        mView.setSelectVisibily(select ? View.VISIBLE : View.GONE);
        // In edit mode the right button shows the clean label in text_color_2; outside edit mode
        // it shows the compile label in text_color_4.
        mView.setRight(select ? mClean : mRight);
        mView.setRightTextColor(mContext.getResources().getColor(select ? R.color.text_color_2 : R.color.text_color_4));
        mView.setDeleteText(mSelectDelete);
        if (mCurrent == 0) {
            mView.setSingleSelcleLayoutShow(select);
        } else if (mCurrent == 1) {
            mView.setVestSelcleLayoutShow(select);
        } else {
            mView.setAxySelcleLayoutShow(select);
        }
    }

    private List<CollectDbBean> getDatas() {
        // Returns the shown tab's list from the view, or null if that tab has not loaded yet.
        return mCurrent == 0 ? mView.getSingleData() : mCurrent == 1 ? mView.getVestData() : mView.getAxyData();
    }

    private void onNotify() {
        if (mCurrent == 0) {
            mView.onSingleNotify();
        } else if (mCurrent == 1) {
            mView.onVestNotify();
        } else {
            mView.onAxyNotify();
        }
    }

    /**
     * The picked rows leave the screen first, then the database on a thread of their own.
     */
    private void selectDelete() {
        // Copied so the background thread keeps its own list after mDeleteDatas is cleared.
        final List<CollectDbBean> deleteDatas = new ArrayList<>(mDeleteDatas);
        // Removes the picks by equals from the adapter's own list, so the notify below redraws the
        // tab without them.
        getDatas().removeAll(deleteDatas);
        mDeleteDatas.clear();
        deleteDataNum(0);
        onNotify();
        // Deletes from the database one bean per call on a new thread, so the main thread does not
        // wait.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (CollectDbBean bean : deleteDatas) {
                    CollectUtil.getInstance(AppContext.getInstance()).deleteCollect(bean);
                }
            }
        }).start();
        // An emptied tab leaves edit mode.
        if (getDatas().size() == 0) {
            setSelect(false);
        }
    }

    private void deleteDataNum(int num) {
        // With 3 picks the label becomes the delete label followed by "(3)", or "(3)" followed by
        // the label when the language is "alb". With 0 picks it is the bare label.
        String nums = num == 0 ? "" : "(" + num + ")";
        mView.setDeleteText("alb".equals(MyLanguage.getInstance().getLgage()) ? nums + mSelectDelete : mSelectDelete + nums);
    }

    @Override
    public void onRequestSuccess(List<CollectDbBean> response, String status) {
        if (mView == null) {
            return;
        }
        // A bean flagged AiXiYou goes to tab 2 even if it is also a set. Otherwise sets go to tab
        // 1 and everything else to tab 0.
        List<CollectDbBean> single = new ArrayList<>(), vest = new ArrayList<>(), axy = new ArrayList<>();
        for (CollectDbBean bean : response) {
            if (bean.getIsAixiYou()) {
                axy.add(bean);
            } else if (bean.getIsVset()) {
                vest.add(bean);
            } else {
                single.add(bean);
            }
        }
        mView.onSucceedSingleData(single, this);
        mView.onSucceedVestData(vest, this);
        mView.onSucceedAxyData(axy, this);
    }

    @Override
    public void onRequestError(Throwable t, String status) {
        // Errors are only logged, and the tabs stay without adapters.
        RxLogUtils.e(TAG, t);
    }

    @Override
    public void onClickListener(Object obj) {
        CollectDbBean bean = (CollectDbBean) obj;
        // Toggles membership: the first tap on a row adds it and a second removes it, while the
        // adapter flips the bean's flag itself.
        if (mDeleteDatas.contains(bean)) {
            mDeleteDatas.remove(bean);
        } else {
            mDeleteDatas.add(bean);
        }
        deleteDataNum(mDeleteDatas.size());
    }
}
