/*
 * Runs each request straight away on a fixed pool of four threads. runRequest copies the request's
 * extras into an in-memory map bundle, marks it immediate and submits a task that hands the bundle
 * to the request processor. The task's Future is stored by tag in a static map that all instances
 * share, and the task removes its own entry when it ends.
 */
package app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ImmediateRequestRunner implements RequestRunner {
   private final ExecutorService executor;
   // Pending work keyed by request tag; an entry is removed once its task finishes.
   protected static final Map<String, Future> RUNNING_REQUESTS = new ConcurrentHashMap<>();
   private final RequestProcessor requestProcessor;

   ImmediateRequestRunner(RequestProcessor loggerDispatcher) {
      this.requestProcessor = loggerDispatcher;
      // Core and maximum size are both four, so at most four requests run at once and the rest
      // wait in the unbounded queue in submission order.
      this.executor = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
   }

   @Override
   public final void runRequest(Context context, Request request) {
      synchronized (this) {
         // The byte argument only reaches the package-visible constructor and is ignored, so the
         // bundle starts empty.
         MapExtrasBundle bundle = new MapExtrasBundle((byte)0);
         request.writeExtras(bundle);
         // The flag is set after writeExtras, so it overrides any "immediate" value the request
         // wrote.
         bundle.putBoolean("immediate", true);
         String tag = request.tag;
         // Entries are keyed only by tag, so a second request with the same tag replaces the
         // earlier Future in the map.
         RUNNING_REQUESTS.put(tag, this.executor.submit(new Runnable() {
            @Override
            public final void run() {
               try {
                  ImmediateRequestRunner.this.requestProcessor.processRequest(context, bundle);
               } finally {
                  // Because this runs in finally, the entry is removed even when processRequest
                  // throws.
                  ImmediateRequestRunner.RUNNING_REQUESTS.remove(tag);
               }
            }
         }));
      }
   }

   static final class MapExtrasBundle implements ExtrasBundle {
      private final Map<String, Object> values;

      private MapExtrasBundle() {
         this.values = new HashMap<>();
      }

      @Override
      public final void putString(String key, String value) {
         // Storing null removes the key, so getString then returns the caller's default instead of
         // null.
         if (value == null) {
            this.values.remove(key);
         } else {
            this.values.put(key, value);
         }
      }

      @Override
      public final void putInt(String key, int value) {
         this.values.put(key, value);
      }

      @Override
      public final void putLong(String key, long value) {
         this.values.put(key, value);
      }

      public final void putBoolean(String key, boolean value) {
         this.values.put(key, value);
      }

      @Override
      public final String getString(String key, String defaultValue) {
         // toString lets any stored type be read as text, for example putInt("n", 5) followed by
         // getString("n", "x") gives "5".
         return this.values.containsKey(key) ? this.values.get(key).toString() : defaultValue;
      }

      @Override
      public final int getInt(String key, int defaultValue) {
         // The cast assumes the key was stored with putInt, so a value stored with putLong under
         // the same key throws ClassCastException.
         return this.values.containsKey(key) ? (Integer)this.values.get(key) : defaultValue;
      }

      @Override
      public final long getLong(String key, long defaultValue) {
         return this.values.containsKey(key) ? (Long)this.values.get(key) : defaultValue;
      }

      @Override
      public final boolean getBoolean(String key, boolean defaultValue) {
         return this.values.containsKey(key) ? (Boolean)this.values.get(key) : defaultValue;
      }

      MapExtrasBundle(byte ignored) {
         this();
      }
   }
}
