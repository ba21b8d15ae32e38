/*
 * Loads the event list from BASEURL plus "data/events.xml" and shows it in the activity's
 * detail_fragment container. onCreate shows a loading dialog and starts the XMLParser with this
 * fragment as its XMLTaskCompleted callback, and the hooks return the root element "event", a
 * fresh Event model and a date pattern. onTaskComplete or onError closes the dialog. On success
 * the fragment keeps the items, builds a sectioned adapter and calls ShowList, which binds the
 * list. A tap maps the list position past the section headers to an item and replaces the
 * container with an EventDetailFragment on the back stack.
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

import at.techdata.TD_Azlan.adapter.LazyEventAdapter;
import at.techdata.TD_Azlan.adapter.SectionedAdapter;
import at.techdata.TD_Azlan.models.Event;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class EventFragment extends Fragment implements XMLTaskCompleted {
	private static final String KEY_ROOT = "event";
	/**
	 * Static, so the last loaded items are shared by every instance; onActivityCreated uses them
	 * to show the list again without waiting.
	 */
	private static ArrayList<Parcelable> dataArrayList = null;
	private ProgressDialog progressDialog;
	private LazyEventAdapter eventAdapter;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();
        final XMLParser xmlParser = new XMLParser(this);
        xmlParser.getXmlFromUrl(getString(R.string.BASEURL) + "data/events.xml");
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event, container, false);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

		// The list is shown only when earlier data exists and the loading dialog is no longer up.
		if(dataArrayList != null && progressDialog.isShowing() == false) {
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

    @Override
    public Parcelable onGetDataModel() {
        return new Event();
    }

	@Override
	public String onGetDateFormat() {
		// The pattern is day.month.year followed by a 1–24 hour and minutes, which is the form the
		// event dates take in the feed.
		return "dd.MM.yyyy kk:mm";
	}

	@Override
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	@Override
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		// Left its activity before the data came, e.g. replaced or rotated: nothing to show.
		if (getActivity() == null) return;
		progressDialog.cancel();
		dataArrayList = dataArray;
		// The adapter is built before the null check, so ShowList can rely on eventAdapter
		// whenever it runs.
		eventAdapter = new LazyEventAdapter(getActivity(), dataArray);

		if(dataArrayList != null)
        {
			ShowList();
        }
	}

    private void ShowList()
    {
        // Like the other views here, the list lives in the activity's container, not in this
        // fragment's inflated layout.
        final FrameLayout detailFragment = (FrameLayout)getActivity().findViewById(R.id.detail_fragment);
 
		TextView title = (TextView)detailFragment.findViewById(R.id.desc_top);
		title.setText(R.string.title_activity_event);

		ListView list = (ListView)detailFragment.findViewById(R.id.listView);
        list.setAdapter(eventAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("CLICK", "Clicked on " + position);
                // The adapter mixes section header rows in with the items, so each header at or
                // before the tapped row is subtracted. E.g. with headers at positions 0 and 3, a
                // tap on position 4 counts both headers and gives index 2, the third item.
                int index = position;
                for(int i=0;i<=position;i++)
                {
                    if(eventAdapter.getItemViewType(i) == SectionedAdapter.TYPE_SECTION_HEADER)
                    {
                        //this is a header
                        index--;
                    }
                }


                final EventDetailFragment fragment = new EventDetailFragment();
                Bundle args = new Bundle();
                args.putParcelable("event", dataArrayList.get(index));
                fragment.setArguments(args);

                // replace swaps the container content for the detail fragment, and addToBackStack
                // lets the back key bring the list back.
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.replace(detailFragment.getId(), fragment, ContactDetailFragment.class.getName());
				ft.addToBackStack(null);
                ft.commit();
            }
        });

    }
}
