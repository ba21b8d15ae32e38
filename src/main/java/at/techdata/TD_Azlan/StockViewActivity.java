/*
 * Searches stock items on the server page by page and lists them. A search from the box resets the
 * paging state and asks for page 0 of the query. Reaching the end of the list asks for the next
 * page of the same query, and onTaskComplete appends each page to one LazyStockViewAdapter. The
 * fields preLast, page and preString are shared by the scroll listener and onSearchAction. Tapping
 * an item opens StockViewDetailActivity with that item.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyStockViewAdapter;
import at.techdata.TD_Azlan.models.StockItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class StockViewActivity extends ActionBarActivity implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    private LazyStockViewAdapter StockViewAdapter;
    private ListView list;
    private XMLParser parser;
    private static final String KEY_ROOT = "item";

    /**
     * Item count at which the last next-page request was sent; a new request goes out only when
     * the end of the list is reached at a different count.
     */
    private int preLast;
    /**
     * Index of the last page asked for; the scroll listener increments it before each request.
     */
    private int page = 0;
    /**
     * The last submitted query, reused for next-page requests; empty until the first search.
     */
    private String preString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_view);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));

        parser = new XMLParser(this);

        list = (ListView) findViewById(R.id.listView);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch (listView.getId()) {
                    case R.id.listView:
                        // Worked case: after a search returns 20 items, showing rows 12 to 19
                        // gives 12 + 8 = 20, equal to the total, and preLast is 0, so page 1 is
                        // fetched and preLast becomes 20. Further scroll events at the bottom see
                        // 20 again and send nothing until items are added. An empty list gives 0 +
                        // 0 = 0 with preLast 0, so nothing is requested before a search. A page
                        // that adds nothing leaves the count at 20, so no more requests follow.
                        final int lastItem = firstVisibleItem + visibleItemCount;
                        if (lastItem == totalItemCount) {
                            if (preLast != lastItem) {
                                Log.d("Scroll", "Last item reached.");

                                progressDialog.show();

                                // Get Data from server
                                parser.getXmlFromUrl(getString(R.string.BASEURL) + String.format("data/stock.php?p=%d&q=%s", ++page, Uri.encode(preString)));

                                preLast = lastItem;
                            }
                        }
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Log.d("CLICK", "Clicked on " + position);

                // Create intent
                Intent detailIntent = new Intent(v.getContext(), StockViewDetailActivity.class);
                detailIntent.putExtra("Item", (Parcelable) StockViewAdapter.getItem(position));
                startActivity(detailIntent);
            }
        });

        EditText searchBox = (EditText) findViewById(R.id.searchBox);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so a key event counts only when it is a non-null Enter
                // key-down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onSearchAction(v);
                    // Returning true consumes the action.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow enabled in onCreate included, closes this screen.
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
        return new StockItem();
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

    private void onSearchAction(TextView v) {
        String s = v.getText().toString();

        // Empty text, or the same query as the last search, sends nothing and keeps the current
        // list.
        if (s == null || s.length() == 0 || preString.equals(s)) return;

        if (StockViewAdapter != null) {
            // The adapter is emptied and reused, so onTaskComplete appends the new results to an
            // empty list.
            StockViewAdapter.clear();
        }

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(getApplicationContext().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        progressDialog.show();

        Log.d("CLICK", "Search for " + v.getText());

        preString = s;
        // Reset so that the first time the end of the new results is reached, page 1 of the new
        // query is fetched.
        preLast = 0;
        page = 0;

        // Search in Stockview
        parser.getXmlFromUrl(getString(R.string.BASEURL) + String.format("data/stock.php?p=%d&q=%s", page, Uri.encode(s)));
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        progressDialog.cancel();

        // Setup stock adapter
        if (StockViewAdapter == null) {
            // The first result creates and binds the adapter; later ones, whether from a search or
            // a next page, are appended when not empty.
            StockViewAdapter = new LazyStockViewAdapter(this, dataArray);
            list.setAdapter(StockViewAdapter);
        } else {
            if (dataArray.size() > 0) {
                StockViewAdapter.addItems(dataArray);
            }
        }

        // The toast shows whenever the whole list is empty after a result, e.g. a new search with
        // no matches, since the adapter was cleared before it.
        if (StockViewAdapter.getCount() == 0) {
            Toast.makeText(getApplicationContext(), "Die Suche lieferte kein Ergebnis.", Toast.LENGTH_LONG).show();
        }
    }
}
