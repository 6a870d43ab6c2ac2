/*
 * Maps LocalDownLoadLessonBean objects to rows of the LOCAL_DOWN_LOAD_LESSON_BEAN SQLite table for
 * greenDAO, whose AbstractDao calls these hooks when it inserts, updates and loads entities.
 * createTable defines eighteen columns in one order. That order is shared by the Properties
 * ordinals, the 1-based parameter indexes in bindValues and the 0-based cursor offsets in
 * readEntity and readKey, so adding or moving a column means changing all of them together. The
 * key is the sort field, stored in the _id column: SQLite fills it on insert and
 * updateKeyAfterInsert copies it back into the entity, while the id field is only an ordinary
 * unique column.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.LocalDownLoadLessonBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The Long type argument is the key type, and it belongs to the sort field, not to id.
 */
public class LocalDownLoadLessonBeanDao extends AbstractDao<LocalDownLoadLessonBean, Long> {

    /**
     * Table name used by greenDAO when it builds SQL; it must equal the name quoted in
     * createTable.
     */
    public static final String TABLENAME = "LOCAL_DOWN_LOAD_LESSON_BEAN";

    /**
     * Properties of entity LocalDownLoadLessonBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag false makes id a plain column. These Property
         * objects only describe columns for QueryBuilder conditions and column references.
         */
        public final static Property id = new Property(0, Long.class, "id", false, "ID");
        public final static Property courseId = new Property(1, Long.class, "courseId", false, "COURSE_ID");
        public final static Property isFree = new Property(2, boolean.class, "isFree", false, "IS_FREE");
        public final static Property isPurchased = new Property(3, boolean.class, "isPurchased", false, "IS_PURCHASED");
        public final static Property objectKey = new Property(4, String.class, "objectKey", false, "OBJECT_KEY");
        public final static Property playUrl = new Property(5, String.class, "playUrl", false, "PLAY_URL");
        public final static Property localFileUrl = new Property(6, String.class, "localFileUrl", false, "LOCAL_FILE_URL");
        public final static Property audioName = new Property(7, String.class, "audioName", false, "AUDIO_NAME");
        public final static Property audioFormat = new Property(8, String.class, "audioFormat", false, "AUDIO_FORMAT");
        public final static Property clickDefault = new Property(9, Long.class, "clickDefault", false, "CLICK_DEFAULT");
        public final static Property essay = new Property(10, String.class, "essay", false, "ESSAY");
        public final static Property audioSize = new Property(11, Long.class, "audioSize", false, "AUDIO_SIZE");
        public final static Property downloadedSize = new Property(12, Long.class, "downloadedSize", false, "DOWNLOADED_SIZE");
        public final static Property audioDuration = new Property(13, Long.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property playingPicture = new Property(14, String.class, "playingPicture", false, "PLAYING_PICTURE");
        public final static Property downloadState = new Property(15, int.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property isDownloadComplete = new Property(16, boolean.class, "isDownloadComplete", false, "IS_DOWNLOAD_COMPLETE");
        /**
         * The only property flagged as primary key: the sort field lives in the SQLite _id column
         * at ordinal 17, which is why readKey reads offset + 17.
         */
        public final static Property sort = new Property(17, Long.class, "sort", true, "_id");
    }


    /**
     * Both arguments go straight to AbstractDao, which takes this table's metadata from config.
     */
    public LocalDownLoadLessonBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS and does nothing on an
        // existing table; with false it fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is UNIQUE but nullable, and SQLite lets any number of rows hold NULL there, so only
        // two equal non-null ids conflict. The boolean and downloadState columns are NOT NULL
        // because their fields are primitives that are always bound. _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so a row inserted with it NULL gets a fresh row id that is not reused
        // after deletes.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_DOWN_LOAD_LESSON_BEAN\" (" + //
                "\"ID\" INTEGER UNIQUE ," + // 0: id
                "\"COURSE_ID\" INTEGER," + // 1: courseId
                "\"IS_FREE\" INTEGER NOT NULL ," + // 2: isFree
                "\"IS_PURCHASED\" INTEGER NOT NULL ," + // 3: isPurchased
                "\"OBJECT_KEY\" TEXT," + // 4: objectKey
                "\"PLAY_URL\" TEXT," + // 5: playUrl
                "\"LOCAL_FILE_URL\" TEXT," + // 6: localFileUrl
                "\"AUDIO_NAME\" TEXT," + // 7: audioName
                "\"AUDIO_FORMAT\" TEXT," + // 8: audioFormat
                "\"CLICK_DEFAULT\" INTEGER," + // 9: clickDefault
                "\"ESSAY\" TEXT," + // 10: essay
                "\"AUDIO_SIZE\" INTEGER," + // 11: audioSize
                "\"DOWNLOADED_SIZE\" INTEGER," + // 12: downloadedSize
                "\"AUDIO_DURATION\" INTEGER," + // 13: audioDuration
                "\"PLAYING_PICTURE\" TEXT," + // 14: playingPicture
                "\"DOWNLOAD_STATE\" INTEGER NOT NULL ," + // 15: downloadState
                "\"IS_DOWNLOAD_COMPLETE\" INTEGER NOT NULL ," + // 16: isDownloadComplete
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 17: sort
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalDownLoadLessonBean entity) {
        // The statement can be reused for several entities, so its bindings are cleared first. A
        // parameter that is then skipped inserts NULL rather than the value bound for the previous
        // entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Nullable fields are bound only when set, and skipping the bind leaves the column NULL.
        // Parameter numbers are the column ordinals plus one, so id at ordinal 0 is parameter 1
        // and playingPicture at ordinal 14 is parameter 15.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
        // SQLite has no boolean type, so flags are stored as 1 or 0; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(3, entity.getIsFree() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsPurchased() ? 1L: 0L);
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(5, objectKey);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(6, playUrl);
        }
 
