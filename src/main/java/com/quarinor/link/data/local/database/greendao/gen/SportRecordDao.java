/*
 * Maps SportRecord objects to rows of the sport_record SQLite table for greenDAO's AbstractDao,
 * which calls bindValues to fill insert statements and readEntity to turn cursor rows back into
 * objects. Property ordinals, the column order in createTable, the 1-based bind positions and the
 * cursor offsets all follow one shared column order, so a column that is added or moved must
 * change in all four places. The table has no primary key: the key type is Void, and every key
 * method returns null or false. Dates are stored as epoch milliseconds and booleans as 1 or 0.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.SportRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "sport_record".
 */
public class SportRecordDao extends AbstractDao<SportRecord, Void> {

    /**
     * The SQL in createTable, dropTable and the index name spells this name out again, so changing
     * only this constant does not rename the table.
     */
    public static final String TABLENAME = "sport_record";

    /**
     * Properties of entity SportRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its 0-based ordinal, Java type, entity field name, a primary-key
         * flag (false for every property here) and the SQL column name; the ordinal is the offset
         * readEntity adds to the cursor position, and the bind position is the ordinal plus one.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "id");
        public final static Property SportId = new Property(1, String.class, "sportId", false, "sport_id");
        public final static Property CreateTime = new Property(2, java.util.Date.class, "createTime", false, "create_time");
        public final static Property SampleTime = new Property(3, long.class, "sampleTime", false, "sample_time");
        public final static Property Type = new Property(4, byte.class, "type", false, "type");
        public final static Property DistanceNumber = new Property(5, int.class, "distanceNumber", false, "distance_number");
        public final static Property Para = new Property(6, short.class, "para", false, "para");
        /**
         * The field is isSync but the column is sync, so queries should use this constant rather
         * than a column name built from the field name.
         */
        public final static Property Sync = new Property(7, boolean.class, "isSync", false, "sync");
        public final static Property DeviceDataType = new Property(8, String.class, "deviceDataType", false, "device_data_type");
        public final static Property PauseTime = new Property(9, long.class, "pauseTime", false, "pause_time");
        public final static Property IsSkip = new Property(10, boolean.class, "isSkip", false, "is_skip");
        public final static Property Speed = new Property(11, int.class, "speed", false, "speed");
        public final static Property RecordType = new Property(12, int.class, "recordType", false, "record_type");
    }


    /**
     * Both constructors only hand the configuration, and optionally the session, to AbstractDao.
     */
    public SportRecordDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public SportRecordDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix goes into both statements, so with ifNotExists true a repeated call
        // skips both the table and the index; with false, an existing table makes SQLite reject
        // the CREATE.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns without NOT NULL (id, sport_id, create_time, device_data_type) are exactly
        // the fields that bindValues may leave unbound; the primitive fields are always bound, so
        // their NOT NULL never fails on rows written by this class.
        db.execSQL("CREATE TABLE " + constraint + "\"sport_record\" (" +
                "\"id\" TEXT," + // 0: id
                "\"sport_id\" TEXT," + // 1: sportId
                "\"create_time\" INTEGER," + // 2: createTime
                "\"sample_time\" INTEGER NOT NULL ," + // 3: sampleTime
                "\"type\" INTEGER NOT NULL ," + // 4: type
                "\"distance_number\" INTEGER NOT NULL ," + // 5: distanceNumber
                "\"para\" INTEGER NOT NULL ," + // 6: para
                "\"sync\" INTEGER NOT NULL ," + // 7: isSync
                "\"device_data_type\" TEXT," + // 8: deviceDataType
                "\"pause_time\" INTEGER NOT NULL ," + // 9: pauseTime
                "\"is_skip\" INTEGER NOT NULL ," + // 10: isSkip
                "\"speed\" INTEGER NOT NULL ," + // 11: speed
                "\"record_type\" INTEGER NOT NULL );"); // 12: recordType
        // A second row with the same non-null id fails to insert, while SQLite treats NULLs as
        // distinct, so any number of rows may have a NULL id.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_sport_record_id ON \"sport_record\"" +
                " (\"id\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"sport_record\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SportRecord entity) {
        // Statements are reused between inserts, and a null field below is skipped rather than
        // bound, so without this clear the previous entity's value would stay in that slot instead
        // of NULL.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(2, sportId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            // The Date is stored as epoch milliseconds; readEntity rebuilds it with new
            // Date(long).
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getDistanceNumber());
        stmt.bindLong(7, entity.getPara());
        // Booleans become 1 or 0; readEntity treats any non-zero value as true.
        stmt.bindLong(8, entity.getIsSync() ? 1L: 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(9, deviceDataType);
        }
        stmt.bindLong(10, entity.getPauseTime());
        stmt.bindLong(11, entity.getIsSkip() ? 1L: 0L);
        stmt.bindLong(12, entity.getSpeed());
        stmt.bindLong(13, entity.getRecordType());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SportRecord entity) {
        // Same binding for Android's SQLiteStatement; the two overloads must keep the same
        // positions and null handling, or rows written through one path would read back
        // differently.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String sportId = entity.getSportId();
        if (sportId != null) {
            stmt.bindString(2, sportId);
        }

        java.util.Date createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime.getTime());
        }
        stmt.bindLong(4, entity.getSampleTime());
        stmt.bindLong(5, entity.getType());
        stmt.bindLong(6, entity.getDistanceNumber());
        stmt.bindLong(7, entity.getPara());
        stmt.bindLong(8, entity.getIsSync() ? 1L: 0L);

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(9, deviceDataType);
        }
        stmt.bindLong(10, entity.getPauseTime());
        stmt.bindLong(11, entity.getIsSkip() ? 1L: 0L);
        stmt.bindLong(12, entity.getSpeed());
        stmt.bindLong(13, entity.getRecordType());
    }

    /**
     * Without a key column there is nothing to read, so the cursor is left untouched.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public SportRecord readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so the entity can start partway along a
        // joined row; only the nullable columns go through isNull, which is what keeps a NULL
        // apart from an empty or zero value.
        SportRecord entity = new SportRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sportId
                cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // createTime
                cursor.getLong(offset + 3), // sampleTime
                (byte) cursor.getShort(offset + 4), // type
                cursor.getInt(offset + 5), // distanceNumber
                (short) cursor.getShort(offset + 6), // para
                cursor.getShort(offset + 7) != 0, // isSync
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceDataType
                cursor.getLong(offset + 9), // pauseTime
                cursor.getShort(offset + 10) != 0, // isSkip
                cursor.getInt(offset + 11), // speed
                cursor.getInt(offset + 12) // recordType
        );
        // A new object is returned on each call; the three-argument overload refills an existing
        // one instead.
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SportRecord entity, int offset) {
        // Overwrites every field from the row, including setting nullable fields back to null, so
        // no value from the entity's earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSportId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setSampleTime(cursor.getLong(offset + 3));
        // The value is read as a short and narrowed to byte, so a stored 300 would come back as
        // 44; values written by bindValues come from a byte and round-trip unchanged.
        entity.setType((byte) cursor.getShort(offset + 4));
        entity.setDistanceNumber(cursor.getInt(offset + 5));
        entity.setPara((short) cursor.getShort(offset + 6));
        // Reading as a short and comparing with zero mirrors the 1/0 encoding used when binding.
        entity.setIsSync(cursor.getShort(offset + 7) != 0);
        entity.setDeviceDataType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPauseTime(cursor.getLong(offset + 9));
        entity.setIsSkip(cursor.getShort(offset + 10) != 0);
        entity.setSpeed(cursor.getInt(offset + 11));
        entity.setRecordType(cursor.getInt(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SportRecord entity, long rowId) {
        // Unknown key: updateKeyAfterInsert has no effect
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(SportRecord entity) {
        // With no primary key there is nothing to return for any entity.
        return null;
    }

    @Override
    public boolean hasKey(SportRecord entity) {
        // False for every entity, in line with getKey and readKey returning null.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true for every entity.
        return true;
    }

}
