package com.cn.garreren.guidance;

import android.view.View;

import com.cn.draberex.BaseActivity;
import com.cn.garreren.R;
import com.cn.garreren.floorpager.switchoverlanuage.SwitchoverLanuageActivity;
import com.cn.sellebex.Constant;
import com.cn.utlis.RxSPUtils;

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
        RxSPUtils.putString(this, Constant.SPLASH_ONE, "1");
        SwitchoverLanuageActivity.choose(this, language);
        finish();
    }
}
