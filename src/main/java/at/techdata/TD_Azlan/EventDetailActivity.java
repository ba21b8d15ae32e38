/*
 * Shows one event that comes in as the intent extra "event". onCreate reads the event and sets the
 * title, and onPostCreate fills in the name, text and image and wires up the button. The button
 * opens the event's link in a browser when that link is a valid URL; otherwise it offers an email
 * chooser with request code 111. When the chooser returns, onActivityResult asks whether to add
 * the event to the calendar. The shared dialog listener then builds a calendar edit intent from
 * the event's date and duration.
 */
package at.techdata.TD_Azlan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import at.techdata.TD_Azlan.models.Event;
import at.techdata.TD_Azlan.xml.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventDetailActivity extends ActionBarActivity {
    /**
     * Set in onCreate and read by every later step; onPostCreate skips all view setup when it is
     * null.
     */
    private Event event;

    /**
     * Both dialog buttons share this listener, so it switches on which button was pressed, and
     * only the positive one does any work.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // Yes button clicked
                    try {
                        // kk is the 1–24 hour field, so the duration string is read as hours and
                        // minutes, e.g. "02:15" gives 2 hours and 15 minutes.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
                        Intent l_intent = new Intent(Intent.ACTION_EDIT);
                        l_intent.setType("vnd.android.cursor.item/event");
                        l_intent.putExtra("title", event.name);
                        // Any failure from here on, such as a duration that does not match the
                        // pattern or a missing date, lands in the catch below and shows the error
                        // toast instead of opening the calendar.
                        Date duration = dateFormat.parse(event.duration);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(event.date);
                        // The start is the event date in milliseconds, and the end is that time
                        // plus the parsed duration, e.g. a start at 18:00 with "02:15" ends at
                        // 20:15.
                        l_intent.putExtra("beginTime", calendar.getTimeInMillis());
                        calendar.add(Calendar.HOUR, duration.getHours());
                        calendar.add(Calendar.MINUTE, duration.getMinutes());
                        l_intent.putExtra("endTime", calendar.getTimeInMillis());
                        l_intent.putExtra("allDay", 0); // 0 for false, 1 for true
                        l_intent.putExtra("eventStatus", 0);
                        l_intent.putExtra("visibility", 0);
                        l_intent.putExtra("transparency", 0);
                        l_intent.putExtra("hasAlarm", 1); // 0 for false, 1 for true
                        // ACTION_EDIT on the event item type opens a calendar editor pre-filled
                        // with these extras, so the user still confirms the entry there.
                        startActivity(l_intent);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(),"Fehler beim Erstellen!", Toast.LENGTH_LONG).show();

                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_detail);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The extra is read on every create, also after a recreation from saved state, which keeps
		// the intent.
		if(savedInstanceState == null || event == null) {
			// The launching intent must carry this extra, because setTitle dereferences the event
			// straight away.
			event = getIntent().getParcelableExtra("event");
			setTitle(event.name);
		}
	}

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(event != null) {
            ImageView icon = (ImageView)findViewById(R.id.icon);
            TextView name = (TextView)findViewById(R.id.eventName);
	        TextView description = (TextView)findViewById(R.id.eventDesc);
 
            name.setText(event.name);
            description.setText(event.content);

			String iconLink = event.image;
			// A null or empty image name skips loading and leaves the layout's icon as it is.
			if(iconLink != null && iconLink.length() > 0) {
				// A relative path is joined to the BASEURL string resource, e.g. "img/x.png"
				// becomes BASEURL followed by "img/x.png"; a full URL is used as given.
				if(!URLUtil.isValidUrl(iconLink))
					iconLink = getString(R.string.BASEURL) + iconLink;

				final ImageLoader imageLoader = new ImageLoader(getApplicationContext(), -1);
				imageLoader.DisplayImage(iconLink, icon);
			}
			
			Button emailBtn = (Button) findViewById(R.id.emailBtn);

			emailBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("CLICK", "Email button pressed.");
					// The link takes precedence over the email address, and if neither is set the
					// click does nothing. Only the email path leads to the calendar question,
					// because the browser is started without a request code.
					if(event.link != null && event.link.length() > 0 && URLUtil.isValidUrl(event.link)) {
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.link));
						startActivity(browserIntent);
					} else if(event.email != null && event.email.length() > 0) {
						Intent emailIntent = new Intent(Intent.ACTION_SEND);
						emailIntent.setType("message/rfc822");
						emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { event.email });
						emailIntent.putExtra(Intent.EXTRA_SUBJECT, event.name);

						try {
                            // Request code 111 is the value onActivityResult matches before it
                            // asks about the calendar.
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
		// Every menu item closes the screen, including the up arrow enabled in onCreate.
		finish();
        return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked, so the question also follows a cancelled chooser;
        // setCancelable(false) makes the user answer Yes or No.
        if(requestCode == 111)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Soll der Termin in den Kalender eingetragen werden?").setPositiveButton("Ja", dialogClickListener)
                    .setNegativeButton("Nein", dialogClickListener).setCancelable(false).show();
        }
	}
}
