/*
 * Shows one tool that comes in as the intent extra "HPTool". onCreate reads the tool and sets the
 * title, and onPostCreate fills in the name, description and image and wires up two buttons. The
 * link button opens the tool's link in a browser, but only when that link is a valid URL. The
 * email button opens a chooser with a message addressed to the tool's email and the tool name as
 * subject.
 */
package at.techdata.TD_Azlan;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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

import at.techdata.TD_Azlan.models.HPTool;
import at.techdata.TD_Azlan.xml.ImageLoader;

public class HPToolsDetailActivity extends ActionBarActivity {
    /**
     * Read in onCreate; onPostCreate skips all view setup when it is null, and both button
     * listeners read it later.
     */
    private HPTool tool;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hptools_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The extra is read on every create, also after a recreation from saved state, which keeps
		// the intent.
		if(savedInstanceState == null || tool == null) {
			// The launching intent must carry this extra, because setTitle dereferences the tool
			// straight away.
			tool = getIntent().getParcelableExtra("HPTool");
			setTitle(tool.name);
		}
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if(tool != null) {
			ImageView icon = (ImageView)findViewById(R.id.icon);
			TextView name = (TextView)findViewById(R.id.name);
			TextView description = (TextView)findViewById(R.id.desc);

			name.setText(tool.name);
			description.setText(tool.description);

			String iconLink = tool.image;
			// A null or empty image name skips loading and keeps the layout's default icon.
			if(iconLink != null && iconLink.length() > 0) {
				// A relative path is joined to the BASEURL string resource, e.g. "img/t.png"
				// becomes BASEURL followed by "img/t.png"; a valid full URL stays as it is.
				if(!URLUtil.isValidUrl(iconLink))
					iconLink = getString(R.string.BASEURL) + iconLink;

				final ImageLoader imageLoader = new ImageLoader(getApplicationContext(), -1);
				imageLoader.DisplayImage(iconLink, icon);
			}
			
			Button linkBtn = (Button) findViewById(R.id.linkBtn);

			linkBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Link button pressed.");
					// A null, empty or invalid link makes the click do nothing, with no message to
					// the user.
					if(tool.link != null && tool.link.length() > 0 && URLUtil.isValidUrl(tool.link)) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(tool.link));
						startActivity(browserIntent);
					}
				}
			});
			
			Button emailBtn = (Button) findViewById(R.id.emailBtn);

			emailBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Email button pressed.");
					// With no email address set, the click does nothing.
					if(tool.email != null && tool.email.length() > 0) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("message/rfc822");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { tool.email });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, tool.name);
	
						try {
							// The chooser lets the user pick any app that handles message/rfc822;
							// if none can handle it, the catch below shows a toast instead.
							startActivityForResult(Intent.createChooser(emailIntent, "E-Mail senden..."), 111);
						} catch (ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(), "Es sind keine E-Mail Programme installiert.", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});

		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// Every menu item, including the up arrow enabled in onCreate, closes the screen.
		finish();
        return true;
	}
}
