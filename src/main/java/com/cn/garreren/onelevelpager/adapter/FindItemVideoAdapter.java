/*
 * Binds a list of video items into RecyclerView rows, each showing a picture, title, play icon,
 * and collect and share buttons. The constructor loads the share and toast texts once for the
 * current language, and each inflation picks a row layout by language. On bind, the row's collect
 * state is read from the local collection store and kept as a tag on the collect button, so
 * collect() can toggle between deleting that record and inserting a new one. Share taps open a
 * share popup built from the item, and row taps go to the listener given to setListener, if any.
 */
package com.cn.garreren.onelevelpager.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.garreren.app.AppContext;
import com.cn.garreren.greendao.DBUtile.CollectUtil;
import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.ItemListBean;
import com.cn.garreren.share.SharePopupwindow;
import com.cn.garreren.utils.FinalBitmap;
import com.cn.garreren.utils.FitScreenUtil;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.utlis.ToastTools;
import com.cn.zalrefen.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

@SuppressWarnings("rawtypes")
public class FindItemVideoAdapter extends RecyclerView.Adapter<FindItemVideoAdapter.ViewHolder> {
    /**
     * Used for inflation, resources, image loading and toasts, and held for the adapter's whole
     * life.
     */
    private Context mContext;
    /**
     * Raw list; rows are filled only when element 0 is an ItemListBean.
     */
    private List mList;
    private HomeItemOnClickListener mOnItemClickListener;
    /**
     * Tag key under which the collect button keeps its current CollectDbBean, or null when the row
     * is not collected.
     */
    private final int mCollbeanKey = 100000000;
    private final int mPosition = 100000001;
    /**
     * Replaced by a new popup on every share tap.
     */
    private SharePopupwindow mPopupwindow;
    /**
     * The texts below are resolved once in initLaguage and are not refreshed if the language
     * changes later.
     */
    private String mShareTitle;
    private String mshareClean;
    private String mShareComplete;
    private String mShareError;
    private String mCollectToast;
    private String mNoCollectToast;
    /**
     * Loader created from the context in the constructor and used to display row pictures.
     */
    private final FinalBitmap fb;

    public FindItemVideoAdapter(Context context, List list) {
        this.mContext = context;
        mList = list;
        fb = FinalBitmap.create(mContext);
        initLaguage();
    }

    private void initLaguage() {
        // Language "china" uses the zh_ strings as they are; any other language takes the ar_
        // strings and passes each one through LanguageSwitchUtil before use.
        if ("china".equals(MyLanguage.getInstance().getLgage())) {
            mShareTitle = mContext.getResources().getString(R.string.zh_share_title);
            mshareClean = mContext.getResources().getString(R.string.zh_clean);
            mShareComplete = mContext.getResources().getString(R.string.zh_share_complete);
            mShareError = mContext.getResources().getString(R.string.zh_share_error);
            mCollectToast = mContext.getResources().getString(R.string.zh_vod_collect);
            mNoCollectToast = mContext.getResources().getString(R.string.zh_no_collect);
        } else {
            mShareTitle = LanguageSwitchUtil.getInstance().getSwithString(
                    mContext.getResources().getString(R.string.ar_share_title));
            mshareClean = LanguageSwitchUtil.getInstance().getSwithString(mContext.getResources().getString(R.string.ar_clean));
            mShareComplete = LanguageSwitchUtil.getInstance().getSwithString(
                    mContext.getResources().getString(R.string.ar_share_complete));
            mShareError = LanguageSwitchUtil.getInstance().getSwithString(
                    mContext.getResources().getString(R.string.ar_share_error));
            mCollectToast = LanguageSwitchUtil.getInstance().getSwithString(
                    mContext.getResources().getString(R.string.ar_vod_collect));
            mNoCollectToast = LanguageSwitchUtil.getInstance().getSwithString(
                    mContext.getResources().getString(R.string.ar_no_collect));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen at each inflation, so "alb" gets its own row layout while every
        // other language gets the default one.
        int layout = "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.type_item_find_video_alb : R.layout.type_item_find_video;
        View view = LayoutInflater.from(mContext).inflate(layout, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The type of the first element decides for every row; if it is not an ItemListBean, only
        // the row click listener below is set.
        if (mList.get(0) instanceof ItemListBean) {
            ItemListBean listBean = (ItemListBean) mList.get(position);
            // Only the last row hides its bottom divider; with 5 items that is position 4.
            if (position == mList.size() - 1) {
                holder.mBline.setVisibility(View.GONE);
            }
            // An empty picture address skips both loading and sizing of the image.
            if (listBean.getVideoPicAdd() != null && !TextUtils.isEmpty(listBean.getVideoPicAdd())) {
                fb.display(holder.mIvPic, listBean.getVideoPicAdd());
                FitScreenUtil.setParams(holder.mIvPic, 1);
            }
            if (listBean.getTitle() != null && !TextUtils.isEmpty(listBean.getTitle())) {
                holder.mTvTitle.setText(LanguageSwitchUtil.getInstance().getSwithString(listBean.getTitle()));
            }
            // Page types "4" and "5" hide the play icon; any other value, null included, shows it.
            if (!"4".equals(listBean.getPagetype()) && !"5".equals(listBean.getPagetype())) {
                holder.mPlayIcon.setVisibility(View.VISIBLE);
            } else {
                holder.mPlayIcon.setVisibility(View.GONE);
            }
            // The stored record, if any, shows the row as collected and is what the next tap
            // removes; a set is found by its episode id, anything else by its video id.
            final ItemListBean item = listBean;
            CollectUtil collectUtil = CollectUtil.getInstance(AppContext.getInstance());
            CollectDbBean collected = "3".equals(item.getPagetype()) ? collectUtil.hasInfoVsetId(item.getEpisodeid())
                    : collectUtil.hasInfoPid(item.getVideoid());
            // The lookup result is stored on the button so a later tap sees the state as it was
            // bound or last toggled, without another query.
            holder.mCollect.setTag(mCollbeanKey, collected);
            setColelctDrawable(holder.mCollect, collected != null);
            // Listeners are replaced on each bind so they capture this row's item.
            holder.mCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    collect((CollectDbBean) v.getTag(mCollbeanKey), item, (ImageView) v);
                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShare(v, item);
                }
            });
        }

