package com.zenrivo.audiobook.greendaoutils;

import android.content.Context;

public class DevOpenHelper extends DaoMaster.OpenHelper{

    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * An upgrade does nothing: existing tables and data are kept unchanged.
     */
    @Override
    public void a(org.a.a.a.a_2 db, int oldVersion, int newVersion) {
    }
}
