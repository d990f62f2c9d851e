/*
 * Drives the live screen: a strip of seven day buttons over a pager of seven schedule pages. init
 * resolves localized labels and the title, then installs a page-change listener. start builds one
 * LiveJieMuDetailsFragment per day from three days back to three days ahead, labels the strip and
 * hands everything to the view; it reads labels that init fills in. Button taps and page swipes
 * both go through dayOnClick, which highlights the matching slot and has that page clear its pick
 * unless it was the last page to report a click. Picks arrive through onPageItemClickListener,
 * which records mStagePage and passes the programme to the view's setLookBack.
 */
package com.cn.garreren.floorpager.live.persenter;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.cn.draberex.BaseListener;
import com.cn.draberex.BasePersenter;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.floorpager.live.fragment.LiveJieMuDetailsFragment;
import com.cn.garreren.floorpager.live.listener.JieMuAdapterListener;
import com.cn.garreren.floorpager.live.module.LiveModule;
import com.cn.garreren.floorpager.live.view.LiveView;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxLogUtils;
import com.cn.utlis.RxTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class LivePersenter extends BasePersenter<LiveView,LiveModule> implements BaseListener,JieMuAdapterListener{
    /**
     * Created in init; every page selection goes to dayOnClick without moving the pager again.
     */
    public ViewPager.OnPageChangeListener mChangeListener;
    /**
     * Entry i is page i, showing the day at offset i-3; dayOnClick indexes this list by pager
     * position.
     */
    public List<LiveJieMuDetailsFragment> fragments = new ArrayList<>();
    /**
     * Page that last reported a programme click; 0 until the first click.
     */
    private int mStagePage;

    private  String mLiveTitle;
    private  String mJieMuTitle;
    private  String mShareTitle;
    private  String mshareClean;
    private  String mShareComplete;
    private  String mShareError;
    private  String mToday;
    private String mModeay;
    private String mTuesday;
    private String mWednesday;
    private String mThursday;
    private String mFriday;
    private String mSaturday;
    private  String mSunday;
    private String mTag;

    @Override
    public LiveModule getMoudel() {
        return new LiveModule(this);
    }

    @Override
    public void start() {
        if (mView!=null){
        // one page per day, from three days ago to three days ahead
        for (int i=0;i<7;i++){
            // Offset i-3 maps i=0 to three days ago, i=3 to today and i=6 to three days ahead.
            Date currentDate = RxTimeUtils.getDay(new Date(System.currentTimeMillis()), i-3);
            // The yyyyMMdd string becomes the day argument that the page's presenter sends as d.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            LiveJieMuDetailsFragment  mJiemuDetailFragment= LiveJieMuDetailsFragment.newInstance(mIntent.getStringExtra("chanel"),simpleDateFormat.format(currentDate));
            fragments.add(mJiemuDetailFragment);
            mJiemuDetailFragment.setPage(i);
            mJiemuDetailFragment.setJieMuListener(this);
            // The middle page is today: its slot gets the "today" label instead of a weekday name
            // and is highlighted. fragments.get(3) inside dayOnClick exists because page 3 was
            // added just above.
            if (i==3){
                setWeek(i,mToday);
               // false because the pager is not moved here; the status check clears nothing yet,
               // since no page has data at this point.
               dayOnClick(i,false);
            }else {
                setWeek(i,getWeekOfDate(currentDate));
            }
         }
            mView.setLiveTitle(mLiveTitle);
            mView.setLiveTag(mTag);
            mView.setJieMuTitle(mJieMuTitle);
            mView.setViewPagerAdapter(fragments);
            mView.setShareData(mShareTitle,mshareClean,mShareComplete,mShareError);
        }
    }

    @Override
    public void init() {
        // Same language rule as the adapter: zh strings as is, ar strings through getSwithString.
        if("china".equals(MyLanguage.getInstance().getLgage())){
            mTag = mContext.getResources().getString(R.string.zh_live);
            mJieMuTitle = mContext.getResources().getString(R.string.zh_jiemu_title);
            mModeay = mContext.getResources().getString(R.string.zh_monday);
            mTuesday = mContext.getResources().getString(R.string.zh_tuesday);
            mWednesday = mContext.getResources().getString(R.string.zh_wednesday);
            mThursday = mContext.getResources().getString(R.string.zh_thursday);
            mFriday = mContext.getResources().getString(R.string.zh_friday);
            mSaturday = mContext.getResources().getString(R.string.zh_saturday);
            mSunday = mContext.getResources().getString(R.string.zh_sunday);
            mToday = mContext.getResources().getString(R.string.zh_today);
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);
        }else {
            mTag =  LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_live));
            mJieMuTitle =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_jiemu_title));
            mModeay = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_monday));
            mTuesday = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_tuesday));
            mWednesday =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_wednesday));
            mThursday =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_thursday));
            mFriday = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_friday));
            mSaturday =LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_saturday));
            mSunday =LanguageSwitchUtil.getInstance().getSwithString( mContext.getResources().getString(R.string.ar_sunday));
            mToday =LanguageSwitchUtil.getInstance().getSwithString( mContext.getResources().getString(R.string.ar_today));
            mShareTitle =LanguageSwitchUtil.getInstance().getSwithString( mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete =LanguageSwitchUtil.getInstance().getSwithString( mContext.getResources().getString(R.string.ar_share_complete));
            mShareError =LanguageSwitchUtil.getInstance().getSwithString( mContext.getResources().getString(R.string.ar_share_error));
        }
        // The title comes from the "title" intent extra and is converted whatever the language.
        mLiveTitle =LanguageSwitchUtil.getInstance().getSwithString(mIntent.getStringExtra("title"));




        mChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RxLogUtils.e("onPageScrolled",position);
            }

            @Override
            public void onPageSelected(int position) {
                // Needed because dayOnClick uses mView without checking it.
                if (mView==null)return;
                dayOnClick(position,false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                RxLogUtils.e("onPageScrollStateChanged",state);
            }
        };
        if (mView!=null)mView.setOnPageChangeListener(mChangeListener);
    }

    @Override
    public void onClickListenr(View view) {
        if (mView!=null){
            // The ids are strip slots, not the days they show: modeay is slot 0 and sunday slot 6,
            // and setWeek puts the real labels on them, so the thursday slot reads "today".
            switch (view.getId()){
                case R.id.tuesday:
                    dayOnClick(1,true);
                    break;
                case R.id.wednesday:
                    dayOnClick(2,true);
                    break;
                case R.id.thursday:
                    dayOnClick(3,true);
                    break;
                case R.id.friday:
                    dayOnClick(4,true);
                    break;
                case R.id.saturday:
                    dayOnClick(5,true);
                    break;
                case R.id.sunday:
                    dayOnClick(6,true);
                    break;
                case R.id.modeay:
                    dayOnClick(0,true);
                    break;
                case R.id.share_layout:
                    mView.showShsareWindow(view,false);
                    break;

            }
        }
    }
    /**
     * Paints all seven slots thin_gray and then the slot at position white. position must be 0 to
     * 6 and already present in fragments, or the get below throws.
     */
    private void dayOnClick(int position,boolean isClick){
        mView.setMonday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setTuesDay(mContext.getResources().getColor(R.color.thin_gray));
        mView.setWednesday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setThrusday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setFriday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setSaturday(mContext.getResources().getColor(R.color.thin_gray));
        mView.setSunday(mContext.getResources().getColor(R.color.thin_gray));
        switch (position){
            case 0:
                mView.setMonday(mContext.getResources().getColor(R.color.white));
                break;
            case 1:
                mView.setTuesDay(mContext.getResources().getColor(R.color.white));
                break;
            case 2:
                mView.setWednesday(mContext.getResources().getColor(R.color.white));
                break;
            case 3:
                mView.setThrusday(mContext.getResources().getColor(R.color.white));
                break;
            case 4:
                mView.setFriday(mContext.getResources().getColor(R.color.white));
                break;
            case 5:
                mView.setSaturday(mContext.getResources().getColor(R.color.white));
                break;
            case 6:
                mView.setSunday(mContext.getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
        // Only taps move the pager; on a swipe the page is already current.
        if (isClick)mView.setCurrentItem(position);
        // Example: after a pick on page 2, mStagePage is 2. Moving to page 4 calls status(2) on
        // page 4 and clears its pick, while returning to page 2 keeps the one made there.
        fragments.get(position).status(mStagePage);
    }

    /**
     * Writes a label into strip slot position; positions outside 0 to 6 are ignored.
     */
    private void setWeek(int position,String weekday) {
        if (mView!=null) {
            switch (position) {
                case 0:
                    mView.setMonday(weekday);
                    break;
                case 1:
                    mView.setTuesDay(weekday);
                    break;
                case 2:
                    mView.setWednesday(weekday);
                    break;
                case 3:
                    mView.setThrusday(weekday);
                    break;
                case 4:
                    mView.setFriday(weekday);
                    break;
                case 5:
                    mView.setSaturday(weekday);
                    break;
                case 6:
                    mView.setSunday(weekday);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onRequestSuccess(Object response, String status) {

    }

    @Override
    public void onRequestError(Throwable t, String status) {

    }

    @Override
    public void onPageItemClickListener(int page, JieMuListBean.ProgramBean jieMuListBean) {
       // Stored so that later day changes can tell which page owns the current pick.
       this.mStagePage = page;
        if (mView!=null)mView.setLookBack(jieMuListBean);
    }
    public String getWeekOfDate(Date dt) {
        // The order follows Calendar.DAY_OF_WEEK, which starts at Sunday=1, so subtracting one
        // gives the index: Wednesday is 4, giving 3 and mWednesday.
        String[] weekDays = {mSunday,mModeay, mTuesday, mWednesday,mThursday, mFriday, mSaturday};

        Calendar cal = Calendar.getInstance();
        // The weekday is computed in GMT+8 whatever the device's zone.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.setTime(dt);



        // DAY_OF_WEEK runs from 1 to 7, so w falls within 0 to 6; the clamp below only guards
        // against a negative value.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0)
            w = 0;
        return weekDays[w];
    }
}
