/*
 * Standalone screen that downloads data/lexicon.xml and lists every entry through
 * LazyLexiconAdapter. onCreate sets the layout, enables the Up arrow, shows a spinner and starts
 * XMLParser with this activity as callback. onTaskComplete fills the list and onError shows the
 * message, each after cancelling the spinner. Any menu item closes the screen.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyLexiconAdapter;
import at.techdata.TD_Azlan.models.LexItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class LexiconActivity extends ActionBarActivity implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    /**
     * Static, so the latest download is shared by all instances of this activity and replaced by
     * each onTaskComplete.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private static final String KEY_ROOT = "item";

    private LazyLexiconAdapter LexiconAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lexicon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/lexicon.xml");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles every menu item alike, the Up arrow included, by finishing this activity.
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
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public Parcelable onGetDataModel() {
        return new LexItem();
    }

    @Override
    public String onGetDateFormat() {
        return "";  //empty
    }

    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        progressDialog.cancel();
        dataArrayList = dataArray;

        ListView list = (ListView) findViewById(R.id.listView);
        // The adapter is set even for an empty result, which simply gives an empty list.
        LexiconAdapter = new LazyLexiconAdapter(this, dataArray);
        list.setAdapter(LexiconAdapter);
    }
}
