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

import java.util.Map;

/**
 * Holds one DAO per entity and registers each DAO under its bean class.
 */
public class DaoSession extends org.a.a.c_2 {

    private final org.a.a.c.a_2 payMessageBeanConfig;
    private final org.a.a.c.a_2 localLecturerBeanConfig;
    private final org.a.a.c.a_2 purchasedCourseIdsBeanConfig;
    private final org.a.a.c.a_2 localCourseBeanConfig;
    private final org.a.a.c.a_2 playedLessonConfig;
    private final org.a.a.c.a_2 localLessonInfoBeanConfig;
    private final org.a.a.c.a_2 localBannerBeanConfig;
    private final org.a.a.c.a_2 localDownLoadLessonBeanConfig;
    private final org.a.a.c.a_2 guideBeanConfig;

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
     * daoConfigMap must contain an entry for every DAO class below; a missing one causes a
     * NullPointerException on the lookup.
     */
    public DaoSession(org.a.a.a.a_2 db, org.a.a.b.d_2 identityScopeType, Map<Class<? extends org.a.a.a_2<?, ?>>,
            org.a.a.c.a_2> daoConfigMap) {
        super(db);

        // The shared config is cloned before the identity scope is set, so each session gets its
        // own scope and the map entries stay unchanged.
        payMessageBeanConfig = daoConfigMap.get(PayMessageBeanDao.class).a();
        payMessageBeanConfig.a(identityScopeType);

        localLecturerBeanConfig = daoConfigMap.get(LocalLecturerBeanDao.class).a();
        localLecturerBeanConfig.a(identityScopeType);

        purchasedCourseIdsBeanConfig = daoConfigMap.get(PurchasedCourseIdsBeanDao.class).a();
        purchasedCourseIdsBeanConfig.a(identityScopeType);

        localCourseBeanConfig = daoConfigMap.get(LocalCourseBeanDao.class).a();
        localCourseBeanConfig.a(identityScopeType);

        playedLessonConfig = daoConfigMap.get(PlayedLessonDao.class).a();
        playedLessonConfig.a(identityScopeType);

        localLessonInfoBeanConfig = daoConfigMap.get(LocalLessonInfoBeanDao.class).a();
        localLessonInfoBeanConfig.a(identityScopeType);

        localBannerBeanConfig = daoConfigMap.get(LocalBannerBeanDao.class).a();
        localBannerBeanConfig.a(identityScopeType);

        localDownLoadLessonBeanConfig = daoConfigMap.get(LocalDownLoadLessonBeanDao.class).a();
        localDownLoadLessonBeanConfig.a(identityScopeType);

        guideBeanConfig = daoConfigMap.get(GuideBeanDao.class).a();
        guideBeanConfig.a(identityScopeType);

        // DAOs are built only after all configs are prepared, and each one receives this session.
        payMessageBeanDao = new PayMessageBeanDao(payMessageBeanConfig, this);
        localLecturerBeanDao = new LocalLecturerBeanDao(localLecturerBeanConfig, this);
        purchasedCourseIdsBeanDao = new PurchasedCourseIdsBeanDao(purchasedCourseIdsBeanConfig, this);
        localCourseBeanDao = new LocalCourseBeanDao(localCourseBeanConfig, this);
        playedLessonDao = new PlayedLessonDao(playedLessonConfig, this);
        localLessonInfoBeanDao = new LocalLessonInfoBeanDao(localLessonInfoBeanConfig, this);
        localBannerBeanDao = new LocalBannerBeanDao(localBannerBeanConfig, this);
        localDownLoadLessonBeanDao = new LocalDownLoadLessonBeanDao(localDownLoadLessonBeanConfig, this);
        guideBeanDao = new GuideBeanDao(guideBeanConfig, this);

        // Each bean class maps to its own DAO, so a bean passed to the session is handled by the
        // matching table.
        a(PayMessageBean.class, payMessageBeanDao);
        a(LocalLecturerBean.class, localLecturerBeanDao);
        a(PurchasedCourseIdsBean.class, purchasedCourseIdsBeanDao);
        a(LocalCourseBean.class, localCourseBeanDao);
        a(PlayedLesson.class, playedLessonDao);
        a(LocalLessonInfoBean.class, localLessonInfoBeanDao);
        a(LocalBannerBean.class, localBannerBeanDao);
        a(LocalDownLoadLessonBean.class, localDownLoadLessonBeanDao);
        a(GuideBean.class, guideBeanDao);
    }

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