        String localFileUrl = entity.getLocalFileUrl();
        if (localFileUrl != null) {
            stmt.bindString(7, localFileUrl);
        }
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(8, audioName);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(9, audioFormat);
        }
 
        Long clickDefault = entity.getClickDefault();
        if (clickDefault != null) {
            stmt.bindLong(10, clickDefault);
        }
 
        String essay = entity.getEssay();
        if (essay != null) {
            stmt.bindString(11, essay);
        }
 
        Long audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindLong(12, audioSize);
        }
 
        Long downloadedSize = entity.getDownloadedSize();
        if (downloadedSize != null) {
            stmt.bindLong(13, downloadedSize);
        }
 
        Long audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(14, audioDuration);
        }
 
        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(15, playingPicture);
        }
        // downloadState is a primitive int, so it is always bound and satisfies the NOT NULL
        // column.
        stmt.bindLong(16, entity.getDownloadState());
        stmt.bindLong(17, entity.getIsDownloadComplete() ? 1L: 0L);
 
        // When sort is null the _id parameter stays NULL and SQLite assigns the next row id, which
        // updateKeyAfterInsert then writes back. A non-null sort inserts the row with exactly that
        // key.
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(18, sort);
        }
    }

    /**
     * Same bindings as the SQLiteStatement overload above, for greenDAO's Database abstraction.
     * Both must bind the same parameters in the same order, or inserts through one path would
     * shift values into the wrong columns.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalDownLoadLessonBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long courseId = entity.getCourseId();
        if (courseId != null) {
            stmt.bindLong(2, courseId);
        }
        stmt.bindLong(3, entity.getIsFree() ? 1L: 0L);
        stmt.bindLong(4, entity.getIsPurchased() ? 1L: 0L);
 
        String objectKey = entity.getObjectKey();
        if (objectKey != null) {
            stmt.bindString(5, objectKey);
        }
 
        String playUrl = entity.getPlayUrl();
        if (playUrl != null) {
            stmt.bindString(6, playUrl);
        }
 
        String localFileUrl = entity.getLocalFileUrl();
        if (localFileUrl != null) {
            stmt.bindString(7, localFileUrl);
        }
 
        String audioName = entity.getAudioName();
        if (audioName != null) {
            stmt.bindString(8, audioName);
        }
 
        String audioFormat = entity.getAudioFormat();
        if (audioFormat != null) {
            stmt.bindString(9, audioFormat);
        }
 
        Long clickDefault = entity.getClickDefault();
        if (clickDefault != null) {
            stmt.bindLong(10, clickDefault);
        }
 
        String essay = entity.getEssay();
        if (essay != null) {
            stmt.bindString(11, essay);
        }
 
        Long audioSize = entity.getAudioSize();
        if (audioSize != null) {
            stmt.bindLong(12, audioSize);
        }
 
        Long downloadedSize = entity.getDownloadedSize();
        if (downloadedSize != null) {
            stmt.bindLong(13, downloadedSize);
        }
 
        Long audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindLong(14, audioDuration);
        }
 
        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(15, playingPicture);
        }
        stmt.bindLong(16, entity.getDownloadState());
        stmt.bindLong(17, entity.getIsDownloadComplete() ? 1L: 0L);
 
        Long sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(18, sort);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at offset
        // + 17. With offset 0 that is column 17; with offset 5, for example when another table's
        // five columns come first, it is column 22. A NULL _id yields a null key.
        return cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17);
    }    

    /** @inheritdoc */
    @Override
    public LocalDownLoadLessonBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row through the constructor, in createTable's column
        // order. Nullable columns map NULL to null, primitive columns are read directly, and the
        // boolean columns are true for any non-zero value.
        LocalDownLoadLessonBean entity = new LocalDownLoadLessonBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // courseId
            cursor.getShort(offset + 2) != 0, // isFree
            cursor.getShort(offset + 3) != 0, // isPurchased
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // objectKey
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // playUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // localFileUrl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // audioName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audioFormat
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // clickDefault
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // essay
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // audioSize
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // downloadedSize
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // audioDuration
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // playingPicture
            cursor.getInt(offset + 15), // downloadState
            cursor.getShort(offset + 16) != 0, // isDownloadComplete
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // sort
        );
        return entity;
    }
    
    /**
     * Refreshes an existing entity in place from a cursor row using the same offsets as the
     * constructing readEntity, so the two must change together.
     */
    @Override
    public void readEntity(Cursor cursor, LocalDownLoadLessonBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setIsFree(cursor.getShort(offset + 2) != 0);
        entity.setIsPurchased(cursor.getShort(offset + 3) != 0);
        entity.setObjectKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlayUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLocalFileUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAudioName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioFormat(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClickDefault(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setEssay(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAudioSize(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDownloadedSize(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAudioDuration(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setPlayingPicture(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDownloadState(cursor.getInt(offset + 15));
        entity.setIsDownloadComplete(cursor.getShort(offset + 16) != 0);
        entity.setSort(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocalDownLoadLessonBean entity, long rowId) {
        // rowId is the SQLite row id of the new row, and because _id is an INTEGER PRIMARY KEY it
        // equals the key. For example, an insert that returns 12 sets sort to 12, and 12 becomes
        // the entity's key.
        entity.setSort(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocalDownLoadLessonBean entity) {
        // Returns null for a null entity; hasKey has no such check and expects a non-null entity.
        if(entity != null) {
            return entity.getSort();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalDownLoadLessonBean entity) {
        // True only once sort holds a key, either set by the caller or written back after an
        // insert.
        return entity.getSort() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update rows of this table in place.
        return true;
    }
    
}
