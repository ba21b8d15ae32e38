/*
 * Shows each lexicon entry as one row with the term's name on the left and its description on the
 * right, both read from the LexItem at that position.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.LexItem;

import java.util.ArrayList;

/**
 * Adapter für die Lexikon Einträge
 *
 */
public class LazyLexiconAdapter extends LazyAdapter {

	/**
	 * Standard Konstruktor
	 * @param activity	Activity
	 * @param data	Daten
	 */
    public LazyLexiconAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a null convertView inflates a new row; a recycled row just gets its two labels
        // overwritten.
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_lexicon, parent, false);

        TextView labelLeft = (TextView) vi.findViewById(R.id.leftLabel);
        TextView labelRight = (TextView) vi.findViewById(R.id.rightLabel);
        // Every element of data must be a LexItem for this cast.
        LexItem dataItem = (LexItem) data.get(position);
        labelLeft.setText(dataItem.name);
        labelRight.setText(dataItem.description);
        
        return vi;
    }

}
