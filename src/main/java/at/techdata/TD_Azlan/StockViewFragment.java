/*
 * Paged stock search shown inside the activity's detail frame. A search from the box resets the
 * paging fields and requests page 0 of the query. Reaching the end of the list requests the next
 * page of the same query, and onTaskComplete appends each page to one LazyStockViewAdapter. The
 * adapter and the paging fields live on the fragment, so when its view is rebuilt after Back from
 * a detail, onActivityCreated rebinds the kept list instead of searching again. Tapping an item
 * swaps the frame to StockViewDetailFragment on the back stack.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyStockViewAdapter;
import at.techdata.TD_Azlan.models.StockItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class StockViewFragment extends Fragment implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    private LazyStockViewAdapter StockViewAdapter;
    private ListView list;
    private XMLParser parser;
    private static final String KEY_ROOT = "item";

    /**
     * Item count at which the last next-page request was sent; onScroll compares against it so
     * each end of the list sends one request.
     */
    private int preLast;
    /**
     * Page index last requested; a search sets 0 and each next-page request increments it first,
     * so the first scroll load asks for page 1.
     */
    private int page = 0;
    /**
     * Last submitted query, reused for next-page requests and compared in onSearchAction to skip
     * repeats.
     */
    private String preString = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));

        // One parser is kept for all requests of this fragment, with this fragment as its
        // callback.
        parser = new XMLParser(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_view, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up in the activity's detail_fragment frame, not in this fragment's own
        // view.
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);

        ((TextView) detailFragment.findViewById(R.id.desc_top)).setText(R.string.title_activity_stock_view);

        // Setup list
        list = (ListView) detailFragment.findViewById(R.id.listView);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                switch (listView.getId()) {
                    case R.id.listView:
                        // With 20 items, rows 12 to 19 visible give 12 + 8 = 20, equal to the
                        // total; with preLast at 0, page 1 is fetched and preLast becomes 20, so
                        // later scroll events at 20 send nothing. An empty list gives 0 with
                        // preLast 0, so nothing is requested before a search, and a page that adds
                        // no items stops further requests.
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

                StockViewDetailFragment fragment = new StockViewDetailFragment();

                Bundle args = new Bundle();
                // The tapped item goes to the detail fragment under the key "Item", which
                // StockViewDetailFragment reads.
                args.putParcelable("Item", (Parcelable) StockViewAdapter.getItem(position));
                fragment.setArguments(args);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces this fragment in the frame; addToBackStack lets Back bring it back with
                // a new view and the same fields.
                fragmentTransaction.replace(detailFragment.getId(), fragment, StockViewDetailFragment.class.getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();

            }
        });

        EditText searchBox = (EditText) detailFragment.findViewById(R.id.searchBox);
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so a key event counts only as a non-null Enter
                // key-down.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        actionId == EditorInfo.IME_ACTION_DONE ||
                        event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    onSearchAction(v);
                    return true;
                }
                return false;
            }
        });

        // A kept adapter means the view was rebuilt with results already loaded; they are rebound
        // to the new ListView.
        if (StockViewAdapter != null) {
            list.setAdapter(StockViewAdapter);
        } else {
            // Show soft keyboard
            searchBox.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            // toggleSoftInput toggles, so a keyboard already shown implicitly would be hidden
            // instead.
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hide soft keyboard. The search box went with this fragment's view, so the window's own
        // token is used: nothing may have the focus any more.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The loading dialog goes with the screen, so that its window does not outlive it.
        progressDialog.dismiss();
    }

    @Override
    public void onError(String message) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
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

        // Empty text, or a repeat of the last query, sends nothing and keeps the list.
        if (s == null || s.length() == 0 || preString.equals(s)) return;

        if (StockViewAdapter != null) {
            // Emptied and reused, so the new results are appended to an empty list.
            StockViewAdapter.clear();
        }

        // Hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        progressDialog.show();

        Log.d("CLICK", "Search for " + v.getText());

        preString = s;
        // Reset so that the first end of the new results fetches page 1 of the new query.
        preLast = 0;
        page = 0;

        // Search in Stockview
        parser.getXmlFromUrl(getString(R.string.BASEURL) + String.format("data/stock.php?p=%d&q=%s", page, Uri.encode(s)));
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();

        // Setup stock adapter
        if (StockViewAdapter == null) {
            // The first result creates the adapter and binds it to the current list; later ones
            // are appended when non-empty.
            StockViewAdapter = new LazyStockViewAdapter(getActivity(), dataArray);
            list.setAdapter(StockViewAdapter);
        } else {
            if (dataArray.size() > 0) {
                StockViewAdapter.addItems(dataArray);
            }
        }

        // Shown whenever the whole list is empty after a result, e.g. a new search with no matches
        // after the clear in onSearchAction.
        if (StockViewAdapter.getCount() == 0) {
            Toast.makeText(getActivity(), "Die Suche lieferte kein Ergebnis.", Toast.LENGTH_LONG).show();
        }
    }
}
