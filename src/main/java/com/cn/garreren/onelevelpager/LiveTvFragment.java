/*
 * Shows a tabbed pager of TV channel categories, where each page is a LiveTvInfoFragment built
 * from one LiveChinaBean's URL. onCreateView binds the views and asks the presenter for the
 * category list, and the presenter answers through loadDataFirst. That method may show a list
 * saved under the key "mylisttv" instead of the freshly fetched one. The "more" icon opens
 * ChannelActivity with request code 273, and onActivityResult then rereads "mylisttv" and rebuilds
 * the pager. finalList holds the stored list the pager was last built from.
 */
package com.cn.garreren.onelevelpager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.BaseComponentFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.garreren.R;
import com.cn.garreren.onelevelpager.bean.LiveChinaBean;
import com.cn.garreren.onelevelpager.channel.ChannelActivity;
import com.cn.garreren.onelevelpager.modle.LiveChinaPresenter;
import com.cn.garreren.onelevelpager.modle.LiveChinaView;
import com.cn.garreren.utils.ScanHander;
import com.cn.garreren.widget.smart.SmartTabLayout;
import com.cn.utlis.RxSPUtils;

import java.util.List;

public class LiveTvFragment extends BaseComponentFragment<LiveChinaPresenter>
        implements LiveChinaView {


    @BindView(R.id.livechina_tab)
    SmartTabLayout mTab;
    @BindView(R.id.livechina_pager)
    ViewPager mViewPager;
    @BindView(R.id.more_type)
    ImageView mMoreType;
    Unbinder unbinder;
    private List<LiveChinaBean> finalList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_live_china, container, false);
        // Binding comes before the request, so a presenter callback finds mTab, mViewPager and
        // mMoreType already set.
        unbinder = ButterKnife.bind(this, mRootView);
        //请求数据
        mPresenter.loadDataFirst("http://app.channel.example/special/lang/tv/index.json");
        return mRootView;
    }

    @Override
    public void loadDataFirst(List<LiveChinaBean> list) {
        // The saved "mylisttv" order is used only when "otherlisttv" holds a non-empty list.
        // Otherwise the fetched list is shown and saved as "mylisttv", so later reads in
        // onActivityResult see it. Any exception while reading storage falls back to showing the
        // fetched list without saving it.
        try {
            if (RxSPUtils.getObject(getActivity(), "otherlisttv", List.class)!= null
                    && RxSPUtils.getObject(getActivity(), "otherlisttv", List.class).size()>0){
                if (RxSPUtils.getObject(getActivity(), "mylisttv", List.class)!=null
                        && RxSPUtils.getObject(getActivity(), "mylisttv", List.class).size()>0){
                    finalList = RxSPUtils.getObject(getActivity(), "mylisttv", List.class);
                    initViewPager(finalList);
                }
            }else {
                //初始化Tab和Viewpager
                initViewPager(list);
                RxSPUtils.setObject(getActivity(),"mylisttv",list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            initViewPager(list);
        }

        // The click listener is set again on every presenter callback, replacing the previous one;
        // request code 273 is the one matched in onActivityResult.
        mMoreType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ChannelActivity.class);
                intent.putExtra("fromtv", true);
                startActivityForResult(intent, 273);
            }
        });

    }

    /**
     * Each call installs a fresh adapter over the given list and rebinds the tab strip to the
     * pager, so the tabs match the new pages.
     */
    private void initViewPager(List<LiveChinaBean> list) {
        mViewPager.setAdapter(new NewPagerAdapter(getChildFragmentManager(), list));
        mTab.setViewPager(mViewPager);
    }

    @Override
    public void loadDataError(String msg) {

    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * ViewPager 的Adapter
     */
    private class NewPagerAdapter extends FragmentStatePagerAdapter {

        private List<LiveChinaBean> list;

        public NewPagerAdapter(FragmentManager fm, List<LiveChinaBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            // An out-of-range position or a null list lands in the catch and yields the fallback
            // title instead of crashing the tab strip.
            try {
                title = list.get(position).getTitle();
            } catch (Exception e) {
                e.printStackTrace();
                title = "错误";
            }
            return title;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public synchronized Fragment getItem(int position) {
            // The page needs only the item's URL and fetches its own content from it.
            String mUrl = list.get(position).getUrl();
            String title = list.get(position).getTitle();
            return LiveTvInfoFragment.getInstance(mUrl);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed; the bindings are recreated in
        // the next onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 203 results go to the scan handler together with the hosting activity.
                case 203:
                    //处理扫描结果
                    ScanHander.onScanResult(data, getActivity());
                    break;
                case 273:
                    // If nothing is stored under "mylisttv", finalList keeps its previous value
                    // and the pager is rebuilt from that.
                    if (RxSPUtils.getObject(getActivity(), "mylisttv", List.class) != null) {
                   finalList = RxSPUtils.getObject(getActivity(), "mylisttv", List.class);
                    }
                    initViewPager(finalList);
                    break;

            }
        }
    }
}
