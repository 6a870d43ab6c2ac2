/*
 * Persists GuideBean flags in the GUIDE_BEAN table through greenDAO's AbstractDao. createTable
 * builds the schema, and bindValues writes an entity into statement parameters 1 to 6. readEntity
 * and readKey read the same six columns starting at a cursor offset. Column order in Properties,
 * createTable, bindValues and readEntity must stay identical, since each maps fields by position.
 * The key is a primitive long, so it is always bound and never null, and each of the five flags is
 * stored as INTEGER 1 or 0.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.GuideBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GuideBeanDao extends AbstractDao<GuideBean, Long> {

    /**
     * createTable writes this name literally rather than using the constant, so a rename must
     * change both.
     */
    public static final String TABLENAME = "GUIDE_BEAN";

    /**
     * Properties of entity GuideBean.
     */
    public static class Properties {
        /**
         * Primitive long key mapped to _id; since it cannot be null, a new entity is inserted
         * under whatever id it already holds.
         */
        public final static Property id = new Property(0, long.class, "id", true, "_id");
        public final static Property mainGuide = new Property(1, boolean.class, "mainGuide", false, "MAIN_GUIDE");
        public final static Property purchasedGuide = new Property(2, boolean.class, "purchasedGuide", false, "PURCHASED_GUIDE");
        public final static Property downloadGuide = new Property(3, boolean.class, "downloadGuide", false, "DOWNLOAD_GUIDE");
        public final static Property courseDetailGuide = new Property(4, boolean.class, "courseDetailGuide", false, "COURSE_DETAIL_GUIDE");
        public final static Property playActivityGuide = new Property(5, boolean.class, "playActivityGuide", false, "PLAY_ACTIVITY_GUIDE");
    }


    public GuideBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a repeat call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GUIDE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"MAIN_GUIDE\" INTEGER NOT NULL ," + // 1: mainGuide
                "\"PURCHASED_GUIDE\" INTEGER NOT NULL ," + // 2: purchasedGuide
                "\"DOWNLOAD_GUIDE\" INTEGER NOT NULL ," + // 3: downloadGuide
                "\"COURSE_DETAIL_GUIDE\" INTEGER NOT NULL ," + // 4: courseDetailGuide
                "\"PLAY_ACTIVITY_GUIDE\" INTEGER NOT NULL );"); // 5: playActivityGuide
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, GuideBean entity) {
        stmt.clearBindings();
        // The id is bound unconditionally, so the row's _id comes from the entity rather than
        // being generated by SQLite.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMainGuide() ? 1L : 0L);
        stmt.bindLong(3, entity.getPurchasedGuide() ? 1L : 0L);
        stmt.bindLong(4, entity.getDownloadGuide() ? 1L : 0L);
        stmt.bindLong(5, entity.getCourseDetailGuide() ? 1L : 0L);
        stmt.bindLong(6, entity.getPlayActivityGuide() ? 1L : 0L);
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, GuideBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getMainGuide() ? 1L : 0L);
        stmt.bindLong(3, entity.getPurchasedGuide() ? 1L : 0L);
        stmt.bindLong(4, entity.getDownloadGuide() ? 1L : 0L);
        stmt.bindLong(5, entity.getCourseDetailGuide() ? 1L : 0L);
        stmt.bindLong(6, entity.getPlayActivityGuide() ? 1L : 0L);
    }

    // Reads the key column at the given offset.
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because _id is declared NOT NULL and always holds a value.
        return cursor.getLong(offset + 0);
    }

    // Builds an entity from the cursor row at the given offset.
    @Override
    public GuideBean readEntity(Cursor cursor, int offset) {
        // A flag is true for any nonzero stored value, so 1 reads back as true and 0 as false.
        GuideBean entity = new GuideBean(
                cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // mainGuide
                cursor.getShort(offset + 2) != 0, // purchasedGuide
                cursor.getShort(offset + 3) != 0, // downloadGuide
                cursor.getShort(offset + 4) != 0, // courseDetailGuide
                cursor.getShort(offset + 5) != 0 // playActivityGuide
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GuideBean entity, int offset) {
        // Overwrites all six fields of an existing instance from the row at offset.
        entity.setId(cursor.getLong(offset + 0));
        entity.setMainGuide(cursor.getShort(offset + 1) != 0);
        entity.setPurchasedGuide(cursor.getShort(offset + 2) != 0);
        entity.setDownloadGuide(cursor.getShort(offset + 3) != 0);
        entity.setCourseDetailGuide(cursor.getShort(offset + 4) != 0);
        entity.setPlayActivityGuide(cursor.getShort(offset + 5) != 0);
    }

    // Stores the inserted row id as the entity's key.
    @Override
    protected final Long updateKeyAfterInsert(GuideBean entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id is the _id value itself, so this writes
        // back the id that was bound.
        entity.setId(rowId);
        return rowId;
    }

    // Returns the entity's key, or null for a null entity.
    @Override
    public Long getKey(GuideBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GuideBean entity) {
        // Every call throws, so code must not ask this DAO whether an entity has a key; the
        // primitive id is always present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
