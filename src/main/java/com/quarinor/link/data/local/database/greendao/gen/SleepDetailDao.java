/*
 * Maps SleepDetail objects to rows of the sleep_detail SQLite table for greenDAO. createTable and
 * dropTable set up or remove the schema, bindValues fills insert and update statements from an
 * entity, and readEntity rebuilds an entity from a cursor row. Property ordinals, the column order
 * in CREATE TABLE, the bind indexes (ordinal plus one) and the cursor offsets all follow one
 * eight-column order, so adding or moving a column means changing every one of them together.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.SleepDetail;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Void: no column is flagged as primary key, and the key methods below return null
 * or false.
 */
public class SleepDetailDao extends AbstractDao<SleepDetail, Void> {
    public static final String TABLENAME = "sleep_detail";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal must match the column's position in CREATE TABLE.
         */
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        public static final Property CreateTime = new Property(1, Date.class, "createTime", false, "create_time");
        public static final Property SampleTime = new Property(2, Long.TYPE, "sampleTime", false, "sample_time");
        public static final Property SleepStatus = new Property(3, Byte.TYPE, "sleepStatus", false, "sleep_status");
        public static final Property SleepId = new Property(4, String.class, "sleepId", false, "sleep_id");
        /**
         * The property is called Sync and the column sync, but the entity field it maps to is
         * isSync.
         */
        public static final Property Sync = new Property(5, Boolean.TYPE, "isSync", false, "sync");
        public static final Property DeviceDataType = new Property(6, String.class, "deviceDataType", false, "device_data_type");
        public static final Property Mac = new Property(7, String.class, "mac", false, "mac");
    }

    public SleepDetailDao(DaoConfig config) {
        super(config);
    }

    public SleepDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the index below, so passing true makes the whole call safe
        // to repeat on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns backed by Java primitives (sample_time, sleep_status, sync) are NOT NULL; the
        // object-typed ones accept NULL, matching the null checks in bindValues.
        StringBuilder append = new StringBuilder().append("CREATE TABLE ").append(constraint).append("\"sleep_detail\" (").append("\"id\"").append(" TEXT,").append("\"create_time\"").append(" INTEGER,").append("\"sample_time\"").append(" INTEGER NOT NULL ,").append("\"sleep_status\"").append(" INTEGER NOT NULL ,");
        append = append.append("\"sleep_id\"").append(" TEXT,").append("\"sync\"").append(" INTEGER NOT NULL ,").append("\"device_data_type\"").append(" TEXT,").append("\"mac\"");
        db.execSQL(append.append(" TEXT);").toString());
        // A second row with the same non-null id fails this unique index, while SQLite lets any
        // number of rows share a NULL id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sleep_detail_id ON \"sleep_detail\"" + " (\"id\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"sleep_detail\"").toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SleepDetail entity) {
        // Bindings persist on a reused statement, so without clearing them a slot that this entity
        // leaves null would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as epoch milliseconds and turned back into a Date in readEntity.
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getSampleTime());
        // The byte widens to long with its sign kept, so -1 is stored as -1 and the (byte) cast on
        // read restores it.
        stmt.bindLong(4, (long) entity.getSleepStatus());
        String sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindString(5, sleepId);
        }
        // The boolean is stored as 1 or 0; readers treat any nonzero value as true.
        stmt.bindLong(6, entity.getIsSync() ? 1 : 0);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(7, deviceDataType);
        }
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SleepDetail entity) {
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
        stmt.bindLong(4, (long) entity.getSleepStatus());
        String sleepId = entity.getSleepId();
        if (sleepId != null) {
            stmt.bindString(5, sleepId);
        }
        stmt.bindLong(6, entity.getIsSync() ? 1 : 0);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(7, deviceDataType);
        }
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(8, mac);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public SleepDetail readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so column offset+k holds
        // property ordinal k; nullable columns are checked with isNull so NULL comes back as null.
        return new SleepDetail(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), cursor.getLong(offset + 2), (byte) cursor.getShort(offset + 3), cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), cursor.getShort(offset + 5) != (short) 0, cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, SleepDetail entity, int offset) {
        // isSync starts true and only flips on a stored 0, and mac stays null unless its column is
        // non-null; the results match the one-line forms in the other readEntity.
        boolean isSync = true;
        String mac = null;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setSampleTime(cursor.getLong(offset + 2));
        entity.setSleepStatus((byte) cursor.getShort(offset + 3));
        entity.setSleepId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        if (cursor.getShort(offset + 5) == (short) 0) {
            isSync = false;
        }
        entity.setIsSync(isSync);
        entity.setDeviceDataType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        if (!cursor.isNull(offset + 7)) {
            mac = cursor.getString(offset + 7);
        }
        entity.setMac(mac);
    }

    @Override
    protected final Void updateKeyAfterInsert(SleepDetail entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(SleepDetail entity) {
        return null;
    }

    @Override
    public boolean hasKey(SleepDetail entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
