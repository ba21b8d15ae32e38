package at.techdata.TD_Azlan;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.widget.TextView;

import at.techdata.TD_Azlan.models.StockItem;

public class StockViewDetailActivity extends ActionBarActivity {

    private StockItem item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_view_detail);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The item is read from the intent on every creation, also from saved state. onPostCreate
        // shows details only when it is set.
        if (savedInstanceState == null || item == null) {
            // Set the item from intent
            item = getIntent().getParcelableExtra("Item");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // The views are filled here, after onCreate has set the content view.
        super.onPostCreate(savedInstanceState);

        // Show item details
        if (item != null) {
            TextView name = (TextView) findViewById(R.id.name);
            TextView counter = (TextView) findViewById(R.id.count);
            TextView description = (TextView) findViewById(R.id.desc);

            name.setText(item.manufpartno);
            // The stock count gets a unit suffix, for example 5 becomes "5 Stk.".
            counter.setText(item.stock.toString() + " Stk.");
            description.setText(item.longdesc);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
