/*
 * Fragment counterpart of InfoViewActivity: it downloads data/proj.xml when created. When the data
 * arrives, it writes the title and the first entry's description into the views under the
 * activity's detail_fragment container. A spinner runs from onCreate until onTaskComplete or
 * onError cancels it, and onDestroy dismisses it if the fragment goes first. The link button opens
 * the first entry's link in a browser when that link is a valid URL.
 */
package at.techdata.TD_Azlan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.InfoItem;
import at.techdata.TD_Azlan.xml.XMLParser;
import at.techdata.TD_Azlan.xml.XMLTaskCompleted;

import java.util.ArrayList;

public class InfoViewFragment extends Fragment implements XMLTaskCompleted {

    private ProgressDialog progressDialog;
    /**
     * Static, so the most recent download is shared across instances; only its first entry is
     * shown.
     */
    private static ArrayList<Parcelable> dataArrayList = null;
    private static final String KEY_ROOT = "item";

    public InfoViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The request starts in onCreate, before onCreateView. The views it fills are therefore
        // reached through the activity once the result arrives, not through a view held by this
        // fragment.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.loadData));
        progressDialog.show();

        XMLParser parser = new XMLParser(this);
        parser.getXmlFromUrl(getString(R.string.BASEURL) + "data/proj.xml");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_info_view, container, false);
    }

    @Override
    public String onGetRootElement() {
        return KEY_ROOT;
    }

    @Override
    public Parcelable onGetDataModel() {
        return new InfoItem();
    }

    @Override
    public String onGetDateFormat() {
        return "";
    }

    @Override
    public void onTaskComplete(ArrayList<Parcelable> dataArray) {
        // Left its activity before the data came, e.g. replaced or rotated: nothing to show.
        if (getActivity() == null) return;
        progressDialog.cancel();
        dataArrayList = dataArray;

        // The lookup goes through the activity's detail_fragment container, which must hold this
        // fragment's layout by the time the data comes.
        final FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
        TextView title_tv = (TextView) detailFragment.findViewById(R.id.desc_top);
        // The title is set even for an empty result, so the heading always matches this screen.
        title_tv.setText(R.string.title_activity_info_view);

        // With no entries, the description and the button keep their laid-out state.
        if (dataArrayList.size() != 0){
            TextView desc = (TextView) detailFragment.findViewById(R.id.desc);
            final InfoItem dataItem = (InfoItem) dataArrayList.get(0);
            desc.setText(dataItem.description);

            Button linkBtn = (Button) detailFragment.findViewById(R.id.linkBtn);
            linkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("CLICK", "Link button pressed.");
                    // Null, empty or malformed links are ignored, so the tap does nothing.
                    if (dataItem.link != null && dataItem.link.length()>0){
                        if (URLUtil.isValidUrl(dataItem.link)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.link));
                            startActivity(browserIntent);
                        }
                    }
                }
            });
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
