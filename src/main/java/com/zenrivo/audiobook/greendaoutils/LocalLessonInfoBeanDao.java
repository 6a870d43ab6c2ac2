/*
 * Maps LocalLessonInfoBean objects to the thirteen-column LOCAL_LESSON_INFO_BEAN table for
 * greenDAO. createTable, the Properties ordinals, the 1-based parameters in bindValues and the
 * 0-based cursor offsets in readEntity all follow one column order, so a column change must be
 * made in each of them. No field is marked as primary key, and id is only a UNIQUE column. As a
 * result, the key methods return null or false and rows are reached through queries on Properties.
 * Unlike the download-lesson table there is no _id column, so an insert's row id is not copied
 * back into the entity.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.LocalLessonInfoBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Void key type reflects that no property is the primary key, although id is unique.
 */
public class LocalLessonInfoBeanDao extends AbstractDao<LocalLessonInfoBean, Void> {

    public static final String TABLENAME = "LOCAL_LESSON_INFO_BEAN";

    /**
     * Properties of entity LocalLessonInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id carries a false primary-key flag: queries may filter on it, but greenDAO does not
         * treat it as the entity's key.
         */
        public final static Property id = new Property(0, Long.class, "id", false, "ID");
        public final static Property courseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property audioName = new Property(2, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property clickCount = new Property(3, Long.class, "clickCount", false, "CLICK_COUNT");
        public final static Property audio = new Property(4, String.class, "audio", false, "AUDIO");
        public final static Property audioPlayUrl = new Property(5, String.class, "audioPlayUrl", false, "AUDIO_PLAY_URL");
        public final static Property playingPicture = new Property(6, String.class, "playingPicture", false, "PLAYING_PICTURE");
        public final static Property essay = new Property(7, String.class, "essay", false, "ESSAY");
        public final static Property audioFormat = new Property(8, String.class, "audioFormat", false, "AUDIO_FORMAT");
        public final static Property audioSize = new Property(9, Long.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property audioDuration = new Property(10, Long.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property downloadState = new Property(11, int.class, "downloadState", false, "DOWNLOAD_STATE");
        /**
         * isDownloadComplete is the last column at ordinal 12, so the row spans thirteen columns
         * from the entity's offset.
         */
        public final static Property isDownloadComplete = new Property(12, boolean.class, "isDownloadComplete", false, "IS_DOWNLOAD_COMPLETE");
    }


    public LocalLessonInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is UNIQUE but nullable, so SQLite allows many rows with a NULL id but rejects a
        // second row with the same non-null id. Only downloadState and isDownloadComplete are NOT
        // NULL, matching their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_LESSON_INFO_BEAN\" (" + //
                "\"ID\" INTEGER UNIQUE ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"AUDIO_NAME\" TEXT," + // 2: audioName
                "\"CLICK_COUNT\" INTEGER," + // 3: clickCount
                "\"AUDIO\" TEXT," + // 4: audio
                "\"AUDIO_PLAY_URL\" TEXT," + // 5: audioPlayUrl
                "\"PLAYING_PICTURE\" TEXT," + // 6: playingPicture
                "\"ESSAY\" TEXT," + // 7: essay
                "\"AUDIO_FORMAT\" TEXT," + // 8: audioFormat
                "\"AUDIO_SIZE\" INTEGER," + // 9: audioSize
                "\"AUDIO_DURATION\" INTEGER," + // 10: audioDuration
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 11: downloadState
                "\"IS_DOWNLOAD_COMPLETE\" INTEGER NOT NULL );"); // 12: isDownloadComplete
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalLessonInfoBean entity) {
        // Cleared first because the statement can be reused; parameters skipped below then stay
        // NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Each nullable field is bound only when non-null, at its ordinal plus one; for example,
        // audioSize at ordinal 9 binds parameter 10.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(3, audioName);
        }
 
        Long clickCount = entity.getClickCount();
        if (clickCount != null) {
            stmt.bindLong(4, clickCount);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(5, audio);
        }
 
        String audioPlayUrl = entity.getAudioPlayUrl();
        if (audioPlayUrl != null) {
            stmt.bindString(6, audioPlayUrl);
        }
 
        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(7, playingPicture);
        }
 
        String essay = entity.getEssay();
        if (essay != null) {
            stmt.bindString(8, essay);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(9, audioFormat);
        }
 
        Long audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindLong(10, audioSize);
        }
 
        Long audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(11, audioDuration);
        }
        // Primitive fields are bound unconditionally, and the completion flag is stored as 1 or 0.
        stmt.bindLong(12, entity.getDownloadState());
        stmt.bindLong(13, entity.getIsDownloadComplete() ? 1L: 0L);
    }

    /**
     * Same bindings for greenDAO's Database abstraction; any change to the overload above must be
     * repeated here in the same order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalLessonInfoBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(3, audioName);
        }
 
        Long clickCount = entity.getClickCount();
        if (clickCount != null) {
            stmt.bindLong(4, clickCount);
        }
 
        String audio = entity.getAudio();
        if (audio != null) {
            stmt.bindString(5, audio);
        }
 
        String audioPlayUrl = entity.getAudioPlayUrl();
        if (audioPlayUrl != null) {
            stmt.bindString(6, audioPlayUrl);
        }
 
        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(7, playingPicture);
        }
 
        String essay = entity.getEssay();
        if (essay != null) {
            stmt.bindString(8, essay);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(9, audioFormat);
        }
 
        Long audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindLong(10, audioSize);
        }
 
        Long audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(11, audioDuration);
        }
        stmt.bindLong(12, entity.getDownloadState());
        stmt.bindLong(13, entity.getIsDownloadComplete() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so no key is read from the row.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public LocalLessonInfoBean readEntity(Cursor cursor, int offset) {
        // Creates the entity from the columns starting at offset. With offset 0, downloadState is
        // column 11 and isDownloadComplete is column 12, which reads as true for any non-zero
        // value. Nullable columns map NULL to null.
        LocalLessonInfoBean entity = new LocalLessonInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // audioName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // clickCount
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // audio
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // audioPlayUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // playingPicture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // essay
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioFormat
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // audioSize
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // audioDuration
            cursor.getInt(offset + 11), // downloadState
            cursor.getShort(offset + 12) != 0 // isDownloadComplete
        );
        return entity;
    }
    
    /**
     * In-place variant that refreshes an existing entity; its offsets must match the constructing
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, LocalLessonInfoBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setAudioName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClickCount(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAudio(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAudioPlayUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlayingPicture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEssay(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioFormat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioSize(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setAudioDuration(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setDownloadState(cursor.getInt(offset + 11));
        entity.setIsDownloadComplete(cursor.getShort(offset + 12) != 0);
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(LocalLessonInfoBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(LocalLessonInfoBean entity) {
        // Always null, since no property serves as the key.
        return null;
    }

    @Override
    public boolean hasKey(LocalLessonInfoBean entity) {
        // Always false, so greenDAO never treats an entity of this table as holding a key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update entities of this table.
        return true;
    }
    
}
