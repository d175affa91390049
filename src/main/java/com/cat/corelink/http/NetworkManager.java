package com.cat.corelink.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.cat.corelink.http.interfaces.INetworkManager;
import com.cat.corelink.http.task.interfaces.IApiTask;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import o.CoreLinkView;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import o.AppLogger;
import o.NetworkUtils;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;

/**
 Class which {@link NetworkManager} is the main component for {@link INetworkManager} interface
 It responsible for handling all network requests issued by the application {@link RequestQueue}
 */
public class NetworkManager implements INetworkManager {
    // Initial connect and read timeout for a request in ms
    public static final int MAX_TIMEOUT = 30 * 1000;    // 30 seconds
    // Minimum timeout in ms
    public static final int MIN_TIMEOUT = 4 * 1000;     // 4 seconds
    // Controls the maximum number of retries per the request
    public static final int MAX_RETRIES = 2;
    // Controls the backoff multiplier
    public static final float BACKOFF_MULTI = 2f;
    // Minimum pool size for handling queue
    public static final int DEFAULT_THREAD_POOL = 4;
    // Instance of the {@link NetworkManager} class
    public static NetworkManager instance = null;
    /**
     * Static, so it is shared by every NetworkManager. It is set on the first getImageLoader call
     * and then returned as is by later managers.
     */
    public static ImageLoader mImageLoader = null;
    public static final String TAG = "NetworkManager";
    // Cache folder name
    private static final String CACHE_DIRECTORY = "volley";
    // Lock used for thread safe handling of the {@link RequestQueue}
    private final Object lock = new Object();
    /**
     * Only its size is read here, through getListenerSize.
     */
    private ArrayList<IApiTask.Callback> Callbacks = new ArrayList<IApiTask.Callback>();
    // Weak reference to the {@link CoreLinkView}
    private final WeakReference<CoreLinkView> mContextRef;
    // The {@link RequestQueue}
    private RequestQueue mRequestQueue;

    /**
     * Creates new instance of the {@link NetworkManager}
     *
     * @param context The Application {@link CoreLinkView}
     */
    private NetworkManager(CoreLinkView context) {
        Collections.synchronizedList(Callbacks);
        mContextRef = new WeakReference<CoreLinkView>(context);
        // The queue is built and started before the constructor returns, so requests can be added
        // straight away.
        mRequestQueue = createRequestQueue(context.getApplication());
        // Must run after mContextRef is assigned, because initImageLoader reads the context
        // through it.
        initImageLoader();
    }

    /**
     * Create and instance of {@link RequestQueue}
     *
     * @param context The Application {@link Context}
     * @return A new instance of the {@link RequestQueue}
     */
    private RequestQueue createRequestQueue(Context context) {
        // Volley's disk cache lives in a "volley" subfolder of the app cache directory.
        File cacheDir = new File(context.getCacheDir(), CACHE_DIRECTORY);
        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        int cores = Runtime.getRuntime().availableProcessors();
        // Ensure minimum
        int pool = 0;
        // 4 or more cores give cores * 2 + 1 threads (4 gives 9, 8 gives 17). Fewer cores give the
        // floor of 4, so 3 cores give 4 threads.
        if (cores >= DEFAULT_THREAD_POOL)
            pool = cores * 2 + 1;
        else
            pool = DEFAULT_THREAD_POOL;
        RequestQueue rq = new RequestQueue(new DiskBasedCache(cacheDir), network, pool);
        // The queue dispatches nothing until started.
        rq.start();
        return rq;
    }

    /**
     * Get singleton instance of the  {@link NetworkManager} object
     *
     * @param context The application {@link CoreLinkView}
     * @return The  {@link INetworkManager} instance
     */
    public static NetworkManager getInstance(CoreLinkView context) {
        // A different context builds a whole new manager, with a new queue and image loader setup.
        // So does a context that has been collected, since get() then returns null.
        if (null == instance || context != instance.mContextRef.get())
            instance = new NetworkManager(context);
        return instance;
    }

    public void setRequestQueue(RequestQueue queue) {
        mRequestQueue = queue;
    }

    @Override
    public Request addToRequestQueue(Request request) {
        return addRequest(request);
    }

    @Override
    public Request addToRequestQueue(Request request, String tag) {
        // A null or empty tag falls back to TAG, so cancelPendingRequests(TAG) also reaches these
        // requests.
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        return addRequest(request);
    }

    private Request addRequest(Request request) {
        synchronized (lock) {
            // A retry policy set by the caller is kept. Without one, the timeout starts at 30 s
            // and grows by timeout * 2 on each of the 2 retries: 30 s, then 90 s, then 270 s.
            if (null == request.getRetryPolicy()) {
                request.setRetryPolicy(
                        new DefaultRetryPolicy(MAX_TIMEOUT, MAX_RETRIES, BACKOFF_MULTI));
            }
            return mRequestQueue.add(request);
        }
    }

    @Override
    public void cancelPendingRequests(Object tag) {
        // The queue can be null after setRequestQueue(null).
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
    public void cancelPendingRequests() {
        if (mRequestQueue != null) {
            // This filter matches every request, so requests are cancelled whatever their tag.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }

    private void initImageLoader() {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory.
        DisplayImageOptions defaultOption = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        // The CoreLinkView must still be reachable here; a cleared reference makes this throw.
        File cacheDir = StorageUtils.getCacheDirectory(mContextRef.get().getContext());

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContextRef.get().getContext())
                .defaultDisplayImageOptions(defaultOption)
                .threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(defaultOption)
                .memoryCache(new WeakMemoryCache())
                .diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .diskCacheExtraOptions(800, 800, null)
                .build();

        ImageLoader.getInstance().init(config);
    }

    @Override
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            initImageLoader();
            mImageLoader = ImageLoader.getInstance();
        }
        return mImageLoader;
    }

    @Override
    public boolean isOnline() {
        return NetworkUtils.isConnected(mContextRef.get().getContext());
    }

    @Override
    public void removeRequest(Object tag) {
        // Cancel errors are logged and not passed on to the caller.
        try {
            cancelPendingRequests(tag);
        } catch (Exception ex) {
            AppLogger.log(ex);
        }
    }

    public int getListenerSize() {
        try {
            return Callbacks.size();
        } catch (Exception e) {
            AppLogger.log(e);
        }
        // Reached only when reading the size threw.
        return 0;
    }

    @Override
    public void stopRequestQueue() {
        mRequestQueue.stop();
    }

    @Override
    public void startRequestQueue() {
        mRequestQueue.start();
    }

    @Override
    public void resetRequestQueue() {
        // The old queue is stopped first so its dispatcher threads end. Requests still pending in
        // it are not moved to the new queue.
        stopRequestQueue();
        mRequestQueue = createRequestQueue(mContextRef.get().getApplication());
    }
}
