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

import at.techdata.TD_Azlan.adapter.LazyContactAdapter;
import at.techdata.TD_Azlan.models.Contact;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

/**
 * Shows the contact list inside the activity's detail_fragment container. A click swaps that same
 * container to a ContactDetailFragment.
 */
public class ContactFragment extends Fragment implements XMLTaskCompleted {
	private static final String KEY_ROOT = "contact";

	// Holding our now parsed contacts from onTaskComplete().
	private static ArrayList<Parcelable> dataArrayList = null;

	// Progress Dialog object
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(getString(R.string.loadData));
		// Each creation of the fragment starts a new download, even when the static list already
		// holds data.
		progressDialog.show();

		XMLParser parser = new XMLParser(this);
		parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/contacts.xml");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_contact, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// When the view is rebuilt, for example on returning from the back stack, the cached list
		// is redrawn. While the spinner is still showing, this is skipped because onTaskComplete
		// will draw it.
		if (dataArrayList != null && !progressDialog.isShowing()) {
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
	 * Just a simple error notification.
	 */
	public void onError(String message) {
		// Left its activity before the data came, e.g. replaced or rotated: nothing to show.
		if (getActivity() == null) return;
		progressDialog.cancel();
		Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
	}

	/**
	 * Ensures that the parser knows how to correctly create the list elements.
	 */
	public Parcelable onGetDataModel() {
		return new Contact();
	}

	/**
	 * Not needed in this fragment
	 */
	public String onGetDateFormat() {
		return "";
	}

	/**
	 * The root element in the parsed XML.
	 */
	public String onGetRootElement() {
		return KEY_ROOT;
	}

	/**
	 * Upon a successful parse, we receive the list of parsed contacts for use.
	 *
	 * @param dataArray the parsed contacts
	 */
	public void onTaskComplete(ArrayList<Parcelable> dataArray) {
		// Left its activity before the data came, e.g. replaced or rotated: nothing to show.
		if (getActivity() == null) return;
		progressDialog.cancel();
		dataArrayList = dataArray;
		// A null result only dismisses the spinner and leaves the list empty.
		if (dataArrayList != null) {
			ShowList();
		}
	}

	private void ShowList() {
		final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
		TextView title = (TextView) detailFragment.findViewById(R.id.desc_top);
		title.setText(R.string.title_activity_contact);

		ListView list = (ListView) detailFragment.findViewById(R.id.listView);
		list.setAdapter(new LazyContactAdapter(getActivity(), dataArrayList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Log.d("CLICK", "Clicked on " + position);

				ContactDetailFragment fragment = new ContactDetailFragment();
				Bundle args = new Bundle();
				// Position indexes the static list, so it must stay in the same order as the
				// adapter's data.
				args.putParcelable("contact", dataArrayList.get(position));
				fragment.setArguments(args);

				FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
				fragmentTransaction.replace(detailFragment.getId(), fragment, ContactDetailFragment.class.getName());
				// Back pops the detail and returns to the list, which onActivityCreated then
				// redraws.
				fragmentTransaction.addToBackStack(null);
				fragmentTransaction.commit();
			}
		});
	}
}
