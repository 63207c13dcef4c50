/*
 * Holds one rate category's name and a table of string rows, where row 0 is the column header. It
 * renders both into an inflated rate_item layout: the name into a TextView, and the table as HTML
 * loaded into a WebView. The parser fills the table through getRateTable, which hands out this
 * object's own list.
 */
package com.dralarex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dralarex.android.alaskausa.R;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A rate item in a rate group node of a tree.
 *
 */
public class RateItem implements Serializable
{
	private static final long serialVersionUID = -4345225628276085097L;
	private String name;
	private ArrayList<ArrayList<String>> rateTable;
	
	/**
	 * Instantiate this item
	 */
	public RateItem(String name)
	{
		this.name = name;
		rateTable = new ArrayList<ArrayList<String>>();
	}
	
	/**
	 * @return the name
	 */
	public String getName() 
	{
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
	/**
	 * @return the rateTable
	 */
	public ArrayList<ArrayList<String>> getRateTable() 
	{
		return rateTable;
	}
	/**
	 * @param rateTable the rateTable to set
	 */
	public void setRateTable(ArrayList<ArrayList<String>> rateTable) 
	{
		this.rateTable = rateTable;
	}
	
	/**
	 * Create a view out of this rate item, so it can be set inside an expandable list view.
	 * @return a view of this rate item.
	 */
	public View getView(Context c)
	{
		LayoutInflater vi = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view is inflated on every call, without a parent.
        View view = vi.inflate(R.layout.rate_item, null);
        
        TextView header = (TextView)view.findViewById(R.id.sectionHeader);
        header.setText(name);
        
        // HTML the rate table
        String table = "<table border=\"1\" width=\"100%\" cellspacing=\"0\">";
        int rows = rateTable.size();
        for(int r =0; r < rows; r++)
        {
        	ArrayList<String> row = rateTable.get(r);
        	table += "<tr>";
        	int cols = row.size();
        	for(int col = 0; col < cols; col++)
        	{
        		String item = row.get(col);
        		
        		// Cells in the first row or the first column are header cells; for example, in a
        		// 3×3 table only the four cells at rows 1–2, columns 1–2 become td.
        		String cellTag = "th";
        		
        		// if this is a value and not a header, then the tag should be 'td'
        		if(r != 0 && col != 0)
        			cellTag = "td";
        		
        		table += "<" + cellTag + " align=\"center\">" + item + "</" + cellTag + ">";
        	}
        	table += "</tr>";
        }
        table += "</table>";
        
        // take care of % signs
        String source = table.replaceAll("%", "&#37");
        
		WebView wv = (WebView)view.findViewById(R.id.wvTable);
		// Percent signs were replaced with "&#37" just above, so loadData does not read a rate
		// such as "2%" as the start of a percent-escape.
		wv.loadData(source, "text/html", "utf-8");
        
        return view;
	}
}
