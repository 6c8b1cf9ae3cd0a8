/*
 * Maps TrainPlan objects to rows of the train_plan table, keyed by the text column plan_id.
 * Properties lists each field with its ordinal and column name, and createTable and dropTable
 * shape the table. The two bindValues overloads copy an entity into a prepared statement for
 * insert or update, and readKey and the readEntity methods turn a cursor row back into an object.
 * The ordinal of each property, the column order in CREATE TABLE, the bind index (ordinal plus
 * one) and the cursor index (offset plus ordinal) must all agree, so a column change has to be
 * made in every one of these places.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.TrainPlan;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "train_plan".
 */
public class TrainPlanDao extends org.greenrobot.greendao.AbstractDao<TrainPlan, String> {

    public static final String TABLENAME = "train_plan";

    /**
     * Properties of entity TrainPlan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, whether it is the primary key,
         * and column name. Several column names differ from the field names: planIdNew is stored
         * in plan_two, type in plan_type and totalDays in total_train_days. Queries must therefore
         * use these constants rather than the field names.
         */
        public final static Property PlanId = new Property(0, String.class, "planId", true, "plan_id");
        public final static Property PlanIdNew = new Property(1, String.class, "planIdNew", false, "plan_two");
        public final static Property Name = new Property(2, String.class, "name", false, "name");
        public final static Property SportId = new Property(3, String.class, "sportId", false, "sport_id");
        public final static Property Type = new Property(4, String.class, "type", false, "plan_type");
        public final static Property ParentType = new Property(5, String.class, "parentType", false, "parent_type");
        /**
         * Primitive short fields have NOT NULL columns and are always bound, since a short has no
         * null value to leave unbound.
         */
        public final static Property TotalDays = new Property(6, short.class, "totalDays", false, "total_train_days");
        public final static Property CompletionDays = new Property(7, short.class, "completionDays", false, "completion_days");
        public final static Property CompletionPercentage = new Property(8, String.class, "completionPercentage", false, "completion_percentage");
        public final static Property CompletionCalorie = new Property(9, String.class, "completionCalorie", false, "completion_calorie");
        public final static Property CompletionDistance = new Property(10, String.class, "completionDistance", false, "completion_distance");
        public final static Property Alarm = new Property(11, String.class, "alarm", false, "alarm");
        public final static Property StartDate = new Property(12, String.class, "startDate", false, "start_date");
        public final static Property DeviceDataType = new Property(13, String.class, "deviceDataType", false, "device_data_type");
    }


    public TrainPlanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public TrainPlanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty prefix yields a plain CREATE TABLE, which fails if train_plan already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // plan_id is a TEXT primary key, so it is not an alias for SQLite's rowid and the caller
        // must supply it before insert.
        db.execSQL("CREATE TABLE " + constraint + "\"train_plan\" (" +
                "\"plan_id\" TEXT PRIMARY KEY NOT NULL ," + // 0: planId
                "\"plan_two\" TEXT," + // 1: planIdNew
                "\"name\" TEXT," + // 2: name
                "\"sport_id\" TEXT," + // 3: sportId
                "\"plan_type\" TEXT," + // 4: type
                "\"parent_type\" TEXT," + // 5: parentType
                "\"total_train_days\" INTEGER NOT NULL ," + // 6: totalDays
                "\"completion_days\" INTEGER NOT NULL ," + // 7: completionDays
                "\"completion_percentage\" TEXT," + // 8: completionPercentage
                "\"completion_calorie\" TEXT," + // 9: completionCalorie
                "\"completion_distance\" TEXT," + // 10: completionDistance
                "\"alarm\" TEXT," + // 11: alarm
                "\"start_date\" TEXT," + // 12: startDate
                "\"device_data_type\" TEXT);"); // 13: deviceDataType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist makes execSQL raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"train_plan\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrainPlan entity) {
        // Statements are reused between rows, so old bindings are cleared first. A null field is
        // then simply not bound and its parameter stays NULL. For example, an entity whose name is
        // null leaves parameter 3 unbound, and the name column is stored as NULL.
        stmt.clearBindings();

        // SQL parameter indices start at 1 while property ordinals start at 0, so planId, with
        // ordinal 0, binds to index 1 and deviceDataType, with ordinal 13, binds to index 14.
        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(1, planId);
        }

        String planIdNew = entity.getPlanIdNew();
        if (planIdNew != null) {
            stmt.bindString(2, planIdNew);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(4, sportId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindString(6, parentType);
        }
        // totalDays and completionDays are widened from short to long for bindLong; for example,
        // 30 days binds as 30L.
        stmt.bindLong(7, entity.getTotalDays());
        stmt.bindLong(8, entity.getCompletionDays());

        String completionPercentage = entity.getCompletionPercentage();
        if (completionPercentage != null) {
            stmt.bindString(9, completionPercentage);
        }

        String completionCalorie = entity.getCompletionCalorie();
        if (completionCalorie != null) {
            stmt.bindString(10, completionCalorie);
        }

        String completionDistance = entity.getCompletionDistance();
        if (completionDistance != null) {
            stmt.bindString(11, completionDistance);
        }

        String alarm = entity.getAlarm();
        if (alarm != null) {
            stmt.bindString(12, alarm);
        }

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(14, deviceDataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TrainPlan entity) {
        // Same bindings as the DatabaseStatement overload, but on Android's SQLiteStatement. Both
        // must bind identical values to identical indices, so a change to one has to be copied
        // into the other.
        stmt.clearBindings();

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(1, planId);
        }

        String planIdNew = entity.getPlanIdNew();
        if (planIdNew != null) {
            stmt.bindString(2, planIdNew);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(4, sportId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String parentType = entity.getParentType();
        if (parentType != null) {
            stmt.bindString(6, parentType);
        }
        stmt.bindLong(7, entity.getTotalDays());
        stmt.bindLong(8, entity.getCompletionDays());

        String completionPercentage = entity.getCompletionPercentage();
        if (completionPercentage != null) {
            stmt.bindString(9, completionPercentage);
        }

        String completionCalorie = entity.getCompletionCalorie();
        if (completionCalorie != null) {
            stmt.bindString(10, completionCalorie);
        }

        String completionDistance = entity.getCompletionDistance();
        if (completionDistance != null) {
            stmt.bindString(11, completionDistance);
        }

        String alarm = entity.getAlarm();
        if (alarm != null) {
            stmt.bindString(12, alarm);
        }

        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(13, startDate);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(14, deviceDataType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which is non-zero when
        // its columns follow others in a wider select. The key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public TrainPlan readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; for example, with offset 2 the name
        // column is read at index 4. Text columns go through isNull so that SQL NULL becomes Java
        // null. The two short columns are read without a check because the table declares them NOT
        // NULL.
        TrainPlan entity = new TrainPlan(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // planId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // planIdNew
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sportId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // parentType
                cursor.getShort(offset + 6), // totalDays
                cursor.getShort(offset + 7), // completionDays
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // completionPercentage
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // completionCalorie
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // completionDistance
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // alarm
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // startDate
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // deviceDataType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrainPlan entity, int offset) {
        // Fills an existing instance from the same columns as the constructor path above, so both
        // must keep the same order.
        entity.setPlanId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPlanIdNew(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSportId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setParentType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTotalDays(cursor.getShort(offset + 6));
        entity.setCompletionDays(cursor.getShort(offset + 7));
        entity.setCompletionPercentage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCompletionCalorie(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCompletionDistance(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAlarm(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStartDate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDeviceDataType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(TrainPlan entity, long rowId) {
        // The TEXT key is chosen by the caller and is unrelated to the rowid, so rowId is ignored
        // and the key already on the entity is returned.
        return entity.getPlanId();
    }

    @Override
    public String getKey(TrainPlan entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getPlanId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrainPlan entity) {
        // True only when planId is set, since that text value is the sole key of a train_plan row.
        return entity.getPlanId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
