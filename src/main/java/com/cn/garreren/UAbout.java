/*
 * Shows the app's about screen: a version line and an info text chosen by the current language.
 * The info text is set on create, and on each resume the info text and the title are set again
 * from LanguageConfig. Only three language values are handled; any other value leaves the layout's
 * own text in place. Pressing the back image goes through AboutBackClickListener.
 */
package com.cn.garreren;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.garreren.constant.AppConstants;
import com.cn.garreren.config.LanguageConfig;
import com.cn.garreren.myview.MyTextView;

/**
 * 关于
 */
public class UAbout extends BaseActivity {

    private TextView aboutTextView;

    private MyTextView infoTextView;

    private ImageView leftImage;

    private ImageView backImage;

    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_about);
        titleTextView = (TextView) findViewById(R.id.point_title_textview);
        leftImage = (ImageView) findViewById(R.id.left);
        // INVISIBLE rather than GONE, so the left slot keeps its space in the title bar and the
        // title stays where the layout puts it.
        leftImage.setVisibility(View.INVISIBLE);
        backImage = (ImageView) findViewById(R.id.right_back);
        backImage.setOnClickListener(new AboutBackClickListener(this));
        aboutTextView = (TextView) findViewById(R.id.tv_about);
        // The version name follows a fixed "GARREREN " prefix, so a version name of 2.1 shows as
        // "GARREREN 2.1".
        aboutTextView.setText("GARREREN " + getVersionName());
        infoTextView = (MyTextView) findViewById(R.id.tv_info_about);
        // Compared against AppConstants values on each call, with no else branch, so an unmatched
        // language keeps the text from the layout.
        if (AppConstants.WEIYU.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_weiyu_about);
        } else if (AppConstants.LADING.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_ladingyu_about);
        } else if (AppConstants.SILAFU.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_slfyu_about);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again on each resume, so a language changed on another screen shows up on return;
        // the title text is set only here, never in onCreate.
        infoTextView = (MyTextView) findViewById(R.id.tv_info_about);
        if (AppConstants.WEIYU.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_weiyu_about);
            titleTextView.setText(R.string.about_weiyu_button);
        } else if (AppConstants.LADING.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_ladingyu_about);
            titleTextView.setText(R.string.about_hayu_button);
        } else if (AppConstants.SILAFU.equals(LanguageConfig.getInstance().getLanguage())) {
            infoTextView.setText(R.string.u_slfyu_about);
            titleTextView.setText(R.string.about_lading_button);
        }

    }
}
