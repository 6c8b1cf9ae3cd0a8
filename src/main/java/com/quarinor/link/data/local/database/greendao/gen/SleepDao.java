package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.Sleep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "sleep".
 * No primary key: one row per (mac, sample_date), so a night synced again replaces its row.
 */
public class SleepDao extends AbstractDao<Sleep, Void> {

    public static final String TABLENAME = "sleep";

    public static class Properties {
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property SampleDate = new Property(1, String.class, "sampleDate", false, "sample_date");
        public final static Property SampleTime = new Property(2, String.class, "sampleTime", false, "sample_time");
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "start_time");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "end_time");
        public final static Property DeepTime = new Property(5, long.class, "deepTime", false, "deep_time");
        public final static Property LightTime = new Property(6, long.class, "lightTime", false, "light_time");
        public final static Property WeakTime = new Property(7, long.class, "weakTime", false, "weak_time");
        public final static Property CreateTime = new Property(8, java.util.Date.class, "createTime", false, "create_time");
        public final static Property Sync = new Property(9, boolean.class, "isSync", false, "sync");
        public final static Property DeviceDataType = new Property(10, String.class, "deviceDataType", false, "device_data_type");
        public final static Property Mac = new Property(11, String.class, "mac", false, "mac");
        public final static Property Fusion = new Property(12, Integer.class, "fusion", false, "fusion");
    }

    public SleepDao(DaoConfig config) {
        super(config);
    }

    public SleepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"sleep\" (" +
                "\"id\" TEXT," +
                "\"sample_date\" TEXT," +
                "\"sample_time\" TEXT," +
                "\"start_time\" INTEGER NOT NULL," +
                "\"end_time\" INTEGER NOT NULL," +
                "\"deep_time\" INTEGER NOT NULL," +
                "\"light_time\" INTEGER NOT NULL," +
                "\"weak_time\" INTEGER NOT NULL," +
                "\"create_time\" INTEGER," +
                "\"sync\" INTEGER NOT NULL," +
                "\"device_data_type\" TEXT," +
                "\"mac\" TEXT," +
                "\"fusion\" INTEGER);");
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sleep_mac_sample_date ON \"sleep\"" +
                " (\"mac\" ASC,\"sample_date\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sleep\"");
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sleep entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sleep entity) {
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        String sampleDate = entity.getSampleDate();
        if (sampleDate != null) {
            stmt.bindString(2, sampleDate);
        }
        String sampleTime = entity.getSampleTime();
        if (sampleTime != null) {
            stmt.bindString(3, sampleTime);
        }
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getDeepTime());
        stmt.bindLong(7, entity.getLightTime());
        stmt.bindLong(8, entity.getWeakTime());
        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(9, createTime.getTime());
        }
        stmt.bindLong(10, entity.getIsSync() ? 1L : 0L);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(11, deviceDataType);
        }
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(12, mac);
        }
        Integer fusion = entity.getFusion();
        if (fusion != null) {
            stmt.bindLong(13, fusion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Sleep readEntity(Cursor cursor, int offset) {
        Sleep entity = new Sleep(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sampleDate
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sampleTime
                cursor.getLong(offset + 3), // startTime
                cursor.getLong(offset + 4), // endTime
                cursor.getLong(offset + 5), // deepTime
                cursor.getLong(offset + 6), // lightTime
                cursor.getLong(offset + 7), // weakTime
                cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // createTime
                cursor.getShort(offset + 9) != 0, // isSync
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // deviceDataType
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mac
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12) // fusion
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Sleep entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSampleDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSampleTime(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setDeepTime(cursor.getLong(offset + 5));
        entity.setLightTime(cursor.getLong(offset + 6));
        entity.setWeakTime(cursor.getLong(offset + 7));
        entity.setCreateTime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setIsSync(cursor.getShort(offset + 9) != 0);
        entity.setDeviceDataType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMac(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFusion(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected final Void updateKeyAfterInsert(Sleep entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Sleep entity) {
        return null;
    }

    @Override
    public boolean hasKey(Sleep entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
