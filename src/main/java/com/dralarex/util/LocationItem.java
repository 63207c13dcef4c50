/*
 * Holds one place as a map of string attributes keyed in lower case, plus one display text. It
 * renders that map as HTML for a summary and for opening-hour details. The parser fills it with
 * set and setText, and screens read it back with get, getText, htmlString and htmlDetails.
 */
package com.dralarex.util;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An internal representation of a simple location in the application.
 * 
 */
public class LocationItem implements Serializable
{
	private static final long serialVersionUID = 4886886195796506202L;
	private HashMap<String, String> attributes;
	private String text;
	
	/**
	 * Instantiate this item.
	 */
	public LocationItem()
	{
		attributes = new HashMap<String, String>();
	}
	
	/**
	 * set an attribute - note that attributes are maintained lower case internally.
	 * @param attribute
	 * @param value
	 */
	public void set(String attribute, String value)
	{
		// Lowercasing in both set and get makes lookups ignore case; for example, set("ZIP", …) is
		// found by get("zip").
		attribute = attribute.toLowerCase();
		attributes.put(attribute, value);
	}
	
	/**
	 * Retrieve an attribute.
	 * @param attribute
	 * @return the attribute
	 */
	public String get(String attribute)
	{
		return attributes.get(attribute.toLowerCase());
	}
	
	/**
	 * Formats the data to a valid HTML string
	 * @return the html string.
	 */
	public String htmlString()
	{
		String attr = "<b>" + this.get("name") + "</b>" + "<br />";
		
		// prefer the address property, fall back to street
		String address = this.get("address");
		// Search results carry "street" while branches and ATMs carry "address", so either kind of
		// item yields an address line.
		if(address == null)
			address = this.get("street");
		
		attr += address + "<br />";
		attr += this.get("city") + ", " + this.get("state") + " " + this.get("zip");
		attr += "<br />";
		
		String[] labels = {"phone", "fax", "directions"};
		String[] formattedNames = {"Phone: ", "Fax: ", ""};
		
		for(int i = 0; i < labels.length; i++)
		{
			String val = this.get(labels[i]); 
			// Phone and fax get a label prefix and directions are appended bare; absent values add
			// nothing.
			if(val != null)
				attr += "<br/>" + formattedNames[i] + val;
		}
		return attr;
	}
	
	/**
	 * Formats the data to a valid HTML string
	 * @return the html string.
	 */
	public String htmlDetails()
	{
		String text = "";
		// The map is read directly with lowercase keys, which match what set stored.
		String[] labels = {attributes.get("lobby"), attributes.get("drive-up"), 
				attributes.get("features"), attributes.get("holidays"), attributes.get("hours"),
				attributes.get("deposit")};
		String[] formattedNames = {"Lobby Hours", "Drive-Up Hours", "Features", "Holidays", "Hours", ""};

		for(int i = 0; i < labels.length; i++)
		{
			String attr = labels[i];
			
			if(attr != null && attr.length() > 0)
			{        			
				// Commas become line breaks; for example, a lobby value of "9-5 M-F,9-1 Sat"
				// renders as a bold "Lobby Hours" heading followed by two lines.
				attr = attr.replaceAll(",", "<br/>");
				// The deposit entry (index 5) has an empty label, so it gets no heading.
				if(formattedNames[i].length() != 0)
					text += "<b>" + formattedNames[i] + "</b><br/>";
				// the deposit entry only shows a flag, not its value
				if(i == 5)
					text += "Accepts Deposits";
				else
					text += attr + "<br/><br/>";
			}
		}
		
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(CharSequence text) 
	{
		// Only the string form of the given text is kept.
		this.text = text.toString();
	}

	/**
	 * @return the text
	 */
	public CharSequence getText() 
	{
		return text;
	}
}
