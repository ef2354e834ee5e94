/*
 * Stores and reads search-history records through a greenDAO SearchHistoryDao taken from the
 * application's DaoSession. Insert, load, update and delete go straight to the DAO. Each query
 * method builds a fresh QueryBuilder, and the date-ordered ones sort newest first, so "top 20" and
 * "last keyword" both mean the most recent entries.
 */
package com.fenlalia.jyw.db;

import com.fenlalia.jyw.App;

import java.util.List;

public class SearchDB {
    private   org.greenrobot.greendao.query.Query<SearchHistoryDao> notesQuery;
    private SearchHistoryDao searchHistoryDao;
    public SearchDB() {
        // App.getInstance() must already hold an open DaoSession when this runs; the DAO is
        // fetched once here and reused by every method.
        searchHistoryDao = App.getInstance().getDaoSession().getSearchHistoryDao();
    }
    public long addSearchHistory(HistoryRecord searchHistory) {
       // greenDAO's insert returns the row id of the new record.
       long nId = searchHistoryDao.insert(searchHistory);
        return nId;
    }
    public void deleteSearchHistory(HistoryRecord searchHistory) {
        searchHistoryDao.delete(searchHistory);
    }
    public void clearAllSearchHistory() {
        searchHistoryDao.deleteAll();
    }
    public HistoryRecord getSearchHistoryById(long nId) {
        HistoryRecord searchHistory = searchHistoryDao.load(nId);
        return searchHistory;
    }
    public void updateSearchHistoryById(HistoryRecord searchHistory) {
        searchHistoryDao.update(searchHistory);
    }
    public HistoryRecord getSearchHistoryByName(String keyWord) {
        org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> query = searchHistoryDao.queryBuilder();
        query.where(SearchHistoryDao.Properties.keyWord.eq((Object) keyWord));
        // Returns only the first row whose keyword matches, so duplicate keywords yield one
        // record; with no match the result is null.
        if(query.list() != null && query.list().size() > 0) {
            return query.list().get(0);
        }
        return null;
    }
    public List<HistoryRecord> getTop20SearchHistory() {
        org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> query = searchHistoryDao.queryBuilder();
        query.orderDesc(SearchHistoryDao.Properties.date);
        // The limit applies after the descending date sort, so these are the 20 newest records, or
        // fewer if the table holds fewer.
        query.limit(20);
        return query.list();
    }

    public String getLastKeyWordName() {
        org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> query = searchHistoryDao.queryBuilder();
        query.orderDesc(SearchHistoryDao.Properties.date);
        // Only the newest record's keyword is used; an empty table gives an empty string rather
        // than null.
        if(query.list() != null && query.list().size() > 0) {
            HistoryRecord history = query.list().get(0);
            return history.getKeyWord();
        }
        return "";
    }
    public List<HistoryRecord> getAllSearchHistory() {
        org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> query = searchHistoryDao.queryBuilder();
        query.orderDesc(SearchHistoryDao.Properties.date);
        return query.list();
    }
}
