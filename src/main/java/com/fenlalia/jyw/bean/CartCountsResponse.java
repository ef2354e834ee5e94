/*
 * Holds the cart's total goods number and a member id, both plain ints.
 */
package com.fenlalia.jyw.bean;

public class CartCountsResponse
{
	private int goodsTotalNumber;
	/**
	 * An int here, while the base classes keep memberId as a String.
	 */
	private int memberId;

	public int getGoodsTotalNumber()
	{
		return goodsTotalNumber;
	}

	public void setGoodsTotalNumber(int goodsTotalNumber)
	{
		this.goodsTotalNumber = goodsTotalNumber;
	}

	public int getMemberId()
	{
		return memberId;
	}

	public void setMemberId(int memberId)
	{
		this.memberId = memberId;
	}
}
