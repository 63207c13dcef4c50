/*
 * A named tree node whose children can be reached by name through a map and by insertion position
 * through a list, plus an optional LocationItem on leaves. addChild keeps the map and the list in
 * step, so getChild and getIndex reach the same nodes. The order in which children were first
 * added is the order the adapters show.
 */
package com.dralarex.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A representation of the UI object tree for the Locations and ATM screens.
 *
 */
public class MenuNode implements Serializable
{
	private static final long serialVersionUID = 3811163299555984277L;
	private String name;
	private HashMap<String,MenuNode> children;
	private ArrayList<MenuNode> order;
	private LocationItem item;
	
	/**
	 * Instantiate a menu node with the given name
	 * @param nameText
	 */
	public MenuNode(String nameText)
	{
		name = nameText;
		children = new HashMap<String, MenuNode>();
		order = new ArrayList<MenuNode>();
	}
	
	/**
	 * Set the item property to the given item
	 * @param item
	 */
	public void setItem(LocationItem item)
	{
		this.item = item;
	}
	
	/**
	 * Retrieve the item
	 * @return the item property of this node
	 */
	public LocationItem getItem()
	{
		return item;
	}
	
	/**
	 * Set the children list
	 * @param children
	 */
	public void setChildren(HashMap<String, MenuNode> children) 
	{
		this.children = children;
	}
	
	/**
	 * Get the children list
	 * @return the children list
	 */
	public HashMap<String, MenuNode> getChildren() 
	{
		return children;
	}
	
	/**
	 * Set the name of this node
	 * @param name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}
	
	/**
	 * Get the name property of this node 
	 * @return the name
	 */
	public String getName() 
	{
		return name;
	}
	
	/**
	 * Retrieve a child with the given name
	 * @param name
	 * @return child of name
	 */
	public MenuNode getChild(String name)
	{
		return children.get(name);
	}
	
	/**
	 * Add a child with a given name
	 * @param name
	 */
	public void addChild(String name)
	{
		// The new node is built first but kept only when the name is new; a duplicate name leaves
		// the existing child and its subtree untouched.
		MenuNode child = new MenuNode(name);
		if(children.get(name) == null)
		{
			order.add(child);
			children.put(name, child);		
		}
	}
	
	/**
	 * Get the child at the given index
	 * @param index
	 * @return the child at the index
	 */
	public MenuNode getIndex(int index)
	{
		// Indexes follow first-insertion order; an index out of range throws
		// IndexOutOfBoundsException.
		return order.get(index);
	}
}
