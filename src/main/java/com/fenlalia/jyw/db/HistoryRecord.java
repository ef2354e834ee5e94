/*
 * Entity for one search: row id, searched keyword and when it happened, mapped to SEARCH_HISTORY
 * by SearchHistoryDao.
 */
package com.fenlalia.jyw.db;

import java.util.Date;

public class HistoryRecord {

	/**
	 * Null until inserted; the DAO then fills in the row id.
	 */
	private Long id;

	private String keyWord;

	private java.util.Date date;
	
	public HistoryRecord(Long id, String keyWord, Date date) {
		this.id = id;
		this.keyWord = keyWord;
		this.date = date;
	}

	public HistoryRecord() {

	}

	public Long getId() {
		return this.id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKeyWord() {
		return this.keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public java.util.Date getDate() {
		return this.date;
	}

	public void setDate(java.util.Date date) {
		this.date = date;
	}

}
