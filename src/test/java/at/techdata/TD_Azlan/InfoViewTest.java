/*
 * Checks that the project info screen shows the same text and link on a phone, where it is an
 * activity, and on a large screen, where it sits beside the menu.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class InfoViewTest extends AppTestBase {

    /**
     * Shared by both tests, so the phone and the large screen must show exactly the same text.
     */
    static final String TEXT = "Projekte ab 10.000 Euro melden Sie bitte vorab an, damit wir Sonderpreise anfragen können.";

    @Test
    public void phoneShowsTheProjectInfoAndTheLinkOpensTheBrowser() throws Exception {
        final InfoViewActivity screen = openTile(4, InfoViewActivity.class);
        // The text is filled in after the screen opens, so the test polls until desc is not empty
        // before comparing it.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.desc).length() > 0;
            }
        });
        assertEquals(TEXT, text(screen, R.id.desc));
        Intent browser = click(screen, R.id.linkBtn);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/projekt", browser.getDataString());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsTheProjectInfoBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(4);
        assertEquals("Projektinfo", text(main, R.id.desc_top));
        assertEquals(TEXT, text(main, R.id.desc));
        assertEquals("https://www.example.com/projekt", click(main, R.id.linkBtn).getDataString());
    }
}
