/*
 * Base screen for category pages. Once its layout is set, it runs the subclass's init and then
 * wires the shared title bar: the title text comes from title() and the back button finishes the
 * activity. The layout resource depends on the current language setting.
 */
package com.cn.garreren.base;

import android.view.View;
import android.widget.ImageView;

import com.cn.garreren.R;
import com.cn.evlerix.MyLanguage;
import com.cn.zalrefen.AlbTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public abstract class BaseCategoryActivity extends SingleFragmentActivity {

    private AlbTextView tvTitle;
    private ImageView btnBack;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        init();
        initView();
    }

    @Override
    protected int getLayoutResId() {
        // Only an exact "alb" language code selects the alternate layout; any other value, null
        // included, falls back to the default layout.
        return "alb".equals(MyLanguage.getInstance().getLgage()) ? R.layout.activity_base_category_alb : R.layout.activity_base_category;
    }

    protected abstract String title();

    protected abstract void init();

    private void initView() {
        tvTitle = (AlbTextView) findViewById(R.id.title_tv);
        btnBack = (ImageView) findViewById(R.id.back_iv);

        tvTitle.setText(title());
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
