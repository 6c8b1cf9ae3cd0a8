/*
 * Maps Notification objects to rows of the SQLite table "notification" for greenDAO's AbstractDao,
 * which calls the overrides below to save and load them. On save, bindValues puts an entity into a
 * prepared statement at positions 1 to 3. On load, readEntity takes it from cursor columns
 * offset+0 to offset+2, in the same order as the Properties ordinals and the createTable column
 * list, so all three must change together. The Long id is the primary key, and
 * updateKeyAfterInsert writes the id SQLite assigns back into the entity.
 */
package com.quarinor.link.data.local.database.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quarinor.link.data.model.Notification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 应用通知信息表 (notification)
 */
public class NotificationDao extends AbstractDao<Notification, Long> {

    /**
     * The SQL in createTable and dropTable spells this name out literally instead of using the
     * constant, so a rename must touch all three places.
     */
    public static final String TABLENAME = "notification";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * 主键
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * 包名
         */
        public final static Property PackageName = new Property(1, String.class, "packageName", false, "package_name");
        /**
         * 设备数据类型
         */
        public final static Property DeviceDataType = new Property(2, String.class, "deviceDataType", false, "device_data_type");
    }

    public NotificationDao(DaoConfig config) {
        super(config);
    }

    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the call does nothing when the table already exists; with false,
        // SQLite rejects the CREATE and execSQL throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring id INTEGER PRIMARY KEY makes it SQLite's rowid, so a row inserted with id left
        // NULL receives the next rowid automatically.
        db.execSQL("CREATE TABLE " + constraint + "\"notification\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"package_name\" TEXT," + // 1: packageName
                "\"device_data_type\" TEXT);"); // 2: deviceDataType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"notification\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // The statement may be reused for several entities, and null fields below are simply not
        // bound, so clearing first makes them NULL instead of leaving the previous entity's value.
        stmt.clearBindings();

        // Bind positions are 1-based: property ordinal n goes to position n+1, e.g. packageName
        // (ordinal 1) to position 2.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(3, deviceDataType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        // Identical binding for the framework's SQLiteStatement; keep it position for position in
        // step with the method above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(2, packageName);
        }

        String deviceDataType = entity.getDeviceDataType();
        if (deviceDataType != null) {
            stmt.bindString(3, deviceDataType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets this work when the entity's columns start partway into a wider cursor,
        // e.g. offset 3 reads id from column 3; checking isNull keeps a NULL id as null instead of
        // getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its property ordinal, and each is tested with isNull
        // first so a missing value stays null.
        Notification entity = new Notification(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // packageName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // deviceDataType
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Refills an existing instance in place, with the same column mapping as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPackageName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceDataType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Since id is the rowid, the row id SQLite reports is the key itself; e.g. an entity
        // inserted with a null id that lands as row 42 now holds id 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Notification entity) {
        // Accepts null and returns a null key for it instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Notification entity) {
        // Unlike getKey, this reads from entity directly, so the argument must be non-null; an
        // entity with no id set reports false.
        return entity.getId() != null;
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
