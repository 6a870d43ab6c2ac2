/*
 * Holds one working DAO per entity, each built from a per-session copy of the configuration the
 * DaoMaster prepared. The constructor runs three passes in order. It clones each config and gives
 * it the requested identity scope, builds each DAO on its config with this session as owner, and
 * then registers each DAO under its entity class. That registration lets the base session's
 * generic insert, load and query methods find a DAO by entity type. Five DAOs have direct
 * accessors; the other four are reached through those generic methods.
 */
package com.zenrivo.audiobook.greendaoutils;

import com.zenrivo.audiobook.bean.GuideBean;
import com.zenrivo.audiobook.bean.LocalBannerBean;
import com.zenrivo.audiobook.bean.LocalCourseBean;
import com.zenrivo.audiobook.bean.LocalDownLoadLessonBean;
import com.zenrivo.audiobook.bean.LocalLecturerBean;
import com.zenrivo.audiobook.bean.LocalLessonInfoBean;
import com.zenrivo.audiobook.bean.PayMessageBean;
import com.zenrivo.audiobook.bean.PlayedLesson;
import com.zenrivo.audiobook.bean.PurchasedCourseIdsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, cloned from the master's map so its identity scope belongs to this
     * session only.
     */
    private final DaoConfig payMessageBeanConfig;
    private final DaoConfig localLecturerBeanConfig;
    private final DaoConfig purchasedCourseIdsBeanConfig;
    private final DaoConfig localCourseBeanConfig;
    private final DaoConfig playedLessonConfig;
    private final DaoConfig localLessonInfoBeanConfig;
    private final DaoConfig localBannerBeanConfig;
    private final DaoConfig localDownLoadLessonBeanConfig;
    private final DaoConfig guideBeanConfig;

    /**
     * Each DAO is created once per session and reused for the session's whole life.
     */
    private final PayMessageBeanDao payMessageBeanDao;
    private final LocalLecturerBeanDao localLecturerBeanDao;
    private final PurchasedCourseIdsBeanDao purchasedCourseIdsBeanDao;
    private final LocalCourseBeanDao localCourseBeanDao;
    private final PlayedLessonDao playedLessonDao;
    private final LocalLessonInfoBeanDao localLessonInfoBeanDao;
    private final LocalBannerBeanDao localBannerBeanDao;
    private final LocalDownLoadLessonBeanDao localDownLoadLessonBeanDao;
    private final GuideBeanDao guideBeanDao;

    /**
     * daoConfigMap must hold an entry for each of the nine DAO classes; a missing one makes get
     * return null and the clone call throw NullPointerException. DaoMaster's constructor registers
     * all nine.
     */
    public DaoSession(Database db, IdentityScopeType identityScopeType, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope and its entity cache out of the
        // master's shared map, so two sessions never share cached entities.
        payMessageBeanConfig = daoConfigMap.get(PayMessageBeanDao.class).clone();
        payMessageBeanConfig.initIdentityScope(identityScopeType);

        localLecturerBeanConfig = daoConfigMap.get(LocalLecturerBeanDao.class).clone();
        localLecturerBeanConfig.initIdentityScope(identityScopeType);

        purchasedCourseIdsBeanConfig = daoConfigMap.get(PurchasedCourseIdsBeanDao.class).clone();
        purchasedCourseIdsBeanConfig.initIdentityScope(identityScopeType);

        localCourseBeanConfig = daoConfigMap.get(LocalCourseBeanDao.class).clone();
        localCourseBeanConfig.initIdentityScope(identityScopeType);

        playedLessonConfig = daoConfigMap.get(PlayedLessonDao.class).clone();
        playedLessonConfig.initIdentityScope(identityScopeType);

        localLessonInfoBeanConfig = daoConfigMap.get(LocalLessonInfoBeanDao.class).clone();
        localLessonInfoBeanConfig.initIdentityScope(identityScopeType);

        localBannerBeanConfig = daoConfigMap.get(LocalBannerBeanDao.class).clone();
        localBannerBeanConfig.initIdentityScope(identityScopeType);

        localDownLoadLessonBeanConfig = daoConfigMap.get(LocalDownLoadLessonBeanDao.class).clone();
        localDownLoadLessonBeanConfig.initIdentityScope(identityScopeType);

        guideBeanConfig = daoConfigMap.get(GuideBeanDao.class).clone();
        guideBeanConfig.initIdentityScope(identityScopeType);

        // Every config must already have its identity scope here, because each DAO takes its scope
        // from the config it is given.
        payMessageBeanDao = new PayMessageBeanDao(payMessageBeanConfig, this);
        localLecturerBeanDao = new LocalLecturerBeanDao(localLecturerBeanConfig, this);
        purchasedCourseIdsBeanDao = new PurchasedCourseIdsBeanDao(purchasedCourseIdsBeanConfig, this);
        localCourseBeanDao = new LocalCourseBeanDao(localCourseBeanConfig, this);
        playedLessonDao = new PlayedLessonDao(playedLessonConfig, this);
        localLessonInfoBeanDao = new LocalLessonInfoBeanDao(localLessonInfoBeanConfig, this);
        localBannerBeanDao = new LocalBannerBeanDao(localBannerBeanConfig, this);
        localDownLoadLessonBeanDao = new LocalDownLoadLessonBeanDao(localDownLoadLessonBeanConfig, this);
        guideBeanDao = new GuideBeanDao(guideBeanConfig, this);

        // Registration keys are entity classes, not DAO classes, so a call such as insert(bean) on
        // the session picks the DAO from the bean's class.
        registerDao(PayMessageBean.class, payMessageBeanDao);
        registerDao(LocalLecturerBean.class, localLecturerBeanDao);
        registerDao(PurchasedCourseIdsBean.class, purchasedCourseIdsBeanDao);
        registerDao(LocalCourseBean.class, localCourseBeanDao);
        registerDao(PlayedLesson.class, playedLessonDao);
        registerDao(LocalLessonInfoBean.class, localLessonInfoBeanDao);
        registerDao(LocalBannerBean.class, localBannerBeanDao);
        registerDao(LocalDownLoadLessonBean.class, localDownLoadLessonBeanDao);
        registerDao(GuideBean.class, guideBeanDao);
    }

    /**
     * Each call returns the same instance made in the constructor; no getter creates a DAO.
     */
    public PurchasedCourseIdsBeanDao getPurchasedCourseIdsBeanDao() {
        return purchasedCourseIdsBeanDao;
    }

    public LocalCourseBeanDao getLocalCourseBeanDao() {
        return localCourseBeanDao;
    }

    public PlayedLessonDao getPlayedLessonDao() {
        return playedLessonDao;
    }

    public LocalBannerBeanDao getLocalBannerBeanDao() {
        return localBannerBeanDao;
    }

    public LocalDownLoadLessonBeanDao getLocalDownLoadLessonBeanDao() {
        return localDownLoadLessonBeanDao;
    }
}
