/*
 * Maps TrainPlanDetail objects to rows of train_plan_detail, keyed by a numeric id that doubles as
 * SQLite's rowid. Properties gives each field's ordinal and column, and createTable builds the
 * table. The bindValues overloads write an entity into an insert or update statement, and the
 * readEntity methods rebuild it from a cursor. Booleans are kept as 0 or 1 integers and doubles as
 * REAL. After an insert, the new rowid is written back into the entity's id.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.TrainPlanDetail;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "train_plan_detail".
 */
public class TrainPlanDetailDao extends org.greenrobot.greendao.AbstractDao<TrainPlanDetail, Long> {

    public static final String TABLENAME = "train_plan_detail";

    /**
     * Properties of entity TrainPlanDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a Long, not a long, so a new entity can carry null and let SQLite pick the id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property PlanId = new Property(1, String.class, "planId", false, "plan_id");
        public final static Property ScheduleDay = new Property(2, String.class, "scheduleDay", false, "schedule_day");
        /**
         * Column names do not follow the field names here: describe is stored in detail_discribe,
         * describeFormat in target_distance_format and complete in completion. Use these constants
         * when querying.
         */
        public final static Property Describe = new Property(3, String.class, "describe", false, "detail_discribe");
        public final static Property DescribeFormat = new Property(4, String.class, "describeFormat", false, "target_distance_format");
        public final static Property TargetDistance = new Property(5, short.class, "targetDistance", false, "target_distance");
        /**
         * Boolean fields map to INTEGER NOT NULL columns that hold 1 or 0.
         */
        public final static Property Complete = new Property(6, boolean.class, "complete", false, "completion");
        public final static Property DeviceDataType = new Property(7, String.class, "deviceDataType", false, "device_data_type");
        public final static Property CompleteDistance = new Property(8, double.class, "completeDistance", false, "complete_distance");
        public final static Property CompleteCalory = new Property(9, double.class, "completeCalory", false, "complete_calory");
        public final static Property UsedTime = new Property(10, long.class, "usedTime", false, "used_time");
        public final static Property Items = new Property(11, String.class, "items", false, "items");
        public final static Property HasSyncedToServer = new Property(12, boolean.class, "hasSyncedToServer", false, "has_synced_server");
    }


    public TrainPlanDetailDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public TrainPlanDetailDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // id INTEGER PRIMARY KEY makes the column an alias of the rowid, so inserting NULL there
        // makes SQLite assign a new id.
        db.execSQL("CREATE TABLE " + constraint + "\"train_plan_detail\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"plan_id\" TEXT," + // 1: planId
                "\"schedule_day\" TEXT," + // 2: scheduleDay
                "\"detail_discribe\" TEXT," + // 3: describe
                "\"target_distance_format\" TEXT," + // 4: describeFormat
                "\"target_distance\" INTEGER NOT NULL ," + // 5: targetDistance
                "\"completion\" INTEGER NOT NULL ," + // 6: complete
                "\"device_data_type\" TEXT," + // 7: deviceDataType
                "\"complete_distance\" REAL NOT NULL ," + // 8: completeDistance
                "\"complete_calory\" REAL NOT NULL ," + // 9: completeCalory
                "\"used_time\" INTEGER NOT NULL ," + // 10: usedTime
                "\"items\" TEXT," + // 11: items
                "\"has_synced_server\" INTEGER NOT NULL );"); // 12: hasSyncedToServer
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"train_plan_detail\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainPlanDetail entity) {
        // Clearing first matters because the id is bound only when present. With a null id,
        // parameter 1 stays NULL and the insert gets a fresh rowid, which updateKeyAfterInsert
        // then stores in the entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(2, planId);
        }

        String scheduleDay = entity.getScheduleDay();
        if (scheduleDay != null) {
            stmt.bindString(3, scheduleDay);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(4, describe);
        }

        String describeFormat = entity.getDescribeFormat();
        if (describeFormat != null) {
            stmt.bindString(5, describeFormat);
        }
        // targetDistance is a short widened for bindLong. complete is stored as 1L for true and 0L
        // for false, so it fits the NOT NULL integer column.
        stmt.bindLong(6, entity.getTargetDistance());
        stmt.bindLong(7, entity.getComplete() ? 1L : 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(8, deviceDataType);
        }
        // The two doubles and usedTime are primitives and are always bound, matching their NOT
        // NULL columns.
        stmt.bindDouble(9, entity.getCompleteDistance());
        stmt.bindDouble(10, entity.getCompleteCalory());
        stmt.bindLong(11, entity.getUsedTime());

        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(12, items);
        }
        stmt.bindLong(13, entity.getHasSyncedToServer() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainPlanDetail entity) {
        // Mirror of the DatabaseStatement overload for Android's SQLiteStatement. Indices and
        // conversions must stay the same in both.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(2, planId);
        }

        String scheduleDay = entity.getScheduleDay();
        if (scheduleDay != null) {
            stmt.bindString(3, scheduleDay);
        }

        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(4, describe);
        }

        String describeFormat = entity.getDescribeFormat();
        if (describeFormat != null) {
            stmt.bindString(5, describeFormat);
        }
        stmt.bindLong(6, entity.getTargetDistance());
        stmt.bindLong(7, entity.getComplete() ? 1L : 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(8, deviceDataType);
        }
        stmt.bindDouble(9, entity.getCompleteDistance());
        stmt.bindDouble(10, entity.getCompleteCalory());
        stmt.bindLong(11, entity.getUsedTime());

        String items = entity.getItems();
        if (items != null) {
            stmt.bindString(12, items);
        }
        stmt.bindLong(13, entity.getHasSyncedToServer() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, and a NULL id comes back
        // as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrainPlanDetail readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal. Boolean columns are read as short, and any
        // non-zero value counts as true, so a stored 1 gives true and 0 gives false.
        TrainPlanDetail entity = new TrainPlanDetail(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // planId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scheduleDay
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // describe
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // describeFormat
                cursor.getShort(offset + 5), // targetDistance
                cursor.getShort(offset + 6) != 0, // complete
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceDataType
                cursor.getDouble(offset + 8), // completeDistance
                cursor.getDouble(offset + 9), // completeCalory
                cursor.getLong(offset + 10), // usedTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // items
                cursor.getShort(offset + 12) != 0 // hasSyncedToServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrainPlanDetail entity, int offset) {
        // Overwrites every field of an existing instance, in the same column order as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlanId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScheduleDay(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescribe(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescribeFormat(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTargetDistance(cursor.getShort(offset + 5));
        entity.setComplete(cursor.getShort(offset + 6) != 0);
        entity.setDeviceDataType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCompleteDistance(cursor.getDouble(offset + 8));
        entity.setCompleteCalory(cursor.getDouble(offset + 9));
        entity.setUsedTime(cursor.getLong(offset + 10));
        entity.setItems(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setHasSyncedToServer(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(TrainPlanDetail entity, long rowId) {
        // With an INTEGER PRIMARY KEY the rowid is the key, so the rowid SQLite returned is
        // written into the entity. For example, a row inserted with a null id that receives rowid
        // 42 leaves the entity with id 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrainPlanDetail entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainPlanDetail entity) {
        // An entity whose id is still null has not yet been given a key by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
