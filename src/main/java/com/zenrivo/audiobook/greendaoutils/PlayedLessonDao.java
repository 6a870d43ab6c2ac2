package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PlayedLesson;

import org.a.a.g;

/**
 * DAO for PLAYED_LESSON, keyed by lessonId stored in the "_id" column.
 */
public class PlayedLessonDao extends org.a.a.a_2<PlayedLesson, Long> {
    public static final String TABLENAME = "PLAYED_LESSON";

    public static class Properties {
        public static final g LessonId = new g(0, Long.TYPE, "lessonId", true, "_id");
        public static final g PlayedProgress = new g(1, Double.TYPE, "playedProgress", false, "PLAYED_PROGRESS");
        public static final g IsPlayedOver = new g(2, Boolean.TYPE, "isPlayedOver", false, "IS_PLAYED_OVER");
    }

    public PlayedLessonDao(org.a.a.c.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(org.a.a.a.a_2 db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"PLAYED_LESSON\" (");
        stringBuilder.append("\"_id\" INTEGER PRIMARY KEY NOT NULL UNIQUE ,");
        // Every column is NOT NULL because the bean fields are primitives, so there is never a
        // null to store.
        stringBuilder.append("\"PLAYED_PROGRESS\" REAL NOT NULL ,");
        stringBuilder.append("\"IS_PLAYED_OVER\" INTEGER NOT NULL );");
        db.a(stringBuilder.toString());
    }

    @Override
    protected final void a(org.a.a.a.c_2 statement, PlayedLesson playedLesson) {
        statement.c();
        statement.a(1, playedLesson.getLessonId());
        statement.a(2, playedLesson.getPlayedProgress());
        // The boolean is stored as an integer, 1 for true and 0 for false.
        statement.a(3, playedLesson.getIsPlayedOver() ? 1L : 0L);
    }

    @Override
    protected final void a(SQLiteStatement statement, PlayedLesson playedLesson) {
        statement.clearBindings();
        statement.bindLong(1, playedLesson.getLessonId());
        statement.bindDouble(2, playedLesson.getPlayedProgress());
        statement.bindLong(3, playedLesson.getIsPlayedOver() ? 1L : 0L);
    }

    @Override
    public Long c(Cursor cursor, int offset) {
        return readLessonId(cursor, offset);
    }

    @Override
    public PlayedLesson d(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    public Long readLessonId(Cursor cursor, int offset) {
        // No null check is made; the key column is declared NOT NULL.
        return Long.valueOf(cursor.getLong(offset + 0));
    }

    public PlayedLesson readBean(Cursor cursor, int offset) {
        // Any nonzero integer in IS_PLAYED_OVER reads back as true, so 1 gives true and 0 gives
        // false.
        PlayedLesson playedLesson = new PlayedLesson(cursor.getLong(offset + 0), cursor.getDouble(offset + 1), cursor.getShort(offset + 2) != (short) 0);
        return playedLesson;
    }

    @Override
    protected final Long a(PlayedLesson playedLesson, long rowId) {
        playedLesson.setLessonId(rowId);
        return Long.valueOf(rowId);
    }

    @Override
    public Long a(PlayedLesson playedLesson) {
        return playedLesson != null ? Long.valueOf(playedLesson.getLessonId()) : null;
    }

    @Override
    protected final boolean a() {
        return true;
    }
}
