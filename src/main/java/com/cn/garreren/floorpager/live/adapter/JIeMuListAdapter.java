/*
 * Renders each programme row of a schedule list. It sets the row's title through the language
 * switch utility. It then fills the time cell either with a localized "living" label on a
 * highlighted background or with a "HH:mm - HH:mm" range. Which row is highlighted depends on
 * mIndex: while it is -9, any row whose start and end straddle the current time from SplashRequest
 * is highlighted. After setindex stores a position, only the row at that position is.
 */
package com.cn.garreren.floorpager.live.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.live.entity.JieMuListBean;
import com.cn.garreren.splash.request.SplashRequest;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.RxTimeUtils;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class JIeMuListAdapter extends CommonAdapter<JieMuListBean.ProgramBean> {

    /**
     * Text for the time cell of a highlighted row, resolved once in the constructor from the
     * current language.
     */
    private String mLiving;
    /**
     * -9 means no row has been picked, so highlighting follows the clock instead of a position.
     */
    private int mIndex =-9;

    public JIeMuListAdapter(Context context, int layoutId, List<JieMuListBean.ProgramBean> datas) {
        super(context, layoutId, datas);
        // The "china" language uses the zh string as is; every other language passes the ar string
        // through getSwithString.
        if("china".equals(MyLanguage.getInstance().getLgage())){
            this.mLiving = mContext.getResources().getString(R.string.zh_be_living);
        }else {
            mLiving= LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_be_living));
        }
    }
    public void setindex(int index){
        this.mIndex = index;
    }

    @Override
    protected void convert(ViewHolder viewHolder, JieMuListBean.ProgramBean programBean, int position) {
        if (programBean!=null){
            // An empty title leaves the title view untouched.
            if (!TextUtils.isEmpty(programBean.getT())){
                viewHolder.setText(R.id.title,LanguageSwitchUtil.getInstance().getSwithString(programBean.getT()));
            }
            // Start and end are turned into strings before formatting as "HH:mm".
            String start = RxTimeUtils.getDate(programBean.getSt()+"","HH:mm");
            String end = RxTimeUtils.getDate(programBean.getEt()+"","HH:mm");
            AlbTextView textView = viewHolder.getView(R.id.time);
            long currentTime = SplashRequest.getInstance().getCurTime();
            // Bounds are strict: with st=100 and et=200, a current time of 150 highlights the row
            // while mIndex is -9, but 100 or 200 does not.
            if (currentTime>programBean.getSt()&&currentTime<programBean.getEt()&&mIndex==-9){
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_be_playing));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                textView.setText(mLiving);
            }else if (mIndex==position){
                textView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.live_be_playing));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_color_5));
                textView.setText(mLiving);
            }else {
                // If either formatted time is empty, the cell keeps whatever it showed before.
                if(!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
                    textView.setBackgroundColor(mContext.getResources().getColor(R.color.sliding_menu_item_release));
                    textView.setTextColor(mContext.getResources().getColor(R.color.text_color_2));
                    textView.setText(start+" - "+end);
                }
            }
        }
    }
}
