package com.zenrivo.audiobook.greendaoutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Registers every DAO class for schema version 1 and creates all of their tables.
 */
public class DaoMaster extends org.a.a.b_2 {

    public static abstract class OpenHelper extends org.a.a.a.b_2 {
        public OpenHelper(Context context, String name) {
            // Schema version 1; it must match the version passed to the DaoMaster superclass.
            super(context, name, 1);
        }

        @Override
        public void a(org.a.a.a.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * With ifNotExists false, an existing table makes the CREATE statement fail, so this is only
     * for a new database.
     */
    public static void createAllTables(org.a.a.a.a_2 db, boolean ifNotExists) {
        PayMessageBeanDao.createTable(db, ifNotExists);
        LocalLecturerBeanDao.createTable(db, ifNotExists);
        PurchasedCourseIdsBeanDao.createTable(db, ifNotExists);
        LocalCourseBeanDao.createTable(db, ifNotExists);
        PlayedLessonDao.createTable(db, ifNotExists);
        LocalLessonInfoBeanDao.createTable(db, ifNotExists);
        LocalBannerBeanDao.createTable(db, ifNotExists);
        LocalDownLoadLessonBeanDao.createTable(db, ifNotExists);
        GuideBeanDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase database) {
        this(new org.a.a.a.d_2(database));
    }

    public DaoMaster(org.a.a.a.a_2 db) {
        // Each DAO class registered here gets a config entry that DaoSession later looks up by
        // class.
        super(db, 1);
        a(PayMessageBeanDao.class);
        a(LocalLecturerBeanDao.class);
        a(PurchasedCourseIdsBeanDao.class);
        a(LocalCourseBeanDao.class);
        a(PlayedLessonDao.class);
        a(LocalLessonInfoBeanDao.class);
        a(LocalBannerBeanDao.class);
        a(LocalDownLoadLessonBeanDao.class);
        a(GuideBeanDao.class);
    }

    public DaoSession newSession() {
        // Each call builds a new session with the Session identity scope over the same database
        // and configs.
        return new DaoSession(this.a, org.a.a.b.d_2.Session, this.c);
    }
}
