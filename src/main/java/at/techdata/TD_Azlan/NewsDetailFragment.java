/*
 * Shows one news item that is passed in as a parcelable "News" argument. onStart looks up the
 * views through the host activity's detail_fragment frame and fills them with the title, the text
 * and, when one is set, an image. A relative image path is prefixed with the base URL before
 * ImageLoader fetches it. The email button opens a mail chooser that is addressed to the item's
 * email and uses its name as the subject.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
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

import at.techdata.TD_Azlan.models.News;
import at.techdata.TD_Azlan.xml.ImageLoader;

/**
 * News Detail Fragment
 * Show the selected news item
 *
 */

public class NewsDetailFragment extends Fragment {

    /**
     * Read from the arguments in onCreate; onStart and the email click handler both use it.
     */
    private News news;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read on every create: a recreation from saved state keeps them, not the
        // field.
        if (savedInstanceState == null || news == null) {
            news = getArguments().getParcelable("News");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached here, because the container attaches the returned view.
        return inflater.inflate(R.layout.fragment_news_detail, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The views are found through the activity's detail_fragment frame rather than the
        // fragment's own view, so the host must contain that frame.
        FrameLayout frameLayout = (FrameLayout)getActivity().findViewById(R.id.detail_fragment);

        TextView title = (TextView)frameLayout.findViewById(R.id.desc_top);

        // The item's name fills both the header and the name field.
        title.setText(news.name);

        ImageView logo = (ImageView)frameLayout.findViewById(R.id.icon);

        TextView name = (TextView)frameLayout.findViewById(R.id.name);
        TextView desc = (TextView)frameLayout.findViewById(R.id.desc);

        name.setText(news.name);
        desc.setText(news.content);

        String ImageURL = news.image;

        // With no image path, the icon keeps whatever the layout gives it.
        if (ImageURL!=null && ImageURL.length()>0) {
            // A value that is not a full URL is treated as a relative path, so "img/a.png" becomes
            // the base URL followed by "img/a.png".
            if (!URLUtil.isValidUrl(ImageURL))
                ImageURL = getString(R.string.BASEURL)+ImageURL;

            final ImageLoader imgLoader = new ImageLoader(getActivity(),-1);

            imgLoader.DisplayImage(ImageURL,logo);
        }

        Button emailButton = (Button)frameLayout.findViewById(R.id.emailBtn);
        emailButton.setOnClickListener(new View.OnClickListener() {

            // When Email Button is clicked, open Email mask
            @Override
            public void onClick(View v) {
                Log.d("CLICK", "Email button pressed.");

                // When the item has no email, the click does nothing.
                if (news.email!=null && news.email.length()>0) {

                    Intent emailIntent = new Intent(
                            android.content.Intent.ACTION_SEND);

                    /* Fill it with Data */
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                            new String[]{news.email});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, news.name);

                    /* Send it off to the Activity-Chooser */
                    try {
                        // The chooser carries its own title. If no app can handle the intent, a
                        // short toast is shown instead.
                        startActivityForResult(Intent.createChooser(emailIntent,
                                "E-Mail senden..."), 111);
                    } catch (ActivityNotFoundException ex) {

                        Toast.makeText(getActivity(),
                                "Es sind keine E-Mail Programme installiert.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
}
