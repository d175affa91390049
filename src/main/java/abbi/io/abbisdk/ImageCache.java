/*
 * Loads bitmaps through background loader tasks, hands each result to every ImageTarget waiting
 * for the same file name, and deletes cached image files older than a fixed age. A request maps
 * its URL to the last path segment. The first request for that name creates an empty waiter list
 * in the shared static map and starts a BitmapLoaderTask, and later requests only join that list.
 * The shared bitmapCallback given to each loader notifies the waiters and removes their entry.
 * Purging reads a JSON map of asset names to cache times from PromoManager user values.
 */
package abbi.io.abbisdk;

import android.app.Application;
import android.graphics.Bitmap;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ImageCache {
    /**
     * Lazily created singleton; volatile so a thread that reads it outside the lock sees a fully
     * constructed object.
     */
    public static volatile ImageCache instance;
    /**
     * Monitor that guards creation of the singleton in getInstance.
     */
    public static final Object lock = new Object();
    // A thread-safe way to manage which callbacks are pending for each file name
    public static final ConcurrentHashMap<String, List<ImageTarget>> pendingCallbacks = new ConcurrentHashMap<>();
    /**
     * Receives a decoded bitmap together with the key it was loaded under.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);
    }
    /**
     * Looks up the waiter list stored under the given key and calls each non-null target only when
     * the bitmap is non-null. It then drops the key even if the bitmap was null, so waiters of a
     * null result are never called and a later request starts a new load.
     */
    public static final BitmapCallback bitmapCallback = new BitmapCallback() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            try {
                if (pendingCallbacks.containsKey(url)) {
                    List<ImageTarget> callbacks = pendingCallbacks.get(url);
                    for (ImageTarget callback : callbacks) {
                        if(callback != null && bitmap != null){
                            callback.onBitmapReady(bitmap);
                        }
                    }
                    pendingCallbacks.remove(url);
                }
            } catch (Exception e) {
                Logger2.error("failed to handle with bitmap " + e.getMessage());
            }
        }
    };
    /**
     * Double-checked locking: the unlocked read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static ImageCache getInstance() {
        ImageCache result = instance;

        if (result == null) {
            synchronized (lock) {
                result = instance;
                if (result == null) {
                    instance = result = new ImageCache();

                }
            }
        }

        return result;
    }
    public final void deleteImage(String fileName){
        try{
            File fileToDelete = new File(fileName);
            // The boolean result of delete is not checked, so a missing file passes silently; only
            // thrown exceptions are logged.
            fileToDelete.delete();

        } catch (Exception e) {
            Logger2.error("===ERR deleteImage FAILED " + fileName + " , err " + e.getLocalizedMessage());
        }
    }
    public void loadImage(String url,final ImageTarget callback) {
        try {
            String fileName = toFileName(url);
            // When the application is not available nothing is queued, and the callback is never
            // called.
            Application app = ABBI.getApp();
            if(app != null){
                // The first request for a name creates the waiter list and starts the loader.
                // Later requests for that name while it is pending only append to the list. The
                // list is put before the callback is added, so the get below finds it.
                if (!pendingCallbacks.containsKey(fileName)) {
                    pendingCallbacks.put(fileName, new ArrayList<ImageTarget>());
                    BitmapLoaderTask loader = new BitmapLoaderTask(app,url,fileName, bitmapCallback);
                    loader.execute(fileName);
                }
                if(callback != null) {
                    pendingCallbacks.get(fileName).add(callback);
                }
            }

        } catch (Exception e){
            Logger2.error("failed to get img " + e.getMessage());
        }
    }

    /**
     * Follows the same path as loadImage, with the same key, loader and shared callback.
     */
    public void loadScaledImage(String url, final ImageTarget callback, int maxWidth, int maxHeight) {
        try {
            String fileName = toFileName(url);
            Application app = ABBI.getApp();
            if(app != null){
                if (!pendingCallbacks.containsKey(fileName)) {
                    pendingCallbacks.put(fileName, new ArrayList<ImageTarget>());
                    BitmapLoaderTask loader = new BitmapLoaderTask(app,url,fileName, bitmapCallback);
                    loader.execute(fileName);
                }
                if(callback != null) {
                    pendingCallbacks.get(fileName).add(callback);
                }
            }

        } catch (Exception e){
            Logger2.error("failed to get img " + e.getMessage());
        }

    }

    /**
     * Keys images by the last path segment, e.g. a/b/c.png gives c.png, and a/b/ gives b because
     * split drops trailing empty strings. A null url or a string of only slashes throws, the
     * exception is swallowed, and the input is returned unchanged.
     */
    public final String toFileName(String url){
        String fileName = url;
        try {
            final String[] split = url.split("/");
            fileName = split[split.length - 1];
        } catch (Exception e){

        }
        return fileName;
    }

    public void cleanUp(){
        purgeExpiredAssets();
    }

    public final void purgeExpiredAssets(){
        try {
            final PromoManager promoManager = PromoManager.getInstance();

            // The stored value is JSON text that maps asset names to the epoch millisecond time
            // they were cached. With nothing stored there is nothing to purge.
            final Object assets = promoManager.getUserValue("io.abbi.app.assets.cache", "assets.key");
            if (assets == null) {
                return;
            }
            final JSONObject cachedAssets = new JSONObject(assets.toString());
            Logger2.info("initAssetsCache - assets found " + cachedAssets.toString());
            final Iterator<String> iterator = cachedAssets.keys();
            while (iterator.hasNext()) {
                final String fileNameToDelete = iterator.next();
                // A failure on one entry is swallowed, so the remaining entries are still checked.
                try {
                    String fileName = toFileName(fileNameToDelete);

                    // A missing or non-numeric time reads as 0, so that entry counts as expired.
                    // Example: an asset cached at 1,000,000,000,000 ms is deleted once the clock
                    // passes 1,001,209,600,000.
                    final long timeToCache = cachedAssets.optLong(fileNameToDelete, 0);
                    // assets cached more than 14 days ago are deleted
                    if (timeToCache + 1209600000L < System.currentTimeMillis()) {
                        // The JSON entry is not removed here, so it is checked again on the next
                        // purge.
                        deleteImage(fileName);
                    }
                } catch (Exception ex) {

                }
            }
        }catch (Exception e){
            Logger2.error("===== ERR initAssetsCache  , err " + e.getLocalizedMessage());
        }
    }
}
