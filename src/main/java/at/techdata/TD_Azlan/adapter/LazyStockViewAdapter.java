/*
 * Shows stock levels, one row per StockItem: the count on the left, coloured by whether any are in
 * stock, and part number with short description on the right.
 */
package at.techdata.TD_Azlan.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import at.techdata.TD_Azlan.R;
import at.techdata.TD_Azlan.models.StockItem;

import java.util.ArrayList;

/**
 * Adapter für die StockView - zum Zeigen der Lagerbestände
 *
 */
public class LazyStockViewAdapter extends LazyAdapter {
	/**
	 * Standard Konstruktor
	 * @param activity	Activity
	 * @param data	Daten
	 */
    public LazyStockViewAdapter(Activity activity, ArrayList<Parcelable> data) {
        super(activity, data, -1);
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.row_layout_stock, parent, false);

        TextView leftLabel = (TextView) vi.findViewById(R.id.leftLabel);
        TextView rightLabel = (TextView) vi.findViewById(R.id.rightLabel);
        StockItem dataItem = (StockItem) data.get(position);
        // A stock of 5 reads "5 Stk.".
        leftLabel.setText(dataItem.stock.toString() + " Stk.");
        // No space goes before the bracket, so "ABC" with "Notebook" reads "ABC(Notebook)".
        rightLabel.setText(dataItem.manufpartno + "(" + dataItem.shortdesc + ")");
        // Zero stock turns the count red; every other value makes it yellow. Both branches set the
        // colour, so a recycled row never keeps the wrong one.
        if (dataItem.stock == 0)
        	leftLabel.setTextColor(vi.getResources().getColor(R.color.red_background));
        else
        	leftLabel.setTextColor(vi.getResources().getColor(R.color.yellow_background));
        
        return vi;
    }
}
