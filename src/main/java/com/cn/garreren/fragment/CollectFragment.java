/*
 * Shows the signed-in user's saved items of one collect type in a pull-to-refresh list with a
 * swipe delete menu, and loads them from the server ten at a time. The list loads lazily:
 * onCreateView marks the view ready, and setUserVisibleHint builds the widgets and fetches the
 * first page once the page is both created and visible. getHttpCollectList posts on a background
 * thread and hands results to the handler, which fills collectDatas and updates the adapter.
 * Tapping an item opens a player; for types "1" and "2" the launch waits for both the built Intent
 * and the saved playback position before toStartActivity fires.
 */
package com.cn.garreren.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixtato.player.entity.VideoInfo;

import com.cn.garreren.R;
import com.cn.garreren.activity.AccountActivity;
import com.cn.garreren.activity.CollectListActivity;
import com.cn.garreren.activity.MediaPlayLiveActivity;
import com.cn.garreren.activity.MediaPlaySingleActivity;
import com.cn.garreren.adapter.VideoCollectAdapter;
import com.cn.garreren.http.HttpApi;
import com.cn.garreren.model.CollectData;
import com.cn.garreren.model.CollectSelectBean;
import com.cn.garreren.model.PointVideoItem;
import com.cn.garreren.myview.LoadingDialog;
import com.cn.garreren.parser.JsonTools;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshBase;
import com.cn.garreren.swipepullrefresh.pullrefresh.PullToRefreshSwipeMenuListView;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenu;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuCreator;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuItem;
import com.cn.garreren.swipepullrefresh.swipemenulistview.SwipeMenuListView;
import com.cn.garreren.thread.CheckPlayHistoryPostionThread;
import com.cn.garreren.thread.MultiVideoThread;
import com.cn.garreren.threadimple.ThreadCallback;
import com.cn.garreren.threadimple.ThreadCallbackIntent;
import com.cn.garreren.utils.CommomUtils;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.utils.UCNTVUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the list's refresh listener and item click listener; CollectListActivity is the
 * only host activity the handler accepts, because it casts getActivity() to that class.
 */
public class CollectFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, AdapterView.OnItemClickListener {
    private PullToRefreshSwipeMenuListView pullToRefreshSwipeListView;
    private SwipeMenuListView swipeListView;
    private VideoCollectAdapter videoCollectAdapter;
    /**
     * The adapter gets this same list, so the handler and the refresh paths change it in place and
     * then call notifyDataSetChanged instead of replacing it.
     */
    private List<CollectData> collectDatas;
    /**
     * Taken from the "collecttype" argument; onItemClick compares it with "1", "2" and "3" to pick
     * how an item is opened.
     */
    private String collect_type;
    private LoadingDialog lodingLayout;
    private ImageView notNetImg;
    private View view;
    /**
     * Becomes true only after the handler has processed a response, so later visibility changes do
     * not reload the list.
     */
    private boolean isLoad = false;
    /**
     * Set in onCreateView so that setUserVisibleHint never touches views before they exist.
     */
    private boolean isInitView = false;
    /**
     * Guards initView so the widgets, adapter and menu creator are set up only once even when
     * initData runs again.
     */
    private boolean isInitPullView = false;

    /**
     * Number of the last page requested; getHttpCollectList increments it before each request, so
     * 0 means the next request asks for page 1.
     */
    private int pageNum = 0;

    // 防止多视频条目被重复点击
    private boolean isClickVideoList = true;
    /**
     * These two flags, with getIntent and playPosition, form a rendezvous: the history lookup and
     * the Intent builder each set their half, and toStartActivity launches only when both are
     * done.
     */
    private boolean isGetPosition;
    private boolean isGetStartIntent;
    private Intent getIntent;
    private String playPosition;

    /**
     * Message codes posted from the network thread: a page with items versus an empty "data"
     * field.
     */
    private static final int HTTP_COLLECT_LIST_MORE = 1;
    private static final int HTTP_COLLECT_LIST_NONE = 2;

