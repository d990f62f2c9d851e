/*
 * Screen contract that the mine page presenter drives. It has text setters for each entry, which
 * start fills once; setLoginText is called again after logout, and setMeVipText only from
 * onResume. It also covers layout direction, the share window and its texts, and navigation by
 * Activity class or Intent. All setters take strings that are already localised.
 */
package com.cn.garreren.onelevelpager.modle;

import android.content.Intent;
import android.view.View;

import com.cn.draberex.BaseView;

public interface MineView extends BaseView{
    void setLoginText(String loginAndRegister);

    void setHistoryText(String history);

    void setColllectText(String collect);

    void setMePurchaseText(String mePurchase);

    void setUpLoadingVideoText(String uploadingVide);

    void setUpdateLaguage(String updateLaguage);

    void setShareText(String share);

    void setClearCacheText(String clearCache);

    void setAboutUsText(String aboutUs);

    void setUpdateVersionsText(String updateVersions);

    void setArabLayout();

    void setNoArabLayout();

    void startIntentActivity(Intent intent);

    void showShsareWindow(View view,boolean isstore);

    void setShareContent(String shareApp);

    void setLoginOutTitle(String loginOut);

    void setMeVipText(String meVip);

    void setShareData(String shareTilte, String shareCanleText, String shareCompleteText, String shareErrorText);

    void startActivity(Class intent);
}
