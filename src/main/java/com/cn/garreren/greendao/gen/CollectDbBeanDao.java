/*
 * Maps CollectDbBean to and from SQLite rows for greenDAO's AbstractDao: createTable and dropTable
 * manage the table, bindValues writes an entity's fields into a prepared statement, readEntity
 * fills one from a cursor, and the key methods tie the entity's id to _id. The Properties
 * ordinals, the CREATE TABLE column order, the statement indexes and the cursor offsets all follow
 * one order, so adding or moving a column means changing all four together.
 */
package com.cn.garreren.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.garreren.greendao.bean.CollectDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COLLECT_DB_BEAN", in the form greenDAO's generator gives it.
 */
public class CollectDbBeanDao extends AbstractDao<CollectDbBean, Long> {

    public static final String TABLENAME = "COLLECT_DB_BEAN";

    /**
     * Properties of entity CollectDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal, Java type, field name, whether it is the primary key
         * and the column name; CollectUtil passes Pid and Vsetid to DaoHelper.first and Id to
         * orderDesc.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Vsetid = new Property(2, String.class, "vsetid", false, "VSETID");
        public final static Property Espinid = new Property(3, String.class, "espinid", false, "ESPINID");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(5, String.class, "img", false, "IMG");
        public final static Property UpdateVideo = new Property(6, String.class, "updateVideo", false, "UPDATE_VIDEO");
        public final static Property IsVset = new Property(7, boolean.class, "isVset", false, "IS_VSET");
        public final static Property IsAixiYou = new Property(8, boolean.class, "isAixiYou", false, "IS_AIXI_YOU");
        public final static Property IsNews = new Property(9, boolean.class, "isNews", false, "IS_NEWS");
    }

    public CollectDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table exists;
        // DaoMaster.OpenHelper.onCreate passes false, and DevOpenHelper drops the tables before
        // calling it on upgrade.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COLLECT_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PID\" TEXT," + //
                "\"VSETID\" TEXT," + //
                "\"ESPINID\" TEXT," + //
                "\"TITLE\" TEXT," + //
                "\"IMG\" TEXT," + //
                "\"UPDATE_VIDEO\" TEXT," + //
                "\"IS_VSET\" INTEGER NOT NULL," + //
                "\"IS_AIXI_YOU\" INTEGER NOT NULL," + //
                "\"IS_NEWS\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COLLECT_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CollectDbBean entity) {
        // Statements are reused between entities, so old bindings are cleared first; a null field
        // is then simply not bound and goes in as SQL NULL rather than the previous entity's
        // value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite's AUTOINCREMENT picks the new key, which
        // updateKeyAfterInsert then writes back.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        String vsetid = entity.getVsetid();
        if (vsetid != null) {
            stmt.bindString(3, vsetid);
        }
        String espinid = entity.getEspinid();
        if (espinid != null) {
            stmt.bindString(4, espinid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(7, updateVideo);
        }
        // Booleans go in as 1 or 0 to fit the NOT NULL INTEGER columns; statement indexes are the
        // Property ordinal plus one, so IsVset at ordinal 7 binds at 8.
        stmt.bindLong(8, entity.getIsVset() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsAixiYou() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsNews() ? 1L : 0L);
    }

    /**
     * Same binding for the platform's SQLiteStatement; greenDAO uses this or the DatabaseStatement
     * form depending on how the database is wrapped, so both must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CollectDbBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        String vsetid = entity.getVsetid();
        if (vsetid != null) {
            stmt.bindString(3, vsetid);
        }
        String espinid = entity.getEspinid();
        if (espinid != null) {
            stmt.bindString(4, espinid);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(6, img);
        }
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(7, updateVideo);
        }
        stmt.bindLong(8, entity.getIsVset() ? 1L : 0L);
        stmt.bindLong(9, entity.getIsAixiYou() ? 1L : 0L);
        stmt.bindLong(10, entity.getIsNews() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query on
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CollectDbBean readEntity(Cursor cursor, int offset) {
        CollectDbBean entity = new CollectDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CollectDbBean entity, int offset) {
        // Reads columns offset+0 to offset+9 in Property order; each nullable column is checked
        // with isNull first, so a NULL _id comes back as a null id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVsetid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEspinid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateVideo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // Any non-zero stored value reads as true; isSeect is not a column and stays false.
        entity.setIsVset(cursor.getShort(offset + 7) != 0);
        entity.setIsAixiYou(cursor.getShort(offset + 8) != 0);
        entity.setIsNews(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(CollectDbBean entity, long rowId) {
        // Writes the new row id into the bean so later update and delete calls can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CollectDbBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CollectDbBean entity) {
        // Requires a non-null entity; true once the entity has been inserted or read from the
        // table.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() write an existing row back through this DAO.
        return true;
    }
}
