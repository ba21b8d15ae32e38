/*
 * Shows one news item handed over as the parcelable "News" extra. onCreate reads the model and
 * sets the title, then onPostCreate fills the name, content and picture views and wires the email
 * button. The picture goes through ImageLoader with no stub picture. The email button opens a mail
 * chooser addressed to the item's email, with the item's name as subject. Any menu item closes the
 * screen.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import at.techdata.TD_Azlan.models.News;
import at.techdata.TD_Azlan.xml.ImageLoader;

/**
 * Shows one news item with its picture and an email button.
 */
public class NewsDetailActivity extends ActionBarActivity {
    /**
     * Set in onCreate before onPostCreate reads it; the click listener reads it again at the time
     * of the tap.
     */
    private News news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// Shows the Up arrow; onOptionsItemSelected turns its tap into finish.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The extra is read on every create, also after a recreation from saved state, which keeps
		// the intent.
		if(savedInstanceState == null || news == null) {
			news = getIntent().getParcelableExtra("News");
			setTitle(news.name);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if(news != null) {
			ImageView icon = (ImageView)findViewById(R.id.icon);
			TextView name = (TextView)findViewById(R.id.name);
			TextView description = (TextView)findViewById(R.id.desc);

			name.setText(news.name);
			description.setText(news.content);

			String iconLink = news.image;
			// Values that aren't full URLs are prefixed with BASEURL.
			if(iconLink != null && iconLink.length() > 0) {
				// A value with a scheme such as http passes unchanged; a relative path gets the
				// BASEURL string put in front of it.
				if(!URLUtil.isValidUrl(iconLink))
					iconLink = getString(R.string.BASEURL) + iconLink;

				// With -1 no stub is set, so the icon keeps its layout image until the download
				// arrives; the loader's picture cache is shared, so a picture already loaded
				// elsewhere shows at once.
				final ImageLoader imageLoader = new ImageLoader(getApplicationContext(), -1);
				imageLoader.DisplayImage(iconLink, icon);
			}

			Button emailBtn = (Button) findViewById(R.id.emailBtn);

			emailBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Email button pressed.");
					// Without an address the button does nothing.
					if(news.email != null && news.email.length() > 0) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						// The type message/rfc822 narrows the chooser to apps that handle mail
						// rather than any sharing app.
						emailIntent.setType("message/rfc822");
						// EXTRA_EMAIL takes an array of recipients, here a single one.
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { news.email });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, news.name);

						try {
							// The chooser lets the user pick a mail app; when no app can take the
							// intent, the toast below says that no mail programs are installed.
							startActivityForResult(Intent.createChooser(emailIntent, "E-Mail senden..."), 111);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(), "Es sind keine E-Mail Programme installiert.", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
		}
	}

	/**
	 * Any menu item, including Up, closes this screen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		finish();
        return true;
	}
}
