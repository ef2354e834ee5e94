package com.fenlalia.jyw.db;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.a.a.c_2
 */
public class DaoSession extends org.a.a.c_2 {

	private final org.a.a.f.a_2 searchHistoryDaoConfig;

	private final SearchHistoryDao searchHistoryDao;

	public DaoSession(org.a.a.d.a_2 db, org.a.a.e.d_2 type,
			Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.f.a_2> daoConfigMap) {
		super(db);

		searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).a();
		searchHistoryDaoConfig.a(type);

		searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);

		a(HistoryRecord.class, searchHistoryDao);
	}

	public void clearCache() {
		searchHistoryDaoConfig.c();
	}

	public SearchHistoryDao getSearchHistoryDao() {
		return searchHistoryDao;
	}

}
