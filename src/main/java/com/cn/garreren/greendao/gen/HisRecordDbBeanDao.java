/*
 * Turns HisRecordDbBean objects into rows of HIS_RECORD_DB_BEAN and back for greenDAO: createTable
 * and dropTable build and remove the table, the two bindValues forms fill an insert or update
 * statement from a bean, readEntity rebuilds a bean from a cursor row, and the key methods connect
 * the bean's id to _id. HisRecordUtil uses it for lookups by pid and vsetid and for the list
 * ordered by Playtime. Property ordinals, CREATE TABLE columns, statement indexes and cursor
 * offsets share one order.
 */
package com.cn.garreren.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cn.garreren.greendao.bean.HisRecordDbBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HIS_RECORD_DB_BEAN", in the form greenDAO's generator gives it.
 */
public class HisRecordDbBeanDao extends AbstractDao<HisRecordDbBean, Long> {

    public static final String TABLENAME = "HIS_RECORD_DB_BEAN";

    /**
     * Properties of entity HisRecordDbBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key _id; each Property's ordinal is also its column's position
         * in a row read from the table, from 0 for _id up to 16 for CATEGORY_ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property Vsetid = new Property(2, String.class, "vsetid", false, "VSETID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property UpdateVideo = new Property(5, String.class, "updateVideo", false, "UPDATE_VIDEO");
        public final static Property ShareUrl = new Property(6, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        /**
         * Playtime is the sort key of HisRecordUtil.queryHisRecordList; Time is the position
         * reached in the video.
         */
        public final static Property Playtime = new Property(8, long.class, "playtime", false, "PLAYTIME");
        public final static Property IsAixiYou = new Property(9, boolean.class, "isAixiYou", false, "IS_AIXI_YOU");
        public final static Property IsVset = new Property(10, boolean.class, "isVset", false, "IS_VSET");
        public final static Property IsNews = new Property(11, boolean.class, "isNews", false, "IS_NEWS");
        /**
         * IsVip and IsCharge are String properties, so their columns are TEXT and nullable, unlike
         * the three boolean flags before them.
         */
        public final static Property IsVip = new Property(12, String.class, "isVip", false, "IS_VIP");
        public final static Property IsCharge = new Property(13, String.class, "isCharge", false, "IS_CHARGE");
        public final static Property Price = new Property(14, String.class, "price", false, "PRICE");
        public final static Property VideoChargeId = new Property(15, String.class, "videoChargeId", false, "VIDEO_CHARGE_ID");
        public final static Property CategoryId = new Property(16, String.class, "categoryId", false, "CATEGORY_ID");
    }

    public HisRecordDbBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The column list must stay in Properties order, since readEntity reads each value by its
        // position.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields (time, playtime and the flags) get NOT NULL columns; object fields get
        // plain TEXT columns that accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HIS_RECORD_DB_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PID\" TEXT," + //
                "\"VSETID\" TEXT," + //
                "\"TITLE\" TEXT," + //
                "\"IMG\" TEXT," + //
                "\"UPDATE_VIDEO\" TEXT," + //
                "\"SHARE_URL\" TEXT," + //
                "\"TIME\" INTEGER NOT NULL," + //
                "\"PLAYTIME\" INTEGER NOT NULL," + //
                "\"IS_AIXI_YOU\" INTEGER NOT NULL," + //
                "\"IS_VSET\" INTEGER NOT NULL," + //
                "\"IS_NEWS\" INTEGER NOT NULL," + //
                "\"IS_VIP\" TEXT," + //
                "\"IS_CHARGE\" TEXT," + //
                "\"PRICE\" TEXT," + //
                "\"VIDEO_CHARGE_ID\" TEXT," + //
                "\"CATEGORY_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an error; DaoMaster.DevOpenHelper
        // passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HIS_RECORD_DB_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HisRecordDbBean entity) {
        // Clearing first matters because greenDAO reuses statements: a null pid, for example, is
        // skipped below and must reach the row as NULL, not as the pid of the bean bound before.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound for a new bean lets AUTOINCREMENT assign it; a bean that already has
        // an id overwrites that row when insertOrReplace is used.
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
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(6, updateVideo);
        }
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }
        // time and playtime are bound as they are, 0 included; statement indexes are ordinal plus
        // one, so Time at ordinal 7 goes to index 8.
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getPlaytime());
        // Each flag goes in as 1L or 0L, since SQLite has no boolean type.
        stmt.bindLong(10, entity.getIsAixiYou() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsVset() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsNews() ? 1L : 0L);
        // The String fields from ordinal 12 on bind at 13 to 17 only when non-null, so a record
        // without charge data keeps NULL in all five columns.
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(13, isVip);
        }
        String isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindString(14, isCharge);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }
        String videoChargeId = entity.getVideoChargeId();
        if (videoChargeId != null) {
            stmt.bindString(16, videoChargeId);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(17, categoryId);
        }
    }

    /**
     * Mirror of the DatabaseStatement form for a raw SQLiteStatement; greenDAO uses one or the
     * other depending on its database wrapper, so a column change must go into both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HisRecordDbBean entity) {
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
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        String updateVideo = entity.getUpdateVideo();
        if (updateVideo != null) {
            stmt.bindString(6, updateVideo);
        }
        String shareUrl = entity.getShareUrl();
        if (shareUrl != null) {
            stmt.bindString(7, shareUrl);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getPlaytime());
        stmt.bindLong(10, entity.getIsAixiYou() ? 1L : 0L);
        stmt.bindLong(11, entity.getIsVset() ? 1L : 0L);
        stmt.bindLong(12, entity.getIsNews() ? 1L : 0L);
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(13, isVip);
        }
        String isCharge = entity.getIsCharge();
        if (isCharge != null) {
            stmt.bindString(14, isCharge);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(15, price);
        }
        String videoChargeId = entity.getVideoChargeId();
        if (videoChargeId != null) {
            stmt.bindString(16, videoChargeId);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(17, categoryId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null; only a non-NULL column is read with getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HisRecordDbBean readEntity(Cursor cursor, int offset) {
        // Builds an empty bean and fills it through the three-argument readEntity, so both ways of
        // reading share one column mapping.
        HisRecordDbBean entity = new HisRecordDbBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HisRecordDbBean entity, int offset) {
        // offset lets the bean be read from a row whose columns do not start at 0; with offset 0,
        // _id is column 0 and categoryId column 16.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVsetid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateVideo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setShareUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // time and playtime come from NOT NULL columns and are read without an isNull check.
        entity.setTime(cursor.getLong(offset + 7));
        entity.setPlaytime(cursor.getLong(offset + 8));
        // A stored 0 reads as false and any other value as true; isSeect is not read and keeps its
        // default false.
        entity.setIsAixiYou(cursor.getShort(offset + 9) != 0);
        entity.setIsVset(cursor.getShort(offset + 10) != 0);
        entity.setIsNews(cursor.getShort(offset + 11) != 0);
        // These five TEXT columns may be NULL, so each is checked with isNull and set to null in
        // that case.
        entity.setIsVip(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsCharge(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPrice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setVideoChargeId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCategoryId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final Long updateKeyAfterInsert(HisRecordDbBean entity, long rowId) {
        // Runs after an insert so the bean carries its new row id; without it updateHisRecord and
        // deleteHisRecord could not find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HisRecordDbBean entity) {
        // Returns null both for a null bean and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HisRecordDbBean entity) {
        // Expects a non-null bean; true once it has an id from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets HisRecordUtil.updateHisRecord rewrite a stored record in place.
        return true;
    }
}
