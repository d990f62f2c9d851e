package com.cn.garreren.greendao.DBUtile;

import android.content.Context;

import com.cn.garreren.greendao.gen.DaoMaster;
import com.cn.garreren.greendao.gen.DaoSession;

/**
 * The app's greenDAO database (history and favourites): one session per application.
 */
class DaoHelper {
    private static final String DB_NAME = "garreren.db";
    private static Context sContext;
    private static DaoSession sSession;

    static synchronized DaoSession getSession(Context context) {
        Context app = context.getApplicationContext();
        if (sSession == null || sContext != app) {
            sContext = app;
            sSession = new DaoMaster(new DaoMaster.DevOpenHelper(app, DB_NAME).getWritableDb()).newSession();
        }
        return sSession;
    }
}
