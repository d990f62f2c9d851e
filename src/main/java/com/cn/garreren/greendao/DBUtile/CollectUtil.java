/*
 * Wraps the favourites DAO of the shared greenDAO session. Each getInstance call builds a new
 * wrapper, but all of them go through the one session DaoHelper keeps, so rows and cached entities
 * are shared.
 */
package com.cn.garreren.greendao.DBUtile;

import android.content.Context;

import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.greendao.gen.CollectDbBeanDao;

import java.util.List;

/**
 * The favourites: a single video is found by its pid, a set by its vsetid.
 */
public class CollectUtil {
    private final CollectDbBeanDao mDao;

    private CollectUtil(CollectDbBeanDao dao) {
        mDao = dao;
    }

    public static CollectUtil getInstance(Context context) {
        return new CollectUtil(DaoHelper.getSession(context).getCollectDbBeanDao());
    }

    public CollectDbBean hasInfoVsetId(String vsetid) {
        return DaoHelper.first(mDao, CollectDbBeanDao.Properties.Vsetid, vsetid);
    }

    public CollectDbBean hasInfoPid(String pid) {
        return DaoHelper.first(mDao, CollectDbBeanDao.Properties.Pid, pid);
    }

    /** All favourites, the last added first. */
    public List<CollectDbBean> queryCollectList() {
        return mDao.queryBuilder().orderDesc(CollectDbBeanDao.Properties.Id).list();
    }

    public void insertCollect(CollectDbBean bean) {
        // Replacement is keyed on _id only, the table's one unique column, so a bean with a null
        // id is stored as a new row and gets its new id set on it.
        mDao.insertOrReplace(bean);
    }

    public void deleteCollect(CollectDbBean bean) {
        mDao.delete(bean);
    }
}
