/*
 * Lists TD tools one per row with only the tool's name; the tools fragment opens details for the
 * same position in its own list, so row order is data's order.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.TDTool;

import java.util.ArrayList;

/**
 * Adapter für die TD Tools - Liste
 *
 */
public class LazyTDToolsAdapter extends LazyAdapter {

	/**
	 * Standard Konstruktor
	 * @param activity	Activity
	 * @param data	Daten
	 */
    public LazyTDToolsAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
    }

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a null convertView inflates a new row, unattached, since the list attaches it.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_tdtools, parent, false);

        TextView label = (TextView) vi.findViewById(R.id.topLabel); // Textfeld
        // Every element of data must be a TDTool for this cast.
        TDTool dataItem = (TDTool) data.get(position);
        label.setText(dataItem.name);
        
        return vi;
    }
}
