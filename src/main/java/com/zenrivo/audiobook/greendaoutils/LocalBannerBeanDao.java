/*
 * Stores LocalBannerBean rows in LOCAL_BANNER_BEAN for greenDAO's AbstractDao, but declares no
 * primary key. The key type is Void, so readKey, getKey and updateKeyAfterInsert return null, and
 * hasKey returns false. The ID column is an ordinary nullable INTEGER, so it accepts both
 * duplicates and NULLs. bindValues writes parameters 1 to 6, and readEntity reads columns offset
 * to offset+5, in the same order as createTable and Properties, skipping or nulling each nullable
 * field.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.LocalBannerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalBannerBeanDao extends AbstractDao<LocalBannerBean, Void> {

    /**
     * createTable spells the table name out itself instead of using this constant, so both must
     * agree.
     */
    public static final String TABLENAME = "LOCAL_BANNER_BEAN";

    /**
     * Properties of entity LocalBannerBean.
     */
    public static class Properties {
        /**
         * The key flag is false: id is plain data here, not the entity's identity.
         */
        public final static Property id = new Property(0, Long.class, "id", false, "ID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        /**
         * sort is a primitive int in a NOT NULL column, the only field that is always bound and
         * read without a null check.
         */
        public final static Property sort = new Property(2, int.class, "sort", false, "SORT");
        public final static Property link = new Property(3, String.class, "link", false, "LINK");
        public final static Property objectKey = new Property(4, String.class, "objectKey", false, "OBJECT_KEY");
        public final static Property type = new Property(5, Integer.class, "type", false, "TYPE");
    }


    public LocalBannerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty prefix makes a repeat call fail when the table exists; IF NOT EXISTS turns it
        // into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_BANNER_BEAN\" (" +
                "\"ID\" INTEGER," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"LINK\" TEXT," + // 3: link
                "\"OBJECT_KEY\" TEXT," + // 4: objectKey
                "\"TYPE\" INTEGER);"); // 5: type
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalBannerBean entity) {
        // Clearing leaves every skipped null field as SQL NULL instead of a value left over from
        // the statement's previous use.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getSort());

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(5, objectKey);
        }

        Integer type = entity.getType();
        if (type != null) {
            // The Integer type is widened to long for binding; null leaves parameter 6 NULL.
            stmt.bindLong(6, type);
        }
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalBannerBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getSort());

        String link = entity.getLink();
        if (link != null) {
            stmt.bindString(4, link);
        }

        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(5, objectKey);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
    }

    // This entity has no key column.
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With Void keys there is nothing to read, whatever the cursor holds.
        return null;
    }

    // Builds an entity from the cursor row at the given offset.
    @Override
    public LocalBannerBean readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; a NULL TYPE becomes null, while SORT uses getInt directly
        // because it cannot be NULL.
        LocalBannerBean entity = new LocalBannerBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.getInt(offset + 2), // sort
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // link
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // objectKey
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalBannerBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Updates an existing instance in place, with one setter per column.
        entity.setSort(cursor.getInt(offset + 2));
        entity.setLink(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjectKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    protected final Void updateKeyAfterInsert(LocalBannerBean entity, long rowId) {
        // The SQLite row id is dropped, and the entity's id field is left untouched after an
        // insert.
        return null;
    }

    @Override
    public Void getKey(LocalBannerBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(LocalBannerBean entity) {
        // False for every entity, since no key exists.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
