/*
 * Maps QrOffLine objects to rows of the QR_OFF_LINE table and back. DaoMaster calls createTable
 * and dropTable; bindValues writes an entity into statement columns 1 to 6 in the order of
 * Properties, and both readEntity forms read them back from a cursor at a given offset in that
 * same order. After an insert the new row id is written into the entity, so getKey and hasKey see
 * it from then on.
 */
package cn.velravo.webexpo.butler.model.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.velravo.webexpo.butler.model.QrOffLine;

/**
 * DAO for table "QR_OFF_LINE" (entity QrOffLine), in the form greenDAO's generator gives it.
 */
public class QrOffLineDao extends AbstractDao<QrOffLine, Long> {

    public static final String TABLENAME = "QR_OFF_LINE";

    /** Properties of entity QrOffLine, usable in queries. */
    public static class Properties {
        /**
         * The first argument (0 to 5) is the column position that bindValues and readEntity rely
         * on; reordering columns needs matching changes in all of them.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property QrCode = new Property(1, String.class, "qrCode", false, "QR_CODE");
        public final static Property Time = new Property(2, String.class, "time", false, "TIME");
        public final static Property TotalScanCount = new Property(3, int.class, "totalScanCount", false, "TOTAL_SCAN_COUNT");
        public final static Property OfflineScanCount = new Property(4, int.class, "offlineScanCount", false, "OFFLINE_SCAN_COUNT");
        public final static Property FailedCount = new Property(5, int.class, "failedCount", false, "FAILED_COUNT");
    }

    public QrOffLineDao(DaoConfig config) {
        super(config);
    }

    public QrOffLineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // QR_CODE is UNIQUE, matching equals on qrCode, so a plain insert of a code already stored
        // breaks the constraint, while SQLite still lets several rows hold a NULL code; the three
        // counters are NOT NULL and are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"QR_OFF_LINE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"QR_CODE\" TEXT UNIQUE ," +
                "\"TIME\" TEXT," +
                "\"TOTAL_SCAN_COUNT\" INTEGER NOT NULL ," +
                "\"OFFLINE_SCAN_COUNT\" INTEGER NOT NULL ," +
                "\"FAILED_COUNT\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QR_OFF_LINE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QrOffLine entity) {
        // The statement is reused, so clearing first makes a null id, qrCode or time go in as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
        // A null id leaves column 1 NULL, so SQLite assigns the next AUTOINCREMENT id.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.qrCode != null) {
            stmt.bindString(2, entity.qrCode);
        }
        if (entity.time != null) {
            stmt.bindString(3, entity.time);
        }
        // The int counters widen to long and are bound unconditionally because their columns are
        // NOT NULL.
        stmt.bindLong(4, entity.totalScanCount);
        stmt.bindLong(5, entity.offlineScanCount);
        stmt.bindLong(6, entity.failedCount);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QrOffLine entity) {
        // Same binding as the DatabaseStatement form, for a plain Android SQLiteStatement.
        stmt.clearBindings();
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.qrCode != null) {
            stmt.bindString(2, entity.qrCode);
        }
        if (entity.time != null) {
            stmt.bindString(3, entity.time);
        }
        stmt.bindLong(4, entity.totalScanCount);
        stmt.bindLong(5, entity.offlineScanCount);
        stmt.bindLong(6, entity.failedCount);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column at offset; a NULL there reads as a null id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public QrOffLine readEntity(Cursor cursor, int offset) {
        // Id and text columns are null-checked; the counters use getInt directly since the table
        // declares them NOT NULL.
        return new QrOffLine(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getInt(offset + 3),
                cursor.getInt(offset + 4),
                cursor.getInt(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, QrOffLine entity, int offset) {
        // Writes the same six columns into an existing object in place instead of making a new
        // one.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.qrCode = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.time = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.totalScanCount = cursor.getInt(offset + 3);
        entity.offlineScanCount = cursor.getInt(offset + 4);
        entity.failedCount = cursor.getInt(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(QrOffLine entity, long rowId) {
        // Example: an entity inserted with a null id into a never-used table gets row id 1 here,
        // and later updates of it use that id.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(QrOffLine entity) {
        // A null entity yields null here rather than throwing.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(QrOffLine entity) {
        // Unlike getKey, this reads entity.id directly, so a null entity throws
        // NullPointerException.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update() write changed counters back to an existing row.
        return true;
    }
}
