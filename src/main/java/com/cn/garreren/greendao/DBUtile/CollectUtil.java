package com.cn.garreren.greendao.DBUtile;

import android.content.Context;
import android.text.TextUtils;

import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.greendao.gen.CollectDbBeanDao;

import org.greenrobot.greendao.Property;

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
        return find(CollectDbBeanDao.Properties.Vsetid, vsetid);
    }

    public CollectDbBean hasInfoPid(String pid) {
        return find(CollectDbBeanDao.Properties.Pid, pid);
    }

    private CollectDbBean find(Property property, String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<CollectDbBean> list = mDao.queryBuilder().where(property.eq(value)).limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /** All favourites, the last added first. */
    public List<CollectDbBean> queryCollectList() {
        return mDao.queryBuilder().orderDesc(CollectDbBeanDao.Properties.Id).list();
    }

    public void insertCollect(CollectDbBean bean) {
        mDao.insertOrReplace(bean);
    }

    public void deleteCollect(CollectDbBean bean) {
        mDao.delete(bean);
    }
}
