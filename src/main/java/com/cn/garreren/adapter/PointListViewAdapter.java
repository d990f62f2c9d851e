/*
 * Drives a list in which each row shows a channel title over a grid of that channel's videos, and
 * turns a tap on a grid item into a network fetch followed by opening a player screen. getView
 * binds each row, chooses one of two header layouts by the current language code, and attaches
 * click listeners. The listeners run requests on background threads and post results to the
 * handler, which builds the player Intent. Launching waits on two independent results, the built
 * Intent and the saved playback position, which toStartActivity joins through shared flags. A
 * delayed message re-enables taps one second after each attempt, and setLoadinLayout must be
 * called before any item is tapped.
 */
package com.cn.garreren.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.App;
import com.cn.garreren.R;
import com.cn.garreren.activity.MediaPlayActivity;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.constant.Constant;
import com.cn.garreren.db.DBSqliteDao;
import com.cn.garreren.fragment.ZongYIFragment;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.ChannelBean;
import com.cn.garreren.model.FirstList;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.model.NewListModel;
import com.cn.garreren.model.NewListResult;
import com.cn.garreren.model.PointBean;
import com.cn.garreren.model.PointNewModel;
import com.cn.garreren.model.PointTagModel;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.model.PointVideoList;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.pool.ThreadPool;
import com.cn.garreren.pool.ThreadPools;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class PointListViewAdapter extends MyListBaseAdapter {

    /**
     * Message code for the handler case that builds a tag list and opens the channel page.
     */
    private static final int LISTTAGSIGN = 1;
    private int displayWidth, displayHeight;
    private Context context;
    private ArrayList<FirstList> list;
    private LayoutInflater inflater;

    private View loadLayout;
    /**
     * Static, so all adapter instances share one preferences handle, and each constructor
     * reassigns it to the same "config" file.
     */
    private static SharedPreferences sp;
    /**
     * Tap gate: set false when a grid item is tapped and set back to true only by the MSG_CLICK
     * message, so taps arriving in between are ignored.
     */
    private Boolean mCanClickBoolean = true;
    /**
     * Player Intent built by the handler and held until toStartActivity sees both results ready;
     * reset to null on each new tap.
     */
    private Intent getIntent;
    private String stUrl, channelType, channelTitle, pageId, pageType;
    /**
     * Resume position from the history check, sent to the player as the "position" extra; it is
     * "0" when no user id is stored.
     */
    private String playPosition;
    /**
     * Last position bound by getView, which is not necessarily the tapped row, since scrolling
     * rebinds rows.
     */
    private int currentPosition;
    /**
     * The two readiness flags that toStartActivity joins: isGetPosition means the history lookup
     * has answered, isGetStartIntent means the Intent is built. Both are cleared on each tap.
     */
    private boolean isGetPosition, isGetStartIntent;
    /**
     * Sent to the player as the "tab" extra; set to "0" on every tap.
     */
    private String tab;
    private DBSqliteDao dbsql;

    /**
     * 适配器构造
     *
     * @param context       上下文
     * @param list          数据集合
     * @param displayWidth  屏幕宽
     * @param displayHeight 屏幕高
     */
    public PointListViewAdapter(Context context,
                                ArrayList<FirstList> list, int displayWidth, int displayHeight) {
        this.context = context;
        this.list = list;
        this.displayHeight = displayHeight;
        this.displayWidth = displayWidth;
        inflater = LayoutInflater.from(context);
        // Private "config" preferences; this adapter writes the keys "shareadd" and "click_"
        // there.
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // DAO used by the header "more" buttons to look up a ChannelBean by channel type.
        dbsql = new DBSqliteDao(context);
    }

    @Override
    public int getCount() {

        return list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are inflated and looked up only for a new row; a recycled row gets its
        // cached holder back from the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.first_listview_item, parent,
                    false);
            viewHolder.moreView = convertView.findViewById(R.id.point_more_view);
            viewHolder.moreViewTwo = convertView.findViewById(R.id.point_more_view_two);
            viewHolder.channelTypeView = (TextView) convertView
                    .findViewById(R.id.point_channel_type);
            viewHolder.channleTypeViewTwo = (TextView) convertView.findViewById(R.id.point_channel_type_two);
            viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.point_more_layout);
            viewHolder.relativeLayoutTwo = (RelativeLayout) convertView.findViewById(R.id.point_more_layout_two);
            viewHolder.gridView = (GridView) convertView
                    .findViewById(R.id.point_listview_item_gridview);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        currentPosition = position;

        // The language code decides which header is visible: "lading" and "slf" show the second
        // header, while "alb" and any other code show the first. The title is written into the
        // visible header's TextView.
        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.relativeLayoutTwo.setVisibility(View.GONE);
            LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.channelTypeView, list.get(position).getChannelTitle());
        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
            viewHolder.relativeLayout.setVisibility(View.GONE);
            viewHolder.relativeLayoutTwo.setVisibility(View.VISIBLE);
            LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.channleTypeViewTwo, list.get(position).getChannelTitle());
        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
            viewHolder.relativeLayout.setVisibility(View.GONE);
            viewHolder.relativeLayoutTwo.setVisibility(View.VISIBLE);
            LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.channleTypeViewTwo, list.get(position).getChannelTitle());
        } else {
            viewHolder.relativeLayout.setVisibility(View.VISIBLE);
            viewHolder.relativeLayoutTwo.setVisibility(View.GONE);
            LanguageSwitchUtil.getInstance().setTxtStr(viewHolder.channelTypeView, list.get(position).getChannelTitle());
        }

        // A new GridAdapter is created on every bind, so a recycled grid always shows the current
        // row's item list.
        GridAdapter adapter = new GridAdapter(null,
                context, list.get(position).getItemList(), displayWidth,
                displayHeight);
        viewHolder.gridView.setAdapter(adapter);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.gridView
                .getLayoutParams();

        // Each grid row is half of (width minus 20), scaled 16:9, plus 36dp for the caption,
        // multiplied by half of list.size() with odd sizes rounded up, plus 10. In integer math
        // with displayWidth 1080: 1060/2*9/16 = 298; if dip2px returns 108, that gives 406 per
        // row. A size of 3 yields 406*4/2+10 = 822, and a size of 4 also yields 822.
        if (list.size() % 2 == 0) {
            lp.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils.dip2px(
                    context, 36))
                    * list.size() / 2 + 10;
        } else {
            lp.height = ((displayWidth - 20) / 2 * 9 / 16 + UCNTVUtils.dip2px(
                    context, 36))
                    * (list.size() + 1) / 2 + 10;
        }
        // The grid is forced to the full display width.
        lp.width = displayWidth;

        // 查看聚合复合栏目更多
        viewHolder.moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The lookup runs only when online; offline, the tap shows a toast and does
                // nothing else. "alb" is passed as the second argument whatever the current
                // language is, and a null bean makes the tap do nothing.
                if (isConnected()) {
                    ChannelBean channelBean = dbsql.findChannelBeanByType(list.get(position).getChannelType(), "alb");
                    if (channelBean != null) {
                        clickChannelMore(channelBean);
                    }
                } else {
                    CommomUtils.not_netToast(context);
                }
            }
        });

        // 查看聚合复合栏目更多
        viewHolder.moreViewTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same lookup as the first header's button, so both header layouts lead to the
                // same channel page.
                if (isConnected()) {
                    ChannelBean channelBean = dbsql.findChannelBeanByType(list.get(position).getChannelType(), "alb");
                    if (channelBean != null) {
                        clickChannelMore(channelBean);
                    }
                } else {
                    CommomUtils.not_netToast(context);
                }
            }

        });

        // 点击gridview中的item：type为"0"时请求新列表后播放，type为"1"时请求专辑视频列表后播放
        viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int itemPosition, long id) {
                Log.i("Lintao", "onItemClick:");
                // The gate is checked and closed before anything else, so a second tap is dropped
                // until MSG_CLICK arrives, even when the first tap fails the network check.
                if (mCanClickBoolean) {
                    mCanClickBoolean = false;
                    if (isConnected()) {
                        // Resets the join state so that toStartActivity waits for fresh results
                        // from this tap.
                        isGetPosition = false;
                        isGetStartIntent = false;
                        getIntent = null;
                        playPosition = null;
                        // The loading overlay is shown here and hidden only by toStartActivity
                        // after a launch; loadLayout must already be set through setLoadinLayout,
                        // or this call fails.
                        loadLayout.setVisibility(View.VISIBLE);

                        tab = "0";

                        // Item type "0": the tapped item's id, picture, address, title and channel
                        // type go into a PointNewModel. Then the new-list URL is fetched and one
                        // PointVideoList is appended per returned entry.
                        if ("0".equals(list.get(position).getItemList()
                                .get(itemPosition).getType())) {
                            final PointNewModel pointNewModel = new PointNewModel();
                            pointNewModel.setChannelId(list.get(position)
                                    .getItemList().get(itemPosition).getVideoid());
                            pointNewModel.setShareImgUrl(list.get(position)
                                    .getItemList().get(itemPosition).getVideoPicAdd());
                            pointNewModel.setShareUrl(list.get(position)
                                    .getItemList().get(itemPosition).getVideoAdd());
                            pointNewModel.setTitle(list.get(position)
                                    .getItemList().get(itemPosition).getTitle());
                            pointNewModel.setChannelType(list.get(position)
                                    .getItemList().get(itemPosition).getChannelType());

                            if (isConnected()) {
                                // A plain Thread rather than the pool; its result reaches the
                                // handler's thread only through the posted message.
                                new Thread() {
                                    @Override
                                    public void run() {
                                        try {
                                            String pointString = HttpApi
                                                    .sendDataByHttpClientGet(Constant.NEWPOINTLISTURL);
                                            NewListResult listPointModel = JsonTools
                                                    .getNewListVal(pointString);
                                            // An empty or unparsable response still posts the
                                            // model with no videos added, so the player opens with
                                            // only the tapped item's own data.
                                            if (listPointModel == null || listPointModel.getItemList().size() == 0) {

                                            } else {
                                                for (int i = 0; i < listPointModel.getItemList().size(); i++) {
                                                    NewListModel model = listPointModel.getItemList().get(i);
                                                    PointVideoList pModel = new PointVideoList();
                                                    pModel.setBrief(model.getTitle());
                                                    // The episodeid serves as both video id and play id.
                                                    // setNum carries the total entry count, so every
                                                    // entry of a 12-item response gets "12".
                                                    pModel.setVideoID(model.getEpisodeid());
                                                    pModel.setVideoPlayID(model.getEpisodeid());
                                                    pModel.setShareUrl(model.getVideoAdd());
                                                    pModel.setVideoImage(model.getVideoPicAdd());
                                                    pModel.setCommentNum("");
                                                    pModel.setVideoTitle(model.getTitle());
                                                    pModel.setPubDate("");
                                                    pModel.setNum(String.valueOf(listPointModel.getItemList().size()));
                                                    pModel.setVideoType("0");
                                                    pointNewModel.getVideoList().add(pModel);
                                                }
                                            }

                                            // 5555 matches NEWPOINTLISTSIGN. The gate reopens one
                                            // second later, and removeMessages runs first so that
                                            // only one MSG_CLICK is ever pending.
                                            Message msg = Message.obtain();
                                            msg.what = 5555;
                                            msg.obj = pointNewModel;
                                            handler.sendMessage(msg);
                                            handler.removeMessages(MSG_CLICK);
                                            handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }.start();
                                // Started on the main thread right after the worker, so the
                                // history lookup runs alongside the list fetch; whichever result
                                // arrives second causes the launch.
                                toCheckVideoHistory(list.get(position)
                                        .getItemList().get(itemPosition).getVideoid());
                            }
                        } else if ("1".equals(list.get(position).getItemList()
                                .get(itemPosition).getType())) {
                            // Item type "1": an album request for page 1 with up to 100 videos in
                            // ascending order, keyed by the tapped item's episodeid as
                            // videoAlbum_id, with LanguageType fixed at "3".
                            final ArrayList<BasicNameValuePair> pair = new ArrayList<BasicNameValuePair>();
                            pair.add(new BasicNameValuePair("page", "1"));
                            pair.add(new BasicNameValuePair("videoAlbum_id",
                                    list.get(position).getItemList()
                                            .get(itemPosition).getEpisodeid()));
                            pair.add(new BasicNameValuePair("pageSize", "100"));
                            pair.add(new BasicNameValuePair("LanguageType",
                                    "3"));
                            pair.add(new BasicNameValuePair("sort", "asc"));
                            // "shareadd" is saved before the request and again on the worker, so
                            // it holds the tapped item's address whether or not the request
                            // returns data.
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("shareadd", list.get(position)
                                    .getItemList().get(itemPosition)
                                    .getVideoAdd());
                            edit.commit();
                            // Runs on the pool; the handler's case 4 calls ThreadPools.endThread
                            // once it receives the result.
                            ThreadPools.startThread(new ThreadPool() {
                                @Override
                                public void start() {
                                    String clientGet = HttpApi
                                            .sendDataByHttpClientGet(
                                                    Constant.videoListUrl,
                                                    pair);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("shareadd", list.get(position)
                                            .getItemList().get(itemPosition)
                                            .getVideoAdd());
                                    edit.commit();
                                    PointVideoItem pointVideo = JsonTools
                                            .bigImgResult(clientGet);
                                    // The tapped item's share address, album id, picture, title
                                    // and channel type are copied onto the parsed result for the
                                    // player. A null result is still posted, and case 4 reports it
                                    // with a toast.
                                    if (pointVideo != null) {
                                        pointVideo.setNewShareUrl(list.get(position)
                                                .getItemList().get(itemPosition)
                                                .getVideoAdd());
                                        pointVideo.setEpisodeid(list.get(position).getItemList().get(itemPosition).getEpisodeid());//album_id
                                        pointVideo.setEpisodePicAdd(list.get(position).getItemList().get(itemPosition).getVideoPicAdd());
                                        pointVideo.setEpisodeTitle(list.get(position).getItemList().get(itemPosition).getTitle());
                                        pointVideo.setChannelType(list.get(position).getItemList().get(itemPosition).getChannelType());
                                    }

                                    Message msg = Message.obtain();
                                    msg.obj = pointVideo;
                                    // Code 4 is handled by the album case in the handler.
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                    handler.removeMessages(MSG_CLICK);
                                    handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);
                                }
                            });
                        }
                    } else {
                        // The offline toast is chosen by language code, and any other code shows
                        // no toast. The gate still reopens after one second, so the user can
                        // retry.
                        if ("alb".equals(MyLanguage.getInstance().getLgage())) {
                            UCNTVUtils.showToast(context, R.string.alb_net_wrong, context.getResources().getAssets());
                        } else if ("lading".equals(MyLanguage.getInstance().getLgage())) {
                            UCNTVUtils.showToast(context, R.string.lad_net_wrong, context.getResources().getAssets());
                        } else if ("slf".equals(MyLanguage.getInstance().getLgage())) {
                            UCNTVUtils.showToast(context, R.string.slf_net_wrong, context.getResources().getAssets());
                        }
                        handler.removeMessages(MSG_CLICK);
                        handler.sendEmptyMessageDelayed(MSG_CLICK, 1000);// 延迟一秒钟设置一次能点击
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Opens a channel page: replaces full_view with a ZongYIFragment built from the bean, tagged
     * with the channelType field, then broadcasts "android.intent.action.menu" with "pointval" set
     * to "juhesign" and the bean's trimmed channel type. If the commit throws, for example
     * IllegalStateException after the activity saved its state, the error is logged and the
     * broadcast still goes out. context must be a FragmentActivity, or the cast throws
     * ClassCastException.
     */
    private void clickChannelMore(ChannelBean channelBean) {
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        ZongYIFragment zongYiFragment = new ZongYIFragment(channelBean);
        transaction.replace(R.id.full_view, zongYiFragment, channelType);
        try {
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intnet = new Intent("android.intent.action.menu");
        intnet.putExtra("pointval", "juhesign");
        intnet.putExtra("channelType", channelBean.getChannelType().trim());
        context.sendBroadcast(intnet);
    }

    /**
     * Cached child views of one row, stored in the row view's tag so that recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private TextView channelTypeView;
        private TextView channleTypeViewTwo;
        private GridView gridView;
        private View moreViewTwo;
        private View moreView;
        private RelativeLayout relativeLayout;
        private RelativeLayout relativeLayoutTwo;
    }

    private static final int NEWPOINTLISTSIGN = 5555;
    private static final int MSG_CLICK = 5;
    /**
     * Created without a Looper argument, so it runs on the looper of the thread that constructs
     * the adapter. Workers post here, and all Intent building, preference writes and UI changes
     * happen on that thread.
     */
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case NEWPOINTLISTSIGN:
                    // Copies every fetched entry into a new PointVideoItem, then builds a
                    // MediaPlaySingleActivity Intent whose VideoInfo uses the model's channel id
                    // as both channel id and vid. "newshareurl" and the "shareadd" preference both
                    // take the model's share URL.
                    PointNewModel pointNewModel = (PointNewModel) msg.obj;
                    if (pointNewModel != null) {
                        PointVideoItem pVideoItem = new PointVideoItem();
                        PointVideoList pList;
                        for (int i = 0; i < pointNewModel.getVideoList().size(); i++) {
                            pList = (PointVideoList) pointNewModel.getVideoList().get(i);
                            pVideoItem.getVideoList().add(pList);
                        }

                        Intent intent = new Intent(context,
                                MediaPlaySingleActivity.class);
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setPort(true);
                        videoInfo.setFlag(100);
                        videoInfo.setRate(201);
                        videoInfo.setTitle(pointNewModel.getTitle());
                        videoInfo.setChannelId(pointNewModel.getChannelId());
                        videoInfo.setVid(pointNewModel.getChannelId());
                        intent.putExtra(VideoInfo.class.getName(), videoInfo);
                        intent.putExtra("videoItem", pVideoItem);
                        intent.putExtra("pid", pointNewModel.getChannelId());
                        intent.putExtra("shareTitle",
                                pointNewModel.getTitle());
                        intent.putExtra("shareImgUrl", pointNewModel
                                .getShareImgUrl());
                        intent.putExtra("shareUrl",
                                pointNewModel.getShareUrl());
                        intent.putExtra("channelType",
                                pointNewModel.getChannelType());
                        String tempVal = pointNewModel.getShareUrl();

                        intent.putExtra("newshareurl", tempVal);

                        intent.putExtra("tab", tab);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("shareadd", tempVal);
                        edit.commit();
                        Log.i("Lintao", "context.startActivity(intent);");
                        // Marks the Intent ready. The launch happens here if the history lookup
                        // has already answered; otherwise it happens later, from the history path.
                        getIntent = intent;
                        isGetStartIntent = true;
                        toStartActivity();
                    }
                    break;
                // Runs only when the message carries a non-null list. It prepends an entry built
                // from stUrl, pageId, pageType and channelType with the point_jingxuan_alb title
                // and sign 1, sets "click_" in preferences, broadcasts the menu intent, sets App
                // slideMenuSign to 3, and replaces full_view with a ZongYIFragment titled
                // channelTitle.
                case LISTTAGSIGN:
                    ThreadPools.endThread();
                    ArrayList<PointTagModel> tagList = (ArrayList<PointTagModel>) msg.obj;

                    if (tagList != null) {
                        PointTagModel pModel = new PointTagModel();
                        pModel.setStUrl(stUrl);
                        pModel.setTitle(context.getResources().getString(
                                R.string.point_jingxuan_alb));
                        pModel.setUrl(pageId);
                        pModel.setSign(1);
                        pModel.setPointUrl(pageId);
                        pModel.setChannelType(channelType);
                        pModel.setPageType(pageType);

                        tagList.add(0, pModel);

                        SharedPreferences.Editor edit = sp.edit();
                        edit.putBoolean("click_", true);
                        edit.commit();
                        Intent intnet = new Intent("android.intent.action.menu");
                        intnet.putExtra("pointval", "juhesign");
                        intnet.putExtra("channelType", channelType);
                        context.sendBroadcast(intnet);
                        FragmentManager fm = ((FragmentActivity) context)
                                .getSupportFragmentManager();
                        FragmentTransaction transaction = fm
                                .beginTransaction();
                        ZongYIFragment zongYiFragment = new ZongYIFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", channelTitle);
                        zongYiFragment.setArguments(bundle);
                        App.getInstance().slideMenuSign = 3;
                        transaction.replace(R.id.full_view, zongYiFragment,
                                "zongYiFragment");
                        transaction.commit();
                    }
                    break;
                case 4:
                    ThreadPools.endThread();
                    PointVideoItem pointVideo = (PointVideoItem) msg.obj;
                    // A null result, an empty total, or a total of "0" all end in the not_pro
                    // toast with no launch.
                    if (pointVideo == null) {
                        UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
                        break;
                    }
                    if (TextUtils.isEmpty(pointVideo.getTotal())) {
                        UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
                        break;
                    }
                    // The total is parsed as an int: "7" launches with video 0 of the list, while
                    // "0" falls through to the toast.
                    if (Integer.parseInt(pointVideo.getTotal()) != 0) {
                        // The history lookup uses the first video's play id and starts before the
                        // Intent exists. Because isGetStartIntent is still false, an immediate
                        // answer only records the position, and the toStartActivity call below
                        // performs the launch.
                        toCheckVideoHistory(pointVideo.getVideoList().get(0)
                                .getVideoPlayID());
                        // 为点播传值
                        Log.e("Heming", "pointVideo=" + pointVideo.toString());
                        Intent intent = new Intent(context,
                                MediaPlayActivity.class);
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setPort(true);
                        videoInfo.setFlag(100);
                        videoInfo.setRate(201);
                        videoInfo.setTitle(pointVideo.getVideoList().get(0)
                                .getVideoTitle());
                        videoInfo.setVid(pointVideo.getVideoList().get(0)
                                .getVideoPlayID());
                        videoInfo.setChannelId(list.get(currentPosition).getItemList().get(0).getVideoid());
                        intent.putExtra(VideoInfo.class.getName(), videoInfo);
                        intent.putExtra("videoItem", pointVideo);
                        intent.putExtra("shareTitle", pointVideo
                                .getVideoList().get(0).getVideoTitle());
                        intent.putExtra("shareUrl", pointVideo
                                .getVideoList().get(0).getShareUrl());
                        intent.putExtra("shareImgUrl", pointVideo
                                .getVideoList().get(0).getVideoImage());
                        // "newshareurl" and "shareadd" take the first video's share URL, replacing
                        // the tapped item's address that the worker stored.
                        String tempVal = pointVideo.getVideoList().get(0)
                                .getShareUrl();

                        intent.putExtra("newshareurl", tempVal);
                        intent.putExtra("channelType",
                                pointVideo.getChannelType());
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("shareadd", tempVal);
                        edit.commit();
                        intent.putExtra("tab", tab);
                        getIntent = intent;
                        isGetStartIntent = true;
                        toStartActivity();
                    } else {
                        UCNTVUtils.showToast(context, R.string.not_pro, context.getResources().getAssets());
                    }

                    break;

                // Reopens the tap gate one second after an attempt.
                case MSG_CLICK:
                    mCanClickBoolean = true;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Gets the saved resume position for vid. With a user id, CheckPlayHistoryPostionThread runs
     * with (user_id, vid), and its callback stores the returned string. Without a user id, "0" is
     * recorded at once. Either way isGetPosition becomes true and a launch is attempted.
     */
    public void toCheckVideoHistory(String vid) {
        String user_id = CommomUtils.getUserId(context);
        if (user_id != null) {
            CheckPlayHistoryPostionThread checkPlayHistoryPostionThread = new CheckPlayHistoryPostionThread(new ThreadCallback() {
                @Override
                public void callBack(String callback) {
                    isGetPosition = true;
                    playPosition = callback;
                    toStartActivity();
                }
            });
            checkPlayHistoryPostionThread.execute(user_id, vid);
        } else {
            isGetPosition = true;
            playPosition = "0";
            toStartActivity();
        }

    }

    /**
     * Join point reached from both the handler and the history path, so whichever arrives second
     * performs the launch. It starts the player only when both flags are set and both the Intent
     * and the position are non-null, adding the position as an extra and hiding the overlay.
     * synchronized keeps calls from different threads from running this check at the same time.
     */
    private synchronized void toStartActivity() {
        if (isGetPosition && isGetStartIntent) {
            if (getIntent != null && playPosition != null) {
                getIntent.putExtra("position", playPosition);
                context.startActivity(getIntent);
                loadLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true only when an active network exists, reports isConnected, and is in state
     * CONNECTED. A missing service, no active network, or any exception gives false.
     */
    public boolean isConnected() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Sets the overlay shown while a tap is loading; it must be set before any grid item is
     * tapped, because the tap handler calls setVisibility on it directly.
     */
    public void setLoadinLayout(View loadLayout) {
        this.loadLayout = loadLayout;
    }

}
