/*
 * Maps StepDetail objects to the step_detail table for greenDAO's AbstractDao, with bindValues
 * writing an entity into an insert statement and readEntity reading one back from a cursor row.
 * Column positions follow one order across the Property ordinals, the createTable SQL, the 1-based
 * bindings and the cursor offsets. Unlike the other numeric fields, calory, distance and fusion
 * are boxed Long and Integer values, so each can be NULL in the table and null in the entity. The
 * table has no primary key, so the key methods return null or false, and a unique index on mac and
 * sample_time allows one row per non-null pair.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.StepDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "step_detail".
 */
public class StepDetailDao extends AbstractDao<StepDetail, Void> {

    /**
     * The SQL below repeats this name rather than reading the constant.
     */
    public static final String TABLENAME = "step_detail";

    /**
     * Properties of entity StepDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * sampleTime has ordinal 0, so it is the first column, the first cursor offset and bind
         * position 1.
         */
        public final static Property SampleTime = new Property(0, long.class, "sampleTime", false, "sample_time");
        public final static Property CreateTime = new Property(1, java.util.Date.class, "createTime", false, "create_time");
        public final static Property Steps = new Property(2, long.class, "steps", false, "steps");
        public final static Property Sync = new Property(3, boolean.class, "isSync", false, "sync");
        public final static Property DeviceDataType = new Property(4, String.class, "deviceDataType", false, "device_data_type");
        public final static Property Mac = new Property(5, String.class, "mac", false, "mac");
        /**
         * The Long.class type, together with a column that allows NULL, lets calory be absent,
         * unlike the primitive long of steps.
         */
        public final static Property Calory = new Property(6, Long.class, "calory", false, "calory");
        public final static Property Distance = new Property(7, Long.class, "distance", false, "distance");
        /**
         * fusion is an Integer, stored in an INTEGER column and read back with getInt.
         */
        public final static Property Fusion = new Property(8, Integer.class, "fusion", false, "fusion");
    }


    /**
     * The constructors only forward the configuration, and optionally the session, to AbstractDao.
     */
    public StepDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public StepDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves both the table and the index statements, so with ifNotExists true both
        // are skipped when they already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // sample_time, steps and sync are NOT NULL and come from primitives, so bindValues always
        // binds them; the other six columns may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"step_detail\" (" +
                "\"sample_time\" INTEGER NOT NULL ," + // 0: sampleTime
                "\"create_time\" INTEGER," + // 1: createTime
                "\"steps\" INTEGER NOT NULL ," + // 2: steps
                "\"sync\" INTEGER NOT NULL ," + // 3: isSync
                "\"device_data_type\" TEXT," + // 4: deviceDataType
                "\"mac\" TEXT," + // 5: mac
                "\"calory\" INTEGER," + // 6: calory
                "\"distance\" INTEGER," + // 7: distance
                "\"fusion\" INTEGER);"); // 8: fusion
        // A second row with the same mac and sample_time fails to insert; rows with a NULL mac are
        // not checked against each other, because SQLite treats NULLs as distinct.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_step_detail_mac_sample_time ON \"step_detail\"" +
                " (\"mac\" ASC,\"sample_time\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite reject the
        // statement.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"step_detail\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, StepDetail entity) {
        // Statements are reused, and the null fields below are left unbound, so this clear is what
        // turns those slots into NULL rather than the previous entity's values.
        stmt.clearBindings();
        // Primitive and never null, so it is bound without a check.
        stmt.bindLong(1, entity.getSampleTime());

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getIsSync() ? 1L: 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(5, deviceDataType);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        Long calory = entity.getCalory();
        if (calory != null) {
            // The Long is unboxed only inside the null check, so a missing calory becomes NULL
            // instead of throwing on unboxing.
            stmt.bindLong(7, calory);
        }

        Long distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(8, distance);
        }

        Integer fusion = entity.getFusion();
        if (fusion != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(9, fusion);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StepDetail entity) {
        // This is the SQLiteStatement twin of the overload above; both must keep the same
        // positions and null handling.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSampleTime());

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getSteps());
        stmt.bindLong(4, entity.getIsSync() ? 1L: 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(5, deviceDataType);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(6, mac);
        }

        Long calory = entity.getCalory();
        if (calory != null) {
            stmt.bindLong(7, calory);
        }

        Long distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(8, distance);
        }

        Integer fusion = entity.getFusion();
        if (fusion != null) {
            stmt.bindLong(9, fusion);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no key column, so the cursor is not read.
        return null;
    }

    /** @inheritdoc */
    @Override
    public StepDetail readEntity(Cursor cursor, int offset) {
        // For calory, distance and fusion the isNull check is what keeps a NULL column apart from
        // a stored 0, leaving the boxed field null.
        StepDetail entity = new StepDetail( //
                cursor.getLong(offset + 0), // sampleTime
                cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // createTime
                cursor.getLong(offset + 2), // steps
                cursor.getShort(offset + 3) != 0, // isSync
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // deviceDataType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mac
                cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // calory
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // distance
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // fusion
        );
        // Each call builds a new object; the overload below refills an existing one.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StepDetail entity, int offset) {
        // Every field is overwritten, including nullable ones set back to null, so nothing from
        // the entity's earlier state remains.
        entity.setSampleTime(cursor.getLong(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setSteps(cursor.getLong(offset + 2));
        // Any non-zero value reads as true, matching the 1/0 encoding used when binding.
        entity.setIsSync(cursor.getShort(offset + 3) != 0);
        entity.setDeviceDataType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMac(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same isNull guard as in the constructor form, so a NULL calory or distance stays null
        // here too.
        entity.setCalory(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDistance(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setFusion(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(StepDetail entity, long rowId) {
        // Unknown key: updateKeyAfterInsert has no effect
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(StepDetail entity) {
        // Without a primary key there is nothing to return for any entity.
        return null;
    }

    @Override
    public boolean hasKey(StepDetail entity) {
        // False for every entity, in line with getKey and readKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity.
        return true;
    }

}
