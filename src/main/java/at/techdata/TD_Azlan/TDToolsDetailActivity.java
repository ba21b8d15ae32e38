package at.techdata.TD_Azlan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.TextView;

import at.techdata.TD_Azlan.models.TDTool;

/**
 * Activity für die Details eines Tools - für kleine Geräte ohne
 * Tabelle/gleichzeitigem Anzeigen der Details.
 *
 */
public class TDToolsDetailActivity extends ActionBarActivity {

    private TDTool tool; // Aktuelles Tool für die Anzeige

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_tdtools_detail);
	    // Linker Button - wie zurück drücken
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // The tool is read from the "TDTool" extra on every start, also after a recreation from
	    // saved state, which keeps the intent.
	    if (savedInstanceState == null || tool == null) {
	    	// Holt zu Beginn das anzuzeigende Tool (über Extra)
	    	tool = getIntent().getParcelableExtra("TDTool");
	    	
	    	// Ändert die Überschrift auf den Namen des Tools
			setTitle(tool.name); 
	    }
	}
		
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
	    super.onPostCreate(savedInstanceState);
	    // Skipped while tool is null, so the text and the link button are set up only for a tool.
	    if (tool != null) {
	    	final TextView description = (TextView) findViewById(R.id.desc); // Textfeld
        description.setText(tool.description);
        final Button linkBtn = (Button) findViewById(R.id.linkBtn); // Button
        // Sobald auf den Link Button gedrückt wird öffnet das den Browser für
        // den Link (wenn verfügbar)
        linkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("CLICK", "Link button pressed.");
                // A null, empty or invalid link makes the click do nothing; only a valid URL opens
                // the browser.
                if (tool.link != null && tool.link.length() > 0
                        && URLUtil.isValidUrl(tool.link)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(tool.link));
                    startActivity(browserIntent);
                }
            }
        });
	    }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item ends the activity, including the Up button enabled in onCreate.
		this.finish(); // Aktuelle Activity beenden
	    return true;
	}
}
