/*
 * Shows one StockItem handed over in the arguments under "Item". onCreate reads it, and onStart
 * writes its short description into the title and its part number, stock count and long
 * description into the detail views.
 */
package at.techdata.TD_Azlan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.techdata.TD_Azlan.models.StockItem;

public class StockViewDetailFragment extends Fragment {
    private StockItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are read on every creation, also from saved state. onStart shows details
        // only when item is set.
        if (savedInstanceState == null || item == null) {
            // Set the item from arguments
            item = getArguments().getParcelable("Item");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stock_view_detail, container,
                false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Show item details
        if (item != null) {
            // The views are found in the activity's detail_fragment frame, which StockViewFragment
            // swaps this fragment into, not in this fragment's own view.
            FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);

            TextView title = (TextView) detailFragment.findViewById(R.id.desc_top);
            title.setText(item.shortdesc);

            TextView name = (TextView) detailFragment.findViewById(R.id.name);
            TextView counter = (TextView) detailFragment.findViewById(R.id.count);
            TextView description = (TextView) detailFragment.findViewById(R.id.desc);

            name.setText(item.manufpartno);
            // The count is shown with the suffix " Stk.", e.g. 12 becomes "12 Stk.".
            counter.setText(item.stock.toString() + " Stk.");
            description.setText(item.longdesc);
        }
    }
}
