/*
 * Lists the names of the rate groups and opens Activity_Rates_Detail for the one tapped. The
 * parsed groups are kept on MShiftApplication rather than in this activity. When there is no
 * retained instance, TheTask parses the rates URL on a background thread, stores the result on the
 * application, and then calls displayList on the UI thread. displayList always reads from the
 * application, so a null parse result closes the screen with a parse-error toast.
 */
package com.dralarex.android.alaskausa;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarex.util.CustomListAdapter;
import com.dralarex.util.CustomProgressDialog;
import com.dralarex.util.CustomXMLParser;
import com.dralarex.util.RateGroup;

import java.util.ArrayList;

public class Activity_Rates_Menu extends MshiftMenuActivity {
	String url;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built from the shared host string plus the rates path.
		url = getResources().getString(R.string.host) + 
			getResources().getString(R.string.ratesURL);
		setContentView(R.layout.listview);
		TextView header = (TextView)findViewById(R.id.header);
		header.setText(getResources().getString(R.string.rates));
		
		//fetch data if necessary
		Object data = getLastNonConfigurationInstance();
		
		// With a retained object, the download is skipped and the list comes straight from the
		// data already stored on the application.
		if(data == null && url != null) {
			new TheTask().execute();
		} else {
			displayList();
		}
	}
	
	private void displayList(){
		ListView lv = (ListView)findViewById(R.id.listView1);
		
		//retrieve data from application object
		final ArrayList<RateGroup> data = 
			((MShiftApplication)getApplication()).getRatesData();
		if(data == null){
			String error = getResources().getString(R.string.parseError);
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
			finish();
		} else {
			//display rates page
			String [] category_titles = new String[data.size()];
			// Title i is taken from group i, so a clicked list position indexes the same group
			// directly.
			for(int i=0; i<category_titles.length; i++){
				category_titles[i] = data.get(i).getName();
			}
			lv.setAdapter(new CustomListAdapter(
					Activity_Rates_Menu.this, category_titles, R.layout.list_item));
			//start detail activity when list item is clicked
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, final int position,
		            long id) {
					Intent i = new Intent(Activity_Rates_Menu.this, Activity_Rates_Detail.class);
					// The RateGroup travels as an extra, and Activity_Rates_Detail reads it back
					// with getSerializableExtra("data").
					i.putExtra("data", data.get(position));
					startActivity(i);
		        }
		    });
		}
	}
	
	class TheTask extends AsyncTask<Void, Void, Void>{
		@Override 
		protected void onPreExecute() { 
			 super.onPreExecute(); 
			 // The progress dialog stays up while parsing runs and is dismissed in onPostExecute
			 // before the list is built.
			 dialog = CustomProgressDialog.show(Activity_Rates_Menu.this, "Loading..", "", true);
		} 
		@Override
		protected Void doInBackground(Void... params) {
			// Runs off the UI thread. A null result is stored as is and is later turned into the
			// error toast by displayList.
			ArrayList<RateGroup> parsed_rates = CustomXMLParser.parseRates(url);
			((MShiftApplication)getApplication()).setRatesData(parsed_rates);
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
