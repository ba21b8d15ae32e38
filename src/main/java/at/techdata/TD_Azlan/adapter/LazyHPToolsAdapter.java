/*
 * Shows each HP tool as a one-line row holding only its name, taken from the HPTool at the same
 * position in data.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.HPTool;

import java.util.ArrayList;

/**
 * Adapter für die HP Tools
 *
 */
public class LazyHPToolsAdapter extends LazyAdapter {
	/**
	 * Standard Konstruktor
	 * @param activity	Activity
	 * @param data	Daten
	 */
    public LazyHPToolsAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
    }

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row is reused; only a null convertView is inflated, unattached, because the
        // list attaches it.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_hptools, parent, false);

        TextView label = (TextView) vi.findViewById(R.id.topLabel);
        // The cast needs every element of data to be an HPTool.
        HPTool dataItem = (HPTool) data.get(position);
        label.setText(dataItem.name);
        
        return vi;
    }
}
