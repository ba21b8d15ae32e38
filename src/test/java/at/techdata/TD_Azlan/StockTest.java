/*
 * Checks the stock search. A term goes into the search box, the keyboard's search key starts a
 * search, results come page by page, and each row opens the item's detail. On a phone the list and
 * detail are activities; on a large screen they sit beside the menu. The search helpers set the
 * text, give the box focus both on the view and on the activity's shadow, and send the editor
 * action the way a keyboard would.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class StockTest extends AppTestBase {

    @Test
    public void phoneSearchesPageByPageReplacesResultsAndOpensAnItem() throws Exception {
        StockViewActivity screen = openTile(7, StockViewActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);

        search(screen, "server");
        // A page holds ten items, so the first answer fills ten rows.
        waitForRows(list, 10);
        assertEquals("3 Stk.|SRV-001(Rack Server 1)", row(list, 0));
        assertEquals("0 Stk.|SRV-005(Rack Server 5)", row(list, 4));
        // The colour of the count follows the stock: 3 gets yellow_background and 0 gets
        // red_background.
        assertEquals(color(screen, R.color.yellow_background), stockColour(list, 0));
        assertEquals(color(screen, R.color.red_background), stockColour(list, 4));

        // scrolled to its end, the list asks for the next page
        list.setSelection(9);
        waitForRows(list, 20);
        assertEquals("33 Stk.|SRV-011(Rack Server 11)", row(list, 10));

        // Upper case finds the same items, since the server compares in lower case. The new search
        // replaces the twenty rows with two.
        search(screen, "KABEL");
        waitForRows(list, 2);
        assertEquals("120 Stk.|CBL-001(Kabel Cat6 2m)", row(list, 0));

        // the Next key sends its action with no key event, and starts no search
        search(screen, "Kabel Cat6 5m", EditorInfo.IME_ACTION_NEXT);
        // Still the two Kabel rows, so the Next action left the list alone.
        assertEquals(2, list.getAdapter().getCount());
        // the server gets every word of the term
        search(screen, "Kabel Cat6 5m");
        waitForRows(list, 1);

        // An empty term leaves the last result, one row, in place.
        search(screen, "");
        assertEquals(1, list.getAdapter().getCount());

        // The only row left is the 5 m cable, CBL-002, which is out of stock.
        tap(list, 0);
        StockViewDetailActivity detail = follow(screen, StockViewDetailActivity.class);
        assertEquals("CBL-002", text(detail, R.id.name));
        assertEquals("0 Stk.", text(detail, R.id.count));
        assertEquals("Patchkabel Cat6 S/FTP, 5 Meter", text(detail, R.id.desc));
        // turned, the screen still shows the item
        assertEquals("0 Stk.", text(rotate(detail), R.id.count));

        search(screen, "gibtsnicht");
        // No match: the list goes to zero rows and a toast says the search found nothing.
        waitForRows(list, 0);
        assertEquals("Die Suche lieferte kein Ergebnis.", toast());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenSearchesAndOpensAnItemBesideTheMenu() throws Exception {
        MainViewActivity main = openScreen(7);
        assertEquals("Lagerstand", text(main, R.id.desc_top));
        // The search list is looked up inside detail_fragment, the part beside the menu.
        ListView list = (ListView) main.findViewById(R.id.detail_fragment).findViewById(R.id.listView);

        // the Next key sends its action with no key event; the server gets every word of the term
        search(main, "Cat6 2m", EditorInfo.IME_ACTION_NEXT);
        search(main, "Cat6 2m");
        waitForRows(list, 1);
        tap(list, 0);
        assertEquals(StockViewDetailFragment.class, detail(main).getClass());
        assertEquals("Kabel Cat6 2m", text(main, R.id.desc_top));
        assertEquals("120 Stk.", text(main, R.id.count));
        // turned, the item is shown again
        assertEquals("120 Stk.", text(rotate(main), R.id.count));
    }

    static int color(Activity screen, int id) {
        return screen.getResources().getColor(id);
    }

    /**
     * Text colour of the stock count in a freshly built row at position, compared against the
     * resource colours.
     */
    static int stockColour(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.leftLabel)).getCurrentTextColor();
    }

    /** Types the term into the search box and presses the keyboard's search key. */
    static void search(Activity screen, String term) {
        search(screen, term, EditorInfo.IME_ACTION_SEARCH);
    }

    /** Types the term into the search box and presses the keyboard key that sends this action. */
    static void search(Activity screen, String term, int action) {
        EditText box = (EditText) screen.findViewById(R.id.searchBox);
        box.setText(term);
        box.requestFocus();
        // Robolectric keeps the activity's focus apart from the views'
        shadowOf(screen).setCurrentFocus(box);
        // onEditorAction calls the box's OnEditorActionListener with this action and no KeyEvent.
        box.onEditorAction(action);
    }

    static void waitForRows(final ListView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter can be null until the first answer arrives, so it is checked before
                // its count.
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }
}
