/*
 * Keeps one process-wide DaoMaster and DaoSession in static fields. init must run before
 * getDaoSession, and calling init again opens the helper afresh and replaces both.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.content.Context;
import android.util.Log;

import com.zenrivo.audiobook.MyApplication;

public class DbCore {

    private static String TAG = "DbCore";
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    public static void init(Context context) {
        init(context, "audiobook.db");
    }

    public static void init(Context context,String dbName) {
        Log.i(TAG, "Initialize the database");
        if (context == null) {
            throw new IllegalArgumentException("context can't be null");
        }
        // Opens through the application context from MyApplication. The first opening of a missing
        // file runs OpenHelper.onCreate, which builds all tables.
        DaoMaster.OpenHelper helper = new DevOpenHelper(MyApplication.getContext(), dbName);
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        // Throws until init has run at least once.
        if (daoSession == null) {
            throw new IllegalArgumentException("daoSession can't be null");
        }
        return daoSession;
    }

}
