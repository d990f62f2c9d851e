package com.cn.garreren.floorpager.switchoverlanuage;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.evlerix.MyLanguage;
import com.cn.garreren.R;
import com.cn.garreren.activity.MainActivity;
import com.cn.garreren.app.AppContext;
import com.cn.sellebex.Constant;
import com.cn.utlis.RxSPUtils;
import com.cn.utlis.TypefaceUtils;
import com.cn.zalrefen.AlbTextView;

/**
 * Language switch: the chosen language is saved and set with its font, then the main screen
 * starts again on the tab that language puts first, so every screen shows the new labels.
 */
public class SwitchoverLanuageActivity extends BaseActivity {
    private final int[] mIds = {R.id.switch_china, R.id.switch_alb, R.id.switch_slf, R.id.switch_lading};
    private final String[] mLanguages = {Constant.ZH, Constant.ALB, Constant.SLF, Constant.LADING};

    @Override
    public int getContentView() {
        return R.layout.activity_switchover_lanuage;
    }

    @Override
    public void initData() {
        setTitle(LanguageSwitchUtil.getInstance().getSwithString(this, R.string.zh_update_language, R.string.ar_update_language));
        // The language in use is marked in the highlight colour.
        for (int i = 0; i < mIds.length; i++) {
            ((AlbTextView) findView(mIds[i])).setTextColor(getResources().getColor(
                    mLanguages[i].equals(MyLanguage.getInstance().getLgage()) ? R.color.text_color_4 : R.color.text_color_2));
        }
    }

    @Override
    public void initListener() {
        for (int id : mIds) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        for (int i = 0; i < mIds.length; i++) {
            if (v.getId() == mIds[i]) {
                choose(this, mLanguages[i]);
            }
        }
    }

    /**
     * Saves the language and sets it with its font, then starts the main screen on its home tab;
     * the guidance's first choice goes this way too.
     */
    public static void choose(Context context, String language) {
        RxSPUtils.putString(context, Constant.LANUAGE, language);
        MyLanguage.getInstance().setLgage(language);
        TypefaceUtils.getInstance().initTypeFace(true, AppContext.getInstance());
        // MainActivity closes every open screen as it starts; "alb" adds the tabs in reverse, so
        // its home tab is the last one.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("index", Constant.ALB.equals(language) ? 4 : 0);
        context.startActivity(intent);
    }
}
