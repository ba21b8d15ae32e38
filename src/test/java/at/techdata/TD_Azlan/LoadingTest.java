package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;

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
        serve(new File("stubs/www"));
    }

    @Test
    public void phoneListTellsAnEmptyAnswerFromABrokenOne() throws Exception {
        answerContacts("");
        openTile(0, ContactActivity.class);
        waitForToast();
        assertEquals("Keine Daten empfangen!", toast());

        ShadowToast.reset();
        answerContacts("<contacts><contact><lastName>Berger</contact>");
        openTile(0, ContactActivity.class);
        waitForToast();
        assertEquals("Fehlerhafte Daten empfangen!", toast());
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenListTellsABrokenAnswer() throws Exception {
        answerContacts("no xml at all");
        launch();
        waitForToast();
        assertEquals("Fehlerhafte Daten empfangen!", toast());
    }

    /** The server answers data/contacts.xml with this text from now on. */
    void answerContacts(String text) throws Exception {
        File root = folder.newFolder();
        new File(root, "data").mkdir();
        Files.write(new File(root, "data/contacts.xml").toPath(), text.getBytes(StandardCharsets.UTF_8));
        serve(root);
    }

    static void serve(File root) {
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
