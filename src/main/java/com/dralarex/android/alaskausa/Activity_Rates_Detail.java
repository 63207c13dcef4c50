/*
 * Shows one rate group received as the serialized "data" extra. It displays an effective-date
 * line, then one view per RateItem in list order, then a single text view holding all the notes
 * with their links made clickable. Groups named exactly "Real Estate Loans" or "Mortgages" also
 * get a logo drawn to the right of the notes.
 */
package com.dralarex.android.alaskausa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralarex.util.RateGroup;
import com.dralarex.util.RateItem;

import java.util.ArrayList;
import java.util.Iterator;

public class Activity_Rates_Detail extends MshiftMenuActivity{
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                        
        
        Intent i = getIntent();
        RateGroup rateGroup = (RateGroup)i.getSerializableExtra("data");
        displayRates(rateGroup);
	}
	
	public void displayRates(RateGroup rateGroup){
		// Because displayRates sets the layout itself, calling it again starts from a fresh layout
		// instead of appending to the old views.
		setContentView(R.layout.rate_group);
		
		//display the effective date
		TextView date = (TextView)findViewById(R.id.effectiveDate);
		String effectiveDate = getResources().getString(R.string.effectiveDate) + " " +
			rateGroup.getEffectiveDate();
		date.setText(effectiveDate);
		
		//add a view for each rate of the selected group
		LinearLayout mll = (LinearLayout) this.findViewById(R.id.linearLayout1);    
        ArrayList<RateItem> rates = rateGroup.getRates();
		
		Iterator<RateItem> it = rates.iterator();
		
		while (it.hasNext()) {
			RateItem rate = it.next();
			mll.addView(rate.getView(this));
		}
		
		ArrayList<String> notes = rateGroup.getNotes();
		String notesValue = "";
		Iterator<String> notesIt = notes.iterator();
		
		while (notesIt.hasNext()) {
			String note = notesIt.next();
			// Each note is followed by a blank line. For example, notes "A" and "B" give
			// "A\n\nB\n\n", and an empty list still adds an empty text view.
			notesValue = notesValue + note + "\n\n";
		}

		LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        TextView tv = (TextView)factory.inflate(R.layout.textview, null);
		tv.setText(notesValue);
		if(rateGroup.getName().equals("Real Estate Loans") || rateGroup.getName().equals("Mortgages")){
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.logo_ehl, 0);
		}
		// Linkify.ALL makes web addresses, email addresses, phone numbers and map addresses in the
		// notes tappable.
		Linkify.addLinks(tv, Linkify.ALL);
		mll.addView(tv);
	}
	
	public void createRateCell(RateItem rate){
		
	}
}
