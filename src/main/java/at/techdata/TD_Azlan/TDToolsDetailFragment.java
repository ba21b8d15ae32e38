package at.techdata.TD_Azlan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import at.techdata.TD_Azlan.models.TDTool;

/**
 * Fragment zum Anzeigen der Details im Master-Detail-Bildschirm
 *
 */
public class TDToolsDetailFragment extends Fragment {
    private TDTool tool; // Aktuelles TD-Tool

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tool is read from the "TDTool" argument on every creation, also from saved state, so
        // the caller must set that argument.
        if (savedInstanceState == null || tool == null) {
            // Holt das aktuelle Tool zum Anzeigen
            tool = getArguments().getParcelable("TDTool");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tdtools_detail, container, false);
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
        // Füllt nun die Felder vom geladenen Inhalt
    	FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);
        TextView title = (TextView) detailFragment.findViewById(R.id.desc_top); // Überschrift - Tool name
        title.setText(tool.name); // Setzt den Titel
        TextView description = (TextView) detailFragment.findViewById(R.id.desc); // Texfeld
        description.setText(tool.description);
        Button linkBtn = (Button) detailFragment.findViewById(R.id.linkBtn); // Button
        // Sobald auf den Link Button gedrückt wird öffnet das den Browser für
        // den Link (wenn verfügbar)
        linkBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("CLICK", "Link button pressed.");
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
