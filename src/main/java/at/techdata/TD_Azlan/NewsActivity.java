/*
 * Shows news items under five tabs. The activity fetches news.xml from the configured base URL
 * through XMLParser while a spinner dialog is shown. It implements the parser's callbacks,
 * supplying a blank News model, the "item" element name and a date pattern, and receiving either
 * an error or the finished list. The list fills an adapter, a tab change tells the adapter to
 * reload for that tab's index, and a row click opens the detail screen with the chosen News.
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
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyNewsAdapter;
import at.techdata.TD_Azlan.models.News;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

/**
 * News Activity
 * Contains a list of all news items
 *
 */

public class NewsActivity extends ActionBarActivity implements XMLTaskCompleted {
    /**
     * Handed to the parser through onGetRootElement as the element that each news entry is read
     * from.
     */
    private static final String KEY_ROOT = "item"; // XML root element

    /**
     * Set by onTaskComplete; the tab listener only acts once it holds at least one item.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    /**
     * Null until onTaskComplete runs, which is why the tab listener checks it first.
     */
    private LazyNewsAdapter newsAdapter;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        final TabHost tabHost = (TabHost)findViewById(R.id.tabHost);
        tabHost.setup();

        // The order of the addTab calls fixes the tab indexes 0 to 4 that are later passed to the
        // adapter's LoadData.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("Tab 1");
        tabSpec.setContent(R.id.tab1);
        tabSpec.setIndicator(getString(R.string.TabAll));

        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Tab 2");
        tabSpec2.setContent(R.id.tab2);
        tabSpec2.setIndicator(getString(R.string.TabServer));

        TabHost.TabSpec tabSpec3 = tabHost.newTabSpec("Tab 3");
        tabSpec3.setContent(R.id.tab3);
        tabSpec3.setIndicator(getString(R.string.TabStorage));

        TabHost.TabSpec tabSpec4 = tabHost.newTabSpec("Tab 4");
        tabSpec4.setContent(R.id.tab4);
        tabSpec4.setIndicator(getString(R.string.TabNetwork));

        TabHost.TabSpec tabSpec5 = tabHost.newTabSpec("Tab 5");
        tabSpec5.setContent(R.id.tab5);
        tabSpec5.setIndicator(getString(R.string.TabService));

        tabHost.addTab(tabSpec);
        tabHost.addTab(tabSpec2);
        tabHost.addTab(tabSpec3);
        tabHost.addTab(tabSpec4);
        tabHost.addTab(tabSpec5);

        // Every tab indicator receives the same selector background.
        for(int i=0;i<tabHost.getTabWidget().getChildCount();i++)
        {
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_background_selector);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog stays up until onTaskComplete or onError cancels it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        final XMLParser parser= new XMLParser(this);
        // The request starts after the dialog is shown and after the tabs are set up.
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/news.xml");

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String s) {
                // Tab changes before this screen's data has arrived are ignored.
                if (newsAdapter != null && dataArrayList != null && dataArrayList.size() != 0) {
                    // Passes the tab index, 0 to 4, so the adapter can load the items for that
                    // tab.
                    int selectedTab = tabHost.getCurrentTab();
                    newsAdapter.LoadData(selectedTab);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the up arrow enabled in onCreate, simply closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading dialog goes with the screen, so that its window does not outlive it.
        progressDialog.dismiss();
    }

    // ERROR
    @Override
    public void onError(String error) {
        // The parser's error text is shown as a long toast, and the empty list stays on screen.
        progressDialog.cancel();
        Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
    }

    // PARSING
    @Override
    public Parcelable onGetDataModel() {
        return new News();
    }

    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public String onGetDateFormat() { return "dd.MM.yyyy"; }

    // Fill news list
    @Override
    public void onTaskComplete(final ArrayList<Parcelable> dataArray) {
        progressDialog.cancel();

        dataArrayList = dataArray;

        ListView list;
        list=(ListView)findViewById(R.id.listView);

        // The adapter is created only here, so tab changes made before data arrives do nothing.
        newsAdapter = new LazyNewsAdapter(this, dataArrayList);
        list.setAdapter(newsAdapter);

        // On Click
        list.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            public void onItemClick(android.widget.AdapterView<?> parent, View rowItem, int rowPosition, long id)
            {
                    Log.d("CLICK", "Clicked on " + rowPosition);

                    Intent detailActivity = new Intent(rowItem.getContext(), NewsDetailActivity.class);
                    // The selected News is passed as a parcelable extra under the key "News", the
                    // same key that NewsDetailFragment reads from its arguments.
                    detailActivity.putExtra("News", (News)newsAdapter.getItem(rowPosition));
                    startActivity(detailActivity);
            }
        });
    }

}
