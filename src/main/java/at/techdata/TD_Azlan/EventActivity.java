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

import at.techdata.TD_Azlan.adapter.LazyEventAdapter;
import at.techdata.TD_Azlan.adapter.SectionedAdapter;
import at.techdata.TD_Azlan.models.Event;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

/**
 * Loads the events XML and lists it. Rows whose view type is 0 are not events, so clicks map list
 * positions back to data indexes.
 */
public class EventActivity extends ActionBarActivity implements XMLTaskCompleted {
	private static final String KEY_ROOT = "event";

	// Holding our now parsed events from onTaskComplete().
	private static ArrayList<Parcelable> dataArrayList = null;

	// Progress Dialog object
	private ProgressDialog progressDialog;

	/**
	 * Kept in a field because the click handler asks it for each row's view type.
	 */
	private LazyEventAdapter eventAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.loadData));
		progressDialog.show();

		XMLParser parser = new XMLParser(this);
		parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/events.xml");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog goes with the screen, so that its window does not outlive it.
		progressDialog.dismiss();
	}

	/**
	 * Just a simple error notification.
	 */
	public void onError(String message) {
		progressDialog.cancel();
		Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Ensures that the parser knows how to correctly create the list elements.
	 */
	public Parcelable onGetDataModel() {
		return new Event();
	}

	/**
	 * The date format used in the parsed XML.
	 */
	public String onGetDateFormat() {
		// kk is the hour from 1 to 24, so midnight parses as 24, not 00.
		return "dd.MM.yyyy kk:mm";
	}

	/**
	 * The root element in the parsed XML.
	 */
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	/**
	 * Upon a successful parse, we receive the list of parsed events for use.
	 *
	 * @param dataArray the parsed events
	 */
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		progressDialog.cancel();
		dataArrayList = dataArray;

		ListView list = (ListView) findViewById(R.id.listView);
		eventAdapter = new LazyEventAdapter(this, dataArray);
		list.setAdapter(eventAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("CLICK", "Clicked on " + position);

				// Rows of view type 0 up to the clicked position are not data items; skip them.
				int index = position;
				// The loop includes the clicked row. For example, with view types [0,1,1,0,1] and
				// a click at 4, rows 0 and 3 are skipped, giving index 2.
				for (int i = 0; i <= position; i++) {
					if (eventAdapter.getItemViewType(i) == SectionedAdapter.TYPE_SECTION_HEADER) {
						index--;
					}
				}

				Intent detailIntent = new Intent(view.getContext(), EventDetailActivity.class);
				// The index assumes dataArrayList holds only events, in the order the adapter
				// shows them.
				detailIntent.putExtra("event", dataArrayList.get(index));

				startActivity(detailIntent);
			}
		});
	}
}
