package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.Event;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Adapter für die Events mit Section
 */
public class LazyEventAdapter extends SectionedAdapter {

    /**
     * Standard Konstruktor
     *
     * @param activity Activity
     * @param data     Daten
     */
    @SuppressWarnings("unchecked")
    public LazyEventAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);

        // Caption with day, full month name and year, using the default locale.
        final DateFormat dateFormat = new SimpleDateFormat("dd. MMMM yyyy");
        // Datum und die Events in eine ArrayList
        final SortedMap<Date, ArrayList<Parcelable>> dict = new TreeMap<Date, ArrayList<Parcelable>>();
        // Events are grouped by their day; the TreeMap keeps keys ascending, so sections appear
        // oldest first.
        for (final Parcelable el : data) {
            final Event element = (Event) el;
            // The time of day is left out of the key, so events on the same day at different
            // times share one section.
            final Date day = new Date(element.date.getYear(), element.date.getMonth(), element.date.getDate());
            if (!dict.containsKey(day)) {
                dict.put(day, new ArrayList<Parcelable>());
            }

            final ArrayList<Parcelable> array = dict.get(day);
            array.add(element);
        }

        // Erstellt für jedes Datum einen Eintrag in der Section
        for (final Date key : dict.keySet()) {
            // Fügt die Section mit den Events hinzu
            this.addSection(dateFormat.format(key), new LazyEventElementAdapter(activity, dict.get(key)));
        }
    }

    @Override
    protected View getHeaderView(final String caption, final int index, final View convertView, final ViewGroup parent) {
        TextView result = (TextView) convertView;

        if (convertView == null) {
            // Inflated without a parent; text, color and background are set on every call so
            // recycled headers look the same.
            result = (TextView) inflater.inflate(R.layout.header_layout_event, null);
        }

        result.setText(caption);
        result.setTextColor(Color.BLACK);
        result.setBackground(result.getResources().getDrawable(
                R.color.yellow_background));

        return (result);
    }
}
