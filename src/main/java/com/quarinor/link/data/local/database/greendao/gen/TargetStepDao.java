/*
 * Maps TargetStep objects to rows of the target_step table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the bindValues overloads copy fields into statement
 * parameters 1 to 3, and the readEntity methods read the same three columns back from a cursor
 * offset. The entity has no key column, so the key methods return null or false, and the unique
 * index on date allows only one row for each non-null date.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.TargetStep;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TargetStepDao extends AbstractDao<TargetStep, Void> {

    public static final String TABLENAME = "target_step";

    public TargetStepDao(DaoConfig config) {
        super(config);
    }

    public TargetStepDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also guards the index statement below, so with ifNotExists an existing
        // table or index raises no error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"date\" TEXT," + // 0: date
                "\"step_target_value\" INTEGER NOT NULL ," + // 1: stepValue
                "\"device_data_type\" TEXT);"); // 2: deviceDataType
        // A second insert with the same non-null date fails on this index, while SQLite treats
        // NULL dates as distinct, so several such rows can exist.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_target_step_date ON \"" + TABLENAME
                +
                "\" (\"date\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TargetStep entity) {
        // Statements are reused, so clearing first makes a skipped null date or deviceDataType
        // bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // stepValue is a primitive int and is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(2, entity.getStepValue());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(3, deviceDataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TargetStep entity) {
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getStepValue());

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(3, deviceDataType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, which is why getKey and
        // updateKeyAfterInsert also return null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public TargetStep readEntity(Cursor cursor, int offset) {
        // Cursor columns are zero-based relative to offset, so cursor column offset + 0 holds what
        // bindValues bound as parameter 1.
        TargetStep entity = new TargetStep(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
                cursor.getInt(offset + 1), // stepValue
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deviceDataType
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TargetStep entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStepValue(cursor.getInt(offset + 1));
        entity.setDeviceDataType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(TargetStep entity, long rowId) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public Void getKey(TargetStep entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(TargetStep entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Properties of entity TargetStep, mapping its fields to column names. */
    public static class Properties {
        public final static Property Date =
                new Property(0, String.class, "date", false, "date");
        public final static Property StepValue =
                new Property(1, int.class, "stepValue", false, "step_target_value");
        public final static Property DeviceDataType =
                new Property(2, String.class, "deviceDataType", false, "device_data_type");
    }

}
