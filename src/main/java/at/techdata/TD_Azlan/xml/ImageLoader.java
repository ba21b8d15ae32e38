/*
 * Fills an ImageView from a URL. The view is recorded with its URL, and a cached bitmap is shown
 * at once. On a cache miss the stub picture is set and the download is queued on a shared pool of
 * three threads. The decoded bitmap goes into a static memory cache and is posted to the main
 * thread. It is only set if the view still wants that URL.
 */
package at.techdata.TD_Azlan.xml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows pictures from the server in image views: the stub picture at once, the loaded one as soon
 * as it has arrived. Loaded pictures stay in memory, so a row shown again is not fetched again.
 */
public class ImageLoader {

    /**
     * Limited to 8 MiB, counted in bitmap bytes by sizeOf, with the least recently used pictures
     * dropped first; a 32 by 32 ARGB_8888 picture counts 4096 bytes. Being static, it is shared by
     * all loaders.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /**
     * At most three downloads run at once across all loaders; further ones wait in the queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Posts results back to the main thread, the only thread that may touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The url each view was given last; list rows are recycled, so a late picture must not land
     * in a row that shows another item by now.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final int stubId;

    public ImageLoader(Context context, int stubId) {
        this.stubId = stubId;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before the cache check, so even a cache hit overrides a download still running
        // for an earlier URL of the same view.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // -1 leaves the view's current picture in place.
        if (stubId != -1) {
            imageView.setImageResource(stubId);
        }
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap loaded = load(url);
                // Failed or undecodable downloads are not cached, so the next DisplayImage call
                // for that URL tries again.
                if (loaded == null) {
                    return;
                }
                memoryCache.put(url, loaded);
                handler.post(new Runnable() {
                    public void run() {
                        // Checked on the main thread at delivery time; if the view got another URL
                        // meanwhile, the picture is not shown but stays cached.
                        if (url.equals(imageViews.get(imageView))) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap load(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // On an error status, HttpURLConnection throws here, which ends in the catch
                // below.
                InputStream in = connection.getInputStream();
                // decodeStream returns null when the bytes are not a picture.
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            Log.e("ImageLoader", "Picture not loaded: " + url);
            return null;
        }
    }
}
