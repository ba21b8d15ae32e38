/*
 * Keeps a list of parcelable models for a ListView and one ImageLoader with the given stub
 * picture. Subclasses build the row views, while clear and addItems change the shared list and
 * make the list redraw. Positions double as item ids.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import at.techdata.TD_Azlan.xml.ImageLoader;

import java.util.ArrayList;

/**
 * Base of the list adapters: holds the models of a list and the loader for their pictures.
 */
public abstract class LazyAdapter extends BaseAdapter {

    protected Activity activity;
    /**
     * Kept by reference, so changes made through clear and addItems are seen by whoever passed the
     * list in, and the other way round.
     */
    protected ArrayList<Parcelable> data;
    protected LayoutInflater inflater;
    protected ImageLoader imageLoader;

    public LazyAdapter(Activity activity, ArrayList<Parcelable> data, int stubId) {
        this.activity = activity;
        this.data = data;
        this.inflater = activity.getLayoutInflater();
        // A stubId of -1 makes the loader skip the stub picture.
        this.imageLoader = new ImageLoader(activity, stubId);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        // The position stands in as the id, so ids shift when items are cleared or added.
        return position;
    }

    /**
     * Empties the list, e.g. for a new search.
     */
    public void clear() {
        data.clear();
        // Observers redraw with a count of 0.
        notifyDataSetChanged();
    }

    /**
     * Appends items, e.g. the next page of a search.
     */
    public void addItems(ArrayList<Parcelable> items) {
        data.addAll(items);
        // Without this notify, the list would keep showing the old rows until its next layout.
        notifyDataSetChanged();
    }
}
