/*
 * Checks that a News model sent as an Intent extra comes back with the same fields after the
 * Intent is written to a Parcel and read again, as happens when an activity is started with it.
 * Fields that were never set come back as null.
 */
package at.techdata.TD_Azlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Parcel;

import at.techdata.TD_Azlan.models.News;

import java.util.Date;

import org.junit.Test;

public class ModelTest extends AppTestBase {

    @Test
    public void aModelComesBackWholeThroughAnIntentExtra() {
        News news = new News();
        news.name = "Storage Aktion";
        news.content = "Zehn Prozent";
        news.date = new Date(1797000000000L);
        news.category = 2;

        Intent sent = new Intent().putExtra("News", news);
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so reading must start again at 0.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Without the app's class loader the extras could not rebuild News objects when they are
        // unparcelled.
        received.setExtrasClassLoader(News.class.getClassLoader());
        News back = received.getParcelableExtra("News");

        assertEquals("Storage Aktion", back.name);
        assertEquals("Zehn Prozent", back.content);
        assertEquals(new Date(1797000000000L), back.date);
        assertEquals(Integer.valueOf(2), back.category);
        assertNull(back.email);
        assertNull(back.image);
    }
}
