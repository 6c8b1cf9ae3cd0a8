package com.quarinor.link.data.local.database;

import android.database.Cursor;
import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Moves the rows of an older schema into the current one: each table is copied aside, all tables
 * are dropped and created anew, and the columns both versions share are copied back.
 */
public class MigrationHelper {

    private static final String TAG = "MigrationHelper";

    private static int sOldVersion;
    private static int sNewVersion;

    public interface TableRecreateListener {
        void dropAllTables(Database db, boolean ifExists);

        void createAllTables(Database db, boolean ifExists);
    }

    public static void setOldVersion(int oldVersion) {
        sOldVersion = oldVersion;
    }

    public static void setNewVersion(int newVersion) {
        sNewVersion = newVersion;
    }

    @SafeVarargs
    public static void migrate(Database db, TableRecreateListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        LogUtil2.d(TAG, "migrate from " + sOldVersion + " to " + sNewVersion);
        List<String> saved = new ArrayList<String>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            if (!columnsOf(db, table).isEmpty()) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                saved.add(table);
            }
        }
        listener.dropAllTables(db, true);
        listener.createAllTables(db, false);
        for (String table : saved) {
            List<String> oldColumns = columnsOf(db, table + "_TEMP");
            List<String> into = new ArrayList<String>();
            List<String> from = new ArrayList<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
            try {
                while (cursor.moveToNext()) {
                    String column = cursor.getString(cursor.getColumnIndex("name"));
                    boolean notNull = cursor.getInt(cursor.getColumnIndex("notnull")) != 0;
                    if (oldColumns.contains(column)) {
                        into.add("\"" + column + "\"");
                        from.add("\"" + column + "\"");
                    } else if (notNull) {
                        // A column the old schema lacked cannot be left NULL: it starts at 0.
                        into.add("\"" + column + "\"");
                        from.add("0");
                    }
                }
            } finally {
                cursor.close();
            }
            if (!into.isEmpty()) {
                db.execSQL("INSERT OR REPLACE INTO \"" + table + "\" (" + TextUtils.join(",", into)
                        + ") SELECT " + TextUtils.join(",", from) + " FROM \"" + table + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + table + "_TEMP\"");
        }
    }

    private static List<String> columnsOf(Database db, String table) {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }
}
