/*
 * Loads a news list once per fragment instance from the server's news.xml while a spinner dialog
 * shows, and presents it in the activity's detail frame under five tabs. onCreate starts the
 * request, and onActivityCreated builds the tabs each time the view is made. onTaskComplete stores
 * the list, builds a LazyNewsAdapter and binds it in ShowList. The chosen tab index is passed to
 * the adapter's LoadData, and tapping an entry swaps the frame to NewsDetailFragment on the back
 * stack.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyNewsAdapter;
import at.techdata.TD_Azlan.models.News;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class NewsFragment extends Fragment implements XMLTaskCompleted {
    /**
     * Element name returned by onGetRootElement for the records in the news XML.
     */
    private static final String KEY_ROOT = "item";

    private ProgressDialog progressDialog;
    /**
     * Static, so the last delivered list is shared by every NewsFragment instance and kept after
     * one is destroyed.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private LazyNewsAdapter newsAdapter;

    /**
     * Instance field, so the chosen tab survives the view being rebuilt when this fragment comes
     * back from the back stack.
     */
    private int selectedTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        // The dialog stays up until onTaskComplete or onError cancels it; onActivityCreated reads
        // isShowing() to tell whether this instance is still waiting.
        progressDialog.show();

        // Loading data from xml
        XMLParser parser = new XMLParser(this);
        // The URL is the BASEURL string resource with the path appended.
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/news.xml");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news, container,
                false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up in the activity's detail_fragment frame, not in this fragment's own
        // view, so that frame must hold tabHost, tab1 to tab5, desc_top and listView.
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);

        // Setup TabHost
        final TabHost tabHost = (TabHost) detailFragment.findViewById(R.id.tabHost);
        // setup() is needed before addTab for a TabHost found by id rather than hosted by a
        // TabActivity.
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec("Tab 1");
        spec1.setContent(R.id.tab1);
        spec1.setIndicator(getString(R.string.TabAll));

        TabHost.TabSpec spec2 = tabHost.newTabSpec("Tab 2");
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getString(R.string.TabServer));

        TabHost.TabSpec spec3 = tabHost.newTabSpec("Tab 3");
        spec3.setContent(R.id.tab3);
        spec3.setIndicator(getString(R.string.TabStorage));

        TabHost.TabSpec spec4 = tabHost.newTabSpec("Tab 4");
        spec4.setContent(R.id.tab4);
        spec4.setIndicator(getString(R.string.TabNetwork));

        TabHost.TabSpec spec5 = tabHost.newTabSpec("Tab 5");
        spec5.setContent(R.id.tab5);
        spec5.setIndicator(getString(R.string.TabService));

        // The order of adding fixes the tab indices 0 to 4 that getCurrentTab returns and LoadData
        // receives.
        tabHost.addTab(spec1);
        tabHost.addTab(spec2);
        tabHost.addTab(spec3);
        tabHost.addTab(spec4);
        tabHost.addTab(spec5);

        // Set tab backgrounds
        for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
            tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_background_selector);
        }

        // Set selected Tab
        tabHost.setCurrentTab(selectedTab);

        // Registered after the setCurrentTab call above, so that first selection does not fire it.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                // Tab changes are ignored while this instance holds no news, and the index is not
                // stored then.
                if (newsAdapter == null || dataArrayList == null || dataArrayList.size() == 0) return;

                // Stored so a rebuilt view reselects this tab.
                selectedTab = tabHost.getCurrentTab();
                newsAdapter.LoadData(selectedTab);
            }
        });

        // If data loaded ...
        if (dataArrayList != null && !progressDialog.isShowing()) {
            // Reached when the view is rebuilt, e.g. after Back from the detail, because onCreate
            // does not run again and the dialog is already cancelled. The index is saved first
            // because switching to tab 0 fires the listener, which overwrites selectedTab. With
            // selectedTab 2, tab 0 fires the listener, which stores 0 and loads 0; ShowList binds
            // the adapter; then tab 2 fires it again, storing 2 and loading 2. With 0, neither
            // call changes the tab, so no event fires.
            int selTab = selectedTab;

            tabHost.setCurrentTab(0);
            ShowList();
            tabHost.setCurrentTab(selTab);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    // Get news class
    @Override
    public Parcelable onGetDataModel() {
        return new News();
    }

    // Get date format
    @Override
    public String onGetDateFormat() {
        return "dd.MM.yyyy";
    }

    // Get root element
    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();
        // Stored in the static field before the adapter is built, so the tab listener's guard sees
        // the new list.
        dataArrayList = dataArray;

        // Setup News Adapter
        newsAdapter = new LazyNewsAdapter(getActivity(), dataArray);

        // Show news list if data has been loaded
        if (dataArrayList != null){
            ShowList();
        }
    }

    /**
     * Sets the title, binds newsAdapter to the frame's list and sets the tap handler. Called from
     * onTaskComplete and on view rebuild, so newsAdapter must already be set.
     */
    private void ShowList() {
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
        ((TextView) detailFragment.findViewById(R.id.desc_top)).setText(R.string.title_activity_news);

        ListView list = (ListView) detailFragment.findViewById(R.id.listView);
        list.setAdapter(newsAdapter);

        // Click event on News
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                Log.d("CLICK", "Clicked on " + position);

                NewsDetailFragment fragment = new NewsDetailFragment();

                Bundle args = new Bundle();
                // The tapped entry is cast to News and handed over under the key "News".
                args.putParcelable("News", (News) newsAdapter.getItem(position));
                fragment.setArguments(args);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replaces whatever the detail frame shows, this list included; addToBackStack
                // lets Back restore it, which runs onActivityCreated again.
                fragmentTransaction.replace(detailFragment.getId(), fragment, NewsDetailFragment.class.getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }
}
