/*
 * Feeds an expandable list from a MenuNode: the root's children, in insertion order, are the
 * groups, and each group's children are its rows. Group views are inflated subheader TextViews
 * that show the node name, except that an empty-named group becomes a blank View. Child rows use
 * the supplied layout with alternating backgrounds. Counts come from the name maps and positions
 * from the ordered lists, which MenuNode.addChild keeps the same size.
 */
package com.dralarex.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dralarex.android.alaskausa.R;

/**
 * Custom list adapter class that allows for sections.
 * 
 */
public class SectionListAdapter extends BaseExpandableListAdapter
{	
	/**
	 * The root's direct children are the groups; the root itself is never shown.
	 */
	MenuNode data;
	Context context;
	int layoutID;
	
	/**
	 * Instantiate this adapter.
	 * @param c
	 * @param data
	 * @param layoutID
	 */
	public SectionListAdapter(Context c, MenuNode data, int layoutID)
	{
		this.context = c;
		this.data = data;
		this.layoutID = layoutID;
	}

	/* 
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public MenuNode getChild(int groupPosition, int childPosition) 
	{
		MenuNode group = data.getIndex(groupPosition);
		// This returns the node, not a view; getChildView reads only its name.
		return group.getIndex(childPosition);
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		// All ids are 0, and hasStableIds returns false.
		return 0;
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 * Change the background color for every other text view
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) 
	{
		View v = convertView;
	
		// Load custom layout
	    if (convertView == null) 
	    {
	        LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        v = vi.inflate(layoutID, null);
	    }
	    
	    MenuNode item = getChild(groupPosition, childPosition);
	    
	    TextView tv = (TextView) v;
	    tv.setText(item.getName());
	    
	    // Change the background color.
    	if (childPosition%2 == 0) 
    	{
    		// The alternation restarts in each group because it follows childPosition, so the
    		// first row of every group gets list_background.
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

	/*
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public int getChildrenCount(int groupPosition) 
	{
		MenuNode group = data.getIndex(groupPosition);
		// This equals the number of positions getIndex accepts, because addChild adds to both
		// collections together.
		int count = group.getChildren().size();
		return count;
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public MenuNode getGroup(int groupPosition) 
	{
		return data.getIndex(groupPosition);
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public int getGroupCount() 
	{
		return data.getChildren().size();
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public long getGroupId(int groupPosition) 
	{
		return 0;
	}

	/*
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) 
	{
		View view = null;
		String groupName = getGroup(groupPosition).getName();
		
		// An empty name, such as the single group of the ATM tree, yields a blank View created on
		// every call instead of a header.
		if(groupName.length() == 0)
			view = new View(context);
		else
		{
			View v = convertView;
			
			// a plain view of an empty-named group can come back here to be reused
			if(!(convertView instanceof TextView))
			{
				LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
				v = vi.inflate(R.layout.subheader, null);
			}
			
			// The subheader layout must inflate to a TextView, because both reused and new views
			// are cast to one.
			TextView textView = (TextView)v;
			textView.setText(groupName);
			view = v;
		}
		
		return view;
	}

	/*
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	/*
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// Every row is selectable, so taps on any child reach the list's child-click handling.
		return true;
	}

}
