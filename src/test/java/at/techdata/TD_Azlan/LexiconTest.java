/*
 * Checks that the lexicon list shows each term with its explanation, on a phone as its own
 * activity and on a large screen beside the menu. Across both tests the three rows are NAS, SAN
 * and VLAN, in that order.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LexiconTest extends AppTestBase {

    @Test
    public void phoneListsEachTermWithItsExplanation() throws Exception {
        LexiconActivity screen = openTile(6, LexiconActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        // Three terms in all, so row 2 is the last.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("NAS|Network Attached Storage, Speicher im Netzwerk", row(list, 0));
        assertEquals("VLAN|Virtuelles Netz auf gemeinsamen Switches", row(list, 2));
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenListsTheTermsBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(6);
        ListView list = loadedList(main.findViewById(R.id.detail_fragment));
        assertEquals("Lexikon", text(main, R.id.desc_top));
        assertEquals("SAN|Storage Area Network, eigenes Netz für Speicher", row(list, 1));
    }
}
