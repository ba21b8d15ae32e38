/*
 * Flattens an ordered series of caption and adapter pairs into one list. Each section takes its
 * adapter's count plus one positions, the first of which is the header. locate maps a flat
 * position to a section and a row within it. getView, getItem and getItemViewType use locate to
 * hand off either to the header builder or to the section's adapter. Section view types are
 * shifted up by one, so they never clash with the header type 0.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import java.util.ArrayList;

/**
 * Shows sections one after another, each as its header row followed by the rows of its adapter.
 * Headers have view type 0 and cannot be tapped; section rows have view types above 0.
 */
public abstract class SectionedAdapter extends LazyAdapter {

    public static final int TYPE_SECTION_HEADER = 0;

    /**
     * captions and sections are parallel lists: index i of one belongs to index i of the other.
     */
    private final ArrayList<String> captions = new ArrayList<String>();
    private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

    public SectionedAdapter(Activity activity, ArrayList<Parcelable> data, int stubId) {
        super(activity, data, stubId);
    }

    protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

    /**
     * Sections appear in the order they are added.
     */
    public void addSection(String caption, Adapter adapter) {
        captions.add(caption);
        sections.add(adapter);
    }

    /**
     * Removes the sections only; the list the sections are built from stays whole.
     */
    @Override
    public void clear() {
        captions.clear();
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sections) {
            // The +1 counts the section's header; sections with 3 and 0 rows give 4 + 1 = 5
            // positions.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    @Override
    public int getViewTypeCount() {
        // Starts at 1 for the header type, then takes the largest shifted section count: sections
        // with 1 and 2 view types give max(2, 3) = 3.
        int total = 1;
        for (Adapter adapter : sections) {
            total = Math.max(total, adapter.getViewTypeCount() + 1);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return TYPE_SECTION_HEADER;
        }
        // The +1 lifts a section's own type 0 to 1, keeping 0 for headers only.
        return sections.get(place[0]).getItemViewType(place[1]) + 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Headers are disabled, so the list has to ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_SECTION_HEADER;
    }

    @Override
    public Object getItem(int position) {
        int[] place = locate(position);
        if (place[1] < 0) {
            // A header's item is its caption string.
            return captions.get(place[0]);
        }
        return sections.get(place[0]).getItem(place[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] place = locate(position);
        if (place[1] < 0) {
            return getHeaderView(captions.get(place[0]), place[0], convertView, parent);
        }
        return sections.get(place[0]).getView(place[1], convertView, parent);
    }

    /**
     * The section of a list position and the row within that section's adapter, -1 for its
     * header.
     */
    private int[] locate(int position) {
        int section = 0;
        // A section with n rows covers the local positions 0 to n, so any position above n lies in
        // a later section. With sections of 2 and 3 rows, position 4 exceeds 2, drops by 3 to 1 in
        // section 1 and yields row 0. Position 3 drops to 0 and yields row -1, the header of
        // section 1.
        while (position > sections.get(section).getCount()) {
            position -= sections.get(section).getCount() + 1;
            section++;
        }
        return new int[]{section, position - 1};
    }
}