        // Reports the bind-time position with null view and parent and id 0; this listener is set
        // even when the list type check fails.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(null, null, position, 0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check, so the list passed to the constructor must not be null.
        return mList.size();
    }

    /**
     * Until this is called, row taps do nothing.
     */
    public void setListener(HomeItemOnClickListener mListener) {
        this.mOnItemClickListener = mListener;
    }

    /**
     * Holds the row's views, found once when the holder is created; the collect button also
     * carries the CollectDbBean tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        AlbTextView mTvTitle;
        ImageView mIvPic;
        ImageView mPlayIcon;
        ImageView mCollect;
        ImageView mShare;
        View mBline;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = (AlbTextView) itemView.findViewById(R.id.tv_title1);
            mIvPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            mCollect = (ImageView) itemView.findViewById(R.id.collect1);
            mShare = (ImageView) itemView.findViewById(R.id.share1);
            mPlayIcon = (ImageView) itemView.findViewById(R.id.play_button);
            mBline = (View) itemView.findViewById(R.id.bottom_line1);
        }
    }

    /**
     * 分享窗口
     */
    private void showShare(View view, ItemListBean item) {
        // The item's title serves as both share title and content, its video address as the link
        // and its picture address as the image.
        mPopupwindow = new SharePopupwindow(mContext, view, false).setShareTitle(mShareTitle).setShareClean(mshareClean)
                .setShareComplete(mShareComplete).setShareErroe(mShareError).setTitle(item.getTitle()).setUrl(item.getVideoAdd())
                .setImags(item.getVideoPicAdd()).setContent(item.getTitle());
        mPopupwindow.show();
    }

    /**
     * 收藏/取消收藏
     */
    private void collect(CollectDbBean item, ItemListBean itemBean, ImageView v) {
        // A non-null record means the row is collected: the tag is cleared first, then the record
        // is deleted and the uncollected drawable is shown.
        if (item != null) {
            v.setTag(mCollbeanKey, null);
            ToastTools.showLong(mContext, mNoCollectToast);
            // 取消收藏
            CollectUtil.getInstance(AppContext.getInstance()).deleteCollect(item);
            setColelctDrawable(v, false);
        } else {
            CollectDbBean bean = new CollectDbBean();
            bean.setImg(itemBean.getVideoPicAdd());
            bean.setTitle(itemBean.getTitle());
            // Mirrors the lookup in onBindViewHolder: page type "3" is saved as a set by episode
            // id and any other type by video id, so the next bind finds the record.
            if ("3".equals(itemBean.getPagetype())) {
                bean.setVsetid(itemBean.getEpisodeid());
                bean.setIsVset(true);
            } else {
                bean.setPid(itemBean.getVideoid());
                bean.setIsVset(false);
            }
            // The episode and update fields are stored as empty strings.
            String espinid = "";
            bean.setEspinid(espinid);
            bean.setUpdateVideo(espinid);
            // Only the value "1" marks the record as AixiYou; null or anything else gives false.
            bean.setIsAixiYou("1".equals(itemBean.getIsAiXiYou()) ? true : false);
            bean.setIsNews(false);
            CollectUtil.getInstance(AppContext.getInstance()).insertCollect(bean);
            // The new record is tagged on the button so the next tap deletes it.
            v.setTag(mCollbeanKey, bean);
            setColelctDrawable(v, true);
            ToastTools.showLong(mContext, mCollectToast);
        }
    }

    /**
     * 设置收藏背景
     * 
     * @param view
     */
    private void setColelctDrawable(ImageView view, boolean iscollect) {
        // A collected state sets collect_off and an uncollected one sets collect_on.
        if (iscollect) {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_off));
        } else {
            view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.collect_on));
        }
    }
}
