/*
 * Holds one named group of rates with its effective date and notes. The two lists are created
 * empty by the constructor and filled through the live lists that the getters return.
 */
package com.dralarex.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A group of rates, with its effective date and notes.
 *
 */
public class RateGroup implements Serializable
{
	/**
	 * Because the class is Serializable, every RateItem in rates must itself be serializable or
	 * writing the group fails.
	 */
	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Null until setEffectiveDate is called.
	 */
	private String effectiveDate;
	private ArrayList<RateItem> rates;
	private ArrayList<String> notes;

	/**
	 * Instantiate this group
	 * @param name
	 */
	public RateGroup(String name)
	{
		this.name = name;
		rates = new ArrayList<RateItem>();
		notes = new ArrayList<String>();
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the effective date
	 */
	public String getEffectiveDate()
	{
		return effectiveDate;
	}

	/**
	 * @param effectiveDate the effective date to set
	 */
	public void setEffectiveDate(String effectiveDate)
	{
		this.effectiveDate = effectiveDate;
	}

	/**
	 * @return the rates of this group
	 */
	public ArrayList<RateItem> getRates()
	{
		// Returns the list itself, so adding to it changes this group.
		return rates;
	}

	/**
	 * @return the notes of this group
	 */
	public ArrayList<String> getNotes()
	{
		return notes;
	}
}
