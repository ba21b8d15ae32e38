/*
 * Loads the tool list from BASEURL plus "data/hptools.xml" and shows it on this screen. onCreate
 * shows a loading dialog and starts the XMLParser with this activity as its XMLTaskCompleted
 * callback, and the hooks return the root element "tool", a fresh HPTool model and an empty date
 * pattern. onTaskComplete closes the dialog, keeps the items, binds the adapter and opens
 * HPToolsDetailActivity for the tapped item. onError closes the dialog and shows the message as a
 * toast.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyHPToolsAdapter;
import at.techdata.TD_Azlan.models.HPTool;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class HPToolsActivity extends ActionBarActivity implements XMLTaskCompleted {
	private static final String KEY_ROOT = "tool";
	/**
	 * Static, so the items stay shared across instances; the click listener reads from this field
	 * rather than from the adapter.
	 */
	private static ArrayList<Parcelable> dataArrayList = null;
	private ProgressDialog progressDialog;
	private LazyHPToolsAdapter HPToolsAdapter;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hptools);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    progressDialog.setMessage(getString(R.string.loadData));
	    progressDialog.show();
		
		final XMLParser xmlParser = new XMLParser(this);
		xmlParser.getXmlFromUrl(getString(R.string.BASEURL) + "data/hptools.xml");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		finish();
        return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog goes with the screen, so that its window does not outlive it.
		progressDialog.dismiss();
	}

	@Override
	public void onError(String message) {
		progressDialog.cancel();
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	@Override
	public Parcelable onGetDataModel() {
		return new HPTool();
	}
	
	@Override
	public String onGetDateFormat() {
		// Tools have no date field to parse, so an empty pattern is returned.
		return "";
	}

	@Override
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	@Override
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		progressDialog.cancel();
		dataArrayList = dataArray;
	
		ListView list = (ListView)findViewById(R.id.listView);
		HPToolsAdapter = new LazyHPToolsAdapter(this, dataArray);
		list.setAdapter(HPToolsAdapter);
		// The list has no header rows, so the tapped position is used directly as the index into
		// the items.
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
	        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("CLICK", "Clicked on "+position);
				
				Intent detailIntent = new Intent(view.getContext(), HPToolsDetailActivity.class);
				// The key "HPTool" must match the one HPToolsDetailActivity reads in its onCreate.
				detailIntent.putExtra("HPTool", dataArrayList.get(position));
				startActivity(detailIntent);
			}	
		});
	}

}
