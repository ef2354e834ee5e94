package com.fenlalia.jyw.db;

import com.fenlalia.jyw.App;

import java.util.List;

public class HistoryDao {

	private SearchHistoryDao searchHistoryDao;
	private org.a.a.g.j<SearchHistoryDao> queryBuilder;

	public HistoryDao() {
		searchHistoryDao = App.getInstance().getDaoSession().getSearchHistoryDao();
	}

	public long insert(HistoryRecord entity) {
		return searchHistoryDao.e(entity);
	}

	public void delete(HistoryRecord entity) {
		searchHistoryDao.i(entity);
	}

	public void deleteAll() {
		searchHistoryDao.l();
	}

	public HistoryRecord findById(long id) {
		return searchHistoryDao.c(id);
	}

	public void update(HistoryRecord entity) {
		searchHistoryDao.l(entity);
	}

	public HistoryRecord findByKeyWord(String keyword) {
		org.a.a.g.k<HistoryRecord> queryBuilder = searchHistoryDao.m();
		queryBuilder.a(SearchHistoryDao.Properties.keyWord.a((Object) keyword));
		if (queryBuilder.g() != null && queryBuilder.g().size() > 0) {
			return queryBuilder.g().get(0);
		} else {
			return null;
		}
	}

	public List<HistoryRecord> getRecentHistory() {
		org.a.a.g.k<HistoryRecord> queryBuilder = searchHistoryDao.m();
		queryBuilder.b(SearchHistoryDao.Properties.date);
		queryBuilder.a(20);
		return queryBuilder.g();
	}

	public List<HistoryRecord> getAllHistory() {
		org.a.a.g.k<HistoryRecord> queryBuilder = searchHistoryDao.m();
		queryBuilder.b(SearchHistoryDao.Properties.date);
		return queryBuilder.g();
	}
	
	public String getLatestKeyWord(){
		org.a.a.g.k<HistoryRecord> queryBuilder = searchHistoryDao.m();
		queryBuilder.b(SearchHistoryDao.Properties.date);
		if (queryBuilder.g() != null && queryBuilder.g().size() > 0) {
			return queryBuilder.g().get(0).getKeyWord();
		} else {
			return "";
		}
	}
}
