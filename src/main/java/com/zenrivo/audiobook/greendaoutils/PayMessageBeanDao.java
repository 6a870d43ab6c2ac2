/*
 * Maps PayMessageBean objects to the PAY_MESSAGE_BEAN table, keyed by the text order ID rather
 * than a row number. createTable builds the table, and bindValues writes the three fields into
 * statement slots 1 to 3 for inserts and updates. readKey, readEntity and readBean read those
 * fields back from a cursor, starting at a given column offset. The column order in Properties,
 * createTable, the bind slots and the cursor reads must all agree.
 */
package com.zenrivo.audiobook.greendaoutils;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zenrivo.audiobook.bean.PayMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PayMessageBeanDao extends AbstractDao<PayMessageBean, String> {
    public static final String TABLENAME = "PAY_MESSAGE_BEAN";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark the order ID as the primary key; the last argument is
         * the column name.
         */
        public static final Property OrderId = new Property(0, String.class, "orderId", true, "ORDER_ID");
        public static final Property Sku = new Property(1, String.class, "sku", false, "SKU");
        public static final Property Token = new Property(2, String.class, "token", false, "TOKEN");
    }

    public PayMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("CREATE TABLE ");
        stringBuilder.append(ifNotExists ? "IF NOT EXISTS " : "");
        stringBuilder.append("\"PAY_MESSAGE_BEAN\" (");
        // With a text primary key, inserting a second bean with the same order ID fails instead of
        // adding a row.
        stringBuilder.append("\"ORDER_ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ,");
        stringBuilder.append("\"SKU\" TEXT,");
        stringBuilder.append("\"TOKEN\" TEXT);");
        db.execSQL(stringBuilder.toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement statement, PayMessageBean payMessageBean) {
        // Statements are reused, and a null field skips its bind, so without this clear the slot
        // would keep the previous bean's value. After the clear, a null field is written as SQL
        // NULL.
        statement.clearBindings();
        String orderId = payMessageBean.getOrderId();
        if (orderId != null) {
            statement.bindString(1, orderId);
        }
        String sku = payMessageBean.getSku();
        if (sku != null) {
            statement.bindString(2, sku);
        }
        String token = payMessageBean.getToken();
        if (token != null) {
            statement.bindString(3, token);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for the platform statement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement statement, PayMessageBean payMessageBean) {
        statement.clearBindings();
        String orderId = payMessageBean.getOrderId();
        if (orderId != null) {
            statement.bindString(1, orderId);
        }
        String sku = payMessageBean.getSku();
        if (sku != null) {
            statement.bindString(2, sku);
        }
        String token = payMessageBean.getToken();
        if (token != null) {
            statement.bindString(3, token);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readOrderId(cursor, offset);
    }

    @Override
    public PayMessageBean readEntity(Cursor cursor, int offset) {
        return readBean(cursor, offset);
    }

    public String readOrderId(Cursor cursor, int offset) {
        // Offset is the index of this table's first column in the cursor, so rows can be read from
        // wider results; the key sits at offset + 0.
        offset += 0;
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    public PayMessageBean readBean(Cursor cursor, int offset) {
        // Each column reads as null when it holds SQL NULL, so a bean stored without a SKU comes
        // back with a null SKU, not an empty string.
        PayMessageBean payMessageBean = new PayMessageBean(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        return payMessageBean;
    }

    @Override
    public void readEntity(Cursor cursor, PayMessageBean entity, int offset) {
        // Fills an existing bean in place, using the same column order as readBean.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSku(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(PayMessageBean payMessageBean, long rowId) {
        // The row ID from SQLite is ignored; the key stays the bean's own order ID, which must be
        // set before insert.
        return payMessageBean.getOrderId();
    }

    @Override
    public String getKey(PayMessageBean payMessageBean) {
        // A null bean yields a null key instead of throwing.
        return payMessageBean != null ? payMessageBean.getOrderId() : null;
    }

    @Override
    public boolean hasKey(PayMessageBean entity) {
        // A bean with a null order ID counts as having no key.
        return entity.getOrderId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
