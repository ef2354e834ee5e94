/*
 * Holds one session's search-history and message DAOs. Each DAO gets its own copy of the master's
 * configuration, so the identity scope chosen for this session is not shared with other sessions;
 * clearCache empties both scopes.
 */
package com.fenlalia.jyw.db;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends org.greenrobot.greendao.AbstractDaoSession {

	private final org.greenrobot.greendao.internal.DaoConfig searchHistoryDaoConfig;

	private final org.greenrobot.greendao.internal.DaoConfig messageInfoDaoConfig;

	private final SearchHistoryDao searchHistoryDao;

	private final MessageInfoDao messageInfoDao;

	public DaoSession(org.greenrobot.greendao.database.Database db, org.greenrobot.greendao.identityscope.IdentityScopeType type,
			Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
		super(db);

		// Cloning keeps initIdentityScope from altering the master's shared config for other
		// sessions.
		searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
		searchHistoryDaoConfig.initIdentityScope(type);

		messageInfoDaoConfig = daoConfigMap.get(MessageInfoDao.class).clone();
		messageInfoDaoConfig.initIdentityScope(type);

		searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
		messageInfoDao = new MessageInfoDao(messageInfoDaoConfig, this);

		// Lets generic session calls such as insert(entity) find the right DAO by entity class.
		registerDao(HistoryRecord.class, searchHistoryDao);
		registerDao(MessageInfo.class, messageInfoDao);
	}

	public void clearCache() {
		searchHistoryDaoConfig.clearIdentityScope();
		messageInfoDaoConfig.clearIdentityScope();
	}

	public SearchHistoryDao getSearchHistoryDao() {
		return searchHistoryDao;
	}

	public MessageInfoDao getMessageInfoDao() {
		return messageInfoDao;
	}

}
