/*
 * Shows two grids for AiXiYou, filled by two independent GET requests: hot videos from the hotUrl
 * extra and new albums from the newUrl extra. Each successful response is parsed into beans and
 * given to a new CommonAdapter. Both grids bind their rows through the same helper, so they look
 * and behave alike. The grids fill in whatever order the responses arrive, and only the success
 * callback is handled.
 */
package com.cn.garreren.onelevelpager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.listener.HomeItemOnClickListener;
import com.cn.garreren.onelevelpager.bean.XiyouAlbumBean;
import com.cn.garreren.onelevelpager.bean.XiyouVideoBean;
import com.cn.garreren.utils.FinalBitmap;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import component.net.HttpCallback;
import component.net.HttpTools;

import utils.JsonUtils;

/**
 * AiXiYou: its hot videos (hotUrl) and its new albums (newUrl), each a grid.
 */
public class HomeXiyouActivity extends AppCompatActivity {
    /**
     * Created in onCreate before any request starts, because bind uses it when rows are drawn.
     */
    private FinalBitmap fb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_xiyou);
        fb = FinalBitmap.create(this);
        // The title and both labels choose between the zh_ and ar_ string resources for the
        // current language.
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        ((TextView) findViewById(R.id.home_title_text)).setText(language.getSwithString(this, R.string.zh_xiyou, R.string.ar_xiyou));
        ((TextView) findViewById(R.id.xiyou_hot_label)).setText(language.getSwithString(this, R.string.zh_xiyou_hot, R.string.ar_xiyou_hot));
        ((TextView) findViewById(R.id.xiyou_new_label)).setText(language.getSwithString(this, R.string.zh_xiyou_new, R.string.ar_xiyou_new));
        findViewById(R.id.home_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The grids are set up before the requests, so each callback only has to attach an
        // adapter.
        final RecyclerView hot = grid(R.id.xiyou_hot_list);
        final RecyclerView fresh = grid(R.id.xiyou_new_list);
        HttpTools.get(getIntent().getStringExtra("hotUrl"), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                // Each success sets a whole new adapter over the parsed array, so a grid is empty
                // until its response arrives.
                hot.setAdapter(new CommonAdapter<XiyouVideoBean>(HomeXiyouActivity.this, R.layout.item_home_grid,
                        JsonUtils.getList(XiyouVideoBean[].class, t)) {
                    @Override
                    protected void convert(ViewHolder holder, XiyouVideoBean bean, int position) {
                        bind(holder, bean.getTitle(), bean.getThumbpath(), bean);
                    }
                });
            }
        });
        HttpTools.get(getIntent().getStringExtra("newUrl"), new HttpCallback() {
            @Override
            public void onSuccess(String t) {
                fresh.setAdapter(new CommonAdapter<XiyouAlbumBean>(HomeXiyouActivity.this, R.layout.item_home_grid,
                        JsonUtils.getList(XiyouAlbumBean[].class, t)) {
                    @Override
                    protected void convert(ViewHolder holder, XiyouAlbumBean bean, int position) {
                        bind(holder, bean.getName(), bean.getImgurl(), bean);
                    }
                });
            }
        });
    }

    /**
     * Nested scrolling is turned off so the grid does not take part in a parent's nested
     * scrolling. The grid has two columns.
     */
    private RecyclerView grid(int id) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        return recyclerView;
    }

    /**
     * Shared by both grids. The title is translated, and the bean is handed as-is to
     * HomeItemOnClickListener, whatever its type.
     */
    private void bind(ViewHolder holder, String title, String image, Object bean) {
        holder.setText(R.id.home_item_title, LanguageSwitchUtil.getInstance().getSwithString(title));
        fb.display((ImageView) holder.getView(R.id.home_item_pic), image);
        holder.itemView.setOnClickListener(new HomeItemOnClickListener(this, bean));
    }
}
