/*
 * Wraps the app session's search-history DAO with keyword lookup, newest-first listings and the
 * latest keyword. The DAO is fetched once at construction, so the app's session must exist before
 * an instance is created.
 */
package com.fenlalia.jyw.db;

import com.fenlalia.jyw.App;

import java.util.List;

public class HistoryDao {

	private SearchHistoryDao searchHistoryDao;
	private org.greenrobot.greendao.query.Query<SearchHistoryDao> queryBuilder;

	public HistoryDao() {
		searchHistoryDao = App.getInstance().getDaoSession().getSearchHistoryDao();
	}

	public long insert(HistoryRecord entity) {
		// Returns the new row id; a record whose id is null gets that id written back into it.
		return searchHistoryDao.insert(entity);
	}

	public void delete(HistoryRecord entity) {
		searchHistoryDao.delete(entity);
	}

	public void deleteAll() {
		searchHistoryDao.deleteAll();
	}

	public HistoryRecord findById(long id) {
		return searchHistoryDao.load(id);
	}

	public void update(HistoryRecord entity) {
		searchHistoryDao.update(entity);
	}

	public HistoryRecord findByKeyWord(String keyword) {
		org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> queryBuilder = searchHistoryDao.queryBuilder();
		// Exact keyword match; with several matches the first row of this unordered query wins,
		// and no match returns null.
		queryBuilder.where(SearchHistoryDao.Properties.keyWord.eq((Object) keyword));
		if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
			return queryBuilder.list().get(0);
		} else {
			return null;
		}
	}

	public List<HistoryRecord> getRecentHistory() {
		org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> queryBuilder = searchHistoryDao.queryBuilder();
		queryBuilder.orderDesc(SearchHistoryDao.Properties.date);
		// At most the 20 newest searches; rows with a NULL date sort last in descending order.
		queryBuilder.limit(20);
		return queryBuilder.list();
	}

	public List<HistoryRecord> getAllHistory() {
		org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> queryBuilder = searchHistoryDao.queryBuilder();
		queryBuilder.orderDesc(SearchHistoryDao.Properties.date);
		return queryBuilder.list();
	}
	
	public String getLatestKeyWord(){
		org.greenrobot.greendao.query.QueryBuilder<HistoryRecord> queryBuilder = searchHistoryDao.queryBuilder();
		queryBuilder.orderDesc(SearchHistoryDao.Properties.date);
		// Keyword of the newest record, or an empty string when there is no history.
		if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
			return queryBuilder.list().get(0).getKeyWord();
		} else {
			return "";
		}
	}
}
