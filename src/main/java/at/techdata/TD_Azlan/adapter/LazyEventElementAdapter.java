/*
 * Fills an event row for one day's section: the name, a time range from the start time plus the
 * duration, and an icon chosen by type.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.Event;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adapter für die einzelnen Events in einer Klasse
 */
public class LazyEventElementAdapter extends LazyAdapter {

    /**
     * Standard Konstruktor
     *
     * @param a    Activity
     * @param data Daten
     */
    public LazyEventElementAdapter(Activity a, ArrayList<Parcelable> data) {
        super(a, data, -1);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_event, parent, false);

        TextView label = (TextView) vi.findViewById(R.id.topLabel);
        TextView secondLine = (TextView) vi.findViewById(R.id.secondLine);
        ImageView icon = (ImageView) vi.findViewById(R.id.icon);
        Event dataItem = (Event) data.get(position);

        // The "kk" pattern, hours 1 to 24, serves both to read the duration and to print start and
        // end.
        SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
        try {
            // Read as a time of day, "01:30" gives 1 hour and 30 minutes to add, so a 14:00 start
            // shows "14:00 - 15:30".
            Date duration = dateFormat.parse(dataItem.duration);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dataItem.date);
            calendar.add(Calendar.HOUR, duration.getHours());
            calendar.add(Calendar.MINUTE, duration.getMinutes());

            secondLine.setText(dateFormat.format(dataItem.date) + " - " + dateFormat.format(calendar.getTime()));
        }
        catch (ParseException e) {
            e.printStackTrace();
            // A duration that does not match the pattern leaves the time line as "Unbekannt"
            // instead of a range.
            secondLine.setText("Unbekannt");
        }

        label.setText(dataItem.name);

        // Only a type equal to "Webinar", ignoring case, gets the webinar icon; any other type,
        // and a missing one, get the event logo.
        if (dataItem.type != null) {
            if (dataItem.type.equalsIgnoreCase("Webinar"))
                icon.setImageResource(R.drawable.webinar);
            else
                icon.setImageResource(R.drawable.eventlogo);
        }
        else
            icon.setImageResource(R.drawable.eventlogo);

        return vi;
    }
}
