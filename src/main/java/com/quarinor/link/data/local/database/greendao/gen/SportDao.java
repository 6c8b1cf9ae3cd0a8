/*
 * Maps Sport objects to rows of the sport SQLite table for greenDAO. createTable builds thirty
 * columns and a unique index on id, bindValues writes an entity into the first twenty-six, and the
 * two readEntity methods read the same twenty-six back, either into a new object or into an
 * existing one. Property ordinals, CREATE TABLE order, bind indexes (ordinal plus one) and cursor
 * offsets all share one order, so a column change must touch each place at once. The key type is
 * Void, so rows carry no key that the entity can see.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.Sport;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Void key type: no property is flagged as primary key, and readKey, getKey and
 * updateKeyAfterInsert all return null.
 */
public class SportDao extends AbstractDao<Sport, Void> {
    public static final String TABLENAME = "sport";

    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * ordinal k is bind index k+1 and cursor column offset+k.
         */
        public static final Property Id = new Property(0, String.class, "id", false, "id");
        public static final Property CreateTime = new Property(1, Date.class, "createTime", false, "create_time");
        public static final Property StartTime = new Property(2, Long.TYPE, "startTime", false, "start_time");
        public static final Property EndTime = new Property(3, Long.TYPE, "endTime", false, "end_time");
        public static final Property UsedTime = new Property(4, Long.TYPE, "usedTime", false, "used_time");
        public static final Property StartPointTime = new Property(5, Long.TYPE, "startPointTime", false, "start_point_time");
        public static final Property Pace = new Property(6, Long.TYPE, "pace", false, "pace");
        public static final Property Speed = new Property(7, Double.TYPE, "speed", false, "speed");
        public static final Property Distance = new Property(8, Double.TYPE, "distance", false, "distance");
        public static final Property Calory = new Property(9, Double.TYPE, "calory", false, "calory");
        public static final Property SportType = new Property(10, Byte.TYPE, "sportType", false, "sport_type");
        public static final Property Para = new Property(11, Long.TYPE, "para", false, "para");
        /**
         * The field is isSync while the property is Sync and the column is sync.
         */
        public static final Property Sync = new Property(12, Boolean.TYPE, "isSync", false, "sync");
        public static final Property DeviceDataType = new Property(13, String.class, "deviceDataType", false, "device_data_type");
        /**
         * Primitive int and boolean properties like this one map to NOT NULL columns and are
         * always bound.
         */
        public static final Property RestingHeartRate = new Property(14, Integer.TYPE, "restingHeartRate", false, "resting_heart_rate");
        public static final Property IsSkip = new Property(15, Boolean.TYPE, "isSkip", false, "is_skip");
        public static final Property AvgHeartRate = new Property(16, Integer.TYPE, "avgHeartRate", false, "avg_heart_rate");
        public static final Property AltitudeDiff = new Property(17, Integer.TYPE, "altitudeDiff", false, "altitude_diff");
        /**
         * From here on the Integer-typed properties are nullable; a null value leaves the column
         * NULL instead of storing 0.
         */
        public static final Property AltitudeDiffDown = new Property(18, Integer.class, "altitudeDiffDown", false, "altitude_diff_down");
        public static final Property AvgStepFreq = new Property(19, Integer.class, "avgStepFreq", false, "avg_step_freq");
        public static final Property TotalStep = new Property(20, Integer.class, "totalStep", false, "total_step");
        public static final Property MaxCadence = new Property(21, Integer.class, "maxCadence", false, "max_cadence");
        public static final Property LaneLength = new Property(22, Integer.class, "laneLength", false, "lane_length");
        public static final Property TotalCircleNumber = new Property(23, Integer.class, "totalCircleNumber", false, "total_circle_number");
        public static final Property TotalStrokesNumber = new Property(24, Integer.class, "totalStrokesNumber", false, "total_strokes_number");
        public static final Property Mac = new Property(25, String.class, "mac", false, "mac");
        // The plan a sport belongs to; the entity has no fields for them, so they stay NULL.
        public static final Property TargetTrainPlanId = new Property(26, String.class, "targetTrainPlanId", false, "target_train_plan_id");
        public static final Property TrainPlanId = new Property(27, String.class, "trainPlanId", false, "train_plan_id");
        public static final Property FreeTrainPlanId = new Property(28, String.class, "freeTrainPlanId", false, "free_train_plan_id");
        public static final Property CustomTrainPlanId = new Property(29, String.class, "customTrainPlanId", false, "custom_train_plan_id");
    }

    public SportDao(DaoConfig config) {
        super(config);
    }

    public SportDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The prefix is reused for the index as well, so passing true makes the whole call
        // repeatable on an existing schema.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive-backed columns are declared NOT NULL; speed, distance and calory are REAL
        // because their Java type is double.
        StringBuilder append = new StringBuilder().append("CREATE TABLE ").append(constraint).append("\"sport\" (").append("\"id\"").append(" TEXT,").append("\"create_time\"").append(" INTEGER,").append("\"start_time\"").append(" INTEGER NOT NULL ,").append("\"end_time\"").append(" INTEGER NOT NULL ,");
        append = append.append("\"used_time\"").append(" INTEGER NOT NULL ,").append("\"start_point_time\"").append(" INTEGER NOT NULL ,").append("\"pace\"").append(" INTEGER NOT NULL ,").append("\"speed\"").append(" REAL NOT NULL ,");
        append = append.append("\"distance\"").append(" REAL NOT NULL ,").append("\"calory\"").append(" REAL NOT NULL ,").append("\"sport_type\"").append(" INTEGER NOT NULL ,").append("\"para\"").append(" INTEGER NOT NULL ,");
        append = append.append("\"sync\"").append(" INTEGER NOT NULL ,").append("\"device_data_type\"").append(" TEXT,").append("\"resting_heart_rate\"").append(" INTEGER NOT NULL ,").append("\"is_skip\"").append(" INTEGER NOT NULL ,");
        // altitude_diff_down onward have no NOT NULL because their Java type is Integer.
        append = append.append("\"avg_heart_rate\"").append(" INTEGER NOT NULL ,").append("\"altitude_diff\"").append(" INTEGER NOT NULL ,").append("\"altitude_diff_down\"").append(" INTEGER,").append("\"avg_step_freq\"").append(" INTEGER,");
        append = append.append("\"total_step\"").append(" INTEGER,").append("\"max_cadence\"").append(" INTEGER,").append("\"lane_length\"").append(" INTEGER,").append("\"total_circle_number\"").append(" INTEGER,");
        append = append.append("\"total_strokes_number\"").append(" INTEGER,").append("\"mac\"");
        // The four plan id columns close the statement as plain TEXT without NOT NULL, which is
        // what lets inserts leave them unbound.
        db.execSQL(append.append(" TEXT,\"target_train_plan_id\" TEXT,\"train_plan_id\" TEXT,\"free_train_plan_id\" TEXT,\"custom_train_plan_id\" TEXT);").toString());
        // A second row with the same non-null id fails this unique index, while rows with a NULL
        // id never conflict with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sport_id ON \"sport\"" + " (\"id\" ASC);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL(new StringBuilder().append("DROP TABLE ").append(ifExists ? "IF EXISTS " : "").append("\"sport\"").toString());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Sport entity) {
        // skipFlag starts at 1 and drops to 0 only when isSkip is false, so true is stored as 1
        // and false as 0.
        int skipFlag = 1;
        // Bindings persist on a reused statement; clearing first makes each slot that this entity
        // leaves unbound NULL rather than the previous entity's value.
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as epoch milliseconds and rebuilt with new Date in readEntity.
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getUsedTime());
        stmt.bindLong(6, entity.getStartPointTime());
        stmt.bindLong(7, entity.getPace());
        // Doubles are bound as-is into REAL columns.
        stmt.bindDouble(8, entity.getSpeed());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindDouble(10, entity.getCalory());
        // The byte widens to long with its sign kept; the (byte) cast on read restores values in
        // the range -128 to 127.
        stmt.bindLong(11, (long) entity.getSportType());
        stmt.bindLong(12, entity.getPara());
        // The boolean is stored as 1 or 0; reading treats any nonzero value as true.
        stmt.bindLong(13, entity.getIsSync() ? 1 : 0);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(14, deviceDataType);
        }
        // int values widen to long without change.
        stmt.bindLong(15, (long) entity.getRestingHeartRate());
        if (!entity.getIsSkip()) {
            skipFlag = 0;
        }
        stmt.bindLong(16, (long) skipFlag);
        stmt.bindLong(17, (long) entity.getAvgHeartRate());
        stmt.bindLong(18, (long) entity.getAltitudeDiff());
        // A null Integer is skipped, so the column stays NULL; a stored 0 and a missing value
        // therefore remain different when read back.
        Integer altitudeDiffDown = entity.getAltitudeDiffDown();
        if (altitudeDiffDown != null) {
            stmt.bindLong(19, (long) altitudeDiffDown.intValue());
        }
        Integer avgStepFreq = entity.getAvgStepFreq();
        if (avgStepFreq != null) {
            stmt.bindLong(20, (long) avgStepFreq.intValue());
        }
        Integer totalStep = entity.getTotalStep();
        if (totalStep != null) {
            stmt.bindLong(21, (long) totalStep.intValue());
        }
        Integer maxCadence = entity.getMaxCadence();
        if (maxCadence != null) {
            stmt.bindLong(22, (long) maxCadence.intValue());
        }
        Integer laneLength = entity.getLaneLength();
        if (laneLength != null) {
            stmt.bindLong(23, (long) laneLength.intValue());
        }
        Integer totalCircleNumber = entity.getTotalCircleNumber();
        if (totalCircleNumber != null) {
            stmt.bindLong(24, (long) totalCircleNumber.intValue());
        }
        Integer totalStrokesNumber = entity.getTotalStrokesNumber();
        if (totalStrokesNumber != null) {
            stmt.bindLong(25, (long) totalStrokesNumber.intValue());
        }
        // mac is the last bound column at index 26, ordinal 25.
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(26, mac);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Sport entity) {
        int skipFlag = 1;
        stmt.clearBindings();
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(2, createTime.getTime());
        }
        stmt.bindLong(3, entity.getStartTime());
        stmt.bindLong(4, entity.getEndTime());
        stmt.bindLong(5, entity.getUsedTime());
        stmt.bindLong(6, entity.getStartPointTime());
        stmt.bindLong(7, entity.getPace());
        stmt.bindDouble(8, entity.getSpeed());
        stmt.bindDouble(9, entity.getDistance());
        stmt.bindDouble(10, entity.getCalory());
        stmt.bindLong(11, (long) entity.getSportType());
        stmt.bindLong(12, entity.getPara());
        stmt.bindLong(13, entity.getIsSync() ? 1 : 0);
        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(14, deviceDataType);
        }
        stmt.bindLong(15, (long) entity.getRestingHeartRate());
        if (!entity.getIsSkip()) {
            skipFlag = 0;
        }
        stmt.bindLong(16, (long) skipFlag);
        stmt.bindLong(17, (long) entity.getAvgHeartRate());
        stmt.bindLong(18, (long) entity.getAltitudeDiff());
        Integer altitudeDiffDown = entity.getAltitudeDiffDown();
        if (altitudeDiffDown != null) {
            stmt.bindLong(19, (long) altitudeDiffDown.intValue());
        }
        Integer avgStepFreq = entity.getAvgStepFreq();
        if (avgStepFreq != null) {
            stmt.bindLong(20, (long) avgStepFreq.intValue());
        }
        Integer totalStep = entity.getTotalStep();
        if (totalStep != null) {
            stmt.bindLong(21, (long) totalStep.intValue());
        }
        Integer maxCadence = entity.getMaxCadence();
        if (maxCadence != null) {
            stmt.bindLong(22, (long) maxCadence.intValue());
        }
        Integer laneLength = entity.getLaneLength();
        if (laneLength != null) {
            stmt.bindLong(23, (long) laneLength.intValue());
        }
        Integer totalCircleNumber = entity.getTotalCircleNumber();
        if (totalCircleNumber != null) {
            stmt.bindLong(24, (long) totalCircleNumber.intValue());
        }
        Integer totalStrokesNumber = entity.getTotalStrokesNumber();
        if (totalStrokesNumber != null) {
            stmt.bindLong(25, (long) totalStrokesNumber.intValue());
        }
        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(26, mac);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public Sport readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 25, reading columns offset+0 to offset+25;
        // nullable columns are checked with isNull first so NULL becomes null rather than a
        // number.
        return new Sport(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), cursor.getLong(offset + 2), cursor.getLong(offset + 3), cursor.getLong(offset + 4), cursor.getLong(offset + 5), cursor.getLong(offset + 6), cursor.getDouble(offset + 7), cursor.getDouble(offset + 8), cursor.getDouble(offset + 9), (byte) cursor.getShort(offset + 10), cursor.getLong(offset + 11), cursor.getShort(offset + 12) != (short) 0, cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), cursor.getInt(offset + 14), cursor.getShort(offset + 15) != (short) 0, cursor.getInt(offset + 16), cursor.getInt(offset + 17), cursor.isNull(offset + 18) ? null : Integer.valueOf(cursor.getInt(offset + 18)), cursor.isNull(offset + 19) ? null : Integer.valueOf(cursor.getInt(offset + 19)), cursor.isNull(offset + 20) ? null : Integer.valueOf(cursor.getInt(offset + 20)), cursor.isNull(offset + 21) ? null : Integer.valueOf(cursor.getInt(offset + 21)), cursor.isNull(offset + 22) ? null : Integer.valueOf(cursor.getInt(offset + 22)), cursor.isNull(offset + 23) ? null : Integer.valueOf(cursor.getInt(offset + 23)), cursor.isNull(offset + 24) ? null : Integer.valueOf(cursor.getInt(offset + 24)), cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    public void readEntity(Cursor cursor, Sport entity, int offset) {
        // isSync and isSkip are decoded in two styles, but both come out true for any nonzero
        // stored value and false for 0.
        boolean isSync;
        boolean isSkip = true;
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreateTime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setStartTime(cursor.getLong(offset + 2));
        entity.setEndTime(cursor.getLong(offset + 3));
        entity.setUsedTime(cursor.getLong(offset + 4));
        entity.setStartPointTime(cursor.getLong(offset + 5));
        entity.setPace(cursor.getLong(offset + 6));
        entity.setSpeed(cursor.getDouble(offset + 7));
        entity.setDistance(cursor.getDouble(offset + 8));
        entity.setCalory(cursor.getDouble(offset + 9));
        entity.setSportType((byte) cursor.getShort(offset + 10));
        entity.setPara(cursor.getLong(offset + 11));
        if (cursor.getShort(offset + 12) != (short) 0) {
            isSync = true;
        } else {
            isSync = false;
        }
        entity.setIsSync(isSync);
        entity.setDeviceDataType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRestingHeartRate(cursor.getInt(offset + 14));
        // isSkip starts true and flips only when the stored value is 0.
        if (cursor.getShort(offset + 15) == (short) 0) {
            isSkip = false;
        }
        entity.setIsSkip(isSkip);
        entity.setAvgHeartRate(cursor.getInt(offset + 16));
        entity.setAltitudeDiff(cursor.getInt(offset + 17));
        // The Integer columns from offset+18 to offset+24 map NULL back to null, matching how
        // bindValues skipped them.
        entity.setAltitudeDiffDown(cursor.isNull(offset + 18) ? null : Integer.valueOf(cursor.getInt(offset + 18)));
        entity.setAvgStepFreq(cursor.isNull(offset + 19) ? null : Integer.valueOf(cursor.getInt(offset + 19)));
        entity.setTotalStep(cursor.isNull(offset + 20) ? null : Integer.valueOf(cursor.getInt(offset + 20)));
        entity.setMaxCadence(cursor.isNull(offset + 21) ? null : Integer.valueOf(cursor.getInt(offset + 21)));
        entity.setLaneLength(cursor.isNull(offset + 22) ? null : Integer.valueOf(cursor.getInt(offset + 22)));
        entity.setTotalCircleNumber(cursor.isNull(offset + 23) ? null : Integer.valueOf(cursor.getInt(offset + 23)));
        entity.setTotalStrokesNumber(cursor.isNull(offset + 24) ? null : Integer.valueOf(cursor.getInt(offset + 24)));
        // Reading stops at offset+25, the same column range that bindValues writes.
        entity.setMac(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
    }

    @Override
    protected final Void updateKeyAfterInsert(Sport entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(Sport entity) {
        return null;
    }

    @Override
    public boolean hasKey(Sport entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
