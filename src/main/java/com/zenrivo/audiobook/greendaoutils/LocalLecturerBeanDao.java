/*
 * Maps LocalLecturerBean objects to the five-column LOCAL_LECTURER_BEAN table for greenDAO.
 * createTable defines the columns, bindValues writes an entity's fields into an insert statement
 * and readEntity rebuilds an entity from a cursor row, all in the same column order. The entity
 * has no primary-key property, so readKey, getKey and updateKeyAfterInsert return null, hasKey
 * returns false, and rows are found through queries on Properties rather than by key.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.LocalLecturerBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type matches the absence of any primary-key property.
 */
public class LocalLecturerBeanDao extends AbstractDao<LocalLecturerBean, Void> {

    public static final String TABLENAME = "LOCAL_LECTURER_BEAN";

    /**
     * Properties of entity LocalLecturerBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * lecturerId is a primitive long, so it is never null and maps to a NOT NULL column.
         */
        public final static Property lecturerId = new Property(0, long.class, "lecturerId", false, "LECTURER_ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property portrait = new Property(3, String.class, "portrait", false, "PORTRAIT");
        public final static Property brief = new Property(4, String.class, "brief", false, "BRIEF");
    }


    public LocalLecturerBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LECTURER_ID is NOT NULL UNIQUE, so inserting a second row with the same lecturerId
        // violates the constraint; the four text columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_LECTURER_BEAN\" (" + //
                "\"LECTURER_ID\" INTEGER NOT NULL UNIQUE ," + // 0: lecturerId
                "\"NAME\" TEXT," + // 1: name
                "\"TITLE\" TEXT," + // 2: title
                "\"PORTRAIT\" TEXT," + // 3: portrait
                "\"BRIEF\" TEXT);"); // 4: brief
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalLecturerBean entity) {
        // Clearing comes first so that a null string field inserts NULL rather than a value left
        // over from a previous entity.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLecturerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(5, brief);
        }
    }

    /**
     * Mirror of the overload above for greenDAO's Database wrapper; both must keep the same
     * parameter order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalLecturerBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLecturerId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(4, portrait);
        }
 
        String brief = entity.getBrief();
        if (brief != null) {
            stmt.bindString(5, brief);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LocalLecturerBean readEntity(Cursor cursor, int offset) {
        // lecturerId is read without a NULL check because its column is NOT NULL; the text columns
        // map NULL to null.
        LocalLecturerBean entity = new LocalLecturerBean( //
            cursor.getLong(offset + 0), // lecturerId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // portrait
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // brief
        );
        return entity;
    }
    
    @Override
    public void readEntity(Cursor cursor, LocalLecturerBean entity, int offset) {
        // Overwrites every field of the given entity from the same offsets that the constructing
        // readEntity uses.
        entity.setLecturerId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPortrait(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrief(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LocalLecturerBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LocalLecturerBean entity) {
        // Always null, so greenDAO has no key by which to track this entity.
        return null;
    }

    @Override
    public boolean hasKey(LocalLecturerBean entity) {
        // Always false, even after the entity has been inserted.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
