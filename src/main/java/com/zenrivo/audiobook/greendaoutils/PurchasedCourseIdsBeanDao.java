/*
 * Maps PurchasedCourseIdsBean objects to PURCHASED_COURSE_IDS_BEAN, a two-column table holding a
 * row ID and a user ID. Both fields are boxed Longs, so either may be null. A null field is left
 * unbound and stored as SQL NULL, and a NULL column reads back as null. When the ID is null on
 * insert, SQLite assigns one and updateKeyAfterInsert copies it into the bean.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PurchasedCourseIdsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PurchasedCourseIdsBeanDao extends AbstractDao<PurchasedCourseIdsBean, Long> {
    public static final String TABLENAME = "PURCHASED_COURSE_IDS_BEAN";

    public static class Properties {
        /**
         * Long.class rather than Long.TYPE lets the key stay null until the bean is inserted.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
    }

    public PurchasedCourseIdsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"PURCHASED_COURSE_IDS_BEAN\" (");
        // There is no NOT NULL here, so binding NULL to this INTEGER PRIMARY KEY makes SQLite
        // choose the row ID itself.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY UNIQUE ,");
        stringBuilder.append("\"USER_ID\" INTEGER);");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, PurchasedCourseIdsBean purchasedCourseIdsBean) {
        // The clear stops a null ID from inheriting the previous bean's value on a reused
        // statement, which would insert under the wrong key.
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
    protected final void bindValues(SQLiteStatement statement, PurchasedCourseIdsBean purchasedCourseIdsBean) {
        // Same binding as the DatabaseStatement version, for the platform statement type.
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
    public Long readKey(Cursor cursor, int offset) {
        return readId(cursor, offset);
    }

    @Override
    public PurchasedCourseIdsBean readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    public Long readId(Cursor cursor, int offset) {
        offset += 0;
        // Returns null for a NULL column instead of the 0 that getLong would give.
        return cursor.isNull(offset) ? null : Long.valueOf(cursor.getLong(offset));
    }

    public PurchasedCourseIdsBean readBean(Cursor cursor, int offset) {
        // Column order: the ID is at offset and the user ID at offset + 1.
        PurchasedCourseIdsBean purchasedCourseIdsBean = new PurchasedCourseIdsBean(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), cursor.isNull(offset + 1) ? null : Long.valueOf(cursor.getLong(offset + 1)));
        return purchasedCourseIdsBean;
    }

    @Override
    public void readEntity(Cursor cursor, PurchasedCourseIdsBean entity, int offset) {
        // Fills an existing bean in place; NULL columns set the matching fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(PurchasedCourseIdsBean purchasedCourseIdsBean, long rowId) {
        // Example: inserting a bean with a null ID, into a table whose largest _id is 7, typically
        // gives rowId 8. That value is stored in the bean so later updates find its row.
        purchasedCourseIdsBean.setId(Long.valueOf(rowId));
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(PurchasedCourseIdsBean purchasedCourseIdsBean) {
        return purchasedCourseIdsBean != null ? purchasedCourseIdsBean.getId() : null;
    }

    @Override
    public boolean hasKey(PurchasedCourseIdsBean entity) {
        // A null ID marks a bean that has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
