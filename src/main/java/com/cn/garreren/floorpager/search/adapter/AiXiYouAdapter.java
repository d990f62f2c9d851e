/*
 * Binds one AiXiYou search result into a search_item_layout row, filling in the thumbnail, the
 * title and a play-count line. The title and the count label go through the same language choice
 * the presenters use, so row text matches the page language.
 */
package com.cn.garreren.floorpager.search.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.floorpager.search.entity.AiXiYouSearchBean;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.zalrefen.AlbTextView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AiXiYouAdapter extends CommonAdapter<AiXiYouSearchBean.DataBean> {

    public AiXiYouAdapter(Context context, List<AiXiYouSearchBean.DataBean> datas) {
        super(context, R.layout.search_item_layout, datas);
    }

    @Override
    protected void convert(ViewHolder holder, AiXiYouSearchBean.DataBean s, int position) {
        // The thumbnail URL is handed to FinalBitmap, which loads it into the row's image view.
        FinalBitmap.create(mContext).display((ImageView) holder.getView(R.id.video_imgae), s.getThumbpath());

        if (!TextUtils.isEmpty(s.getTitle())) {
            // Html.fromHtml removes markup from the title, and String.valueOf turns the resulting
            // Spanned into plain text before the language conversion.
            String videoTitle = String.valueOf(Html.fromHtml(s.getTitle()));
            holder.setText(R.id.video_title_tv, LanguageSwitchUtil.getInstance().getSwithString(videoTitle));
        } else {
            // Rows are recycled, so an empty title must still overwrite the previous row's text.
            holder.setText(R.id.video_title_tv, "");
        }

        AlbTextView albTextView = holder.getView(R.id.video_num_tv);
        // Visibility is set on every bind because the view may come from a recycled row.
        albTextView.setVisibility(View.VISIBLE);

        String playCount;

        // Chinese uses the zh label as it stands; every other language takes the ar label through
        // LanguageSwitchUtil.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            playCount = mContext.getResources().getString(R.string.zh_vidoe_play_num);
        } else {
            playCount = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_vidoe_play_num));
        }

        // The label is appended directly after the count with no separator, e.g. a count of 120
        // gives "120" followed by the label.
        albTextView.setText(s.getPlaycount() + playCount);
    }
}
