/*
 * Fills the About screen. The version line joins the app name and SystemUtil's version name with a
 * space. The title and body text each choose between a Chinese and an Arabic string resource
 * through LanguageSwitchUtil. No listeners are set.
 */
package com.cn.garreren.floorpager.about.activity;

import com.cn.draberex.BaseActivity;
import com.cn.evlerix.LanguageSwitchUtil;
import com.cn.garreren.R;
import com.cn.garreren.utils.SystemUtil;
import com.cn.zalrefen.AlbTextView;

/**
 * About: the app's name and version, and the about text in the chosen language and script.
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initData() {
        ((AlbTextView) findView(R.id.about_version_tv)).setText(getString(R.string.app_name) + " " + SystemUtil.versionName(this));
        LanguageSwitchUtil language = LanguageSwitchUtil.getInstance();
        setTitle(language.getSwithString(this, R.string.zh_about_us, R.string.ar_about_us));
        ((AlbTextView) findView(R.id.about_content_tv)).setText(language.getSwithString(this, R.string.zh_about_content, R.string.ar_about_content));
    }

    @Override
    public void initListener() {
    }
}
