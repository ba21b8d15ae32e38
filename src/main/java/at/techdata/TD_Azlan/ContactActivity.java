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

import at.techdata.TD_Azlan.adapter.LazyContactAdapter;
import at.techdata.TD_Azlan.models.Contact;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

/**
 * Loads the contact XML from BASEURL and lists it. The parser reports back through the
 * XMLTaskCompleted callbacks below, which supply the element type and root tag it needs.
 */
public class ContactActivity extends ActionBarActivity implements XMLTaskCompleted {
	private static final String KEY_ROOT = "contact";

	// Holding our now parsed contacts from onTaskComplete().
	private static ArrayList<Parcelable> dataArrayList = null;

	// Progress Dialog object
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.loadData));
		// The spinner is shown before the request starts and is cancelled only in onError or
		// onTaskComplete, so every load has to end in one of those two callbacks.
		progressDialog.show();

		XMLParser parser = new XMLParser(this);
		parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/contacts.xml");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item finishes the activity, not just Up.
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
		return new Contact();
	}

	/**
	 * Not needed in this activity
	 */
	public String onGetDateFormat() {
		return "";
	}

	/**
	 * The root element in the parsed XML.
	 */
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	/**
	 * Upon a successful parse, we receive the list of parsed contacts for use.
	 *
	 * @param dataArray the parsed contacts
	 */
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		progressDialog.cancel();
		// The field is static, so the list outlives this instance. The click handler reads this
		// field rather than dataArray, so its order must match what the adapter shows.
		dataArrayList = dataArray;

		ListView list = (ListView) findViewById(R.id.listView);
		list.setAdapter(new LazyContactAdapter(this, dataArray));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("CLICK", "Clicked on " + position);

				Intent detailIntent = new Intent(view.getContext(), ContactDetailActivity.class);
				detailIntent.putExtra("contact", dataArrayList.get(position));

				startActivity(detailIntent);
			}
		});
	}
}
