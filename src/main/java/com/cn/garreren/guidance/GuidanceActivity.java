package com.cn.garreren.guidance;

import android.content.Intent;
import android.view.View;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.garreren.app.AppContext;
import com.cn.sellebex.Constant;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;

/**
 * First run: the user picks the language, which is saved with the mark that the guidance has
 * been seen, then the main screen opens as the splash would open it.
 */
public class GuidanceActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_guidance;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.guidance_china).setOnClickListener(this);
        findViewById(R.id.guidance_alb).setOnClickListener(this);
        findViewById(R.id.guidance_slf).setOnClickListener(this);
        findViewById(R.id.guidance_lading).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.guidance_china) {
            choose(Constant.ZH);
        } else if (id == R.id.guidance_alb) {
            choose(Constant.ALB);
        } else if (id == R.id.guidance_slf) {
            choose(Constant.SLF);
        } else if (id == R.id.guidance_lading) {
            choose("lading");
        }
    }

    private void choose(String language) {
        RxSPUtils.putString(this, Constant.LANUAGE, language);
        RxSPUtils.putString(this, Constant.SPLASH_ONE, "1");
        MyLanguage.getInstance().setLgage(language);
        TypefaceUtils.getInstance().initTypeFace(true, AppContext.getInstance());
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("index", Constant.ALB.equals(language) ? 4 : 0);
        startActivity(intent);
        finish();
    }
}
