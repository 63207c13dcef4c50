/*
 * Shows a fixed array of text values in a list, one inflated row per value, alternating two
 * background drawables by row position and applying a padding dimension on every bind. The array,
 * context and layout resource are given once at construction and only read after that. The layout
 * must inflate to a TextView, because getView casts every row to one.
 */
package com.dralarex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dralarex.android.alaskausa.R;

/**
 * Custom list adapter class that allows for each row to have a different background color.
 * 
 */
public class CustomListAdapter extends BaseAdapter
{	
	/**
	 * getCount and getItem index straight into this array, so it must not be null.
	 */
	private CharSequence[] data;
	private Context context;
	private int layoutID;
	
	/**
	 * Instantiate this adapter.
	 * @param c
	 * @param data
	 * @param layoutID
	 */
	public CustomListAdapter(Context c, CharSequence[] data, int layoutID)
	{
		this.context = c;
		this.data = data;
		this.layoutID = layoutID;
	}

	/* 
	 * Return the number of elements in this list adapter
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() 
	{
		return data.length;
	}

	/* 
	 * Get the element at the specified position.
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) 
	{
		return data[position];
	}

	/* 
	 * Will always return 0 as id
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) 
	{
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	/* 
	 * Change the background color for every other text view
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
	
		// Load custom layout
	    if (convertView == null) 
	    {
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        v = vi.inflate(layoutID, null);
	    }
	    
	    // This works for both a recycled row and a freshly inflated one, because text, background
	    // and padding are all set again below.
	    TextView tv = (TextView) v;
	    tv.setText(data[position]);
	    
	    // Change the background color.
    	if (position%2 == 0) 
    	{
    		// Even positions (0, 2, 4…) get the plain background and odd ones the alternate; for
    		// example, row 3 gets list_alternate_background.
    		tv.setBackgroundResource(R.drawable.list_background);
    	}
   		else 
   		{
   			tv.setBackgroundResource(R.drawable.list_alternate_background);
   		}
   		
   		// Change the padding.
   		int padding = (int)context.getResources().getDimension(R.dimen.padding);
   		tv.setPadding(padding, padding, padding, padding);
       
	    return v;
	}
}
