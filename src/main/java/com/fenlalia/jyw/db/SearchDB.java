package com.fenlalia.jyw.db;

import com.fenlalia.jyw.App;

import java.util.List;

/**
 * Wraps the search-history DAO from the app's session; each instance fetches the DAO once, so App
 * must already hold a DAO session when this is constructed.
 */
public class SearchDB {
    private   org.a.a.g.j<SearchHistoryDao> notesQuery;
    private SearchHistoryDao searchHistoryDao;
    public SearchDB() {
        searchHistoryDao = App.getInstance().getDaoSession().getSearchHistoryDao();
    }
    public long addSearchHistory(SearchHistory searchHistory) {
       long nId = searchHistoryDao.insert(searchHistory);
        return nId;
    }
    public void deleteSearchHistory(SearchHistory searchHistory) {
        searchHistoryDao.delete(searchHistory);
    }
    public void clearAllSearchHistory() {
        searchHistoryDao.deleteAll();
    }
    public SearchHistory getSearchHistoryById(long nId) {
        SearchHistory searchHistory = searchHistoryDao.load(nId);
        return searchHistory;
    }
    public void updateSearchHistoryById(SearchHistory searchHistory) {
        searchHistoryDao.update(searchHistory);
    }
    public SearchHistory getSearchHistoryByName(String keyWord) {
        org.a.a.g.k<SearchHistory> query = searchHistoryDao.queryBuilder();
        query.a(SearchHistoryDao.Properties.KeyWord.a((Object) keyWord));
        // g() is called up to three times here, and each call runs the query again; the first
        // matching row is returned, or null when the keyword has no row.
        if(query.g() != null && query.g().size() > 0) {
            return query.g().get(0);
        }
        return null;
    }
    public List<SearchHistory> getTop20SearchHistory() {
        org.a.a.g.k<SearchHistory> query = searchHistoryDao.queryBuilder();
        // b() orders by Date; with the limit of 20 the list holds the first twenty rows in that
        // order.
        query.b(SearchHistoryDao.Properties.Date);
        query.a(20);
        return query.g();
    }

    public String getLastKeyWordName() {
        org.a.a.g.k<SearchHistory> query = searchHistoryDao.queryBuilder();
        // Returns the keyword of the first row in Date order, or an empty string rather than null
        // when no history exists.
        query.b(SearchHistoryDao.Properties.Date);
        if(query.g() != null && query.g().size() > 0) {
            SearchHistory history = query.g().get(0);
            return history.getKeyWord();
        }
        return "";
    }
    public List<SearchHistory> getAllSearchHistory() {
        org.a.a.g.k<SearchHistory> query = searchHistoryDao.queryBuilder();
        query.b(SearchHistoryDao.Properties.Date);
        return query.g();
    }
}
