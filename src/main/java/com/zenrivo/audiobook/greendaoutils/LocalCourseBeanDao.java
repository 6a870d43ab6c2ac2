/*
 * Persists LocalCourseBean records in LOCAL_COURSE_BEAN for greenDAO's AbstractDao, without a
 * primary key. The key type is Void, so the key hooks return null or false and the insert row id
 * is discarded. createTable declares 17 columns, bindValues fills parameters 1 to 17, and both
 * readEntity methods read columns offset to offset+16, all in the order of the Properties ordinals
 * 0 to 16. Changing one of these lists without the others shifts every later field. Nullable
 * object fields are bound only when non-null, while primitive fields (prices, type, lecturer id
 * and the two flags) are always written.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.LocalCourseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalCourseBeanDao extends AbstractDao<LocalCourseBean, Void> {

    /**
     * createTable writes this table name literally rather than using the constant, so a rename has
     * to change both.
     */
    public static final String TABLENAME = "LOCAL_COURSE_BEAN";

    /**
     * Properties of entity LocalCourseBean.
     */
    public static class Properties {
        /**
         * id is not the key, but its column is UNIQUE, so inserting a second row with the same
         * non-null id fails; SQLite still allows several NULL ids.
         */
        public final static Property id = new Property(0, Long.class, "id", false, "ID");
        public final static Property courseName = new Property(1, String.class, "courseName", false, "COURSE_NAME");
        public final static Property shortBrief = new Property(2, String.class, "shortBrief", false, "SHORT_BRIEF");
        /**
         * The column name is COURSE_HTMLBRIEF, with no underscore before BRIEF; raw queries must
         * use it exactly as written.
         */
        public final static Property courseHTMLBrief = new Property(3, String.class, "courseHTMLBrief", false, "COURSE_HTMLBRIEF");
        public final static Property price = new Property(4, float.class, "price", false, "PRICE");
        public final static Property salePrice = new Property(5, float.class, "salePrice", false, "SALE_PRICE");
        public final static Property type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property lecturerId = new Property(7, long.class, "lecturerId", false, "LECTURER_ID");
        public final static Property lecturerName = new Property(8, String.class, "lecturerName", false, "LECTURER_NAME");
        public final static Property lecturerTitle = new Property(9, String.class, "lecturerTitle", false, "LECTURER_TITLE");
        public final static Property lecturerPortrait = new Property(10, String.class, "lecturerPortrait", false, "LECTURER_PORTRAIT");
        public final static Property lecturerBrief = new Property(11, String.class, "lecturerBrief", false, "LECTURER_BRIEF");
        public final static Property coverPicture = new Property(12, String.class, "coverPicture", false, "COVER_PICTURE");
        public final static Property playingPicture = new Property(13, String.class, "playingPicture", false, "PLAYING_PICTURE");
        /**
         * saleCount is a nullable Long, unlike the primitive lecturerId, so its column may hold
         * NULL.
         */
        public final static Property saleCount = new Property(14, Long.class, "saleCount", false, "SALE_COUNT");
        /**
         * Both flags map to NOT NULL INTEGER columns holding 1 or 0.
         */
        public final static Property isPurchased = new Property(15, boolean.class, "isPurchased", false, "IS_PURCHASED");
        public final static Property isRecommend = new Property(16, boolean.class, "isRecommend", false, "IS_RECOMMEND");
    }


    public LocalCourseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true prepends IF NOT EXISTS, so an existing table is left alone; false makes
        // the call fail when the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // NOT NULL columns match the primitive Java fields, which always have a value; the TEXT
        // columns, ID and SALE_COUNT accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_COURSE_BEAN\" (" +
                "\"ID\" INTEGER UNIQUE ," + // 0: id
                "\"COURSE_NAME\" TEXT," + // 1: courseName
                "\"SHORT_BRIEF\" TEXT," + // 2: shortBrief
                "\"COURSE_HTMLBRIEF\" TEXT," + // 3: courseHTMLBrief
                "\"PRICE\" REAL NOT NULL ," + // 4: price
                "\"SALE_PRICE\" REAL NOT NULL ," + // 5: salePrice
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"LECTURER_ID\" INTEGER NOT NULL ," + // 7: lecturerId
                "\"LECTURER_NAME\" TEXT," + // 8: lecturerName
                "\"LECTURER_TITLE\" TEXT," + // 9: lecturerTitle
                "\"LECTURER_PORTRAIT\" TEXT," + // 10: lecturerPortrait
                "\"LECTURER_BRIEF\" TEXT," + // 11: lecturerBrief
                "\"COVER_PICTURE\" TEXT," + // 12: coverPicture
                "\"PLAYING_PICTURE\" TEXT," + // 13: playingPicture
                "\"SALE_COUNT\" INTEGER," + // 14: saleCount
                "\"IS_PURCHASED\" INTEGER NOT NULL ," + // 15: isPurchased
                "\"IS_RECOMMEND\" INTEGER NOT NULL );"); // 16: isRecommend
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalCourseBean entity) {
        // Clearing ensures a null field skipped below is written as NULL, not as the value bound
        // for a previously inserted entity.
        stmt.clearBindings();

        // A null id is skipped, leaving ID NULL; the UNIQUE constraint permits many such rows.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }

        String shortBrief = entity.getShortBrief();
        if (shortBrief != null) {
            stmt.bindString(3, shortBrief);
        }

        String courseHTMLBrief = entity.getCourseHTMLBrief();
        if (courseHTMLBrief != null) {
            stmt.bindString(4, courseHTMLBrief);
        }
        // A float widens exactly to double, so a price such as 9.9f stored here reads back through
        // getFloat as the same 9.9f.
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getSalePrice());
        // type (int) and lecturerId (long) are bound without a null check, since primitives cannot
        // be null.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getLecturerId());

        String lecturerName = entity.getLecturerName();
        if (lecturerName != null) {
            stmt.bindString(9, lecturerName);
        }

        String lecturerTitle = entity.getLecturerTitle();
        if (lecturerTitle != null) {
            stmt.bindString(10, lecturerTitle);
        }

        String lecturerPortrait = entity.getLecturerPortrait();
        if (lecturerPortrait != null) {
            stmt.bindString(11, lecturerPortrait);
        }

        String lecturerBrief = entity.getLecturerBrief();
        if (lecturerBrief != null) {
            stmt.bindString(12, lecturerBrief);
        }

        String coverPicture = entity.getCoverPicture();
        if (coverPicture != null) {
            stmt.bindString(13, coverPicture);
        }

        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(14, playingPicture);
        }

        Long saleCount = entity.getSaleCount();
        if (saleCount != null) {
            // A null saleCount leaves parameter 15 NULL, which readEntity turns back into null
            // rather than 0.
            stmt.bindLong(15, saleCount);
        }
        // True binds 1L and false binds 0L; readEntity treats any nonzero value as true.
        stmt.bindLong(16, entity.getIsPurchased() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsRecommend() ? 1L : 0L);
    }

    // Binds the entity's columns to the statement.
    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalCourseBean entity) {
        // Uses the same binding order as the DatabaseStatement variant; the two must change
        // together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String courseName = entity.getCourseName();
        if (courseName != null) {
            stmt.bindString(2, courseName);
        }

        String shortBrief = entity.getShortBrief();
        if (shortBrief != null) {
            stmt.bindString(3, shortBrief);
        }

        String courseHTMLBrief = entity.getCourseHTMLBrief();
        if (courseHTMLBrief != null) {
            stmt.bindString(4, courseHTMLBrief);
        }
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getSalePrice());
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getLecturerId());

        String lecturerName = entity.getLecturerName();
        if (lecturerName != null) {
            stmt.bindString(9, lecturerName);
        }

        String lecturerTitle = entity.getLecturerTitle();
        if (lecturerTitle != null) {
            stmt.bindString(10, lecturerTitle);
        }

        String lecturerPortrait = entity.getLecturerPortrait();
        if (lecturerPortrait != null) {
            stmt.bindString(11, lecturerPortrait);
        }

        String lecturerBrief = entity.getLecturerBrief();
        if (lecturerBrief != null) {
            stmt.bindString(12, lecturerBrief);
        }

        String coverPicture = entity.getCoverPicture();
        if (coverPicture != null) {
            stmt.bindString(13, coverPicture);
        }

        String playingPicture = entity.getPlayingPicture();
        if (playingPicture != null) {
            stmt.bindString(14, playingPicture);
        }

        Long saleCount = entity.getSaleCount();
        if (saleCount != null) {
            stmt.bindLong(15, saleCount);
        }
        stmt.bindLong(16, entity.getIsPurchased() ? 1L : 0L);
        stmt.bindLong(17, entity.getIsRecommend() ? 1L : 0L);
    }

    // This entity has no key column.
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so nothing is read and every row yields a null key.
        return null;
    }

    // Builds an entity from the cursor row at the given offset.
    @Override
    public LocalCourseBean readEntity(Cursor cursor, int offset) {
        // Arguments are passed in constructor order, matching columns offset+0 to offset+16; with
        // offset 0, for example, price comes from column 4 and isRecommend from column 16.
        LocalCourseBean entity = new LocalCourseBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // courseName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shortBrief
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // courseHTMLBrief
                cursor.getFloat(offset + 4), // price
                cursor.getFloat(offset + 5), // salePrice
                cursor.getInt(offset + 6), // type
                cursor.getLong(offset + 7), // lecturerId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // lecturerName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // lecturerTitle
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lecturerPortrait
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lecturerBrief
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // coverPicture
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // playingPicture
                cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // saleCount
                cursor.getShort(offset + 15) != 0, // isPurchased
                cursor.getShort(offset + 16) != 0 // isRecommend
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalCourseBean entity, int offset) {
        // Overwrites every field of an existing instance; nullable columns restore null, and
        // primitive ones are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCourseName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShortBrief(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCourseHTMLBrief(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getFloat narrows the stored double back to float.
        entity.setPrice(cursor.getFloat(offset + 4));
        entity.setSalePrice(cursor.getFloat(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setLecturerId(cursor.getLong(offset + 7));
        entity.setLecturerName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLecturerTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLecturerPortrait(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLecturerBrief(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCoverPicture(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPlayingPicture(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A NULL SALE_COUNT becomes null; any other value comes straight from getLong.
        entity.setSaleCount(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        // getShort is enough for 0/1 flags; any nonzero value gives true.
        entity.setIsPurchased(cursor.getShort(offset + 15) != 0);
        entity.setIsRecommend(cursor.getShort(offset + 16) != 0);
    }

    @Override
    protected final Void updateKeyAfterInsert(LocalCourseBean entity, long rowId) {
        // The insert row id is discarded, and an insert never changes the entity's own id.
        return null;
    }

    @Override
    public Void getKey(LocalCourseBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(LocalCourseBean entity) {
        // Always false, as there is no key to hold.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
