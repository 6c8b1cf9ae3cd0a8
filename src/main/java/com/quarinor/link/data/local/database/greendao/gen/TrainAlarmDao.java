/*
 * Stores TrainAlarm objects in the train_alarm table, keyed by a Long id that is the table's
 * INTEGER PRIMARY KEY. bindValues writes id, the isOpen flag as 1 or 0, time and deviceDataType
 * into parameters 1 to 4, and readEntity reads those four columns back from a cursor offset.
 * readKey, getKey, hasKey and updateKeyAfterInsert all work with the id, so an entity inserted
 * without an id receives the row id SQLite assigns.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.remote.http.entry.TrainAlarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TrainAlarmDao extends AbstractDao<TrainAlarm, Long> {

    public static final String TABLENAME = "train_alarm";

    public TrainAlarmDao(DaoConfig config) {
        super(config);
    }

    public TrainAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // As an INTEGER PRIMARY KEY, id is the SQLite rowid, so inserting with it NULL makes
        // SQLite choose the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"is_open\" INTEGER NOT NULL ," + // 1: isOpen
                "\"time\" TEXT," + // 2: time
                "\"device_data_type\" TEXT);"); // 3: deviceDataType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainAlarm entity) {
        stmt.clearBindings();

        // A null id stays unbound after clearBindings, so the insert passes NULL and SQLite
        // assigns the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // isOpen is stored as 1 or 0 in a NOT NULL column and read back as true for any non-zero
        // value.
        stmt.bindLong(2, entity.getIsOpen() ? 1L : 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(4, deviceDataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainAlarm entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsOpen() ? 1L : 0L);

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(3, time);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(4, deviceDataType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column 0 at the offset; a NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TrainAlarm readEntity(Cursor cursor, int offset) {
        TrainAlarm entity = new TrainAlarm(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // isOpen
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // deviceDataType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TrainAlarm entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpen(cursor.getShort(offset + 1) != 0);
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeviceDataType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TrainAlarm entity, long rowId) {
        // Copies the id assigned on insert back into the entity; for example, the first insert
        // into an empty table gets row id 1, which becomes both the entity's id and the returned
        // key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TrainAlarm entity) {
        // A null entity yields a null key rather than a dereference.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TrainAlarm entity) {
        // An entity counts as keyed once its id is non-null, for example after
        // updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity TrainAlarm, mapping its fields to column names. */
    public static class Properties {
        /**
         * The true argument marks id as the primary key column, matching the PRIMARY KEY in
         * createTable.
         */
        public final static Property Id =
                new Property(0, Long.class, "id", true, "id");
        public final static Property IsOpen =
                new Property(1, boolean.class, "isOpen", false, "is_open");
        public final static Property Time =
                new Property(2, String.class, "time", false, "time");
        public final static Property DeviceDataType =
                new Property(3, String.class, "deviceDataType", false, "device_data_type");
    }

}
