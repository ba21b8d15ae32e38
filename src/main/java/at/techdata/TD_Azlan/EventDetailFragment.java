/*
 * Shows one event inside the activity's detail_fragment container, taking the event from the
 * argument "event". onCreate reads the event, and onStart fills in the title bar text, name,
 * description and image and wires up the button. The button opens a valid link in a browser, or
 * else sends an email through a chooser with request code 111. onActivityResult answers that code
 * by asking whether to add the event to the calendar. The shared dialog listener then builds the
 * calendar edit intent from the event's date and duration.
 */
package at.techdata.TD_Azlan;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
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

import at.techdata.TD_Azlan.models.Event;
import at.techdata.TD_Azlan.xml.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EventDetailFragment extends Fragment {
    /**
     * Filled from the arguments in onCreate; onStart and both listeners dereference it without any
     * null check.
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
                        // kk is the 1–24 hour field, so a duration such as "01:30" parses to 1
                        // hour and 30 minutes, which are then added to the start time.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("kk:mm");
                        Intent l_intent = new Intent(Intent.ACTION_EDIT);
                        l_intent.setType("vnd.android.cursor.item/event");
                        l_intent.putExtra("title", event.name);
                        // A duration that fails to parse, or a null duration or date, drops into
                        // the catch below, and the user sees the error toast instead of the
                        // calendar.
                        Date duration = dateFormat.parse(event.duration);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(event.date);
                        // The start is the event date in milliseconds, and the end adds the parsed
                        // hours and minutes, e.g. 09:00 plus "01:30" gives 10:30.
                        l_intent.putExtra("beginTime", calendar.getTimeInMillis());
                        calendar.add(Calendar.HOUR, duration.getHours());
                        calendar.add(Calendar.MINUTE, duration.getMinutes());
                        l_intent.putExtra("endTime", calendar.getTimeInMillis());
                        l_intent.putExtra("allDay", 0); // 0 for false, 1 for true
                        l_intent.putExtra("eventStatus", 0);
                        l_intent.putExtra("visibility", 0);
                        l_intent.putExtra("transparency", 0);
                        l_intent.putExtra("hasAlarm", 1); // 0 for false, 1 for true
                        // ACTION_EDIT with the event item type opens a calendar editor pre-filled
                        // with these extras, where the user still confirms the entry.
                        startActivity(l_intent);

                    } catch (Exception e) {
                        Toast.makeText(getActivity(),"Fehler beim Erstellen!", Toast.LENGTH_LONG).show();

                    }
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are read on every create: a recreation from saved state keeps them, not the
		// field. onStart dereferences event, so it relies on this having run.
		if(savedInstanceState == null || event == null)
			event = getArguments().getParcelable("event");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_event_detail, container, false);
	}

	@Override
	public void onStart() {
		super.onStart();

        // Views are looked up through the activity's detail_fragment container rather than through
        // this fragment's own view, so that container must exist in the host layout.
        FrameLayout detailFragment = (FrameLayout)getActivity().findViewById(R.id.detail_fragment);
		TextView title = (TextView)detailFragment.findViewById(R.id.desc_top);
		// The shared header text at desc_top shows the event name while this fragment is
		// displayed.
		title.setText(event.name);

        ImageView icon = (ImageView)detailFragment.findViewById(R.id.icon);
        TextView name = (TextView)detailFragment.findViewById(R.id.eventName);
        TextView description = (TextView)detailFragment.findViewById(R.id.eventDesc);

        name.setText(event.name);
        description.setText(event.content);

        String iconLink = event.image;
        // A null or empty image name skips loading and leaves the icon as it is.
        if(iconLink != null && iconLink.length() > 0) {
            // A relative path gets the BASEURL string resource put in front of it; a valid full
            // URL is kept unchanged.
            if(!URLUtil.isValidUrl(iconLink))
                iconLink = getString(R.string.BASEURL) + iconLink;

	        final ImageLoader imageLoader = new ImageLoader(getActivity(), -1);
	        imageLoader.DisplayImage(iconLink, icon);
        }
        
        Button emailBtn = (Button) detailFragment.findViewById(R.id.emailBtn);

        // onStart runs on each return to the screen, so the listener is set again each time,
        // replacing the earlier one.
        emailBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d("CLICK", "Email button pressed.");
                // The link takes precedence over the email address, and with neither set the click
                // does nothing. Only the email path uses request code 111, so only that path
                // triggers the calendar question.
                if(event.link != null && event.link.length() > 0 && URLUtil.isValidUrl(event.link)) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(event.link));
                    startActivity(browserIntent);
                } else if(event.email != null && event.email.length() > 0) {
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("message/rfc822");
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{event.email});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, event.name);

                    try {
                        // 111 is the request code that onActivityResult below checks.
                        startActivityForResult(Intent.createChooser(emailIntent, "E-Mail senden..."), 111);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getActivity(), "Es sind keine E-Mail Programme installiert.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so the question also appears after the chooser was backed
        // out of; setCancelable(false) forces an answer.
        if(requestCode == 111)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("Soll der Termin in den Kalender eingetragen werden?").setPositiveButton("Ja", dialogClickListener)
                    .setNegativeButton("Nein", dialogClickListener).setCancelable(false).show();
        }
    }
}
