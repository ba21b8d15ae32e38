/*
 * Shows one HPTool passed in by HPToolsFragment: onCreate takes it from the arguments bundle under
 * the key "HPTool", onCreateView inflates the layout, and onStart fills in the title, name,
 * description and icon and wires two buttons. Views are looked up through the activity's
 * detail_fragment container, where HPToolsFragment places this fragment, rather than through this
 * fragment's own root view. The link button opens the tool's web address in a browser. The email
 * button offers a mail chooser addressed to the tool's email, with the tool's name as subject.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.HPTool;
import at.techdata.TD_Azlan.xml.ImageLoader;

public class HPToolsDetailFragment extends Fragment {

    /**
     * The item on display; set in onCreate and read by onStart and by both click listeners.
     */
    private HPTool tool;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments bundle is kept across recreation, so reading from it is valid after a
        // restore too; the key must match the one HPToolsFragment writes.
        if (savedInstanceState == null || tool == null){
            tool = getArguments().getParcelable("HPTool");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_hptools_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs on each return to the foreground, so texts and listeners are set again each
        // time, replacing the earlier ones.
        FrameLayout detailFragment = (FrameLayout) getActivity().findViewById(R.id.detail_fragment);

        TextView title_tv = (TextView) detailFragment.findViewById(R.id.desc_top);
        title_tv.setText(tool.name);

        ImageView icon_iv = (ImageView) detailFragment.findViewById(R.id.icon);
        TextView name_tv = (TextView) detailFragment.findViewById(R.id.name);
        TextView desc_tv = (TextView) detailFragment.findViewById(R.id.desc);
        name_tv.setText(tool.name);
        desc_tv.setText(tool.description);

        String iconLink = tool.image;
        if (iconLink != null && (iconLink.length() > 0)){
            // A value that is not a full URL is taken as a path under the server base, e.g.
            // "img/a.png" becomes BASEURL followed by "img/a.png"; a null or empty image leaves
            // the icon view as inflated.
            if (!URLUtil.isValidUrl(iconLink)){
                iconLink = getString(R.string.BASEURL) + iconLink;
            }

            ImageLoader imageLoader = new ImageLoader(getActivity(), -1);
            imageLoader.DisplayImage(iconLink, icon_iv);
        }

        Button linkBtn = (Button) detailFragment.findViewById(R.id.linkBtn);
        linkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CLICK", "Link button pressed.");
                // A null, empty or malformed link makes the tap do nothing.
                if (tool.link != null && tool.link.length()>0){
                    if (URLUtil.isValidUrl(tool.link)) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tool.link));
                        startActivity(browserIntent);
                    }
                }
            }
        });

        Button emailBtn = (Button) detailFragment.findViewById(R.id.emailBtn);
        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("CLICK", "Email button pressed.");
                if (tool.email != null && tool.email.length()>0){
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // The rfc822 type limits the chooser to apps that handle mail messages;
                    // EXTRA_EMAIL takes an array even for a single recipient.
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { tool.email });
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, tool.name);
                    try {
                        //start mail activity
                        startActivityForResult(Intent.createChooser(emailIntent, "E-Mail senden..."), 111);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no app can handle the chooser intent; a short toast then
                        // stands in for the mail screen.
                        Toast.makeText(getActivity(),
                                "Es sind keine E-Mail Programme installiert.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
