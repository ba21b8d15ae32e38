/*
 * Checks the news list with its category tabs and the news detail, on a phone and on a large
 * screen. Rows come newest first, with a date header before each day's items, and each tab keeps
 * only its category while tab 0 shows all. A row opens the detail, which keeps its content after
 * rotation and whose mail button starts a chooser. Both tests end by choosing a tab while the
 * list's load is held back and then letting the load finish, so a tab chosen before the data
 * arrive must not stop the list from loading.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class NewsTest extends AppTestBase {

    /**
     * All rows under tab 0, as rows joins them: three date headers, each followed by its items,
     * five news in all.
     */
    static final String ALL = "10. December 2026, Storage Aktion, Blade Server Schulung, 02. November 2026, "
            + "Neue Server Generation, Switches im Abverkauf, 20. October 2026, Service Verlängerung";

    @Test
    public void phoneTabsFilterByCategoryNewestFirstAndARowOpensItsDetail() throws Exception {
        NewsActivity screen = openTile(2, NewsActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        TabHost tabs = (TabHost) screen.findViewById(R.id.tabHost);
        assertEquals(ALL, rows(list));

        tabs.setCurrentTab(1);
        // Tab 1 keeps the two server items, each still under its own date header.
        assertEquals("10. December 2026, Blade Server Schulung, 02. November 2026, Neue Server Generation", rows(list));
        tabs.setCurrentTab(4);
        assertEquals("20. October 2026, Service Verlängerung", rows(list));
        tabs.setCurrentTab(0);
        assertEquals(ALL, rows(list));

        tabs.setCurrentTab(1);
        // Under tab 1, row 3 is the second item: header, item, header, item.
        tap(list, 3);
        NewsDetailActivity detail = follow(screen, NewsDetailActivity.class);
        assertEquals("Neue Server Generation", detail.getTitle().toString());
        assertEquals("Neue Server Generation", text(detail, R.id.name));
        assertEquals("Die neuen Server sind ab sofort lieferbar.", text(detail, R.id.desc));
        // turned, the screen still shows the news, and its button still works
        detail = rotate(detail);
        assertEquals("Neue Server Generation", detail.getTitle().toString());
        assertEquals("Neue Server Generation", text(detail, R.id.name));

        Intent mail = click(detail, R.id.emailBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("server@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Neue Server Generation", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // the screen again, with a tab chosen before its list has loaded
        CountDownLatch hold = holdLoads();
        NewsActivity again = openTile(2, NewsActivity.class);
        ((TabHost) again.findViewById(R.id.tabHost)).setCurrentTab(1);
        hold.countDown();
        loadedList(again.getWindow().getDecorView());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenFiltersByTabAndOpensTheNewsBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(2);
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals(ALL, rows(list));

        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(2);
        // Tab 2 keeps one item and its header, so row 1 is that item.
        assertEquals("10. December 2026, Storage Aktion", rows(list));
        tap(list, 1);
        assertEquals(NewsDetailFragment.class, detail(main).getClass());
        assertEquals("Storage Aktion", text(main, R.id.desc_top));
        main = rotate(main);
        assertEquals("Storage Aktion", text(main, R.id.desc_top));
        assertEquals("Zehn Prozent auf alle Disk Arrays bis Jahresende.", text(main, R.id.desc));

        Intent mail = click(main, R.id.emailBtn).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("storage@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // the list again, with a tab chosen before it has loaded
        CountDownLatch hold = holdLoads();
        // Row 2 of the menu opens the news list beside the menu again.
        openRow(main, 2);
        ((TabHost) main.findViewById(R.id.tabHost)).setCurrentTab(1);
        hold.countDown();
        loadedList(main.findViewById(R.id.detail_fragment));
    }

    /**
     * Joins the text of every row, header rows included, with ", " between them, in the same form
     * as ALL.
     */
    static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(i > 0 ? ", " : "").append(row(list, i));
        }
        return shown.toString();
    }
}
