/*
 * Persists TargetTrainPlan objects in the target_train_plan table, whose sixteen columns and
 * unique plan_id index are set up by createTable. The bindValues overloads copy an entity into
 * statement parameters 1 to 16, and the readEntity methods rebuild or refill an entity from
 * sixteen cursor columns starting at an offset. Strings map to nullable TEXT, int and long fields
 * to INTEGER, double fields to REAL, and the four boolean flags to INTEGER holding 1 or 0. There
 * is no key column, so the key methods return null or false. Column order in createTable, the bind
 * positions, the read order and the Properties ordinals must stay aligned.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.TargetTrainPlan;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TargetTrainPlanDao extends AbstractDao<TargetTrainPlan, Void> {

    public static final String TABLENAME = "target_train_plan";

    public TargetTrainPlanDao(DaoConfig config) {
        super(config);
    }

    public TargetTrainPlanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // Shared by both statements, so ifNotExists also guards the index creation.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"plan_id\" TEXT," + // 0: planId
                "\"train_name\" TEXT," + // 1: trainName
                "\"train_type\" INTEGER NOT NULL ," + // 2: trainType
                "\"target_count\" REAL NOT NULL ," + // 3: targetCount
                "\"target_type\" INTEGER NOT NULL ," + // 4: targetType
                "\"target_date\" TEXT," + // 5: targetDate
                "\"completion_count\" REAL NOT NULL ," + // 6: completionCount
                "\"completion\" INTEGER NOT NULL ," + // 7: isComplete
                "\"has_synced_device\" INTEGER NOT NULL ," + // 8: hasSyncedToDevice
                "\"has_synced_server\" INTEGER NOT NULL ," + // 9: hasSyncedToServer
                "\"deleted\" INTEGER NOT NULL ," + // 10: isDeleted
                "\"complete_calory\" TEXT," + // 11: completeCalory
                "\"sport_id\" TEXT," + // 12: sportId
                "\"used_time\" INTEGER NOT NULL ," + // 13: usedTime
                "\"create_time\" TEXT," + // 14: createTime
                "\"complete_distance\" REAL NOT NULL );"); // 15: completeDistance
        // Two rows with the same non-null plan_id cannot coexist, so an insert of a duplicate
        // fails on this index; SQLite does not treat NULL plan_id values as duplicates.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_target_train_plan_plan_id ON \""
                +
                TABLENAME + "\" (\"plan_id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetTrainPlan entity) {
        // Statements are reused between entities, so clearing makes each skipped null string
        // (planId, trainName, targetDate, completeCalory, sportId, createTime) bind as NULL
        // instead of a stale value.
        stmt.clearBindings();

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(1, planId);
        }

        String trainName = entity.getTrainName();
        if (trainName != null) {
            stmt.bindString(2, trainName);
        }
        // Primitive fields are bound unconditionally and match NOT NULL columns, so an unset field
        // is stored as 0 or 0.0 rather than NULL.
        stmt.bindLong(3, entity.getTrainType());
        stmt.bindDouble(4, entity.getTargetCount());
        stmt.bindLong(5, entity.getTargetType());

        String targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindString(6, targetDate);
        }
        stmt.bindDouble(7, entity.getCompletionCount());
        // Booleans are stored as 1 or 0; for example isComplete true binds 1 into the completion
        // column, and readEntity turns any non-zero value back into true.
        stmt.bindLong(8, entity.getIsComplete() ? 1L : 0L);
        stmt.bindLong(9, entity.getHasSyncedToDevice() ? 1L : 0L);
        stmt.bindLong(10, entity.getHasSyncedToServer() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsDeleted() ? 1L : 0L);

        String completeCalory = entity.getCompleteCalory();
        if (completeCalory != null) {
            stmt.bindString(12, completeCalory);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(13, sportId);
        }
        // usedTime is bound as a long and read back with getLong, keeping its 64-bit range, while
        // trainType and targetType are read with getInt.
        stmt.bindLong(14, entity.getUsedTime());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
        stmt.bindDouble(16, entity.getCompleteDistance());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetTrainPlan entity) {
        // Must bind exactly as the DatabaseStatement overload does, parameter n holding the field
        // at Properties ordinal n minus 1.
        stmt.clearBindings();

        String planId = entity.getPlanId();
        if (planId != null) {
            stmt.bindString(1, planId);
        }

        String trainName = entity.getTrainName();
        if (trainName != null) {
            stmt.bindString(2, trainName);
        }
        stmt.bindLong(3, entity.getTrainType());
        stmt.bindDouble(4, entity.getTargetCount());
        stmt.bindLong(5, entity.getTargetType());

        String targetDate = entity.getTargetDate();
        if (targetDate != null) {
            stmt.bindString(6, targetDate);
        }
        stmt.bindDouble(7, entity.getCompletionCount());
        stmt.bindLong(8, entity.getIsComplete() ? 1L : 0L);
        stmt.bindLong(9, entity.getHasSyncedToDevice() ? 1L : 0L);
        stmt.bindLong(10, entity.getHasSyncedToServer() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsDeleted() ? 1L : 0L);

        String completeCalory = entity.getCompleteCalory();
        if (completeCalory != null) {
            stmt.bindString(12, completeCalory);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(13, sportId);
        }
        stmt.bindLong(14, entity.getUsedTime());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(15, createTime);
        }
        stmt.bindDouble(16, entity.getCompleteDistance());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column, readKey, getKey and updateKeyAfterInsert return null and hasKey
        // returns false.
        return null;
    }

    /** @inheritdoc */
    @Override
    public TargetTrainPlan readEntity(Cursor cursor, int offset) {
        // Arguments follow column order; with an offset of 3, for example, planId comes from
        // cursor column 3 and completeDistance from column 18.
        TargetTrainPlan entity = new TargetTrainPlan(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // planId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // trainName
                cursor.getInt(offset + 2), // trainType
                cursor.getDouble(offset + 3), // targetCount
                cursor.getInt(offset + 4), // targetType
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // targetDate
                cursor.getDouble(offset + 6), // completionCount
                cursor.getShort(offset + 7) != 0, // isComplete
                cursor.getShort(offset + 8) != 0, // hasSyncedToDevice
                cursor.getShort(offset + 9) != 0, // hasSyncedToServer
                cursor.getShort(offset + 10) != 0, // isDeleted
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // completeCalory
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sportId
                cursor.getLong(offset + 13), // usedTime
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createTime
                cursor.getDouble(offset + 15) // completeDistance
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TargetTrainPlan entity, int offset) {
        // Refills an existing instance in the same column order as the constructor path, so both
        // readEntity methods must change together.
        entity.setPlanId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTrainName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrainType(cursor.getInt(offset + 2));
        entity.setTargetCount(cursor.getDouble(offset + 3));
        entity.setTargetType(cursor.getInt(offset + 4));
        entity.setTargetDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCompletionCount(cursor.getDouble(offset + 6));
        // The four flags are read as short and compared with 0, the inverse of the 1L or 0L
        // binding.
        entity.setIsComplete(cursor.getShort(offset + 7) != 0);
        entity.setHasSyncedToDevice(cursor.getShort(offset + 8) != 0);
        entity.setHasSyncedToServer(cursor.getShort(offset + 9) != 0);
        entity.setIsDeleted(cursor.getShort(offset + 10) != 0);
        entity.setCompleteCalory(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSportId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUsedTime(cursor.getLong(offset + 13));
        entity.setCreateTime(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCompleteDistance(cursor.getDouble(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TargetTrainPlan entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(TargetTrainPlan entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TargetTrainPlan entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity TargetTrainPlan,
     * mapping its fields to column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column position, equal to the cursor step from
         * offset and to the bind parameter minus one; the false argument marks it as not the
         * primary key.
         */
        public final static Property PlanId =
                new Property(0, String.class, "planId", false, "plan_id");
        public final static Property TrainName =
                new Property(1, String.class, "trainName", false, "train_name");
        public final static Property TrainType =
                new Property(2, int.class, "trainType", false, "train_type");
        public final static Property TargetCount =
                new Property(3, double.class, "targetCount", false, "target_count");
        public final static Property TargetType =
                new Property(4, int.class, "targetType", false, "target_type");
        public final static Property TargetDate =
                new Property(5, String.class, "targetDate", false, "target_date");
        public final static Property CompletionCount =
                new Property(6, double.class, "completionCount", false, "completion_count");
        /**
         * The Java field isComplete maps to the column named completion, so queries built from
         * this Property target that column.
         */
        public final static Property IsComplete =
                new Property(7, boolean.class, "isComplete", false, "completion");
        public final static Property HasSyncedToDevice =
                new Property(8, boolean.class, "hasSyncedToDevice", false, "has_synced_device");
        public final static Property HasSyncedToServer =
                new Property(9, boolean.class, "hasSyncedToServer", false, "has_synced_server");
        public final static Property IsDeleted =
                new Property(10, boolean.class, "isDeleted", false, "deleted");
        public final static Property CompleteCalory =
                new Property(11, String.class, "completeCalory", false, "complete_calory");
        public final static Property SportId =
                new Property(12, String.class, "sportId", false, "sport_id");
        public final static Property UsedTime =
                new Property(13, long.class, "usedTime", false, "used_time");
        public final static Property CreateTime =
                new Property(14, String.class, "createTime", false, "create_time");
        public final static Property CompleteDistance =
                new Property(15, double.class, "completeDistance", false, "complete_distance");
    }

}
