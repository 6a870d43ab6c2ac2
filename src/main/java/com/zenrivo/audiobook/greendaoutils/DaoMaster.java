/*
 * Ties nine entity tables to one SQLite database at schema version 1. OpenHelper creates every
 * table when the database file is first made. The constructor registers each DAO class so the base
 * class builds its config map. newSession hands that map to a DaoSession, which builds the working
 * DAOs. Callers open a database through an OpenHelper subclass, wrap it here, then ask for
 * sessions.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Schema version 1 goes to the platform helper and must match the version the
            // DaoMaster constructor gives its base class.
            super(context, name, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 1");
            // ifNotExists is false because the file has just been made, so a table that already
            // exists would make its CREATE fail.
            DaoMaster.createAllTables(db, false);
        }
    }

    /**
     * This list must name the same tables as the registration list in the constructor.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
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

    /**
     * Wraps a raw platform database in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase database) {
        this(new StandardDatabase(database));
    }

    public DaoMaster(Database db) {
        super(db, 1);
        registerDaoClass(PayMessageBeanDao.class);
        registerDaoClass(LocalLecturerBeanDao.class);
        registerDaoClass(PurchasedCourseIdsBeanDao.class);
        registerDaoClass(LocalCourseBeanDao.class);
        registerDaoClass(PlayedLessonDao.class);
        registerDaoClass(LocalLessonInfoBeanDao.class);
        registerDaoClass(LocalBannerBeanDao.class);
        registerDaoClass(LocalDownLoadLessonBeanDao.class);
        registerDaoClass(GuideBeanDao.class);
    }

    public DaoSession newSession() {
        // Session identity scope caches entities by key inside the session, so loading the same
        // row twice yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
