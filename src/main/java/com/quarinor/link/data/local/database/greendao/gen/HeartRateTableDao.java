/*
 * Maps HeartRateTable samples to rows of the heart_rate table and back for greenDAO, with the same
 * scheme of property ordinals, bind positions and cursor offsets as AlarmDao. The table has no
 * primary key column: the string id gets a unique index instead, and the key type is Void. As a
 * result, readKey, getKey and updateKeyAfterInsert always give null, and hasKey is always false.
 * createTime is a Date kept as epoch milliseconds, and fusion is a nullable Integer.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.HeartRateTable;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "heart_rate".
 */
public class HeartRateTableDao extends AbstractDao<HeartRateTable, Void> {

    /**
     * Table name that the SQL strings below repeat.
     */
    public static final String TABLENAME = "heart_rate";

    /**
     * Properties of entity HeartRateTable.
     */
    public static class Properties {
        /**
         * Declared as not a primary key, so this entity has no key column.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        /**
         * Stored in an INTEGER column as the milliseconds from Date.getTime.
         */
        public final static Property CreateTime = new Property(1, Date.class, "createTime",
                false,
                "create_time");
        public final static Property SampleTime = new Property(2, long.class, "sampleTime",
                false,
                "sample_time");
        public final static Property HeartRate = new Property(3, int.class, "heartRate", false,
                "heart_rate_value");
        /**
         * Java name isSync, column name sync, stored as 1 or 0.
         */
        public final static Property Sync = new Property(4, boolean.class, "isSync", false,
                "sync");
        public final static Property DeviceDataType = new Property(5, String.class,
                "deviceDataType", false,
                "device_data_type");
        public final static Property Mac = new Property(6, String.class, "mac", false,
                "mac");
        /**
         * Integer rather than int, so a missing value stays NULL instead of becoming 0.
         */
        public final static Property Fusion = new Property(7, Integer.class, "fusion", false,
                "fusion");
    }

    public HeartRateTableDao(DaoConfig config) {
        super(config);
    }

    public HeartRateTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same constraint text is reused for the index statement, so with ifNotExists true
        // neither the table nor the index creation fails if it already exists. The unique index on
        // id rejects a second row with the same non-null id, while SQLite lets several rows have a
        // NULL id.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"heart_rate\" (" +
                "\"id\" TEXT," + // 0: id
                "\"create_time\" INTEGER," + // 1: createTime
                "\"sample_time\" INTEGER NOT NULL ," + // 2: sampleTime
                "\"heart_rate_value\" INTEGER NOT NULL ," + // 3: heartRate
                "\"sync\" INTEGER NOT NULL ," + // 4: isSync
                "\"device_data_type\" TEXT," + // 5: deviceDataType
                "\"mac\" TEXT," + // 6: Mac
                "\"fusion\" INTEGER);"); // 7: Fusion
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_heart_rate_id ON \"heart_rate\""
                +
                " (\"id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index. With ifExists false, a missing table
        // raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"heart_rate\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HeartRateTable entity) {
        // Positions not bound after clearing stay NULL, so a null id, createTime, deviceDataType,
        // mac or fusion is stored as NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // A Date becomes its epoch milliseconds; for example, one second after the epoch is
            // stored as 1000.
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getSampleTime());
        stmt.bindLong(4, entity.getHeartRate());
        stmt.bindLong(5, entity.getIsSync() ? 1L : 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(6, deviceDataType);
        }

        String Mac = entity.getMac();
        if (Mac != null) {
            stmt.bindString(7, Mac);
        }

        Integer Fusion = entity.getFusion();
        if (Fusion != null) {
            stmt.bindLong(8, Fusion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HeartRateTable entity) {
        // Same bindings as the DatabaseStatement overload above; keep the two in step.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getSampleTime());
        stmt.bindLong(4, entity.getHeartRate());
        stmt.bindLong(5, entity.getIsSync() ? 1L : 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(6, deviceDataType);
        }

        String Mac = entity.getMac();
        if (Mac != null) {
            stmt.bindString(7, Mac);
        }

        Integer Fusion = entity.getFusion();
        if (Fusion != null) {
            stmt.bindLong(8, Fusion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public HeartRateTable readEntity(Cursor cursor, int offset) {
        // createTime is turned back into a Date from its milliseconds, and a NULL stays null.
        // isSync is true for any non-zero stored value.
        HeartRateTable entity = new HeartRateTable(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null
                        : new java.util.Date(cursor.getLong(offset + 1)), // createTime
                cursor.getLong(offset + 2), // sampleTime
                cursor.getInt(offset + 3), // heartRate
                cursor.getShort(offset + 4) != 0, // isSync
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // deviceDataType
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // Mac
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // Fusion
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, HeartRateTable entity, int offset) {
        // Fills an existing entity in place, with the same column reads as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null
                : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSampleTime(cursor.getLong(offset + 2));
        entity.setHeartRate(cursor.getInt(offset + 3));
        entity.setIsSync(cursor.getShort(offset + 4) != 0);
        entity.setDeviceDataType(
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFusion(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * The row id SQLite assigns is not stored anywhere on the entity.
     */
    @Override
    protected final Void updateKeyAfterInsert(HeartRateTable entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(HeartRateTable entity) {
        // Always null, so no entity of this type carries a key.
        return null;
    }

    @Override
    public boolean hasKey(HeartRateTable entity) {
        // Reports every entity as having no key, whatever its id holds.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
