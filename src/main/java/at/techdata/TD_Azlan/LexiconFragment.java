/*
 * Fragment counterpart of LexiconActivity: it starts downloading data/lexicon.xml in onCreate.
 * When the data arrives, it sets the lexicon title and fills the list under the activity's
 * detail_fragment container through a LazyLexiconAdapter. The spinner shown in onCreate is
 * cancelled by onTaskComplete or onError and dismissed in onDestroy.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.adapter.LazyLexiconAdapter;
import at.techdata.TD_Azlan.models.LexItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class LexiconFragment extends Fragment implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    /**
     * Static, so the latest download is shared by every instance and replaced by each
     * onTaskComplete.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private static final String KEY_ROOT = "item";

    private LazyLexiconAdapter LexiconAdapter;

    public LexiconFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/lexicon.xml");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lexicon, container, false);
    }

    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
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
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();
        dataArrayList = dataArray;

        // The container is found through the activity, so it must hold this fragment's layout by
        // the time the result comes.
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
        TextView title_tv = (TextView) detailFragment.findViewById(R.id.desc_top);
        // The title is set before the empty check, so it appears even when there are no entries.
        title_tv.setText(R.string.title_activity_lexicon);

        // With no entries, no adapter is created and the list is left without one.
        if (dataArrayList.size()!=0){
            ListView list = (ListView) detailFragment.findViewById(R.id.listView);
            LexiconAdapter = new LazyLexiconAdapter(getActivity(), dataArray);
            list.setAdapter(LexiconAdapter);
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
}
