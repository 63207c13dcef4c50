/*
 * Runs a shared-branch search and lists the results. It posts the XML from the "query" extra as
 * form field "xml" to the host's locationFind path, cuts out the part of the response starting at
 * LocationFindResp, and parses it into LocationItems. Each result is shown with its name, distance
 * and street, and a tap opens Activity_Location_Detail. The data field is filled by the background
 * fetch and read by displayList. It is handed back through onRetainNonConfigurationInstance, so a
 * configuration change reuses the results instead of posting again. When data stays null, errorMsg
 * holds the text for the failure toast.
 */
package com.dralarex.android.alaskausa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.util.CustomHttpClient;
import com.dralarex.util.CustomListAdapter;
import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.CustomXMLParser;
import com.dralarex.util.LocationItem;
import com.dralarex.util.MshiftUtility;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class Activity_Search_Results extends MshiftMenuActivity{
	
	ArrayList<LocationItem> data;
	/**
	 * Set to the parse-error text when the parser returns null, or to the timeout text for any
	 * exception during the request.
	 */
	String errorMsg;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		//set header text
		String header = getResources().getString(R.string.sharedBranches);
		TextView view = (TextView)findViewById(R.id.header);
		view.setText(header);
		
		//check for saved data
		data = (ArrayList<LocationItem>) getLastNonConfigurationInstance();
		if(data == null) {
			new TheTask().execute();
		} else {
			displayList();
		}
	}
	
	@Override
	public Object onRetainNonConfigurationInstance() {
		return data;
	}
	
	public void fetchData(){	
		HttpClient httpClient = CustomHttpClient.getHttpClient();
        String queryXML = getIntent().getStringExtra("query");
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("xml", queryXML));
        String host = getResources().getString(R.string.host) + 
        getResources().getString(R.string.locationFind);
        MshiftUtility.log("host", host);
        HttpPost httpPost = new HttpPost(host);
        try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			HttpResponse httpResponse = httpClient.execute(httpPost);
	        String response = MshiftUtility.request(httpResponse);
	        MshiftUtility.log("response", response);
	        // The XML runs from the opening LocationFindResp tag up to, but not including,
	        // "</BODY>". If either marker is missing, indexOf gives -1 and substring throws, which
	        // is reported with the timeout message.
	        int start = response.indexOf("<LocationFindResp>");
	        int end = response.indexOf("</BODY>");
	        String xml = response.substring(start, end);
			data = CustomXMLParser.parseSearchResults(xml);
			if(data == null) errorMsg = getResources().getString(R.string.parseError);
		} catch (Exception e) {
			errorMsg = getResources().getString(R.string.timeOut);
			e.printStackTrace();
		}
	}
	
	public void displayList(){
		ListView lv = (ListView)findViewById(R.id.listView1);
		if(data == null){
			Toast.makeText(this, errorMsg, Toast.LENGTH_LONG).show();
			finish();
		} else {
			//populate subheader
			LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TextView tv = (TextView)factory.inflate(R.layout.subheader, null);
			tv.setText(getResources().getString(R.string.searchResults));
			// The header view takes list position 0, so every result sits one position later than
			// its index in data. On older platform versions the header must be added before
			// setAdapter.
			lv.addHeaderView(tv);
			
			//display search results
			if(data.size() == 0){
				// A toast is not tied to the activity window, so the noResults message still
				// appears after finish.
				finish();
				Toast.makeText(this, getResources().getString(R.string.noResults), Toast.LENGTH_LONG).show();
			} else {
				CharSequence[] category_titles = new CharSequence[data.size()];			
				for(int i=0; i<category_titles.length; i++){
					LocationItem li = data.get(i);		
					// For example, name "Main", distance "2.3" and street "1 A St" give a bold
					// "Main - 2.3 miles", a line break, then "1 A St".
					String info = "<b>" + li.get("name") + " - " + 
					li.get("distance") + " miles</b><br/>" +
					li.get("street");
					category_titles[i] =
						Html.fromHtml(info);
				}
				lv.setAdapter(new CustomListAdapter(
						Activity_Search_Results.this, category_titles, R.layout.list_item2));
				//start detail activity when list item is clicked
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view, final int position,
			            long id) {
						//skip the popup if it's just the subheader view
						if(position == 0) return; 
						Intent i = new Intent(Activity_Search_Results.this, Activity_Location_Detail.class);
						i.putExtra("header", getResources().getString(R.string.sharedBranches));
						// Subtracts 1 to undo the header offset, so position 1 maps to
						// data.get(0).
						i.putExtra("data", data.get(position-1));
						startActivity(i);
			        }
			    });
			}
		}
	}
	
	class TheTask extends AsyncTask<Void, Void, Void>{
		@Override 
		protected void onPreExecute() { 
			 dialog = CustomProgressDialog.show(Activity_Search_Results.this, "Loading..", "", true);
			 super.onPreExecute(); 
		} 
		@Override
		protected Void doInBackground(Void... params) {
			// fetchData runs on the background thread and only sets fields. The UI work waits for
			// displayList in onPostExecute.
			fetchData();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) { 
			dialog.dismiss(); 
		    super.onPostExecute(result);
			displayList();
		}
	}
}
