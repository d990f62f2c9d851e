/*
 * initData loads the two stored lists and passes those same list objects to ChannelAdapter, and
 * finish writes them back. Because of this, every tap or drag edits exactly the lists the activity
 * saves. The adapter shows both lists as one RecyclerView in a four-column grid, with full-width
 * headers. ItemDragHelperCallback drives drags through the adapter's onItemMove and dims the
 * ChannelHolder while it is held. keys() picks the storage keys and is the hook a subclass
 * overrides to edit other lists.
 */
package com.cn.garreren.onelevelpager.channel;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.HomeModelBean;
import com.cn.garreren.onelevelpager.bean.LiveChinaBean;
import com.cn.garreren.onelevelpager.channel.helper.ItemDragHelperCallback;
import com.cn.garreren.onelevelpager.channel.helper.OnDragVHListener;
import com.cn.garreren.onelevelpager.channel.helper.OnItemMoveListener;
import com.cn.sellebex.Constant;
import com.cn.utlis.RxSPUtils;
import com.cn.zalrefen.AlbTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Edits the live categories: the shown ones ("mylisttv", or "mylistchina" unless started with
 * "fromtv") in their order, and the hidden ones ("otherlisttv"/"otherlistchina"). A tap moves a
 * category to the other list, a long press drags a shown one to another place. Leaving saves both
 * lists and answers RESULT_OK.
 */
public class ChannelActivity extends BaseActivity {

    /**
     * Set in initData from keys() and reused by finish, so each list is written back under the key
     * it came from.
     */
    private String mMyKey;
    private String mOtherKey;
    /**
     * Raw lists shared by reference with ChannelAdapter. onBindViewHolder reads each element as
     * either a HomeModelBean or a LiveChinaBean.
     */
    private List mMyList;
    private List mOtherList;

    @Override
    public int getContentView() {
        return R.layout.activity_channel;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        String[] keys = keys();
        mMyKey = keys[0];
        mOtherKey = keys[1];
        mMyList = RxSPUtils.getObject(this, mMyKey, List.class);
        mOtherList = RxSPUtils.getObject(this, mOtherKey, List.class);
        // A null result becomes an empty list, so the adapter still has its two header rows and
        // finish saves an empty list instead of null.
        if (mMyList == null) mMyList = new ArrayList<>();
        if (mOtherList == null) mOtherList = new ArrayList<>();

        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        // Each visible text comes from a pair of string resources, one per language, picked by
        // LanguageSwitchUtil.
        setTitle(language.getSwithString(this, R.string.zh_channel_manage, R.string.ar_channel_manage));
        final ChannelAdapter adapter = new ChannelAdapter(this, mMyList, mOtherList,
                language.getSwithString(this, R.string.zh_my_channel, R.string.ar_my_channel),
                language.getSwithString(this, R.string.zh_other_channel, R.string.ar_other_channel));
        RecyclerView recyclerView = findView(R.id.channel_recycler);
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        // Headers take all 4 columns, so each list starts on a fresh row; items take 1, which
        // gives four per row. With 3 shown items, positions 0 and 4 span 4 columns and positions 1
        // to 3 share one row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == ChannelAdapter.TYPE_HEADER ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // The callback drags only ChannelHolder rows, and the adapter ignores any move that leaves
        // the shown rows.
        new ItemTouchHelper(new ItemDragHelperCallback()).attachToRecyclerView(recyclerView);
    }

    /**
     * The saved lists edited here: the shown ones, then the hidden ones.
     */
    protected String[] keys() {
        // Without the fromtv extra, the default false selects the live China keys.
        return getIntent().getBooleanExtra("fromtv", false) ? new String[]{Constant.MYLIST_TV, Constant.OTHERLIST_TV}
                : new String[]{Constant.MYLIST_CHINA, Constant.OTHERLIST_CHINA};
    }

    @Override
    public void initListener() {
    }

