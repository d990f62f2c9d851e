/*
 * Holds one CollectDbBeanDao and one HisRecordDbBeanDao built over the same database, each with
 * its own copy of the master's config and an identity scope of the type the caller picks.
 * DaoHelper keeps one such session per application context.
 */
package com.cn.garreren.greendao.gen;

import com.cn.garreren.greendao.bean.CollectDbBean;
import com.cn.garreren.greendao.bean.HisRecordDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one session, in the form greenDAO's generator gives it.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig collectDbBeanDaoConfig;
    private final DaoConfig hisRecordDbBeanDaoConfig;

    private final CollectDbBeanDao collectDbBeanDao;
    private final HisRecordDbBeanDao hisRecordDbBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The config is cloned so this session's identity scope is its own; with
        // IdentityScopeType.Session, as DaoMaster.newSession() passes, reading the same id twice
        // in this session gives back the same bean object.
        collectDbBeanDaoConfig = daoConfigMap.get(CollectDbBeanDao.class).clone();
        collectDbBeanDaoConfig.initIdentityScope(type);

        hisRecordDbBeanDaoConfig = daoConfigMap.get(HisRecordDbBeanDao.class).clone();
        hisRecordDbBeanDaoConfig.initIdentityScope(type);

        collectDbBeanDao = new CollectDbBeanDao(collectDbBeanDaoConfig, this);
        hisRecordDbBeanDao = new HisRecordDbBeanDao(hisRecordDbBeanDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update and delete calls
        // find the right DAO.
        registerDao(CollectDbBean.class, collectDbBeanDao);
        registerDao(HisRecordDbBean.class, hisRecordDbBeanDao);
    }

    public CollectDbBeanDao getCollectDbBeanDao() {
        return collectDbBeanDao;
    }

    public HisRecordDbBeanDao getHisRecordDbBeanDao() {
        return hisRecordDbBeanDao;
    }
}
