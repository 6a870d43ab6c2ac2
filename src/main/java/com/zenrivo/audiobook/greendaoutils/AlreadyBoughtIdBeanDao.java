/*
 * Maps PurchasedCourseIdsBean objects to rows of ALREADY_BOUGHT_ID_BEAN for greenDAO's
 * AbstractDao, which calls these hooks during its own inserts, queries and updates. bindValues
 * fills statement parameters 1 and 2 with id and userId, and readEntity and readKey read columns
 * offset and offset+1 in that same order. The Long id is the key: updateKeyAfterInsert copies the
 * new row id into the entity, and getKey and hasKey read it back.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PurchasedCourseIdsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

public class AlreadyBoughtIdBeanDao extends AbstractDao<PurchasedCourseIdsBean, Long> {

    public static final String TABLENAME = "ALREADY_BOUGHT_ID_BEAN";

    /**
     * Column properties of PurchasedCourseIdsBean.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, Long.class, "userId", false, "USER_ID");
    }


    protected AlreadyBoughtIdBeanDao() {
        super(null, null);
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, PurchasedCourseIdsBean entity) {
        // Clearing first matters because a null field is skipped below, so its parameter must stay
        // SQL NULL rather than keep a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, PurchasedCourseIdsBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
    }

    // Reads the key column at the given offset.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL id column yields a null key rather than whatever getLong returns for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    // Builds an entity from the cursor row at the given offset.
    @Override
    public PurchasedCourseIdsBean readEntity(Cursor cursor, int offset) {
        PurchasedCourseIdsBean entity = new PurchasedCourseIdsBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1)
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PurchasedCourseIdsBean entity, int offset) {
        // Refills an existing instance in place; both fields are overwritten, and NULL columns
        // become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
    }

    // Stores the inserted row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(PurchasedCourseIdsBean entity, long rowId) {
        // rowId is the row id SQLite gave the new row; storing it makes later getKey calls return
        // it.
        entity.setId(rowId);
        return rowId;
    }

    // Returns the entity's key, or null for a null entity.
    @Override
    public Long getKey(PurchasedCourseIdsBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PurchasedCourseIdsBean entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
