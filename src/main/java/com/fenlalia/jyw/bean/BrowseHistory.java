/*
 * Holds a browse history as a list of HistoryProduct under polist.
 */
package com.fenlalia.jyw.bean;

import java.util.List;

public class BrowseHistory
{
	private List<HistoryProduct> polist;

	public List<HistoryProduct> getPolist()
	{
		return polist;
	}

	public void setPolist(List<HistoryProduct> polist)
	{
		this.polist = polist;
	}
}
