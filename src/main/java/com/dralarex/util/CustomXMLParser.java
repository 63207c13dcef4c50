/*
 * Fetches XML text over HTTP, cuts the wanted element out of a surrounding HTML wrapper, parses it
 * with a DOM builder and turns it into app objects. The results are an advert Bitmap, a MenuNode
 * tree of branches or ATMs, a list of RateGroup objects, or a list of LocationItem search results.
 * The fetching methods all follow the same order: getHttpRequest for the body, a substring from
 * the first opening tag to the last "</BODY>", a DocumentBuilder parse, then a walk with
 * getElementsByTagName. Each public method catches every exception, logs it and returns null, so
 * callers must check the result for null rather than expect an exception.
 */
package com.dralarex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parser class for all XML feeds.
 * 
 */
public class CustomXMLParser
{
	/**
	 * Retrieves and parses the promotional XML.
	 * @param urlString
	 * @return
	 */
	public static Bitmap parseAdXML(String urlString) 
	{
		MshiftUtility.log("url", urlString);

		// This stays null unless the whole chain below succeeds, and that null is the method's
		// only failure signal.
		Bitmap advertBitmap = null;
		
		try
		{
			// grab XML output via HTTP request.
			String xmlText = getHttpRequest(urlString);										
			
			// remove html tags around the promotion tags.
			String endTag = "</BODY>";
			String startTag = "promotion"; 
			// If getHttpRequest returned null, or a marker is missing so its index is -1, or the
			// start lies after the end, the calls here throw and control lands in the catch, which
			// returns null.
			int firstIndex = xmlText.indexOf("<" + startTag + ">");
			int lastIndex = xmlText.lastIndexOf(endTag);
			// The cut keeps the opening "<promotion>" tag and drops everything from the last
			// "</BODY>" on, so the parser sees only the promotion markup.
			xmlText = xmlText.substring(firstIndex, lastIndex);
			MshiftUtility.log("xmlText", xmlText);
			
			// create a new Document
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlText)));
			doc.getDocumentElement().normalize();  
			
			// We know that there will only be one promotion with one url.
			Element promotion = (Element)doc.getElementsByTagName(startTag).item(0);
			Element url = (Element)promotion.getElementsByTagName("url").item(0);
			// The url element's first child must be its text node; that value is the image address
			// fetched next.
			String ads_Image_url = url.getFirstChild().getNodeValue();
			MshiftUtility.log("ad_url", ads_Image_url);
			advertBitmap = getRemoteImage(new URL(ads_Image_url));
		}
		catch(Exception e)
		{
			Log.e("parse error", "Error getting ad xml");
			e.printStackTrace();
		}
		
		return advertBitmap;
	}
	
	/**
	 * Downloads an image file from the given URL. Returns a bitmap representation of that image.
	 * @param aURL
	 * @return the downloaded Bitmap file, or null on an I/O error.
	 */
	private static Bitmap getRemoteImage(URL aURL) 
	{
	    try 
	    {
	        // This is a static setting that turns off automatic redirects for every
	        // HttpURLConnection in the process, so the loop below can follow each hop by hand.
	        HttpURLConnection.setFollowRedirects(false);
	        HttpURLConnection conn;
	        int redirects = 0;
	        while (true)
	        {
		        conn = (HttpURLConnection) aURL.openConnection();
		        conn.setDoInput(true);
		        // getResponseCode sends the request, so the loop makes one request per hop.
		        int response = conn.getResponseCode();
		        // anything outside the 300 range is the final response
		        if (response < 300 || response > 307)
		        	break;
		        
	        	// when we have a 300-range status code, then we have a 
	        	// redirect url to process from the header; without one, or after
	        	// 20 redirects (a cycle), this is the final response
		        String ads_Image_url = conn.getHeaderField("Location");
		        // The redirect chain ends when there is no Location header or when ++redirects
		        // reaches 21; the loop then stops with the current connection. For example, if A
		        // redirects to B and B back to A, the loop stops after 20 hops instead of cycling
		        // forever.
		        if(ads_Image_url == null || ++redirects > 20)
		        	break;
		        // The finished hop is closed before the next one is opened.
		        conn.disconnect();
		        // A relative Location such as "/img.png" makes this constructor throw
		        // MalformedURLException, which is an IOException, so the method returns null.
		        aURL = new URL(ads_Image_url);
	        }   
	        
	        // This reads from the last connection: the first one outside 300–307, or the one where
	        // redirect following stopped.
	        InputStream is = conn.getInputStream();
	        try
	        {
	        	// decodeStream returns null when the bytes cannot be decoded as an image, so a
	        	// null result means either bad data or, through the catch, an I/O failure.
	        	return BitmapFactory.decodeStream(new FlushedInputStream(is));
	        }
	        finally
	        {
	        	// The finally block closes the stream even if decoding throws.
	        	is.close();
	        }
	    } 
	    catch (final IOException ex)
	    {
	        // Only IOException is caught here; any other exception reaches the catch-all in
	        // parseAdXML.
	        return null;
        }        
	}
	
	/**
	 * Parses locations XML grabbed via HTTP request. We use Android's Document DOM class to 
	 * grab the Branches, States, City Groups, etc. 
	 * This method will iterate through the XML nodes and fill a tree with MenuNode
	 * objects. This will then allow us to easily supply the Android UI objects
	 * with the data.
	 * @param pt - parse type (Locations or ATM)
	 * @param urlString - the url address of the XML to retrieve via HTTP get
	 * @return tree data structure that contains all the location data
	 */
	public static MenuNode parse(ParseType pt, String urlString) 
	{	
		// This is returned as null if any step fails, or if pt is neither Location nor ATM.
		MenuNode data = null;
		MshiftUtility.log("url", urlString);
		
		try
		{
			// grab XML output via HTTP request.
			String xmlText = getHttpRequest(urlString);										
			MshiftUtility.log("xmlText", xmlText);
			
			// remove html tags around the locations tags.
			String endTag = "</BODY>";
			// For any other ParseType, startTag stays empty, so the cut starts at the first "<" in
			// the text and no tree builder runs.
			String startTag = "";
			if(pt == ParseType.Location)
				startTag = "Branches";
			else if(pt == ParseType.ATM)
				startTag = "ATMs";
			
			// The search is for "<Branches" or "<ATMs" without the closing bracket, so an opening
			// tag that carries attributes still matches.
			int firstIndex = xmlText.indexOf("<" + startTag);
			int lastIndex = xmlText.lastIndexOf(endTag);
			xmlText = xmlText.substring(firstIndex, lastIndex);
			// Every "<br" inside the cut is escaped, so HTML line breaks in text values parse as
			// plain text rather than as unclosed elements. After parsing, the text again holds
			// "<br />", which parseLocation strips.
			xmlText = xmlText.replaceAll("<br", "&lt;br");
			
			// create a new Document from th  XML String.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlText)));
			doc.getDocumentElement().normalize();  
			
			// This dispatch repeats the ParseType test used for the tag choice, so each type gets
			// the builder that matches its root tag.
			if(pt == ParseType.Location)
				data = parseLocation(doc);
			else if(pt == ParseType.ATM)
				data = parseATM(doc);
		}
		catch(Exception e)
		{
			Log.e("parse error", "Error parsing locations xml");
			e.printStackTrace();
		}
		
		return data;
	}
		
	/**
	 * An Android Document DOM class to iteratively create a MenuNode tree that contains the location 
	 * information.
	 * @param doc
	 * @return the tree structure of Location UI data
	 */
	private static MenuNode parseLocation(Document doc)
	{
		// The tree is built under this root as state header ("<state> Branches"), then region,
		// then city group, then branch leaves that each carry a LocationItem.
		MenuNode data = new MenuNode("locations");

		// NODE : All regions
		NodeList regionList = doc.getElementsByTagName("Region");
		int totalRegions = regionList.getLength();
		for (int s = 0; s < totalRegions; s++)
		{
			// Node : Single region
			Element region = (Element) regionList.item(s);
			String currRegName = region.getAttribute("name");
			// Regions with the same state attribute share one header; for example, two Region
			// elements with state="AK" both go under "AK Branches", and headers keep the order
			// they were first seen.
			String stateHeader = region.getAttribute("state") + " Branches";
			// add a new state header if needed.
			if(data.getChild(stateHeader) == null)
				data.addChild(stateHeader);
			MenuNode stateNode = data.getChild(stateHeader);
			// add a new region header with state
			stateNode.addChild(currRegName);
			// addChild ignores a name that is already present, so a second region with the same
			// name in the same state merges into the existing node.
			MenuNode regionNode = stateNode.getChild(currRegName);
			
			// NODE : All city groups
			NodeList cityGroupList = region.getElementsByTagName("CityGroup");
			// getElementsByTagName searches all descendants, so CityGroup elements nested deeper
			// inside this Region are also collected, in document order.
			int totalCityGroups = cityGroupList.getLength();
			for (int t = 0; t < totalCityGroups; t++) 
			{
				// Node : Single city group
				Element cityGroup = (Element) cityGroupList.item(t);
				String currCityGrpName = cityGroup.getAttribute("name");
				
				// Creates a city group location header
				regionNode.addChild(currCityGrpName);
				MenuNode cityGroupNode = regionNode.getChild(currCityGrpName);
				
				// NODE : All branches in city group
				NodeList branchList = cityGroup.getElementsByTagName("Branch");
				int totalBranches = branchList.getLength();
				for (int u = 0; u < totalBranches; u++) 
				{
					// Node : Single branch
					Element branch = (Element)branchList.item(u);
					LocationItem item = new LocationItem();
					
					// internal structure: node name
					String currBranchName = branch.getAttribute("name");
					item.set("name", currBranchName);
					// also add a text property
					item.setText(item.get("name"));
					// this adds a menu item to the tree, and sets the 
					// list item property to the location item.
					cityGroupNode.addChild(currBranchName);
					// When two branches in one city group share a name, addChild keeps the first
					// node and this setItem replaces its item, so only the later branch's data
					// remains.
					cityGroupNode.getChild(currBranchName).setItem(item);
					
					// internal structure: address, phone, etc. from xml DOM
					String[] attributes = {"Address", "City", "State", "Zip", "Latitude", 
							"Longitude", "Directions", "Lobby", "Drive-up", "Features", "Holidays"};
					// LocationItem.set stores these names lowercased, so "Drive-up" is later read
					// as "drive-up" by htmlDetails.
					int numAttrs = attributes.length;
					for (int v = 0; v < numAttrs; v++) 
					{
						// Only the first matching descendant element of each name is used, and
						// only that element's first child's text.
						NodeList thisProperty = branch.getElementsByTagName(attributes[v]);
						if(thisProperty.getLength() > 0)
						{
							Node currPropNode = thisProperty.item(0);
							if(currPropNode.getFirstChild() != null)
							{
								// get the node value of the node component's text
								String currPropValue = currPropNode.getFirstChild().getNodeValue();
								// remove everything up to and including the first <br />
								String searchString = "<br />";
								// Only the text after the first "<br />" is kept; for example,
								// "Main Office<br />100 Front St" is stored as "100 Front St".
								// Values with no break are stored whole.
								int startSearchInd = currPropValue.indexOf(searchString);
								if(startSearchInd != -1)
									currPropValue = currPropValue.substring(startSearchInd + searchString.length());
								
								// set the property value of this location
								item.set(attributes[v], currPropValue);
							}
						}		
					}
				}
			}
		}	
		
		return data;
	}
	
	/**
	 * An Android Document DOM class to iteratively create a MenuNode tree that contains the location 
	 * information.
	 * @param doc
	 * @return the tree structure of ATM UI data
	 */
	private static MenuNode parseATM(Document doc)
	{
		// The root holds one child with an empty name, and the states hang below it.
		// SectionListAdapter draws an empty-named group as a blank view, so the states are listed
		// under one unlabelled group.
		MenuNode data = new MenuNode("atms");

		// NODE : All states
		NodeList stateList = doc.getElementsByTagName("State");
		String stateHeader = "";
		data.addChild(stateHeader);
		MenuNode stateNode = data.getChild(stateHeader);
		
		int totalStates = stateList.getLength();
		for (int s = 0; s < totalStates; s++)
		{
			// Node : Single state
			Element state = (Element) stateList.item(s);
			// getAttribute returns "" for an absent attribute, so a State element without a name
			// is skipped together with all its cities.
			String currStName = state.getAttribute("name");
			// only proceed if the state name isn't blank.
			if(currStName.length() != 0)
			{
				// add a new state header with state
				stateNode.addChild(currStName);
				MenuNode stNode = stateNode.getChild(currStName);
				
				// NODE : All cities
				NodeList cityList = state.getElementsByTagName("City");
				int totalCities = cityList.getLength();
				for (int c = 0; c < totalCities; c++) 
				{
					// Node : Single city
					Element city = (Element) cityList.item(c);
					String currCityName = city.getAttribute("name");
					// only proceed if city name isn't blank.
					if(currCityName.length() != 0)
					{
						// Creates a city group location header
						stNode.addChild(currCityName);
						MenuNode cityNode = stNode.getChild(currCityName);
						
						// NODE : All atms in city
						NodeList atmList = city.getElementsByTagName("ATM");
						int totalATMs = atmList.getLength();
						for (int a = 0; a < totalATMs; a++) 
						{
							// Node : Single ATM
							Element atm = (Element)atmList.item(a);
							LocationItem item = new LocationItem();
							
							// internal structure: node name
							String currATMName = atm.getAttribute("name");
							item.set("name", currATMName);
							// also add a text property
							item.setText(item.get("name"));
							// this adds a menu item to the tree, and sets the 
							// list item property to the location item.
							cityNode.addChild(currATMName);
							// The same name-collision rule as for branches applies: a later ATM's
							// item replaces an earlier one's.
							cityNode.getChild(currATMName).setItem(item);
							
							// internal structure: address, phone, etc. from xml DOM
							String[] attributes = {"Address", "City", "State", "Zip", "Hours",
								"Deposit", "Merchant", "Latitude", "Longitude", "Surcharge"};
							int numAttrs = attributes.length;
							for (int v = 0; v < numAttrs; v++) 
							{
								NodeList thisProperty = atm.getElementsByTagName(attributes[v]);
								if(thisProperty.getLength() > 0)
								{
									// Unlike branch values, ATM values are stored without removing
									// any text before a "<br />".
									Node currPropNode = thisProperty.item(0);
									if(currPropNode.getFirstChild() != null)
									{
										// get the node value of the node component's text
										String currPropValue = currPropNode.getFirstChild().getNodeValue();
										// set the property value of this location
										item.set(attributes[v], currPropValue);
									}
								}		
							}
						}
					}
				}
			}
		}	
		
		return data;
	}
	
	/**
	 * Parses rates XML grabbed via HTTP request. We use Android's Document DOM class to 
	 * grab the rate groups, categories, etc. 
	 * This method will iterate through the XML nodes and fill a list with RateGroup
	 * objects. This will then allow us to easily supply the Android UI objects
	 * with the data.
	 * @param urlString - the url address of the rates XML to retrieve via HTTP get
	 * @return ArrayList that contains all the rate group data
	 */
	public static ArrayList<RateGroup> parseRates(String urlString)
	{	
		// This stays null on failure; a successful parse with no RateGroup elements returns an
		// empty list.
		ArrayList<RateGroup> data = null;
		MshiftUtility.log("url", urlString);
		
		try
		{
			// grab XML output via HTTP request.
			String xmlText = getHttpRequest(urlString);										
			MshiftUtility.log("xmlText", xmlText);
			
			// remove html tags around the rates tags.
			String endTag = "</BODY>";
			String startTag = "Rates";
			
			int firstIndex = xmlText.indexOf("<" + startTag);
			int lastIndex = xmlText.lastIndexOf(endTag);
			// Unlike in parse, "<br" is not escaped here before the XML is parsed.
			xmlText = xmlText.substring(firstIndex, lastIndex);
			
			// create a new Document from the XML String.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlText)));
			doc.getDocumentElement().normalize();  
			
			// Now iterate through the node tree and fill a data structure with rates data
			data = new ArrayList<RateGroup>();
			// get the date node, which should be the only one.
			Element dateNode = (Element) doc.getElementsByTagName(startTag).item(0);
			// The effective date comes from the first Rates element's dateTime attribute and is
			// copied to every group; an absent attribute gives "".
			String date = dateNode.getAttribute("dateTime");
	
			// NODE : All rate groups
			NodeList rateList = doc.getElementsByTagName("RateGroup");
			int totalRateGroups = rateList.getLength();
			for (int t = 0; t < totalRateGroups; t++) 
			{
				// Node : Single rate group
				Element rateGroup = (Element) rateList.item(t);
				String groupName = rateGroup.getAttribute("name");
				// add a new rate group
				RateGroup rg = new RateGroup(groupName);
				rg.setEffectiveDate(date);
				data.add(rg);
				
				// NODE : All rate categories
				NodeList rateCategoryList = rateGroup.getElementsByTagName("RateCategory");
				int totalRateCategories = rateCategoryList.getLength();
				for (int u = 0; u < totalRateCategories; u++) 
				{
					// Node : Single category
					Element rateCategory = (Element)rateCategoryList.item(u);
					String currRateCategoryName = rateCategory.getAttribute("name");
					
					// add new rate item
					RateItem item = new RateItem(currRateCategoryName);
					rg.getRates().add(item);
					
					// add the columns to the header
					ArrayList<String> header = new ArrayList<String>();
					String colTitlePrefix = "ColTitle";
					// Header columns come from ColTitle1, ColTitle2 and so on, until the first
					// missing or empty attribute; ColTitle1 is always added, even if empty. For
					// example, ColTitle1="Term", ColTitle2="APY" and no ColTitle3 give the header
					// ["Term", "APY"].
					int colNumInd = 1;
					String colTitle = rateCategory.getAttribute(colTitlePrefix + colNumInd);
					header.add(colTitle);
					colNumInd++;
					colTitle = rateCategory.getAttribute(colTitlePrefix + colNumInd);
					while(colTitle.length() != 0)
					{
						header.add(colTitle);
						colNumInd++;
						colTitle = rateCategory.getAttribute(colTitlePrefix + colNumInd);
					}
					// The header is always row 0 of the table, which RateItem.getView renders as
					// header cells.
					item.getRateTable().add(header);
					
					// NODE : All product rates
					NodeList productRateList = rateCategory.getElementsByTagName("ProductRate");
					int totalProductRates = productRateList.getLength();
					for (int p = 0; p < totalProductRates; p++) 
					{
						ArrayList<String> values = new ArrayList<String>();
						// Node : Single product rate
						Element productRateElt = (Element)productRateList.item(p);
						// The child nodes include whitespace text between elements; those have no
						// first child and are skipped, so each value comes from one child
						// element's first text node, in document order.
						NodeList prodRateItems = productRateElt.getChildNodes();
						int numItems = prodRateItems.getLength();
						for (int ind = 0; ind < numItems; ind++) 
						{
							Node prodRateItem = prodRateItems.item(ind);
							if(prodRateItem.getFirstChild() != null)
							{
								String value = prodRateItem.getFirstChild().getNodeValue();
								values.add(value);
							}
						}
						// Product rows can differ in length from the header row; nothing pads or
						// trims them.
						item.getRateTable().add(values);
					}
				}	
				
				// NODE : All Notes.
				NodeList noteList = rateGroup.getElementsByTagName("Note");
				// Notes are searched across the whole group, including any that sit inside its
				// RateCategory elements.
				int totalNotes = noteList.getLength();
				for (int n = 0; n < totalNotes; n++) 
				{
					// Node : Single note
					Element note = (Element)noteList.item(n);
					if(note.getFirstChild() != null)
					{
						String noteText = note.getFirstChild().getNodeValue();
						rg.getNotes().add(noteText);
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.e("parse error", "Error parsing locations xml");
			e.printStackTrace();
			// A partly filled list is discarded, so callers get either the full result or null.
			data = null;
		}
		
		return data;
	}
	
	/**
	 * Parses search results XML grabbed via HTTP request. We use Android's Document DOM class to 
	 * grab the location objects. 
	 * @param xmlText - the XML to parse -- in String form
	 * @return ArrayList that contains the search results
	 */
	public static ArrayList<LocationItem> parseSearchResults(String xmlText) 
	{		
		// This method takes XML already in hand, with no HTTP fetch and no HTML cut. It returns
		// null on a parse error, or an empty list when there are no LOCATION elements.
		ArrayList<LocationItem> data = null;
		
		try
		{
			MshiftUtility.log("xmlText", xmlText);
			
			// create a new Document from the XML String.
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(new InputSource(new StringReader(xmlText)));
			doc.getDocumentElement().normalize();  
	
			data = new ArrayList<LocationItem>();
	
			// NODE : All locations.
			NodeList locationList = doc.getElementsByTagName("LOCATION");
			int numLocations = locationList.getLength();
			for (int t = 0; t < numLocations; t++) 
			{
				// Node : Single location
				Element location = (Element)locationList.item(t);
				// The upper-case tag names are stored lowercased, which is why the text below
				// reads "name", "distance" and "street".
				LocationItem item = new LocationItem();
				
				//	an array of all the possible query attribute names from the XML node
				String[] attributes = {"NAME", "STREET", "CITY", "STATE", "ZIP", "PHONE", "FAX",
					"DISTANCE"};
				int numAttrs = attributes.length;
				for (int v = 0; v < numAttrs; v++) 
				{
					NodeList thisProperty = location.getElementsByTagName(attributes[v]);
					if(thisProperty.getLength() > 0)
					{
						Node currPropNode = thisProperty.item(0);
						if(currPropNode.getFirstChild() != null)
						{
							// get the node value of the node component's text
							String currPropValue = currPropNode.getFirstChild().getNodeValue();
							// set the property value of this location
							item.set(attributes[v], currPropValue);
						}
					}		
				}
				
				// format a special string with html for the list display.
				String listItemText = "<b>" + item.get("name") + " - " + 
					item.get("distance") + " miles</b><br/>";
				// update the item accordingly.
				listItemText += item.get("street");
				// For example, NAME "Main", DISTANCE "2.5" and STREET "1 A St" give a bold "Main -
				// 2.5 miles", a line break, then "1 A St".
				item.setText(Html.fromHtml(listItemText));

				// add the location to the list.
				data.add(item);
			}

		}
		catch(Exception e)
		{
			Log.e("parse error", "Error parsing locations xml");
			e.printStackTrace();
			data = null;
		}
		
		return data;
	}

	/**
	 * Retrieves an http response with all XML data.
	 * @param urlString
	 * @return the entire XML data response
	 */
	public static String getHttpRequest(String urlString)
	{
		// Grab a possibly previously opened connection.
		HttpClient client = CustomHttpClient.getHttpClient();
		// GET request for the url
		HttpGet httpget = new HttpGet(urlString); 
		
		HttpResponse response = null;
			
		try 
		{
			// execute and retrieve results
			response = client.execute(httpget);
			// MshiftUtility.request turns the response into the returned string. Any exception
			// from executing the request or from that conversion yields null, which the parse
			// methods' indexOf step then turns into their own null result.
			return MshiftUtility.request(response);
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		// return null if exception occurs
		return null;
	}
}
