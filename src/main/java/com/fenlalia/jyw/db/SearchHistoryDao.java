package com.fenlalia.jyw.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.a.a.i_2;

public class SearchHistoryDao extends org.a.a.a_2<HistoryRecord, Long> {

    public static final String TABLENAME = "SEARCH_HISTORY";

    /**
     * Properties of entity HistoryRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static i_2 id = new i_2(0, Long.class, "id", true, "_id");
        public final static i_2 keyWord = new i_2(1, String.class, "keyWord", false, "KEY_WORD");
        public final static i_2 date = new i_2(2, Date.class, "date", false, "DATE");
    }


    public SearchHistoryDao(org.a.a.f.a_2 config) {
        super(config);
    }

    public SearchHistoryDao(org.a.a.f.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.a.a.d.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.a("CREATE TABLE " + constraint + "\"SEARCH_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"KEY_WORD\" TEXT," + // 1: keyWord
                "\"DATE\" INTEGER);"); // 2: date
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.a.a.d.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_HISTORY\"";
        db.a(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void a(org.a.a.d.c_2 stmt, HistoryRecord entity) {
        stmt.d();

        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.a(2, keyWord);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.a(3, date.getTime());
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long c(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public HistoryRecord d(Cursor cursor, int offset) {
        HistoryRecord entity = new HistoryRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyWord
                cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)) // date
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void a(Cursor cursor, HistoryRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyWord(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new Date(cursor.getLong(offset + 2)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long a(HistoryRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long b(HistoryRecord entity) {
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
    public boolean a(HistoryRecord entity) {
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean a() {
        return true;
    }


    /** @inheritdoc */
    @Override
    protected final void a(SQLiteStatement stmt, HistoryRecord entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String keyWord = entity.getKeyWord();
        if (keyWord != null) {
            stmt.bindString(2, keyWord);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
    }

}
