/*
 * Builds each menu row from the MenuItem at that position: an icon on the left from its image
 * field and its name as the label.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.MenuItem;

import java.util.ArrayList;

/**
 * Menu Adapter ähnlich zum LazyAdapter - mit Icon links
 *
 */
public class LazyMenuAdapter extends LazyAdapter {
	
	/**
	 * Standard Konstruktor
	 * @param activity	Activity
	 * @param data	Daten
	 */
    public LazyMenuAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
    }

    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // A recycled row keeps its views and only gets new content; a null convertView inflates a
        // fresh, unattached row.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_menu, parent, false);

        ImageView icon = (ImageView) vi.findViewById(R.id.icon); // Icon
        TextView label = (TextView) vi.findViewById(R.id.topLabel); // Textfeld
        MenuItem dataItem = (MenuItem) data.get(position);
        // image is used directly as a drawable resource id, not as a path or URL.
        icon.setImageResource(dataItem.image);
        label.setText(dataItem.name);
        
        return vi;
    }
}
