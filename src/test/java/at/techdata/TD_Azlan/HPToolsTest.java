/*
 * Checks the tools list and its detail screen. On a phone, tapping a tool starts
 * HPToolsDetailActivity, whose picture, link button and mail button are checked after a rotation.
 * On a large screen, the detail fragment beside the menu shows a tool that has neither a link nor
 * a mail address.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class HPToolsTest extends AppTestBase {

    @Test
    public void phoneListsToolsAndTheDetailShowsPictureLinkAndMail() throws Exception {
        HPToolsActivity screen = openTile(3, HPToolsActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        assertEquals("Server Konfigurator", row(list, 0));
        assertEquals("Garantie Check", row(list, 1));

        tap(list, 0);
        HPToolsDetailActivity detail = follow(screen, HPToolsDetailActivity.class);
        assertEquals("Server Konfigurator", text(detail, R.id.name));
        assertEquals("Stellt Server nach Maß zusammen.", text(detail, R.id.desc));
        // turned, the screen still shows the tool, and its buttons still work
        detail = rotate(detail);
        assertEquals("Server Konfigurator", detail.getTitle().toString());
        assertEquals("Server Konfigurator", text(detail, R.id.name));
        final ImageView icon = (ImageView) detail.findViewById(R.id.icon);
        // The picture arrives after the screen is shown, so the test polls until the ImageView
        // holds a BitmapDrawable.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return icon.getDrawable() instanceof BitmapDrawable;
            }
        });
        // The link button gives an intent with the tool's address as its data. The mail button
        // gives a chooser whose EXTRA_INTENT carries the tool's mail address.
        assertEquals("https://www.example.com/konfigurator", click(detail, R.id.linkBtn).getDataString());
        Intent mail = click(detail, R.id.emailBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("tools@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsAToolWithoutLinkOrMailBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(3);
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals("HP Tools", text(main, R.id.desc_top));

        // Row 1 is the second tool, which has neither a link nor a mail address, so click gives
        // null for both buttons.
        tap(list, 1);
        assertEquals(HPToolsDetailFragment.class, detail(main).getClass());
        assertEquals("Garantie Check", text(main, R.id.desc_top));
        assertEquals("Prüft die Garantie über die Seriennummer.", text(main, R.id.desc));
        assertNull(click(main, R.id.linkBtn));
        assertNull(click(main, R.id.emailBtn));
    }
}
