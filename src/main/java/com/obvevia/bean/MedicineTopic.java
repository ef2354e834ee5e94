/*
 * Holds three rating counts as primitive ints, so a count that was never set reads as 0, not null;
 * there are getters only.
 */
package com.obvevia.bean;

/**
 * 药品评价统计：有效、一般、无效的人数
 */
public class MedicineTopic {

	private int effectiveNumShow;
	private int ordinaryNumShow;
	private int invalidityNumShow;

	public int getEffectiveNumShow() {
		return effectiveNumShow;
	}

	public int getOrdinaryNumShow() {
		return ordinaryNumShow;
	}

	public int getInvalidityNumShow() {
		return invalidityNumShow;
	}
}
