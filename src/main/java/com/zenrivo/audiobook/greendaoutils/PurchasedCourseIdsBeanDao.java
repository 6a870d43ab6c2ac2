package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PurchasedCourseIdsBean;

import org.a.a.g;

/**
 * DAO for PURCHASED_COURSE_IDS_BEAN, keyed by a nullable Long id in "_id".
 */
public class PurchasedCourseIdsBeanDao extends org.a.a.a_2<PurchasedCourseIdsBean, Long> {
    public static final String TABLENAME = "PURCHASED_COURSE_IDS_BEAN";

    public static class Properties {
        public static final g Id = new g(0, Long.class, "id", true, "_id");
        public static final g UserId = new g(1, Long.class, "userId", false, "USER_ID");
    }

    public PurchasedCourseIdsBeanDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"PURCHASED_COURSE_IDS_BEAN\" (");
        // "_id" is not NOT NULL, so inserting with a null id lets SQLite assign the row id itself.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY UNIQUE ,");
        stringBuilder.append("\"USER_ID\" INTEGER);");
        db.a(stringBuilder.toString());
    }

    @Override
    protected final void a(org.a.a.a.c_2 statement, PurchasedCourseIdsBean purchasedCourseIdsBean) {
        statement.c();
        Long id = purchasedCourseIdsBean.getId();
        // A null id is left unbound, which is what allows SQLite to pick the key.
        if (id != null) {
            statement.a(1, id.longValue());
        }
        Long userId = purchasedCourseIdsBean.getUserId();
        if (userId != null) {
            statement.a(2, userId.longValue());
        }
    }

    @Override
    protected final void a(SQLiteStatement statement, PurchasedCourseIdsBean purchasedCourseIdsBean) {
        statement.clearBindings();
        Long id = purchasedCourseIdsBean.getId();
        if (id != null) {
            statement.bindLong(1, id.longValue());
        }
        Long userId = purchasedCourseIdsBean.getUserId();
        if (userId != null) {
            statement.bindLong(2, userId.longValue());
        }
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    public PurchasedCourseIdsBean d(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    public Long readId(Cursor cursor, int offset) {
        offset += 0;
        // A NULL key column comes back as null rather than 0.
        return cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
    }

    public PurchasedCourseIdsBean readBean(Cursor cursor, int offset) {
        // Both columns map NULL to null, so a missing USER_ID stays distinguishable from 0.
        PurchasedCourseIdsBean purchasedCourseIdsBean = new PurchasedCourseIdsBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        return purchasedCourseIdsBean;
    }

    @Override
    protected final Long a(PurchasedCourseIdsBean purchasedCourseIdsBean, long rowId) {
        purchasedCourseIdsBean.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long a(PurchasedCourseIdsBean purchasedCourseIdsBean) {
        return purchasedCourseIdsBean != null ? purchasedCourseIdsBean.getId() : null;
    }

    @Override
    protected final boolean a() {
        return true;
    }
}