    //保存第一页的数据
    private String firstGetData;
    /**
     * Created with no Looper argument, so it runs on the thread that constructs the fragment; UI
     * work from the network thread goes through here. The getActivity() checks skip updates once
     * the fragment is detached.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HTTP_COLLECT_LIST_MORE:
                    if (getActivity() != null) {
                        CollectListActivity activitymore = (CollectListActivity) getActivity();
                        activitymore.setEditEnable(true);
                        CollectSelectBean collectSelectBean = (CollectSelectBean) msg.obj;
                        // Loading stops and the activity's edit action is re-enabled whether or
                        // not the page had any rows.
                        pullToRefreshSwipeListView.onRefreshComplete();
                        lodingLayout.setVisibility(View.GONE);
                        notNetImg.setVisibility(View.GONE);
                        if (collectSelectBean.getData() != null && collectSelectBean.getData().size() > 0) {
                            // Page 1 comes from the first load or a pull-down (which resets
                            // pageNum to 0), so the old rows are dropped and replaced; later pages
                            // append.
                            if (pageNum == 1 ) {
                                collectDatas.clear();
                            }
                            collectDatas.addAll(collectSelectBean.getData());
                            videoCollectAdapter.notifyDataSetChanged();
                        }
                        isLoad = true;
                    }
                    break;
                case HTTP_COLLECT_LIST_NONE:
                    if (getActivity() != null) {
                        CollectListActivity activitynone = (CollectListActivity) getActivity();
                        activitynone.setEditEnable(true);
                        isLoad = true;
                        // An empty first page means no saved items at all, so the list is cleared
                        // and the empty layout is shown; an empty later page only means the end of
                        // the list was reached.
                        if (pageNum == 1) {
                            collectDatas.clear();
                            videoCollectAdapter.notifyDataSetChanged();
                            setNoResultData();
                        } else {
                            CommomUtils.toast_string(getActivity(), LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.no_more_data)));
                        }

                        pullToRefreshSwipeListView.onRefreshComplete();
                        lodingLayout.setVisibility(View.GONE);
                        notNetImg.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Shows the empty-state layout and a toast; turning off pull modes means the user cannot
     * refresh or page until the fragment is rebuilt.
     */
    public void setNoResultData() {
        view.findViewById(R.id.no_search_result_layout).setVisibility(View.VISIBLE);
        // 数据为空设置是否可刷新
        pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.DISABLED);
        CommomUtils.toast_string(getActivity(),LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.no_collect_data)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_collect, container, false);
        // Read again in initData, which only requests data when this argument is present.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getString("collecttype") != null) {
                collect_type = bundle.getString("collecttype");
            }
        }
        isInitView = true;
        // The visibility hint can be set before the view exists, when the call below is skipped by
        // the isInitView check, so it is replayed here now that the view is inflated.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isLoad stays false until a response arrives, so becoming visible again before then
            // calls initData again, while initView still runs only once.
            if ((!isLoad) && isInitView) {
                if (!isInitPullView) {
                    initView();
                }
                initData();
            }
        }
    }

    private void initData() {
        // With no connection only the no-network image is shown and no request is made; isLoad
        // stays false, so the next visibility change retries.
        if (!CommomUtils.isConnected(getActivity())) {
            CommomUtils.not_netToast(getActivity());
            notNetImg.setVisibility(View.VISIBLE);
            lodingLayout.setVisibility(View.GONE);
        } else {
            notNetImg.setVisibility(View.GONE);
            lodingLayout.setVisibility(View.VISIBLE);

            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.getString("collecttype") != null) {
                    getHttpCollectList();
                }
            }
        }
    }

    private void getHttpCollectList() {
        // The user counts as signed in only when "nicknm" holds a value other than its default
        // "username"; otherwise a toast is shown and AccountActivity opens with "toUpload" set.
        SharedPreferences user_info = getActivity().getSharedPreferences("user_info", 0);
        if (user_info != null) {
            if (!user_info.getString("nicknm", "username").equals("username")) {
                final String user_id = user_info.getString("user_seq_id", null);
                if (user_id != null) {
                    // The POST runs off the main thread; results come back only as messages to the
                    // handler, which is the only place the list and adapter are changed.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss ");
                            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                            String collect_date = formatter.format(curDate);

                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Incremented before the request, so a fresh load or pull-down
                                // (pageNum 0) asks for page 1 and each pull-up asks for the next
                                // page, e.g. 1 then 2 then 3.
                                pageNum++;
                                jsonObject.put("collect_type", collect_type);
                                jsonObject.put("collect_date", collect_date);
                                jsonObject.put("user_id", Integer.parseInt(user_id));
                                jsonObject.put("pagesize", "10");
                                jsonObject.put("pagenum", Integer.toString(pageNum));
                                HashMap<String, String> params = new HashMap<>();
                                params.put("collect_type", collect_type);
                                params.put("collect_date", collect_date);
                                params.put("user_id", user_id);
                                params.put("pagesize", "10");
                                params.put("pagenum", Integer.toString(pageNum));
                                // The same fields are sent both as separate form fields and
                                // together as a JSON string under "data"; user_id is a number in
                                // the JSON and a string in the form fields.
                                params.put("data", jsonObject.toString());

                                String jsonString = HttpApi.postOfString("http://col.apps.example/api/getCollect", params);
                                if (jsonString != null) {
                                    Log.i("CollectFragment", "jsonString:" + jsonString);
                                    JSONObject jsonObject1 = new JSONObject(jsonString);
                                    String stringData = jsonObject1.getString("data");
                                    // An empty "data" string means no rows for this page; on page
                                    // 1 firstGetData is set to "0个" so firstDataisNull turns false
                                    // even when nothing is saved.
                                    if(stringData !=null && stringData.equals("")){
                                        if (pageNum == 1){
                                            firstGetData = "0个";
                                            collectDatas.clear();
                                        }
                                        Message message = Message.obtain();
                                        message.what = HTTP_COLLECT_LIST_NONE;
                                        handler.sendMessage(message);
                                    }else {
                                        // The full response is parsed into CollectSelectBean, and
                                        // a message is posted only when its status is "success"; a
                                        // missing "data" key instead throws JSONException, which
                                        // is caught and printed, so no message is sent.
                                        CollectSelectBean collectSelectBean = JsonTools.stringToBean(jsonString, CollectSelectBean.class);
                                        if (collectSelectBean != null && collectSelectBean.getStatus() != null && collectSelectBean.getStatus().equals("success")) {
                                            if (pageNum == 1) {
                                                //第一次请求完数据，
                                                firstGetData =stringData;
                                            }
                                            Message message = Message.obtain();
                                            message.what = HTTP_COLLECT_LIST_MORE;
                                            message.obj = collectSelectBean;
                                            handler.sendMessage(message);
                                        }

                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }

            } else {
                CommomUtils.toast_string(getActivity(), LanguageSwitchUtil.getInstance().getSwithString(getResources().getString(R.string.login_first)));
                Intent intent1 = new Intent(getActivity(), AccountActivity.class);
                intent1.putExtra("toUpload", true);
                getActivity().startActivity(intent1);
            }
        }
    }

    private void initView() {
        notNetImg = (ImageView) view.findViewById(R.id.not_net_image);
        lodingLayout = (LoadingDialog) view.findViewById(R.id.loading_progress_background);
        // The empty listener makes the loading overlay take taps, so they do not reach the list
        // under it while it is visible.
        lodingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        pullToRefreshSwipeListView = (PullToRefreshSwipeMenuListView) view.findViewById(R.id.collect_lv_list);
        pullToRefreshSwipeListView.setOnRefreshListener(this);
        // BOTH allows pull-down to reload from page 1 and pull-up to fetch the next page;
        // setNoResultData later switches this to DISABLED.
        pullToRefreshSwipeListView.setMode(PullToRefreshBase.Mode.BOTH);
        swipeListView =  pullToRefreshSwipeListView.getRefreshableView();
        collectDatas = new ArrayList<>();
        // The adapter also gets the pull view, the loading overlay and the collect type, so it can
        // drive them itself.
        videoCollectAdapter = new VideoCollectAdapter(getActivity(), collectDatas, pullToRefreshSwipeListView, lodingLayout, collect_type);
        swipeListView.setAdapter(videoCollectAdapter);

        // 创建 创建菜单 Menu Creator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {//创建菜单
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // Each row's swipe menu gets one delete item: a red background, 90 dp wide,
                // converted to pixels for the screen, with the delete icon.
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommomUtils.dp2px(getActivity(), 90));
                deleteItem.setIcon(R.drawable.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        swipeListView.setMenuCreator(creator);

        swipeListView.setOnItemClickListener(this);
        isInitPullView = true;

        TextView txtFind = (TextView)view.findViewById(R.id.no_search_result_txt);
        // Sets the empty-state text through LanguageSwitchUtil so it follows the app's chosen
        // language.
        txtFind.setText(LanguageSwitchUtil.getInstance().getSwithString(getActivity(),R.string.no_collect_data));
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            if (!CommomUtils.isConnected(getActivity())) {
                CommomUtils.not_netToast(getActivity());
            } else {
                // Rows are read at position - 1 because list positions are offset by one against
                // collectDatas; tapping the first data row (position 1) reads collectDatas.get(0).
                if (collect_type.equals("1")) {
                    PointVideoItem pVideoItem = new PointVideoItem();
                    isGetPosition = false;
                    isGetStartIntent = false;
                    getIntent = null;
                    playPosition = null;
                    lodingLayout.setVisibility(View.VISIBLE);
                    // The playback position lookup starts before the Intent is built, and either
                    // one may finish first; the shared flags were cleared just above so results
                    // from an earlier tap do not count.
                    toCheckVideoHistory(collectDatas.get(position - 1).getObject_id());

                    Intent intent = new Intent(getActivity(), MediaPlaySingleActivity.class);
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPort(true);
                    videoInfo.setFlag(100);
                    videoInfo.setRate(201);
                    videoInfo.setTitle(collectDatas.get(position - 1).getObject_title());
                    videoInfo.setChannelId(collectDatas.get(position - 1).getObject_id());
                    videoInfo.setVid(collectDatas.get(position - 1).getObject_id());
                    intent.putExtra(VideoInfo.class.getName(), videoInfo);
                    intent.putExtra("videoItem", pVideoItem);
                    intent.putExtra("pid", collectDatas.get(position - 1).getObject_id());
                    intent.putExtra("shareTitle", collectDatas.get(position - 1).getObject_title());
                    intent.putExtra("shareImgUrl", collectDatas.get(position - 1).getObject_logo());
                    intent.putExtra("shareUrl", collectDatas.get(position - 1).getObject_url());
                    String tempVal = collectDatas.get(position - 1).getObject_url();
                    intent.putExtra("newshareurl", tempVal);
                    intent.putExtra("tab", "0");
                    // Stores the item's URL under "shareadd" in the fragment's sp preferences;
                    // commit writes it before the player is opened.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("shareadd", tempVal);
                    editor.commit();

                    // Marks the Intent half as ready; if the history lookup has already set the
                    // position, this toStartActivity call starts the player, otherwise the
                    // lookup's callback will.
                    getIntent =intent;
                    isGetStartIntent = true;
                    toStartActivity();
                } else if (collect_type.equals("2")) {
                    Log.i("CollectFragment","2 click:"+isClickVideoList);
                    // isClickVideoList blocks repeat taps while MultiVideoThread resolves the
                    // item; it is set back to true one second after the Intent callback arrives.
                    if (isClickVideoList) {
                        isClickVideoList = false;
                        isGetPosition = false;
                        isGetStartIntent = false;
                        getIntent = null;
                        playPosition = null;
                        lodingLayout.setVisibility(View.VISIBLE);
                        isClickVideoList = false;
                        MultiVideoThread multiVideoThread = new MultiVideoThread(getActivity(), new ThreadCallbackIntent(){

                            @Override
                            public void callBackVid(String videoPlayID) {
                                toCheckVideoHistory(videoPlayID);
                            }

                            @Override
                            public void callBackIntent(Intent intent) {
                                getIntent = intent;
                                isGetStartIntent = true;
                                toStartActivity();
                                // Waiting one second before allowing another tap stops a quick
                                // second tap from opening the player twice.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isClickVideoList=true;
                                    }
                                }, 1000);

                            }
                        });
                        // MultiVideoThread gets the whole CollectData row and reports back twice:
                        // the video ID to look up history for, then the Intent to launch.
                        multiVideoThread.execute(collectDatas.get(position - 1));
                    }
                } else if (collect_type.equals("3")) {
                    // Live items start at once, with no history lookup, so no "position" extra is
                    // added.
                    Intent intent = new Intent(getActivity(), MediaPlayLiveActivity.class);
                    VideoInfo videoInfo = new VideoInfo();
                    videoInfo.setPort(true);
                    videoInfo.setFlag(101);
                    videoInfo.setRate(202);
                    videoInfo.setTitle(collectDatas.get(position - 1).getObject_title());
                    videoInfo.setDetailUrl(collectDatas.get(position - 1).getObject_id());
                    videoInfo.setChannelId(UCNTVUtils.getString(collectDatas.get(position - 1).getObject_id()));
                    intent.putExtra(VideoInfo.class.getName(), videoInfo);
                    intent.putExtra("shareTitle", collectDatas.get(position - 1).getObject_title());
                    intent.putExtra("liveChannel", collectDatas.get(position - 1).getVideo_pid());
                    intent.putExtra("shareImgUrl", collectDatas.get(position - 1).getObject_logo());
                    intent.putExtra("shareUrl", collectDatas.get(position - 1).getObject_id());
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("shareadd", collectDatas.get(position - 1).getObject_url());
                    editor.commit();
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * Always produces a playback position for toStartActivity: from CheckPlayHistoryPostionThread
     * when a user ID exists, otherwise "0" right away. Nothing happens when the fragment is
     * detached.
     */
    public void toCheckVideoHistory(String vid){
        if (getActivity() != null) {
            String user_id = CommomUtils.getUserId(getActivity());
            if(user_id!=null){
                CheckPlayHistoryPostionThread checkPlayHistoryPostionThread= new CheckPlayHistoryPostionThread(new ThreadCallback(){

                    @Override
                    public void callBack(String callback) {
                        isGetPosition = true;
                        playPosition = callback;
                        toStartActivity();
                    }
                });
                checkPlayHistoryPostionThread.execute(user_id, vid);
            }else{
                isGetPosition = true;
                playPosition = "0";
                toStartActivity();
            }
        }
    }

    /**
     * synchronized because the history callback and the Intent callback may both call it; the
     * check passes only after both halves are set.
     */
    private synchronized void  toStartActivity(){
        if(isGetPosition && isGetStartIntent && getIntent!=null && playPosition != null){
            getIntent.putExtra("position", playPosition);
            startActivity(getIntent);
            lodingLayout.setVisibility(View.GONE);
        }
    }



    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        lodingLayout.setVisibility(View.VISIBLE);
        // Resetting to 0 makes the next request page 1, so the handler clears the list before
        // adding the fresh rows.
        pageNum = 0;
        getHttpCollectList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
        lodingLayout.setVisibility(View.VISIBLE);
        // pageNum is not reset here, so the request continues from the last page loaded.
        getHttpCollectList();
    }

    /**
     * Toggles the adapter's edit mode and redraws the rows; it needs initView to have run, because
     * the adapter is created there.
     */
    public void setEdit(boolean isEdit) {
        videoCollectAdapter.setEdit(isEdit);
        videoCollectAdapter.notifyDataSetChanged();
    }

    /**
     * Closes any open swipe delete menu on the list.
     */
    public void closeitems() {
        pullToRefreshSwipeListView.getRefreshableView().closeMenu();
    }

    /**
     * Stays true until a first-page response arrives; afterwards it holds either "0个" for an empty
     * result or the raw "data" string, and a pull-down does not clear it.
     */
    public boolean firstDataisNull() {
        return firstGetData == null;
    }
}
