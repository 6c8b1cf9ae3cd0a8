/*
 * Maps Alarm objects to rows of the alarm table and back for greenDAO. Properties gives each field
 * an ordinal, a Java name and a column name, and createTable and dropTable issue the matching SQL.
 * bindValues writes an entity into an insert or update statement, while readKey and both
 * readEntity methods read a row starting at a cursor offset. The id column is the SQLite row id,
 * so after an insert updateKeyAfterInsert copies the new row id back into the entity. Column
 * order, property ordinals, bind positions and cursor offsets must all agree.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.remote.http.entry.Alarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "alarm".
 */
public class AlarmDao extends AbstractDao<Alarm, Long> {

    /**
     * Table name that every SQL string below repeats.
     */
    public static final String TABLENAME = "alarm";

    /**
     * Properties of entity Alarm.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: property k is bound at position k+1 and read at
         * offset+k. For example, Date is 2, so it is bound at 3 and read at offset+2.
         */
        public final static Property id = new Property(0, Long.class, "id", true,
                "id");
        public final static Property IsOpen = new Property(1, boolean.class, "isOpen",
                false, "is_open");
        public final static Property Date = new Property(2, String.class, "date",
                false, "date");
        public final static Property Time = new Property(3, String.class, "time",
                false, "time");
        public final static Property Weekdays = new Property(4, String.class,
                "weekdays", false,
                "weekdays");
        public final static Property ReminderType = new Property(5, int.class,
                "reminderType", false,
                "reminder_type");
        public final static Property CreateTime = new Property(6, long.class,
                "createTime", false,
                "create_time");
        /**
         * The Java field alarmIndex maps to the column named index, a SQL keyword, which is why
         * every column name is written inside double quotes.
         */
        public final static Property AlarmIndex = new Property(7, int.class,
                "alarmIndex", false,
                "index");
        public final static Property DeviceDataType = new Property(8, String.class,
                "deviceDataType", false,
                "device_data_type");
    }

    public AlarmDao(DaoConfig config) {
        super(config);
    }

    public AlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is. Primitive fields get NOT NULL
        // columns, while String and Long fields may hold NULL.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"alarm\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"is_open\" INTEGER NOT NULL ," + // 1: IsOpen
                "\"date\" TEXT," + // 2: Date
                "\"time\" TEXT," + // 3: Time
                "\"weekdays\" TEXT," + // 4: Weekdays
                "\"reminder_type\" INTEGER NOT NULL ," + // 5: ReminderType
                "\"create_time\" INTEGER NOT NULL ," + // 6: CreateTime
                "\"index\" INTEGER NOT NULL ," + // 7: AlarmIndex
                "\"device_data_type\" TEXT);"); // 8: DeviceDataType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"alarm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Alarm entity) {
        // Clearing first leaves any position not bound below as NULL. A null id therefore lets
        // SQLite assign one, and null strings are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The boolean is stored as 1 or 0.
        stmt.bindLong(2, entity.getIsOpen() ? 1L : 0L);

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindString(5, weekdays);
        }
        stmt.bindLong(6, entity.getReminderType());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getAlarmIndex());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(9, deviceDataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Alarm entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw Android statement; the
        // two must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIsOpen() ? 1L : 0L);

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String weekdays = entity.getWeekdays();
        if (weekdays != null) {
            stmt.bindString(5, weekdays);
        }
        stmt.bindLong(6, entity.getReminderType());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getAlarmIndex());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(9, deviceDataType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the first column is the key, and a NULL id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Alarm readEntity(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+8 in property order. The boolean is rebuilt
        // from its stored number, and any non-zero value reads as true.
        Alarm entity = new Alarm(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getShort(offset + 1) != 0, // IsOpen
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // Date
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Time
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Weekdays
                cursor.getInt(offset + 5), // ReminderType
                cursor.getLong(offset + 6), // CreateTime
                cursor.getInt(offset + 7), // AlarmIndex
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // DeviceDataType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Alarm entity, int offset) {
        // Fills an existing entity in place, using the same reads as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIsOpen(cursor.getShort(offset + 1) != 0);
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWeekdays(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setReminderType(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setAlarmIndex(cursor.getInt(offset + 7));
        entity.setDeviceDataType(
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(Alarm entity, long rowId) {
        // Because id is INTEGER PRIMARY KEY, the row id SQLite returns is the id itself. For
        // example, an insert that got row id 7 sets the entity's id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Alarm entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Alarm entity) {
        // An Alarm with no id counts as not yet stored. Unlike getKey, this does not accept a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
