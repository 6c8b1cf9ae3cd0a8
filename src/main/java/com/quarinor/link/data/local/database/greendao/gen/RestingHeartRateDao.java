/*
 * Stores RestingHeartRate records in the SQLite table "reseting_heart_rate" through greenDAO's
 * AbstractDao, one eight-column row per record in the order of the Properties ordinals. bindValues
 * writes an entity into a prepared statement at positions 1 to 8. The two readEntity methods read
 * it back from columns offset+0 to offset+7. The createTable column list, both binders and both
 * readers must keep that order in step. The entity has no primary key, so the key type is Void,
 * every key method returns null or false, and the only uniqueness rule is the index on mac and
 * simple_date built in createTable.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.RestingHeartRate;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 静息心率信息表 (reseting_heart_rate)
 */
public class RestingHeartRateDao extends AbstractDao<RestingHeartRate, Void> {

    /**
     * The SQL in createTable and dropTable writes this name literally, so a rename must be
     * repeated there.
     */
    public static final String TABLENAME = "reseting_heart_rate";

    /**
     * Properties of entity RestingHeartRate.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * 设备数据类型
         */
        public final static Property DeviceDataType = new Property(0, String.class, "deviceDataType", false, "device_data_type");
        /**
         * 格式时间
         */
        public final static Property SimpleDate = new Property(1, String.class, "simpleDate", false, "simple_date");
        /**
         * 静息心率
         */
        public final static Property RestingHr = new Property(2, int.class, "restingHr", false, "resting_hr");
        /**
         * 创建时间
         */
        public final static Property CreateTime = new Property(3, Date.class, "createTime", false, "create_time");
        /**
         * 是否已同步
         */
        public final static Property Sync = new Property(4, boolean.class, "isSync", false, "sync");
        /**
         * 晨起心率
         */
        public final static Property MorningHr = new Property(5, int.class, "morningHr", false, "morning_hr");
        /**
         * 设备mac
         */
        public final static Property Mac = new Property(6, String.class, "mac", false, "mac");
        /**
         * 融合标志
         */
        public final static Property Fusion = new Property(7, Integer.class, "fusion", false, "fusion");
    }

    public RestingHeartRateDao(DaoConfig config) {
        super(config);
    }

    public RestingHeartRateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement below, so with ifNotExists true both
        // the table and the index are skipped when already present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // restingHr, isSync and morningHr map to primitive fields that are always bound, hence NOT
        // NULL; create_time holds epoch milliseconds and sync holds 0 or 1. The unique index that
        // follows rejects a second row with the same mac and simple_date, though rows where either
        // is NULL never collide, since SQLite treats NULLs as distinct in unique indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"reseting_heart_rate\" (" +
                "\"device_data_type\" TEXT," + // 0: deviceDataType
                "\"simple_date\" TEXT," + // 1: simpleDate
                "\"resting_hr\" INTEGER NOT NULL ," + // 2: restingHr
                "\"create_time\" INTEGER," + // 3: createTime
                "\"sync\" INTEGER NOT NULL ," + // 4: isSync
                "\"morning_hr\" INTEGER NOT NULL ," + // 5: morningHr
                "\"mac\" TEXT," + // 6: mac
                "\"fusion\" INTEGER);"); // 7: fusion
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_reseting_heart_rate_mac_simple_date ON \"reseting_heart_rate\"" +
                " (\"mac\" ASC,\"simple_date\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes its unique index in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"reseting_heart_rate\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, RestingHeartRate entity) {
        // Clearing matters when the statement is reused: null fields are left unbound below and
        // must become NULL, not keep the previous entity's value.
        stmt.clearBindings();

        // Ordinal n binds at position n+1: deviceDataType (0) at 1, fusion (7) at 8.
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(1, deviceDataType);
        }

        String simpleDate = entity.getSimpleDate();
        if (simpleDate != null) {
            stmt.bindString(2, simpleDate);
        }
        // Primitive int, bound unconditionally to match the NOT NULL column.
        stmt.bindLong(3, entity.getRestingHr());

        // Stored as milliseconds since the epoch; e.g. a Date 1.5 seconds after the epoch binds
        // 1500.
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        // true becomes 1 and false 0; the readers turn any nonzero value back into true.
        stmt.bindLong(5, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(6, entity.getMorningHr());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        // fusion is a nullable Integer, so unlike the int fields it is left NULL when absent.
        Integer fusion = entity.getFusion();
        if (fusion != null) {
            stmt.bindLong(8, fusion);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RestingHeartRate entity) {
        // Same binding for SQLiteStatement; it must match the DatabaseStatement variant above
        // position for position.
        stmt.clearBindings();

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(1, deviceDataType);
        }

        String simpleDate = entity.getSimpleDate();
        if (simpleDate != null) {
            stmt.bindString(2, simpleDate);
        }
        stmt.bindLong(3, entity.getRestingHr());

        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(4, createTime.getTime());
        }
        stmt.bindLong(5, entity.getIsSync() ? 1L : 0L);
        stmt.bindLong(6, entity.getMorningHr());

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }

        Integer fusion = entity.getFusion();
        if (fusion != null) {
            stmt.bindLong(8, fusion);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column, so nothing is read from the cursor.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public RestingHeartRate readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull first, so a NULL create_time yields a null Date
        // instead of new Date(0) and a NULL fusion yields null instead of 0; restingHr, isSync and
        // morningHr are read directly.
        RestingHeartRate entity = new RestingHeartRate(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // deviceDataType
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // simpleDate
                cursor.getInt(offset + 2), // restingHr
                cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // createTime
                cursor.getShort(offset + 4) != 0, // isSync
                cursor.getInt(offset + 5), // morningHr
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mac
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // fusion
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, RestingHeartRate entity, int offset) {
        // Same mapping as above, applied to an existing instance.
        entity.setDeviceDataType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSimpleDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRestingHr(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        // getShort(...) != 0 maps the stored 0 or 1 back to false or true.
        entity.setIsSync(cursor.getShort(offset + 4) != 0);
        entity.setMorningHr(cursor.getInt(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setFusion(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(RestingHeartRate entity, long rowId) {
        // Unsupported or missing Primary Key type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(RestingHeartRate entity) {
        // With no primary key there is no key to report for any entity.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(RestingHeartRate entity) {
        // Returns false for every entity, whatever its fields hold.
        return false; // Cannot check keys for this entity
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class issue updates for this entity type.
        return true;
    }

}
