package com.cn.garreren.greendao.DBUtile;

import android.content.Context;
import android.text.TextUtils;

import com.cn.garreren.greendao.gen.DaoMaster;
import com.cn.garreren.greendao.gen.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

import java.util.List;

/**
 * The app's greenDAO database (history and favourites): one session per application, and the
 * lookup of a row by one of its columns.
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

    /** The first row whose property is value; null when value is empty or no row has it. */
    static <T> T first(AbstractDao<T, ?> dao, Property property, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<T> list = dao.queryBuilder().where(property.eq(value)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
