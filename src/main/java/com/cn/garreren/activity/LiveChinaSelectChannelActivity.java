/*
 * Edits the user's set of live China channels using two grids: userGridView holds owned channels
 * read from DBSqliteDao.findChinaList, and otherGridView holds the channels from the intent's
 * "LiveChinaAllTablist" extra whose titles are not owned. In edit mode, tapping an item in either
 * grid copies it as an image and appends the channel to the opposite adapter. After 50 ms the
 * image is animated into that grid's last visible cell, and the original is removed when the
 * animation ends. isMove blocks taps while an animation runs. Leaving through the cancel button or
 * the back key returns allChinaAllTablistSave under RESUTL_TABLIST_STRING with RESULT_OK.
 */
package com.cn.garreren.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.garreren.R;
import com.cn.garreren.adapter.DragAdapter;
import com.cn.garreren.adapter.OtherAdapter;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.model.LiveSum;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.myview.DragGrid;
import com.cn.garreren.myview.OtherGridView;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 实时电视  更多频道Page，中国频道修改
 *
 */
public class LiveChinaSelectChannelActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra key under which notifyChannelDataChange hands the saved channel list back to
     * the caller.
     */
    public final static String RESUTL_TABLIST_STRING = "RESUTL_TABLIST_STRING";


    private DragGrid userGridView;
    private OtherGridView otherGridView;
    private Button btnSelectLiveChinaCancelAlb;
    private Button btnSelectLiveChinaEdit_alb;

    private Button btnSelectLiveChinaCancel_slf_lading;
    private Button btnSelectLiveChinaEdit_slf_lading;

    List<LiveSum> findChinaSums; //已经拥有的， 从数据库拿出来
    /**
     * Snapshot of findChinaSums, taken when the grids are built and again each time edit mode is
     * switched off; notifyChannelDataChange returns this snapshot rather than reading the
     * adapters.
     */
    private List<LiveSum> allChinaAllTablistSave;
    boolean isMove; // 是否正在移动
    OtherAdapter otherAdapter; // 更多频道适配器
    DragAdapter userAdapter; // 我的频道适配器

    public LiveChinaSelectChannelActivity() {
        isMove = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_china_channel_seletct);
        initView();

        // Unchecked cast of the serialized extra; if either this list or the database list is
        // null, neither grid gets an adapter.
        List<LiveSum> allTablist = (List<LiveSum>) getIntent().getSerializableExtra("LiveChinaAllTablist");
        DBSqliteDao db = new DBSqliteDao(this);
        findChinaSums = db.findChinaList();
        if (allTablist != null && findChinaSums != null) {
            setChinaChannelSelecVisible(allTablist, findChinaSums);
        }
    }

    private void initView() {
        userGridView = (DragGrid) findViewById(R.id.userGridView);
        otherGridView = (OtherGridView) findViewById(R.id.otherGridView);
        otherGridView.setOnItemClickListener(this);
        userGridView.setOnItemClickListener(this);

        // Only the header layout for the current language is shown and wired, so only one pair of
        // button fields is assigned; the alb branch sets the heading text directly, while the
        // other passes it through LanguageSwitchUtil.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            findViewById(R.id.que_huang_layout_slf_lading).setVisibility(View.GONE);
            findViewById(R.id.que_huang_layout_alb).setVisibility(View.VISIBLE);
            btnSelectLiveChinaCancelAlb = (Button) findViewById(R.id.live_chinnal_select_channel_cancel_alb);
            btnSelectLiveChinaCancelAlb.setOnClickListener(this);
            btnSelectLiveChinaEdit_alb = (Button) findViewById(R.id.live_china_select_channel_bianji_alb);
            btnSelectLiveChinaEdit_alb.setOnClickListener(this);
            TextView quehuangTextViewalb = (TextView) findViewById(R.id.live_china_bianji_quehuang_alb);
            quehuangTextViewalb.setText(getResources().getString(R.string.channel_change));
        } else {
            findViewById(R.id.que_huang_layout_slf_lading).setVisibility(View.VISIBLE);
            findViewById(R.id.que_huang_layout_alb).setVisibility(View.GONE);
            btnSelectLiveChinaCancel_slf_lading = (Button) findViewById(R.id.live_chinnal_select_channel_cancel_slf_lading);
            btnSelectLiveChinaCancel_slf_lading.setOnClickListener(this);
            btnSelectLiveChinaEdit_slf_lading = (Button) findViewById(R.id.live_china_select_channel_bianji_slf_lading);
            btnSelectLiveChinaEdit_slf_lading.setOnClickListener(this);
            TextView quehuangTextView_slf_lading = (TextView) findViewById(R.id.live_china_bianji_quehuang_slf_lading);
            quehuangTextView_slf_lading.setText(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.channel_change)));
        }
        TextView addMoreChanneltTextView = (TextView) findViewById(R.id.add_move_live_channel);
        addMoreChanneltTextView.setText(LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.add_more_channel)));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_chinnal_select_channel_cancel_alb:
            case R.id.live_chinnal_select_channel_cancel_slf_lading:
                notifyChannelDataChange();
                break;
            case R.id.live_china_select_channel_bianji_alb:
            case R.id.live_china_select_channel_bianji_slf_lading:
                // EDIT_TRUE on the adapter is the edit-mode flag that onItemClick checks; each tap
                // flips it, swaps the button background and turns long-click handling in
                // userGridView on or off.
                if (userAdapter.EDIT_TRUE) {
                    userAdapter.EDIT_TRUE = false;
                    userGridView.setIsResponeLongItemClick(false);
                    if("alb".equals(MyLanguage.getInstance().getLgage())){
                        btnSelectLiveChinaEdit_alb.setBackgroundResource(R.drawable.channel_set_img);
                    }else {
                        btnSelectLiveChinaEdit_slf_lading.setBackgroundResource(R.drawable.channel_set_img);
                    }
                    // Leaving edit mode refreshes the snapshot that will be returned to the
                    // caller.
                    allChinaAllTablistSave = new LinkedList<LiveSum>();
                    allChinaAllTablistSave.addAll(findChinaSums);
                    userGridView.setIsResponeLongItemClick(false);
                } else {
                    userAdapter.EDIT_TRUE = true;
                    userGridView.setIsResponeLongItemClick(true);
                    if("alb".equals(MyLanguage.getInstance().getLgage())){
                        btnSelectLiveChinaEdit_alb.setBackgroundResource(R.drawable.channel_set_img_press);
                    }else {
                        btnSelectLiveChinaEdit_slf_lading.setBackgroundResource(R.drawable.channel_set_img_press);
                    }

                    userGridView.setIsResponeLongItemClick(true);
                }
                // Rebinds the owned grid so the adapter can draw with the new EDIT_TRUE value.
                userAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void setChinaChannelSelecVisible(List<LiveSum> allTablist, List<LiveSum> findChinaSums)// 设置栏目视图
    {
        allChinaAllTablistSave = new LinkedList<LiveSum>();
        allChinaAllTablistSave.addAll(findChinaSums);
        // The owned grid's adapter is built from findChinaSums, while the snapshot above is a
        // separate LinkedList.
        userAdapter = new DragAdapter(this, findChinaSums);
        //已经拥有的频道和另外一组进行对比
        for (int i = 0; i < findChinaSums.size(); i++) {
            // Compares titles, not object identity, and removes matches from allTablist, which is
            // the intent's list and is changed in place; e.g. owned titles A and C against
            // allTablist A, B, C, D leave B and D for the lower grid.
            LiveSum tabSVChinaSum = findChinaSums.get(i);
            for (int j = 0; j < allTablist.size(); j++) {
                 if (tabSVChinaSum.title.equals(allTablist.get(j).title)) {
                    allTablist.remove(j);
                }
            }
        }
        otherAdapter = new OtherAdapter(this, allTablist);
        userGridView.setAdapter(userAdapter);
        otherGridView.setAdapter(otherAdapter);
    }

    /**
     * Sets RESULT_OK with the snapshot and then finishes, so both the cancel buttons and the back
     * key report a result.
     */
    private void notifyChannelDataChange(){
        Intent intent = new Intent();
        intent.putExtra(RESUTL_TABLIST_STRING, (Serializable) allChinaAllTablistSave);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                notifyChannelDataChange();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
        //如果点击的时候，之前动画还没结束，那么就让点击事件无效
        if (isMove) {
            return;
        }
        // Taps on either grid do nothing unless edit mode is on.
        if (!userAdapter.EDIT_TRUE) {
            return;
        }

        switch (parent.getId()) {
            case R.id.userGridView:
                // Keeps at least four owned channels: with four or fewer, the tap only shows a
                // toast; e.g. five owned channels allow one removal, down to four.
                if (userAdapter.getCount() <= 4) {
                    CommomUtils.toast_string(this, getResources().getString(R.string.no_lass_4_channel));
                } else {
                    // The tapped cell is copied into an ImageView, and that copy is what moves
                    // across the screen.
                    final ImageView moveImageView = getView(view);
                    if (moveImageView != null) {
                        TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                        final int[] startLocation = new int[2];
                        newTextView.getLocationInWindow(startLocation);
                        final LiveSum channel = ((DragAdapter) parent.getAdapter()).getItem(position);// 获取点击的频道内容
                        // setVisible(false) here is paired with setVisible(true) on otherAdapter
                        // in the onAnimationEnd of MoveAnim.
                        otherAdapter.setVisible(false);
                        //先在最后面插入这样子的值
                        otherAdapter.addItem(channel);
                        // The 50 ms delay lets otherGridView lay out the appended item before its
                        // last visible child is measured as the end point; any exception, such as
                        // a missing child, silently skips both the animation and setRemove.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    int[] endLocation = new int[2];
                                    //请确保之前添加的otherAdapter.addItem(channel);执行完了，因为这里获取的是适配中的最后一个item哟
                                    otherGridView.getChildAt(otherGridView.getLastVisiblePosition()).getLocationInWindow(endLocation);

                                    MoveAnim(moveImageView, startLocation, endLocation, channel, userGridView);
                                    // Marks the position in userAdapter; the matching remove()
                                    // call runs in onAnimationEnd.
                                    userAdapter.setRemove(position);
                                } catch (Exception localException) {
                                }
                            }
                        }, 50L);
                    }
                }
                break;
            case R.id.otherGridView:
                // The same sequence in the other direction: the channel is appended to
                // userAdapter, and here there is no four-item limit.
                final ImageView moveImageView = getView(view);
                if (moveImageView != null) {
                    final TextView newTextView = (TextView) view.findViewById(R.id.text_item);
                    final int[] startLocation = new int[2];
                    newTextView.getLocationInWindow(startLocation);
                    final LiveSum channel = ((OtherAdapter) parent.getAdapter()).getItem(position);
                    userAdapter.setVisible(false);
                    //先在最后面插入这样子的值
                    userAdapter.addItem(channel);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                int[] endLocation = new int[2];
                                //请确保之前添加的userAdapter.addItem(channel);执行完了，因为这里获取的是适配中的最后一个item哟
                                userGridView.getChildAt(userGridView
                                        .getLastVisiblePosition()).getLocationInWindow(
                                        endLocation);
                                MoveAnim(moveImageView, startLocation, endLocation, channel, otherGridView);
                                otherAdapter.setRemove(position);
                            } catch (Exception localException) {
                            }
                        }
                    }, 50L);
                }
                break;
        }

    }

    /**
     * 获取点击ITEM的镜像VIEW
     */
    private ImageView getView(View viewItem) {
        // Clears any old cache first so the copy shows the item as it is now, and builds the
        // bitmap from the cache before caching is switched off.
        viewItem.destroyDrawingCache();
        viewItem.setDrawingCacheEnabled(true);
        Bitmap cache = Bitmap.createBitmap(viewItem.getDrawingCache());
        viewItem.setDrawingCacheEnabled(false);
        ImageView iv = new ImageView(this);
        iv.setImageBitmap(cache);
        return iv;
    }

    /**
     * 点击ITEM移动动画：原理是将当前点击的view隐藏，然后创建一个新的imageview，移动，到了终点imageview消失，原先隐藏的view出现
     *
     * @param moveView      将当前的view镜像复制
     * @param startLocation 起始坐标
     * @param endLocation   结束坐标
     * @param moveChannel   频道ITEM
     * @param clickGridView 被点击的GRIDVIEW
     */
    private void MoveAnim(View moveView, int[] startLocation, int[] endLocation, final LiveSum moveChannel, final GridView clickGridView) {
        // Coordinates are window pixels. The copy is placed at initLocation as margins inside a
        // full-screen layout, and TranslateAnimation moves it by absolute offsets; e.g. start
        // (100, 400) and end (300, 900) slide it from 100,400 to 300,900 past that origin in 300
        // ms.
        int[] initLocation = new int[2];
        //获取传递过来的VIEW坐标
        moveView.getLocationInWindow(initLocation);
        //得到要移动的VIEW,并放入对应的容器中
        final ViewGroup moveViewGroup = getMoveViewGroup();
        final View mMoveView = getMoveView(moveViewGroup, moveView, initLocation);
        //创建移动动画
        TranslateAnimation moveAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
        moveAnimation.setDuration(300L);//动画时间
        //动画配置
        AnimationSet moveAnimationSet = new AnimationSet(true);
        moveAnimationSet.setFillAfter(false);//动画效果执行完毕后，View对象不保留在终止的位置
        moveAnimationSet.addAnimation(moveAnimation);
        mMoveView.startAnimation(moveAnimationSet);
        // isMove is true from animation start to end, so onItemClick ignores taps for the whole
        // move.
        moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isMove = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //移动结束后，就把移动缓存的VIEw移除
                moveViewGroup.removeView(mMoveView);
                // 判断点击的是DragGrid还是OtherGridView
                if (clickGridView instanceof DragGrid) {
                    // A move out of DragGrid reveals the channel in the lower grid and removes it
                    // from the owned one; the other branch does the reverse.
                    otherAdapter.setVisible(true);
                    otherAdapter.notifyDataSetChanged();
                    userAdapter.remove();
                } else {
                    userAdapter.setVisible(true);
                    userAdapter.notifyDataSetChanged();
                    otherAdapter.remove();
                }
                isMove = false;
            }
        });
    }

    /**
     * 创建移动的ITEM对应的ViewGroup容器
     */
    private ViewGroup getMoveViewGroup() {
        //这个是最外层的父容器
        ViewGroup moveViewGroup = (ViewGroup) getWindow().getDecorView();
        // A new full-screen LinearLayout is added to the decor view for each move, so the copy can
        // be drawn above both grids.
        LinearLayout moveLinearLayout = new LinearLayout(this);
        moveLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        moveViewGroup.addView(moveLinearLayout);
        return moveLinearLayout;
    }

    /**
     * 将执行移动动画的VIEW，添加到对应的容器中，并返回该VIEW
     */
    private View getMoveView(ViewGroup viewGroup, View view, int[] initLocation) {
        int x = initLocation[0];
        int y = initLocation[1];
        // Margins inside the LinearLayout place the view at window position x, y.
        viewGroup.addView(view);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = x;
        mLayoutParams.topMargin = y;
        view.setLayoutParams(mLayoutParams);
        return view;
    }
}
