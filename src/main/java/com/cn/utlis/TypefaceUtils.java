package com.cn.utlis;

import android.content.Context;
import android.graphics.Typeface;

import com.cn.garreren.constant.Constant;

/**
 * The app font for the saved language: the Arabic-script font for "alb", the Latin one for "slf"
 * and "lading"; none (the system font) for Chinese or when no language is saved yet.
 */
public class TypefaceUtils {
    private static final TypefaceUtils INSTANCE = new TypefaceUtils();
    private Typeface mTypeface;

    public static TypefaceUtils getInstance() {
        return INSTANCE;
    }

    public void initTypeFace(boolean hasLanguage, Context context) {
        mTypeface = null;
        if (!hasLanguage) {
            return;
        }
        String language = RxSPUtils.getString(context, "lanuage");
        if ("alb".equals(language)) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), Constant.FONTS_ALB);
        } else if ("slf".equals(language) || "lading".equals(language)) {
            mTypeface = Typeface.createFromAsset(context.getAssets(), Constant.FONTS_SLF_LD);
        }
    }

    public Typeface getmTypeface() {
        return mTypeface;
    }
}
