package com.cn.garreren.greendao.DBUtile;

import android.content.Context;

import com.cn.garreren.greendao.bean.HisRecordDbBean;
import com.cn.garreren.greendao.gen.HisRecordDbBeanDao;

import java.util.List;

/**
 * The play history: a single video is found by its pid, a set by its vsetid.
 */
public class HisRecordUtil {
    private final HisRecordDbBeanDao mDao;

    private HisRecordUtil(HisRecordDbBeanDao dao) {
        mDao = dao;
    }

    public static HisRecordUtil getInstance(Context context) {
        return new HisRecordUtil(DaoHelper.getSession(context).getHisRecordDbBeanDao());
    }

    public HisRecordDbBean hasInfoVsetId(String vsetid) {
        return DaoHelper.first(mDao, HisRecordDbBeanDao.Properties.Vsetid, vsetid);
    }

    public HisRecordDbBean hasInfoPid(String pid) {
        return DaoHelper.first(mDao, HisRecordDbBeanDao.Properties.Pid, pid);
    }

    /** Stores a new record; one already stored is replaced. */
    public void insertHisRecord(HisRecordDbBean bean) {
        mDao.insertOrReplace(bean);
    }

    public void updateHisRecord(HisRecordDbBean bean) {
        mDao.update(bean);
    }

    /** All records, the last played first. */
    public List<HisRecordDbBean> queryHisRecordList() {
        return mDao.queryBuilder().orderDesc(HisRecordDbBeanDao.Properties.Playtime).list();
    }

    public void deleteHisRecord(HisRecordDbBean bean) {
        mDao.delete(bean);
    }
}
