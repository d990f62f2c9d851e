/*
 * Calls a presenter makes on its screen: toasts, loading indicators with or without a message, the
 * no-network and no-data states, and the title bar's text, colours, right-hand text, background
 * and back icon.
 */
package com.cn.draberex;

import android.graphics.drawable.Drawable;

public interface BaseView {
    void showToast(String msg);

    void showLoading(String msg);

    void showLoading();

    void hideLoading();

    void showNotNetWork();

    void showNotData(String info);

    void hideNotNewWorkAndData();

    void setTitle(String text);

    void setTitleTextColor(int color);

    void setRight(String text);

    void setRightTextColor(int color);

    void setTitleLayoutBgColor(int color);

    void setBackDrawable(Drawable drawable);
}
