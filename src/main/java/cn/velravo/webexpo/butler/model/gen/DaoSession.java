/*
 * Builds the session's QrOffLineDao from a clone of the master's config and registers it for
 * QrOffLine entities, so each session keeps its own identity scope while sharing one database.
 */
package cn.velravo.webexpo.butler.model.gen;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

import cn.velravo.webexpo.butler.model.QrOffLine;

/**
 * Holds the DAOs of one session (greenDAO generated form).
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig qrOffLineDaoConfig;
    private final QrOffLineDao qrOffLineDao;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps this session's cached entities apart from those of other sessions made
        // from the same master.
        qrOffLineDaoConfig = daoConfigMap.get(QrOffLineDao.class).clone();
        qrOffLineDaoConfig.initIdentityScope(type);
        qrOffLineDao = new QrOffLineDao(qrOffLineDaoConfig, this);
        registerDao(QrOffLine.class, qrOffLineDao);
    }

    public void clear() {
        // Empties only this session's entity cache; rows already stored in the table are
        // untouched.
        qrOffLineDaoConfig.clearIdentityScope();
    }

    public QrOffLineDao getQrOffLineDao() {
        return qrOffLineDao;
    }
}
