/*
 * Selects which root tag and tree builder CustomXMLParser.parse uses: Location for branches and
 * ATM for ATMs.
 */
package com.dralarex.util;

/**
 * The different types of parse trees for XML feeds.
 *
 */
public enum ParseType 
{
	Location, ATM
}