    @Override
    public void finish() {
        // Both lists are written on every finish, changed or not, before the result is set and the
        // activity closes.
        RxSPUtils.setObject(this, mMyKey, mMyList);
        RxSPUtils.setObject(this, mOtherKey, mOtherList);
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * Rows: the header of the shown list, the shown categories, the header of the hidden list, the
     * hidden categories.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {
        // Row types. The span lookup reads TYPE_HEADER, so headers and items must keep distinct
        // values.
        static final int TYPE_HEADER = 0;
        static final int TYPE_MY = 1;
        static final int TYPE_OTHER = 2;

        private final Context mContext;
        // These are the activity's own lists, not copies, so move and onItemMove change what
        // finish saves.
        private final List mMyList;
        private final List mOtherList;
        private final String mMyTitle;
        private final String mOtherTitle;

        ChannelAdapter(Context context, List myList, List otherList, String myTitle, String otherTitle) {
            mContext = context;
            mMyList = myList;
            mOtherList = otherList;
            mMyTitle = myTitle;
            mOtherTitle = otherTitle;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 heads the shown list and mMyList.size()+1 heads the hidden one. With 3
            // shown items, 0 is a header, 1 to 3 are shown, 4 is the second header and 5 onward
            // are hidden.
            if (position == 0 || position == mMyList.size() + 1) return TYPE_HEADER;
            return position <= mMyList.size() ? TYPE_MY : TYPE_OTHER;
        }

        @Override
        public int getItemCount() {
            // Both headers plus every item, so with both lists empty the count is 2.
            return mMyList.size() + mOtherList.size() + 2;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            if (viewType == TYPE_HEADER) {
                // Headers get a plain holder, not a ChannelHolder, so they have no click handler
                // and the drag callback never picks them up.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_channel_header, parent, false)) {
                };
            }
            final ChannelHolder holder = new ChannelHolder(inflater.inflate(R.layout.item_channel, parent, false));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier moves shift rows after
                    // binding. NO_POSITION is dropped inside move.
                    move(holder.getAdapterPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);
            AlbTextView text = (AlbTextView) holder.itemView.findViewById(type == TYPE_HEADER ? R.id.channel_header_tv : R.id.channel_tv);
            if (type == TYPE_HEADER) {
                // Position 0 takes the shown list's title; the only other header belongs to the
                // hidden list.
                text.setText(position == 0 ? mMyTitle : mOtherTitle);
            } else {
                // Shown items are offset by the first header, hidden ones by both headers and the
                // whole shown list. With 3 shown, position 6 is hidden index 6-3-2=1.
                Object bean = type == TYPE_MY ? mMyList.get(position - 1) : mOtherList.get(position - mMyList.size() - 2);
                // Anything that is not a HomeModelBean is cast to LiveChinaBean, so a stored list
                // holding any other type fails here.
                text.setText(bean instanceof HomeModelBean ? ((HomeModelBean) bean).getTitle() : ((LiveChinaBean) bean).getTitle());
                // Selected marks a shown item and unselected a hidden one; the rebind after each
                // move keeps this state current.
                text.setSelected(type == TYPE_MY);
            }
        }

        /**
         * A shown category goes to the head of the hidden ones, a hidden one to the end of the
         * shown ones.
         */
        private void move(int position) {
            if (position == RecyclerView.NO_POSITION) return;
            if (getItemViewType(position) == TYPE_MY) {
                // With 3 shown, tapping position 2 removes index 1, leaving 2 shown. The item then
                // appears at 2+2=4 as the first hidden row, just after the hidden header, which is
                // now at 3.
                mOtherList.add(0, mMyList.remove(position - 1));
                notifyItemMoved(position, mMyList.size() + 2);
                // notifyItemMoved keeps the old binding, so this rebind is what updates the moved
                // row's selected state.
                notifyItemChanged(mMyList.size() + 2);
            } else {
                // The hidden index uses the shown count from before the add. With 2 shown, tapping
                // position 5 removes hidden index 1 and appends it; 3 are now shown, so it lands
                // at position 3, the last shown row.
                mMyList.add(mOtherList.remove(position - mMyList.size() - 2));
                notifyItemMoved(position, mMyList.size());
                notifyItemChanged(mMyList.size());
            }
        }

        @Override
        public void onItemMove(int fromPosition, int toPosition) {
            // Only moves between shown rows are taken; a drag onto a header or a hidden row does
            // nothing and the item stays in its list.
            if (getItemViewType(fromPosition) != TYPE_MY || getItemViewType(toPosition) != TYPE_MY) return;
            // Positions are one ahead of list indexes because of the leading header, so rows 1 and
            // 2 are indexes 0 and 1.
            Collections.swap(mMyList, fromPosition - 1, toPosition - 1);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Implementing OnDragVHListener is what makes a row draggable and a drop target in
     * ItemDragHelperCallback. The holder drops to 60% alpha while it is held and returns to full
     * alpha when released.
     */
    static class ChannelHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        ChannelHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onItemSelected() {
            itemView.setAlpha(0.6f);
        }

        @Override
        public void onItemFinish() {
            itemView.setAlpha(1f);
        }
    }
}
