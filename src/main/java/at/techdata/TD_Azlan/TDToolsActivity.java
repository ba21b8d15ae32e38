/*
 * Loads the tool list from the server's techtools.xml once per creation, with a spinner dialog
 * shown until onTaskComplete or onError cancels it. onTaskComplete keeps the list in a static
 * field and binds a LazyTDToolsAdapter to the list view. Tapping a row opens TDToolsDetailActivity
 * with the TDTool at that position.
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

import at.techdata.TD_Azlan.adapter.LazyTDToolsAdapter;
import at.techdata.TD_Azlan.models.TDTool;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class TDToolsActivity extends ActionBarActivity implements XMLTaskCompleted {

    /**
     * Element name returned by onGetRootElement for each tool record.
     */
    private static final String KEY_ROOT = "tool";
    private ProgressDialog progressDialog;
    private LazyTDToolsAdapter TDToolsAdapter;
    /**
     * Static, so it is shared by all instances and holds the list last delivered; item taps read
     * from it.
     */
    private static ArrayList<Parcelable> dataArrayList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tdtools);

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        // Loading data from xml
        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/techtools.xml");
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

    @Override
    public void onError(String message) {
        progressDialog.cancel();
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    // Get tool class
    @Override
    public Parcelable onGetDataModel() {
        return new TDTool();
    }

    // Get date format
    @Override
    public String onGetDateFormat() {
        return "";
    }

    // Get root element
    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        progressDialog.cancel();
        dataArrayList = dataArray;

        // Create list
        ListView list = (ListView) findViewById(R.id.listView);

        // Setup tools adapter
        TDToolsAdapter = new LazyTDToolsAdapter(this, dataArray);
        // A new adapter and click listener are set on each result.
        list.setAdapter(TDToolsAdapter);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Log.d("CLICK", "Clicked on " + position);

                // Create intent
                Intent detailIntent = new Intent(v.getContext(), TDToolsDetailActivity.class);
                // The tool is taken from the static list at the tapped position, the list the
                // adapter was built from, and passed under the key "TDTool".
                detailIntent.putExtra("TDTool", dataArrayList.get(position));
                startActivity(detailIntent);
            }
        });
    }
}
