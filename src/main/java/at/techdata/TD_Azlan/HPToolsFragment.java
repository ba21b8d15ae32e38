/*
 * Downloads the tool list from the server's data/hptools.xml, shows it in a list, and opens
 * HPToolsDetailFragment when a row is tapped. onCreate shows a spinner and starts XMLParser with
 * this fragment as callback; the result comes back through onTaskComplete or onError, and each of
 * them closes the spinner. The result is kept in a static list shared by all instances. ShowList
 * binds the adapter and the click handler into the views under the activity's detail_fragment
 * container. A tap replaces that container's content with the detail screen and adds the change to
 * the back stack, so Back returns to the list.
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
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyHPToolsAdapter;
import at.techdata.TD_Azlan.models.HPTool;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class HPToolsFragment extends Fragment implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    /**
     * Static, so it outlives a single fragment instance and holds the latest download for every
     * HPToolsFragment; onTaskComplete overwrites it and the click listener reads rows from it.
     */
    private static ArrayList<Parcelable> dataArrayList = null;

    private static final String KEY_ROOT = "tool";
    /**
     * Built in onTaskComplete from the same list that is stored in dataArrayList, so adapter
     * positions and list indexes agree.
     */
    private LazyHPToolsAdapter HPToolsAdapter;


    public HPToolsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        // The spinner stays up until onTaskComplete or onError cancels it; onActivityCreated also
        // checks it to tell whether a download is still running.
        progressDialog.show();

        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/hptools.xml");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hptools, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the stored list only when no download is in progress; while the spinner is up,
        // onTaskComplete calls ShowList instead.
        if (dataArrayList != null &&            //bestehende Daten vorhanden
                !progressDialog.isShowing()) {  //ProgressDialog nicht angezeigt
            ShowList();
        }
    }

    /**
     * Callback answers for XMLParser: the element name "tool", a new HPTool instance on each call,
     * and an empty date format.
     */
    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public Parcelable onGetDataModel() {
        return new HPTool();
    }

    @Override
    public String onGetDateFormat() {
        return "";      //empty
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();
        dataArrayList = dataArray;

        // The adapter is created even for a null list, but ShowList is reached only when the list
        // is non-null.
        HPToolsAdapter = new LazyHPToolsAdapter(getActivity(), dataArray);

        if (dataArrayList != null){
            ShowList();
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

    private void ShowList(){
        // Views are found through the activity, so this needs the activity's detail_fragment
        // container to hold this fragment's layout.
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
        TextView title_tv = (TextView) detailFragment.findViewById(R.id.desc_top);
        title_tv.setText(R.string.title_activity_hptools);

        ListView list = (ListView) detailFragment.findViewById(R.id.listView);
        list.setAdapter(HPToolsAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("CLICK", "Clicked on "+position);

                HPToolsDetailFragment f = new HPToolsDetailFragment();
                Bundle args = new Bundle();
                // The row position indexes the stored list directly, e.g. tapping the third row
                // sends dataArrayList.get(2); "HPTool" is the key HPToolsDetailFragment reads.
                args.putParcelable("HPTool", dataArrayList.get(position));
                f.setArguments(args);

                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // The detail fragment is tagged with its class name, so the fragment manager can
                // find it by that name.
                fragmentTransaction.replace(detailFragment.getId(), f, HPToolsDetailFragment.class.getName());
                // Recording the replacement lets Back restore this list fragment.
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
    }
}
