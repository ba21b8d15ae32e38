/*
 * Fills a contact row from the Contact at the given position: last name then first name, the
 * description below, and an icon handed to the inherited image loader.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.Contact;

import java.util.ArrayList;

/**
 * Adapter für die Kontakte des Endkundenservices
 */
public class LazyContactAdapter extends LazyAdapter {

    /**
     * Standard Konstruktor
     *
     * @param a    Activity
     * @param data Daten
     */
    public LazyContactAdapter(Activity a, ArrayList<Parcelable> data) {
        // Where the sibling adapters pass -1, this one hands the base class the noimage drawable
        // id.
        super(a, data, R.drawable.noimage);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a null convertView inflates a new row, unattached, since the list attaches it
        // itself.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_contact, parent, false);

        TextView label = (TextView) vi.findViewById(R.id.topLabel);
        TextView secondLine = (TextView) vi.findViewById(R.id.secondLine);
        ImageView icon = (ImageView) vi.findViewById(R.id.icon);
        Contact dataItem = (Contact) data.get(position);
        label.setText(dataItem.lastName + " " + dataItem.firstName);
        secondLine.setText(dataItem.description);
        String iconLink = dataItem.image;
        // A path that is not a valid URL, such as "img/x.png", gets the base URL string put in
        // front.
        if (!URLUtil.isValidUrl(iconLink))
            iconLink = activity.getString(R.string.BASEURL) + iconLink;
        imageLoader.DisplayImage(iconLink, icon);

        return vi;
    }
}
