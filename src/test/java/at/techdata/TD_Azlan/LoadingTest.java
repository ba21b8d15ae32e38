/*
 * Swaps what the shared test server answers for one path, then opens a screen to see how it
 * handles that answer. The list tests check the toast shown for an empty or a broken answer; the
 * news test checks how the tabs treat an item with no category. answer writes the text to a fresh
 * temporary folder and points the server's root context at it. The After method points the root
 * context back at stubs/www, so later tests get the normal data again.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TabHost;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.DataServer;

/** Answers the list screens can't use end in a toast. */
public class LoadingTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void serveStubData() {
        // server is shared by every test, so without this every later test would get the last
        // answer written here.
        serve(new File("stubs/www"));
    }

    @Test
    public void phoneListTellsAnEmptyAnswerFromABrokenOne() throws Exception {
        // With an empty text the server answers 200 with no body at all.
        answer("data/contacts.xml", "");
        openTile(0, ContactActivity.class);
        waitForToast();
        assertEquals("Keine Daten empfangen!", toast());

        // Clears the toasts shown so far, so waitForToast waits for the second screen's toast
        // instead of finding the first one.
        ShadowToast.reset();
        answer("data/contacts.xml", "<contacts><contact><lastName>Berger</contact>");
        openTile(0, ContactActivity.class);
        waitForToast();
        assertEquals("Fehlerhafte Daten empfangen!", toast());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenListTellsABrokenAnswer() throws Exception {
        answer("data/contacts.xml", "no xml at all");
        launch();
        waitForToast();
        assertEquals("Fehlerhafte Daten empfangen!", toast());
    }

    @Test
    public void phoneNewsWithAnEmptyCategoryShowsUnderAllAndUnderNoCategoryTab() throws Exception {
        // One item with an empty category and one in category 1, both on the same day.
        answer("data/news.xml", "<news><item><name>Ohne</name><date>01.12.2026</date><category></category></item>"
                + "<item><name>Server</name><date>01.12.2026</date><category>1</category></item></news>");
        NewsActivity screen = openTile(2, NewsActivity.class);
        ListView list = loadedList(screen.getWindow().getDecorView());
        assertEquals("01. December 2026, Ohne, Server", NewsTest.rows(list));
        ((TabHost) screen.findViewById(R.id.tabHost)).setCurrentTab(1);
        // Under tab 1 the item without a category is gone, and only the category-1 item stays
        // under the header.
        assertEquals("01. December 2026, Server", NewsTest.rows(list));
    }

    /** The server answers path with this text from now on. */
    void answer(String path, String text) throws Exception {
        // A new folder each time, so a file from an earlier answer is never served again. The data
        // folder is made first because Files.write does not create missing folders, and every path
        // here lies in data.
        File root = folder.newFolder();
        new File(root, "data").mkdir();
        Files.write(new File(root, path).toPath(), text.getBytes(StandardCharsets.UTF_8));
        serve(root);
    }

    static void serve(File root) {
        // HttpServer allows only one handler per context path and throws when a second is added,
        // so the old root context is removed first.
        server.removeContext("/");
        server.createContext("/", new DataServer(root));
    }

    static void waitForToast() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return toast() != null;
            }
        });
    }
}
