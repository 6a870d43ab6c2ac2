/*
 * Maps PlayedLesson objects to the PLAYED_LESSON table, keyed by the lesson ID stored in SQLite's
 * _id integer column. All three fields are primitives, so every column is NOT NULL and every bind
 * runs unconditionally. The played-over flag is stored as integer 0 or 1. Reads take the columns
 * at offset, offset + 1 and offset + 2 of a cursor, in the order the table declares them.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PlayedLesson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlayedLessonDao extends AbstractDao<PlayedLesson, Long> {
    public static final String TABLENAME = "PLAYED_LESSON";

    public static class Properties {
        /**
         * Long.TYPE marks a primitive long, so this key can never be null.
         */
        public static final Property LessonId = new Property(0, Long.TYPE, "lessonId", true, "_id");
        public static final Property PlayedProgress = new Property(1, Double.TYPE, "playedProgress", false, "PLAYED_PROGRESS");
        public static final Property IsPlayedOver = new Property(2, Boolean.TYPE, "isPlayedOver", false, "IS_PLAYED_OVER");
    }

    public PlayedLessonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"PLAYED_LESSON\" (");
        // An INTEGER PRIMARY KEY column is SQLite's row ID, so the lesson ID and the rowId
        // returned by an insert are the same number.
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ,");
        stringBuilder.append("\"PLAYED_PROGRESS\" REAL NOT NULL ,");
        stringBuilder.append("\"IS_PLAYED_OVER\" INTEGER NOT NULL );");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, PlayedLesson playedLesson) {
        statement.clearBindings();
        statement.bindLong(1, playedLesson.getLessonId());
        statement.bindDouble(2, playedLesson.getPlayedProgress());
        // true binds 1 and false binds 0; reads turn any nonzero value back into true.
        statement.bindLong(3, playedLesson.getIsPlayedOver() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement statement, PlayedLesson playedLesson) {
        statement.clearBindings();
        // Mirrors the DatabaseStatement binding above, for the platform statement type.
        statement.bindLong(1, playedLesson.getLessonId());
        statement.bindDouble(2, playedLesson.getPlayedProgress());
        statement.bindLong(3, playedLesson.getIsPlayedOver() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return readLessonId(cursor, offset);
    }

    @Override
    public PlayedLesson readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    public Long readLessonId(Cursor cursor, int offset) {
        // No null check is needed because the column is NOT NULL.
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    public PlayedLesson readBean(Cursor cursor, int offset) {
        // The flag column is read as a short and compared with 0, so a stored 1 gives true and a
        // stored 0 gives false.
        PlayedLesson playedLesson = new PlayedLesson(cursor.getLong(offset + 0), cursor.getDouble(offset + 1), cursor.getShort(offset + 2) != (short) 0);
        return playedLesson;
    }

    @Override
    public void readEntity(Cursor cursor, PlayedLesson entity, int offset) {
        entity.setLessonId(cursor.getLong(offset + 0));
        entity.setPlayedProgress(cursor.getDouble(offset + 1));
        entity.setIsPlayedOver(cursor.getShort(offset + 2) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayedLesson playedLesson, long rowId) {
        // The lesson ID is always bound into _id, so the returned rowId equals it. For example,
        // inserting lesson 42 returns 42, and the setter leaves the value unchanged.
        playedLesson.setLessonId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long getKey(PlayedLesson playedLesson) {
        // A null entity gives a null key; otherwise the primitive ID is boxed.
        return playedLesson != null ? Long.valueOf(playedLesson.getLessonId()) : null;
    }

    @Override
    public boolean hasKey(PlayedLesson entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
