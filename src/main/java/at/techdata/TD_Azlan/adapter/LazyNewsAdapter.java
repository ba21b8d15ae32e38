package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.News;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Adapter für zeitlich vom Eintrag abhängende News
 */
public class LazyNewsAdapter extends SectionedAdapter {

    /**
     * The full unfiltered list, kept so LoadData can filter again by another category.
     */
    private ArrayList<Parcelable> dataArrayList = null;

    public LazyNewsAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
        dataArrayList = data;
        LoadData(0);
    }

    public void LoadData(int category) {
        // Existing sections are removed first, so every call rebuilds the list from scratch.
        clear();
        final DateFormat dateFormat = new SimpleDateFormat("dd. MMMM yyyy");
        // Datum und die News in eine ArrayList (Kategorie 0 = alle)
        final SortedMap<Date, ArrayList<Parcelable>> dict = new TreeMap<Date, ArrayList<Parcelable>>();
        for (final Parcelable el : dataArrayList) {
            final News element = (News) el;
            // Category 0 keeps all news; any other value keeps only news of that category, e.g. 2
            // keeps category 2 only. News without a category are kept by 0 alone.
            if (category != 0 && (element.category == null || element.category != category)) continue;
            if (!dict.containsKey(element.date)) {
                dict.put(element.date, new ArrayList<Parcelable>());
            }

            final ArrayList<Parcelable> array = dict.get(element.date);
            array.add(element);
        }

        // Erstellt für jedes Datum einen Eintrag in der Section (neueste zuerst)
        ArrayList<Date> keys = new ArrayList<Date>(dict.keySet());
        // Keys are ascending in the TreeMap, so walking backwards adds the newest date first.
        for (int i = keys.size()-1; i>= 0; i--) {
            Date key = keys.get(i);
            // Fügt die Section mit den News hinzu
            this.addSection(dateFormat.format(key), new LazyNewsElementAdapter(activity, dict.get(key)));
        }
        
        // Lets the list redraw after a filter change.
        notifyDataSetChanged();
    }
    
    @Override
    protected View getHeaderView(final String caption, final int index, final View convertView, final ViewGroup parent) {
        TextView result = (TextView) convertView;

        if (convertView == null) {
            result = (TextView) inflater.inflate(R.layout.header_layout_event, null);
        }

        result.setText(caption);
        result.setTextColor(Color.BLACK);
        result.setBackground(result.getResources().getDrawable(
                R.color.yellow_background));

        return (result);
    }

}
