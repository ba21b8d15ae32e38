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

import at.techdata.TD_Azlan.adapter.LazyTDToolsAdapter;
import at.techdata.TD_Azlan.models.TDTool;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

/**
 * Fragment für die TD Tools
 *
 */
public class TDToolsFragment extends Fragment implements XMLTaskCompleted {
	/**
	 * Name of the XML element that becomes one TDTool; returned by onGetRootElement.
	 */
	private static final String KEY_ROOT = "tool"; // Element XML Name
	private ProgressDialog progressDialog; // Diologfeld für eine Warteanzeige
    private LazyTDToolsAdapter TDToolsAdapter; // Adapter für die TD Tools
    // Alle TD Tools
	private static ArrayList<Parcelable> dataArrayList = null;

	/**
	 * Every creation, including after rotation, shows the spinner and starts a new download; the
	 * result arrives in onTaskComplete or onError.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Startet die Warteanzeige zum Daten Laden
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();
		
		// Holt vom Server alle TD Tool Informationen
        final XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/techtools.xml");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		return inflater.inflate(R.layout.fragment_tdtools, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Wenn daten schon da sind -> bei Rotation soll Liste gleich
        //  wieder angezeigt werden
        if (dataArrayList != null && !progressDialog.isShowing()) {
            // dataArrayList is static and outlives the fragment, so the list can be rebuilt from
            // it when no load is showing its spinner.
            ShowList();
        }
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loading dialog goes with the screen, so that its window does not outlive it.
		progressDialog.dismiss();
	}

	/**
	 * Called instead of onTaskComplete when loading fails; the spinner is closed and the message
	 * shown as a long toast.
	 */
	@Override
	public void onError(String message) {
		// Left its activity before the data came, e.g. replaced or rotated: nothing to show.
		if (getActivity() == null) return;
		// Schließt die Warteanzeige und zeigt die Fehlermeldung
		progressDialog.cancel();
		Toast.makeText(getActivity(), message,
                Toast.LENGTH_LONG).show();		
	}

	/*
	 *  Implementierungen vom Interface XMLTaskCompleted
	 */
	@Override
	public Parcelable onGetDataModel() {
		// TDTool is the model handed to the parser for each element.
		return new TDTool();
	}

	@Override
	public String onGetDateFormat() {
		return "";
	}

	@Override
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		// Left its activity before the data came, e.g. replaced or rotated: nothing to show.
		if (getActivity() == null) return;
		// Schließt Warteanzeige und erstellt einen Adapter für die Main ListView
		progressDialog.cancel();
        // The adapter is built even for a null result, but the list is shown only when data
        // arrived.
        dataArrayList = dataArray;
        TDToolsAdapter = new LazyTDToolsAdapter(getActivity(), dataArray);

        if (dataArrayList != null) {
            ShowList();
        }
	}
	
	/**
	 * Zeigt die Liste mit den Tools an und setzt den Listener auf die Liste
	 */
	private void ShowList() {
		// Title and list are taken from the activity's detail_fragment container, not from this
		// fragment's own layout.
		final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
		final TextView title = (TextView) detailFragment.findViewById(R.id.desc_top);
		title.setText(R.string.title_activity_tdtools);
        final ListView list = (ListView) detailFragment.findViewById(R.id.listView);
        list.setAdapter(TDToolsAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("CLICK", "Clicked on " + position);
				// Öffnet bei dr Tablet-Ansicht das Fragment für
				//  die Details daneben
				TDToolsDetailFragment fragment = new TDToolsDetailFragment();
				Bundle args = new Bundle();
				// position indexes dataArrayList directly; this matches the rows because the
				// adapter was built from the same list.
				args.putParcelable("TDTool", dataArrayList.get(position));
                fragment.setArguments(args);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing the container content and adding it to the back stack lets Back return
                // to the list.
                fragmentTransaction.replace(detailFragment.getId(), fragment, TDToolsDetailFragment.class.getName());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
			}        	
        });
	}
	
    
}
