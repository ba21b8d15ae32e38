/*
 * Checks the tools list of TDToolsActivity and its detail. On a phone, a tool with a link opens in
 * an activity that still shows it after rotation and opens the browser. On a large screen, a tool
 * without a link is shown beside the menu, where its link button starts nothing.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class TDToolsTest extends AppTestBase {

    @Test
    public void phoneListsToolsAndTheLinkOpensTheBrowser() throws Exception {
        TDToolsActivity screen = openTile(5, TDToolsActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        // Row 0 is the tool with a link; row 1, used in the large-screen test, has none.
        assertEquals("Preisliste", row(list, 0));

        tap(list, 0);
        TDToolsDetailActivity detail = follow(screen, TDToolsDetailActivity.class);
        assertEquals("Preisliste", detail.getTitle().toString());
        assertEquals("Die aktuelle Preisliste als Download.", text(detail, R.id.desc));
        // turned, the screen still shows the tool, and its button still works
        detail = rotate(detail);
        assertEquals("Preisliste", detail.getTitle().toString());
        assertEquals("Die aktuelle Preisliste als Download.", text(detail, R.id.desc));
        // The link opens as a VIEW intent whose data is the tool's address.
        Intent browser = click(detail, R.id.linkBtn);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/preisliste", browser.getDataString());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsAToolWithoutLinkBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(5);
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals("TD Tools", text(main, R.id.desc_top));

        tap(list, 1);
        assertEquals(TDToolsDetailFragment.class, detail(main).getClass());
        assertEquals("Lieferstatus", text(main, R.id.desc_top));
        main = rotate(main);
        assertEquals("Lieferstatus", text(main, R.id.desc_top));
        assertEquals("Der Status Ihrer Bestellungen.", text(main, R.id.desc));
        // The tool has no link, so click gives null for its button.
        assertNull(click(main, R.id.linkBtn));
    }
}
