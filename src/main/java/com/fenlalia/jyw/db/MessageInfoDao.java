/*
 * Maps MessageInfo objects to rows of the MESSAGE_INFO table: it creates and drops the table,
 * binds an entity's 22 fields to statement parameters for writes, and rebuilds entities from
 * cursor rows for reads. Properties, the CREATE TABLE text, both bindValues methods and both
 * readEntity methods share one column order: ordinal n in Properties is parameter n+1 and cursor
 * column offset+n. A column change must therefore be made in all of them together. The key is the
 * Long dbid held in the _id column, filled in from the row id after an insert.
 */
package com.fenlalia.jyw.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "MESSAGE_INFO".
*/
public class MessageInfoDao extends AbstractDao<MessageInfo, Long> {

    /**
     * The table name, which createTable and dropTable repeat in double quotes.
     */
    public static final String TABLENAME = "MESSAGE_INFO";

    /**
     * Properties of entity MessageInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the only property with true as its fourth argument, and the one stored in
         * _id, the INTEGER PRIMARY KEY column that readKey reads back.
         */
        public final static Property Dbid = new Property(0, Long.class, "dbid", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * A Java boolean, stored in an INTEGER NOT NULL column as 1 or 0.
         */
        public final static Property IsOpen = new Property(2, boolean.class, "isOpen", false, "IS_OPEN");
        public final static Property IsDelete = new Property(3, String.class, "isDelete", false, "IS_DELETE");
        public final static Property EditUserId = new Property(4, String.class, "editUserId", false, "EDIT_USER_ID");
        public final static Property Platform = new Property(5, String.class, "platform", false, "PLATFORM");
        public final static Property Body = new Property(6, String.class, "body", false, "BODY");
        public final static Property MessageTitle = new Property(7, String.class, "messageTitle", false, "MESSAGE_TITLE");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property MessageTypeId = new Property(9, String.class, "messageTypeId", false, "MESSAGE_TYPE_ID");
        public final static Property EditTime = new Property(10, String.class, "editTime", false, "EDIT_TIME");
        public final static Property AppFlag = new Property(11, String.class, "appFlag", false, "APP_FLAG");
        public final static Property AddUserId = new Property(12, String.class, "addUserId", false, "ADD_USER_ID");
        /**
         * memberId and messageType are primitive int, so they are never null; their columns are
         * NOT NULL, and they are bound and read without null checks.
         */
        public final static Property MemberId = new Property(13, int.class, "memberId", false, "MEMBER_ID");
        public final static Property MessageType = new Property(14, int.class, "messageType", false, "MESSAGE_TYPE");
        /**
         * A nullable Long, unlike the int columns; MessageDB builds its duplicate check and its
         * lookups on this column.
         */
        public final static Property MessageId = new Property(15, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property AddTime = new Property(16, String.class, "addTime", false, "ADD_TIME");
        public final static Property CompanyName = new Property(17, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property BusinessId = new Property(18, String.class, "businessId", false, "BUSINESS_ID");
        public final static Property LinkUrl = new Property(19, String.class, "linkUrl", false, "LINK_URL");
        public final static Property Images = new Property(20, String.class, "images", false, "IMAGES");
        /**
         * Stored as TEXT, so SQLite compares and sorts it character by character: "9" sorts after
         * "10". Times kept in one fixed-width format still sort chronologically.
         */
        public final static Property SingleTime = new Property(21, String.class, "singleTime", false, "SINGLE_TIME");
    }


    /**
     * Builds the DAO from a config alone, with no DaoSession.
     */
    public MessageInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * The constructor DaoSession uses, passing itself as the session.
     */
    public MessageInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // true yields CREATE TABLE IF NOT EXISTS, which leaves an existing table and its rows
        // untouched; DaoMaster.OpenHelper passes false.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite makes an alias of the row id: an insert that
        // leaves _id NULL gets the next free id, which updateKeyAfterInsert then stores in dbid.
        // Only IS_OPEN, MEMBER_ID and MESSAGE_TYPE are NOT NULL, matching the Java fields that
        // cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: dbid
                "\"USER_ID\" TEXT," + // 1: userId
                "\"IS_OPEN\" INTEGER NOT NULL ," + // 2: isOpen
                "\"IS_DELETE\" TEXT," + // 3: isDelete
                "\"EDIT_USER_ID\" TEXT," + // 4: editUserId
                "\"PLATFORM\" TEXT," + // 5: platform
                "\"BODY\" TEXT," + // 6: body
                "\"MESSAGE_TITLE\" TEXT," + // 7: messageTitle
                "\"STATUS\" TEXT," + // 8: status
                "\"MESSAGE_TYPE_ID\" TEXT," + // 9: messageTypeId
                "\"EDIT_TIME\" TEXT," + // 10: editTime
                "\"APP_FLAG\" TEXT," + // 11: appFlag
                "\"ADD_USER_ID\" TEXT," + // 12: addUserId
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 13: memberId
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 14: messageType
                "\"MESSAGE_ID\" INTEGER," + // 15: messageId
                "\"ADD_TIME\" TEXT," + // 16: addTime
                "\"COMPANY_NAME\" TEXT," + // 17: companyName
                "\"BUSINESS_ID\" TEXT," + // 18: businessId
                "\"LINK_URL\" TEXT," + // 19: linkUrl
                "\"IMAGES\" TEXT," + // 20: images
                "\"SINGLE_TIME\" TEXT);"); // 21: singleTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping an absent table does nothing instead of failing;
        // DevOpenHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageInfo entity) {
        // Called before any binding, at the point where the SQLiteStatement variant calls
        // clearBindings; from here on both methods bind the same fields to the same 1-based
        // parameter numbers.
        stmt.clearBindings();
 
        Long dbid = entity.getDbid();
        if (dbid != null) {
            // Parameter numbers are ordinal plus one: dbid, ordinal 0, binds to 1, and singleTime,
            // ordinal 21, binds to 22.
            stmt.bindLong(1, dbid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // isOpen is primitive, so it is always bound, as 1 for true and 0 for false, matching
        // IS_OPEN INTEGER NOT NULL.
        stmt.bindLong(3, entity.getIsOpen() ? 1L: 0L);
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(4, isDelete);
        }
 
        String editUserId = entity.getEditUserId();
        if (editUserId != null) {
            stmt.bindString(5, editUserId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(8, messageTitle);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String messageTypeId = entity.getMessageTypeId();
        if (messageTypeId != null) {
            stmt.bindString(10, messageTypeId);
        }
 
        String editTime = entity.getEditTime();
        if (editTime != null) {
            stmt.bindString(11, editTime);
        }
 
        String appFlag = entity.getAppFlag();
        if (appFlag != null) {
            stmt.bindString(12, appFlag);
        }
 
        String addUserId = entity.getAddUserId();
        if (addUserId != null) {
            stmt.bindString(13, addUserId);
        }
        // memberId and messageType are bound even when zero, since they are primitives with NOT
        // NULL columns.
        stmt.bindLong(14, entity.getMemberId());
        stmt.bindLong(15, entity.getMessageType());
 
        // messageId is a Long, so unlike the two int fields before it, it is skipped when null.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(16, messageId);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(18, companyName);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(19, businessId);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(20, linkUrl);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(21, images);
        }
 
        String singleTime = entity.getSingleTime();
        if (singleTime != null) {
            stmt.bindString(22, singleTime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageInfo entity) {
        // A reused SQLiteStatement keeps its earlier bindings; without this call, a field that is
        // null now would be written with the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long dbid = entity.getDbid();
        if (dbid != null) {
            // Left unbound, and so NULL, when dbid is null, so the INTEGER PRIMARY KEY column
            // receives a fresh row id on insert.
            stmt.bindLong(1, dbid);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getIsOpen() ? 1L: 0L);
 
        String isDelete = entity.getIsDelete();
        if (isDelete != null) {
            stmt.bindString(4, isDelete);
        }
 
        String editUserId = entity.getEditUserId();
        if (editUserId != null) {
            stmt.bindString(5, editUserId);
        }
 
        String platform = entity.getPlatform();
        if (platform != null) {
            stmt.bindString(6, platform);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(7, body);
        }
 
        String messageTitle = entity.getMessageTitle();
        if (messageTitle != null) {
            stmt.bindString(8, messageTitle);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String messageTypeId = entity.getMessageTypeId();
        if (messageTypeId != null) {
            stmt.bindString(10, messageTypeId);
        }
 
        String editTime = entity.getEditTime();
        if (editTime != null) {
            stmt.bindString(11, editTime);
        }
 
        String appFlag = entity.getAppFlag();
        if (appFlag != null) {
            stmt.bindString(12, appFlag);
        }
 
        String addUserId = entity.getAddUserId();
        if (addUserId != null) {
            stmt.bindString(13, addUserId);
        }
        // Bound unconditionally: a zero memberId is stored as 0, not NULL.
        stmt.bindLong(14, entity.getMemberId());
        stmt.bindLong(15, entity.getMessageType());
 
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(16, messageId);
        }
 
        String addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindString(17, addTime);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(18, companyName);
        }
 
        String businessId = entity.getBusinessId();
        if (businessId != null) {
            stmt.bindString(19, businessId);
        }
 
        String linkUrl = entity.getLinkUrl();
        if (linkUrl != null) {
            stmt.bindString(20, linkUrl);
        }
 
        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(21, images);
        }
 
        String singleTime = entity.getSingleTime();
        if (singleTime != null) {
            // Parameter 22 for ordinal 21, the last column in CREATE TABLE.
            stmt.bindString(22, singleTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; _id is that first
        // column, and a NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MessageInfo readEntity(Cursor cursor, int offset) {
        // Reads column offset+n for ordinal n and passes the values to the MessageInfo constructor
        // in that order; with offset 0, singleTime comes from column 21. Nullable columns are
        // checked with isNull first, so SQL NULL becomes Java null.
        MessageInfo entity = new MessageInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dbid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.getShort(offset + 2) != 0, // isOpen
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // isDelete
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // editUserId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // platform
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // body
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // messageTitle
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // messageTypeId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // editTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // appFlag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // addUserId
            cursor.getInt(offset + 13), // memberId
            cursor.getInt(offset + 14), // messageType
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // messageId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // addTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // companyName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // businessId
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // linkUrl
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // images
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21) // singleTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageInfo entity, int offset) {
        // Same column mapping as the other readEntity, but it overwrites every field of an
        // existing instance in place, dbid included.
        entity.setDbid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Any non-zero stored value reads as true, not only 1.
        entity.setIsOpen(cursor.getShort(offset + 2) != 0);
        entity.setIsDelete(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEditUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPlatform(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBody(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMessageTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMessageTypeId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setEditTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAppFlag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAddUserId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMemberId(cursor.getInt(offset + 13));
        entity.setMessageType(cursor.getInt(offset + 14));
        entity.setMessageId(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setAddTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCompanyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setBusinessId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLinkUrl(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImages(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSingleTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MessageInfo entity, long rowId) {
        // rowId equals the new _id because _id aliases the row id; writing it into dbid makes
        // hasKey true for this entity from then on.
        entity.setDbid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MessageInfo entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getDbid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MessageInfo entity) {
        // Unlike getKey, there is no null guard here: a null entity throws NullPointerException.
        // An entity has a key once dbid is set, either by the caller or by updateKeyAfterInsert.
        return entity.getDbid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
