/*
 * Owns schema version 1 of the local database, whose only table holds offline QR scans.
 * createAllTables and dropAllTables pass straight to QrOffLineDao; the constructor registers that
 * DAO class, and each newSession builds a DaoSession from the registered configs. OpenHelper
 * creates the tables when the database file is first made, and DevOpenHelper, on a version change,
 * drops every table and creates it again, so all stored scans are lost.
 */
package cn.velravo.webexpo.butler.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the schema (version 1): creates the tables and opens sessions (greenDAO generated form).
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database run onUpgrade; with DevOpenHelper that wipes
     * every offline scan.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        QrOffLineDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        QrOffLineDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Without this registration daoConfigMap has no QrOffLineDao entry, and DaoSession's
        // lookup and clone of it would fail.
        registerDaoClass(QrOffLineDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so the same row read twice in one
        // session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false because a freshly created database has no tables yet, so a plain CREATE TABLE
            // is used.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade (development helper). */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // true so the drop succeeds even when the table was never created; onCreate then
            // builds it again, empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
