package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.DataServer;

/**
 * Starts the stubs/ data server once and walks the app as a user does: from the launcher, through
 * a tile (phone) or a menu row (large screen), waiting for the data to arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Static, so one server serves every test class in the JVM.
     */
    static HttpServer server;

    /** The screen that launch or follow built last. */
    static ActivityController<? extends Activity> last;

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = DataServer.start(new File("stubs/www"));
        }
    }

    /** Idles the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Running posted main-thread work lets callbacks from background loads, such as
            // setting an adapter, happen before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // Gives background threads time to work between checks.
            Thread.sleep(20);
        }
        // fail throws an AssertionError and ends the test.
        fail("timed out");
    }

    /** MainViewActivity as the launcher starts it. */
    static MainViewActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("at.techdata.TD_Azlan");
        assertEquals(MainViewActivity.class.getName(), launcher.getComponent().getClassName());
        return build(MainViewActivity.class, launcher);
    }

    /** Phone: taps tile i of the carousel and starts the screen it asks for. */
    static <T extends Activity> T openTile(int i, Class<T> screen) {
        MainViewActivity main = launch();
        // Tiles are found by an Integer tag equal to their index.
        main.findViewById(R.id.carousel).findViewWithTag(i).performClick();
        return follow(main, screen);
    }

    /** Starts the activity that from asked for last, which must be of the given class. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Takes the next intent off Robolectric's queue of started activities, so each start is
        // followed once and a second call sees the next one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return build(screen, next);
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start, postCreate, resume and visible, so code
        // in onPostCreate runs too.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        last = controller;
        return controller.get();
    }

    /** Recreates the screen that launch or follow built last from its saved state, as a rotation does. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T rotate(T shown) {
        // Only the controller kept in last can recreate, so the screen passed in must be the one
        // it built.
        assertSame(shown, last.get());
        // recreate saves state, destroys the instance and builds a new one; the old reference is
        // stale afterwards.
        return (T) last.recreate().get();
    }

    /** Holds back the loads that start from now on until the returned latch is counted down. */
    static CountDownLatch holdLoads() {
        final CountDownLatch hold = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs one task at a time, so tasks started with execute wait behind this
        // one until the latch is counted down or ten seconds pass.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            public void run() {
                try {
                    hold.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        });
        return hold;
    }

    /** Large screen: taps menu row i and returns the fragment it puts into detail_fragment. */
    static Fragment openRow(MainViewActivity main, int i) throws Exception {
        ListView menu = (ListView) main.findViewById(R.id.listView);
        // getChildAt counts the rows laid out on screen from the first visible one; the position
        // doubles as the id.
        menu.performItemClick(menu.getChildAt(i), i, i);
        return detail(main);
    }

    /** Large screen: launches the menu and taps row i once the start screen has loaded. */
    static MainViewActivity openScreen(int i) throws Exception {
        MainViewActivity main = launch();
        // The first wait is for the start screen, the second for the screen that was tapped.
        waitForHeader(main);
        openRow(main, i);
        waitForHeader(main);
        return main;
    }

    /** Waits until the screen in detail_fragment has set its header (lists do so once loaded). */
    static void waitForHeader(final MainViewActivity main) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                TextView header = (TextView) main.findViewById(R.id.desc_top);
                return header != null && header.getText().length() > 0;
            }
        });
    }

    /** The fragment in detail_fragment, once the pending transactions ran. */
    static Fragment detail(FragmentActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        // Committed transactions may still be pending after the looper ran, and findFragmentById
        // only sees them once they have been executed.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().findFragmentById(R.id.detail_fragment);
    }

    /** Waits until the list holds rows. */
    static ListView loadedList(final View root) throws Exception {
        final ListView list = (ListView) root.findViewById(R.id.listView);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        return list;
    }

    /** Taps row position of the list, as a finger does. */
    static void tap(ListView list, int position) {
        // The row is built fresh by the adapter with no view to reuse, so rows that are not laid
        // out can be tapped too.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    /** Clicks the button and returns what the activity started then, or null. */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the row views the list adapter makes, each row's TextViews joined by "|". */
    static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            // Buttons are TextViews too, so their labels appear in the result.
            return ((TextView) view).getText().toString();
        }
        StringBuilder joined = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (child.length() > 0) {
                    // Empty texts are skipped, so no "||" appears; a row holding "Berger Anna" and
                    // "Vertrieb Server" gives "Berger Anna|Vertrieb Server".
                    joined.append(joined.length() > 0 ? "|" : "").append(child);
                }
            }
        }
        return joined.toString();
    }

    static String toast() {
        // Null when no toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
