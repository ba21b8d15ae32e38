/*
 * Checks the contact screens against the stub server's data. On a phone, tile 0 opens the list and
 * a tap opens the detail screen. The test then checks the fields, survival after a rotation, and
 * the intents of the call, mail, import and Xing buttons, including their fallbacks when data is
 * missing. On a large screen the list and detail sit beside the menu in detail_fragment, and the
 * contact's picture is loaded from the server.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class ContactsTest extends AppTestBase {

    @Test
    public void phoneListsContactsAndTheDetailCallsMailsImportsAndOpensXing() throws Exception {
        // Tile 0 opens the contact list on a phone.
        ContactActivity screen = openTile(0, ContactActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        // The stub data holds three contacts; each row reads last and first name, then the
        // description.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Berger Anna|Vertrieb Server", row(list, 0));
        assertEquals("Huber Markus|Storage Spezialist", row(list, 1));

        tap(list, 0);
        // Tapping row 0 starts the detail screen with Anna Berger.
        ContactDetailActivity detail = follow(screen, ContactDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("Berger Anna", detail.getTitle().toString());
        assertEquals("Berger", text(root, R.id.lastName));
        assertEquals("Anna", text(root, R.id.firstName));
        assertEquals("Vertrieb Server", text(root, R.id.description));
        assertEquals("Mo-Fr 8-17 Uhr", text(root, R.id.addInfo));

        // turned, the screen still shows the contact, and its buttons below still work
        detail = rotate(detail);
        assertEquals("Berger Anna", detail.getTitle().toString());
        assertEquals("Vertrieb Server", text(detail, R.id.description));

        // the mobile number is dialled before the landline
        Intent call = click(detail, R.id.phoneBtn);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+43 664 100 200", call.getData().toString());

        Intent chooser = click(detail, R.id.emailBtn);
        // The mail button wraps the mail intent in a chooser; the recipient sits in EXTRA_EMAIL of
        // the wrapped intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("anna.berger@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        Intent insert = click(detail, R.id.importBtn);
        assertEquals(ContactsContract.Intents.Insert.ACTION, insert.getAction());
        // The import intent carries the name as first name then last name, the landline as phone
        // and the mobile as secondary phone.
        assertEquals("Anna Berger", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("anna.berger@example.com", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
        assertEquals("+43 1 488 01 100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("+43 664 100 200", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));

        Intent xing = click(detail, R.id.xingBtn);
        assertEquals(Intent.ACTION_VIEW, xing.getAction());
        assertEquals("https://www.xing.com/profile/Anna_Berger", xing.getDataString());
    }

    @Test
    public void phoneWithoutMobileDialsTheLandlineAndWithoutNumberOrMailImportsNothing() throws Exception {
        ContactActivity screen = openTile(0, ContactActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());

        // Markus Huber has no mobile and no Xing link, so the phone button falls back to the
        // landline and the Xing button starts nothing.
        tap(list, 1);
        ContactDetailActivity huber = follow(screen, ContactDetailActivity.class);
        assertEquals("tel:+43 1 488 01 200", click(huber, R.id.phoneBtn).getData().toString());
        assertNull(click(huber, R.id.xingBtn));

        // The third contact has no phone number and no mail address, so import, phone and mail
        // start no activity.
        tap(list, 2);
        ContactDetailActivity wagner = follow(screen, ContactDetailActivity.class);
        assertNull(click(wagner, R.id.importBtn));
        assertNull(click(wagner, R.id.phoneBtn));
        assertNull(click(wagner, R.id.emailBtn));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsTheContactBesideTheMenuWithItsPictureFromTheServer() throws Exception {
        MainViewActivity main = launch();
        // On a large screen the start screen in detail_fragment is the contact list, with the
        // header Kontakte.
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals("Kontakte", text(main, R.id.desc_top));
        assertEquals("Huber Markus|Storage Spezialist", row(list, 1));

        tap(list, 0);
        // Tapping a row replaces the list in detail_fragment with the detail fragment instead of
        // starting an activity.
        assertEquals(ContactDetailFragment.class, detail(main).getClass());
        // turned, the contact is shown again
        main = rotate(main);
        assertEquals("Berger Anna", text(main, R.id.desc_top));
        assertEquals("Vertrieb Server", text(main, R.id.description));

        // img/berger.png is 32 pixels wide, the stub picture noimage 48
        final ImageView icon = (ImageView) main.findViewById(R.id.detail_fragment).findViewById(R.id.icon);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Drawable picture = icon.getDrawable();
                // Polls until the downloaded picture replaces the stub, telling the two apart by
                // width.
                return picture instanceof BitmapDrawable && ((BitmapDrawable) picture).getBitmap().getWidth() == 32;
            }
        });

        // The fragment's buttons are reached through the activity's view tree, and they behave as
        // on a phone.
        Intent call = click(main, R.id.phoneBtn);
        assertEquals("tel:+43 664 100 200", call.getData().toString());
        Intent insert = click(main, R.id.importBtn);
        assertEquals("+43 1 488 01 100", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("+43 664 100 200", insert.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
    }
}
