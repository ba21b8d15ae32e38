/*
 * Standalone screen that downloads data/proj.xml and shows the description of its first entry,
 * with a button that opens that entry's link. onCreate sets the layout, shows a spinner and starts
 * XMLParser with this activity as callback; onTaskComplete or onError then closes the spinner. Any
 * menu item, including the Up arrow enabled in onCreate, closes the screen.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.InfoItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class InfoViewActivity extends ActionBarActivity implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    /**
     * Static, so the latest download is shared by every instance of this activity; only its first
     * element is used here.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private static final String KEY_ROOT = "item";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/proj.xml");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Ends this activity whichever item was selected, returning to the screen beneath it.
        this.finish();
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
        // The toast uses the application context, which stays valid even while this activity is
        // finishing.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Parcelable onGetDataModel() {
        return new InfoItem();
    }

    @Override
    public String onGetDateFormat() {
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

        // An empty result leaves the description as laid out and the button without a listener.
        if (dataArrayList.size() != 0){
            TextView desc = (TextView) findViewById(R.id.desc);
            // Final so the click listener can capture it; entries after the first are ignored.
            final InfoItem dataItem = (InfoItem) dataArrayList.get(0);
            desc.setText(dataItem.description);

            Button linkBtn = (Button) findViewById(R.id.linkBtn);
            linkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CLICK", "Link button pressed.");
                    // The button does nothing for a null, empty or malformed link.
                    if (dataItem.link != null && dataItem.link.length()>0){
                        if (URLUtil.isValidUrl(dataItem.link)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.link));
                            startActivity(browserIntent);
                        }
                    }
                }
            });
        }
    }
}
