/*
 * Shows the news items of one date section, each as a row with its name only; the sectioned news
 * adapter builds one such adapter per date.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.News;

import java.util.ArrayList;

/**
 * Adapter für die einzelnen News in einer Klasse
 *
 */
public class LazyNewsElementAdapter extends LazyAdapter {

    /**
     * Standard Konstruktor
     *
     * @param a    Activity
     * @param data Daten
     */
    public LazyNewsElementAdapter(Activity a, ArrayList<Parcelable> data) {
        super(a, data, -1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a null convertView inflates a new row, unattached, for the list to attach.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_news, parent, false);

        TextView label = (TextView) vi.findViewById(R.id.topLabel);
        // Positions count within this section's list, not the whole news list.
        News dataItem = (News) data.get(position);
        label.setText(dataItem.name);

        return vi;
    }
}
