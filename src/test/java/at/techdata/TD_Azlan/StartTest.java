/*
 * Checks the start screen. On a phone, eight tiles sit in a carousel on two pages with one dot per
 * page; a tile starts its screen, and a swipe or fling snaps to a page. On a large screen, a menu
 * list puts a fragment beside it for each row. SCREENS, FRAGMENTS and NAMES are indexed by tile or
 * row position, 0 to 7, so the three arrays must stay in the same order. release and settle
 * imitate the end of a slow swipe and run the snap to its end.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

public class StartTest extends AppTestBase {

    static final Class<?>[] SCREENS = {ContactActivity.class, EventActivity.class, NewsActivity.class,
            HPToolsActivity.class, InfoViewActivity.class, TDToolsActivity.class, LexiconActivity.class,
            StockViewActivity.class};
    static final Class<?>[] FRAGMENTS = {ContactFragment.class, EventFragment.class, NewsFragment.class,
            HPToolsFragment.class, InfoViewFragment.class, TDToolsFragment.class, LexiconFragment.class,
            StockViewFragment.class};
    static final String[] NAMES = {"Kontakte", "Events", "News", "HP Tools", "Projektinfo", "TD Tools",
            "Lexikon", "Lagerstand"};

    @Test
    public void phoneShowsEightTilesOnTwoPagesAndEachTileOpensItsScreen() {
        MainViewActivity main = launch();
        ViewGroup carousel = (ViewGroup) main.findViewById(R.id.carousel);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.pageCount);
        assertEquals(2, carousel.getChildCount());
        assertEquals(4, ((ViewGroup) carousel.getChildAt(1)).getChildCount());
        assertEquals(2, dots.getChildCount());
        // The dot of the page shown is coloured blue_background; at start that is the first dot.
        assertEquals(main.getResources().getColor(R.color.blue_background), ((TextView) dots.getChildAt(0)).getCurrentTextColor());

        for (int i = 0; i < 8; i++) {
            // Tiles are found by their Integer tag, the position i boxed, and child 1 of a tile is
            // its label.
            ViewGroup tile = (ViewGroup) carousel.findViewWithTag(i);
            assertEquals(NAMES[i], ((TextView) tile.getChildAt(1)).getText().toString());
            tile.performClick();
            // getNextStartedActivity takes each started intent off the queue, so each click is
            // checked against its own intent.
            assertEquals(SCREENS[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void phoneSwipePastHalfAPageSnapsToTheNextPageAndColoursItsDot() {
        MainViewActivity main = launch();
        HorizontalScrollView scroll = (HorizontalScrollView) main.findViewById(R.id.scroll);
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.pageCount);
        int page = scroll.getWidth();

        // Sixty percent of a page is past the half, so the carousel goes on to the second page.
        // With a width of 480, x is 288, which is over 240, and the scroll ends at 480.
        release(scroll, page * 6 / 10);

        assertEquals(page, scroll.getScrollX());
        // The first dot turns gray once the second page is current.
        assertEquals(Color.GRAY, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.blue_background), ((TextView) dots.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void phoneFlingTurnsAPageAndALaterSlowSwipeStaysOnItsPage() {
        MainViewActivity main = launch();
        HorizontalScrollView scroll = (HorizontalScrollView) main.findViewById(R.id.scroll);
        int page = scroll.getWidth();
        // a quick stroke to the left, below the tiles
        float y = scroll.getHeight() - 1;
        long now = SystemClock.uptimeMillis();
        // Down at three quarters of the width and up at one quarter 20 ms later, the finger moves
        // left by half a page at high speed. With a width of 480 it goes from 360 to 120.
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, page * 3 / 4f, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, page / 2f, y, 0));
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, page / 4f, y, 0));
        settle();
        assertEquals(page, scroll.getScrollX());

        // slowly back to the first page, then a slow swipe that ends on it
        release(scroll, page / 4);
        release(scroll, page / 10);
        assertEquals(0, scroll.getScrollX());
    }

    /** Lifts the finger with the carousel scrolled to x, as after a slow swipe. */
    static void release(HorizontalScrollView scroll, int x) {
        // The position is set directly, and only the ACTION_UP goes through the view, so the
        // carousel sees nothing but the finger being lifted.
        scroll.scrollTo(x, 0);
        long now = SystemClock.uptimeMillis();
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, scroll.getWidth() / 2f, 100, 0));
        settle();
    }

    /** The snap animates one frame a task; with the clock past its end, one idle finishes it. */
    static void settle() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenShowsTheMenuListAndEachRowPutsItsScreenBesideIt() throws Exception {
        final MainViewActivity main = launch();
        ListView menu = (ListView) main.findViewById(R.id.listView);
        // Eight menu rows, one per screen, and at launch the contacts fragment is shown beside
        // them.
        assertEquals(8, menu.getAdapter().getCount());
        assertEquals(NAMES[7], row(menu, 7));
        assertEquals(ContactFragment.class, detail(main).getClass());

        for (int i = 0; i < 8; i++) {
            waitForHeader(main);
            // openRow returns the fragment it put beside the menu, which must be the one at the
            // same index in FRAGMENTS.
            Fragment shown = openRow(main, i);
            assertEquals(FRAGMENTS[i], shown.getClass());
        }
        // leaving the stock search, whose box had the focus
        assertEquals(FRAGMENTS[0], openRow(main, 0).getClass());
        waitForHeader(main);
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenListsLeftBeforeTheirDataArrivedLetItPass() throws Exception {
        // Loads are held on this latch, so every screen below is left before its data arrive.
        CountDownLatch hold = holdLoads();
        MainViewActivity main = launch();
        for (int i = 1; i < 8; i++) {
            // Rows 1 to 7 are opened first and row 0 last, so the contacts load starts last.
            openRow(main, i);
        }
        openRow(main, 0);
        hold.countDown();
        // the loads end in the order they started, the contacts' last
        waitForHeader(main);
        // The header names the contacts, the screen opened last, even though the loads of the
        // screens already left have finished too.
        assertEquals(NAMES[0], text(main, R.id.desc_top));
    }
}
