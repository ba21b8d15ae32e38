/*
 * Drives the event list and event detail screens on a phone and on a large screen, with the
 * AppTestBase helpers that open a screen, wait for its list and follow the activity a tap starts.
 * The phone tests go from the start tile to EventActivity and then to EventDetailActivity. They
 * check what its one button starts: a browser for an event with a link, otherwise a mail chooser
 * whose result leads on to a calendar entry. The large-screen test checks that the same tap puts
 * EventDetailFragment beside the menu, and that the header and text survive a rotation.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class EventsTest extends AppTestBase {

    @Test
    public void phoneListsEventsUnderDateHeadersAndOpensTheTappedEvent() throws Exception {
        EventActivity screen = openTile(1, EventActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        ListAdapter rows = list.getAdapter();

        // header, event, header, two events at the same time, header, event
        assertEquals(7, rows.getCount());
        assertEquals("15. January 2027", row(list, 0));
        assertEquals("Storage Roadshow|09:00 - 12:00", row(list, 1));
        assertEquals("12. March 2027", row(list, 2));
        assertEquals("Server Webinar|10:00 - 11:30", row(list, 3));
        assertEquals("Netzwerk Webinar|10:00 - 11:00", row(list, 4));
        assertEquals("20. April 2027", row(list, 5));
        // Row 5 is a date header: view type 0 and not enabled, so the ListView does not treat a
        // tap on it as a click.
        assertEquals(0, rows.getItemViewType(5));
        assertFalse(rows.isEnabled(5));
        // iconOf builds rows 3 and 6 afresh. The webinar row gets the webinar picture, and the
        // last row, the only event under the third header, gets the general event logo.
        assertEquals(R.drawable.webinar, iconOf(list, 3));
        assertEquals(R.drawable.eventlogo, iconOf(list, 6));

        // the second event under the second header
        tap(list, 4);
        EventDetailActivity detail = follow(screen, EventDetailActivity.class);
        assertEquals("Netzwerk Webinar", detail.getTitle().toString());
        assertEquals("Netzwerk Webinar", text(detail, R.id.eventName));
        assertEquals("Switching und WLAN für KMU.", text(detail, R.id.eventDesc));
        // turned, the screen still shows the event, and its button still works
        detail = rotate(detail);
        assertEquals("Netzwerk Webinar", detail.getTitle().toString());
        assertEquals("Netzwerk Webinar", text(detail, R.id.eventName));
        // a link wins over the e-mail
        Intent browser = click(detail, R.id.emailBtn);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/netzwerk", browser.getDataString());
    }

    @Test
    public void phoneMailsAnEventWithoutLinkThenAddsItToTheCalendar() throws Exception {
        EventActivity screen = openTile(1, EventActivity.class);
        // Row 3 is the first event under the second header, the one without a link.
        tap(loadedList(screen.getWindow().getDecorView()), 3);
        EventDetailActivity detail = follow(screen, EventDetailActivity.class);

        // Without a link the button starts a chooser, and the mail intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = click(detail, R.id.emailBtn);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("events@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Server Webinar", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Reporting RESULT_OK for the chooser makes the screen ask whether to add the event to the
        // calendar. The positive button answers yes, and idling the main looper runs what the
        // click posted, before the next started activity is read.
        shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, null);
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent calendar = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Server Webinar", calendar.getStringExtra("title"));
        // kk takes hours 1 to 24, so 10:00 parses as ten o'clock. The pattern works in the JVM's
        // default time zone, so the expected value depends on it.
        long begin = new SimpleDateFormat("dd.MM.yyyy kk:mm").parse("12.03.2027 10:00").getTime();
        assertEquals(begin, calendar.getLongExtra("beginTime", 0));
        // The end is 90 minutes after the begin, matching the 10:00 - 11:30 row. 90 * 60 * 1000 is
        // 5,400,000 ms, which fits in an int and is widened to long by the addition.
        assertEquals(begin + 90 * 60 * 1000, calendar.getLongExtra("endTime", 0));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenOpensTheTappedEventBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(1);
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals("Events", text(main, R.id.desc_top));

        // Row 6 is the event under the third header. On a large screen the tap puts
        // EventDetailFragment beside the menu, and desc_top takes the event's name.
        tap(list, 6);
        assertEquals(EventDetailFragment.class, detail(main).getClass());
        assertEquals("Partnertag", text(main, R.id.desc_top));
        main = rotate(main);
        assertEquals("Partnertag", text(main, R.id.desc_top));
        assertEquals("Der Tag für alle Partner.", text(main, R.id.eventDesc));
    }

    /**
     * Gives the drawable resource id of the icon in the row at position, building the row afresh
     * with getView and no view to reuse. Robolectric's drawable shadow remembers the resource a
     * drawable was created from.
     */
    static int iconOf(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }
}
