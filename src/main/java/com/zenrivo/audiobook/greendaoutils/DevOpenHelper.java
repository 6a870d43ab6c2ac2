/*
 * Opens the database at the base helper's schema version 1. Its onUpgrade does nothing, so a
 * version change leaves existing tables and rows as they are.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.content.Context;

import org.greenrobot.greendao.database.Database;

public class DevOpenHelper extends DaoMaster.OpenHelper{

    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
    }
}
