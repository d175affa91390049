/*
 * Runs one HTTP request as a Callable through the Firebase Performance instrumented execute call,
 * keeping scheduled, started and ended timestamps and updating shared Apache execution metrics.
 * The constructor stamps the scheduled time, call() stamps start and end, and the outcome goes to
 * an optional FutureCallback. cancel() only sets a flag and notifies the callback. It stops the
 * request only if call() has not yet checked the flag, in which case call() throws
 * IllegalStateException.
 */
package o;

import com.google.firebase.perf.network.FirebasePerfHttpClient;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.concurrent.FutureCallback;
import org.apache.http.impl.client.FutureRequestExecutionMetrics;
import org.apache.http.protocol.HttpContext;

public class HttpCallable<V> implements Callable<V> {
   private final FutureCallback<V> callback;
   private final HttpClient client;
   private long endedAt;
   private final FutureRequestExecutionMetrics metrics;
   private final HttpContext context;
   private final ResponseHandler<V> responseHandler;
   private final HttpUriRequest request;
   private final long scheduledAt;
   private final AtomicBoolean cancelled;
   private long startedAt;

   public HttpCallable(HttpClient client, HttpUriRequest request, HttpContext context, ResponseHandler<V> responseHandler, FutureCallback<V> callback, FutureRequestExecutionMetrics metrics) {
      this.cancelled = new AtomicBoolean(false);
      this.scheduledAt = System.currentTimeMillis();
      // -1 means "not yet recorded"; getStarted and getEnded return -1 until call() reaches those
      // steps.
      this.startedAt = -1;
      this.endedAt = -1;
      this.client = client;
      this.responseHandler = responseHandler;
      this.request = request;
      this.context = context;
      this.callback = callback;
      this.metrics = metrics;
   }

   @Override
   public V call() throws Exception {
      // The flag is checked once, before any metrics change; cancelling after this point does not
      // interrupt a request already running.
      if (this.cancelled.get()) {
         StringBuilder builder = new StringBuilder();
         builder.append("call has been cancelled for request ");
         builder.append(this.request.getURI());
         throw new IllegalStateException(builder.toString());
      } else {
         Object result;
         try {
            this.metrics.getActiveConnections().incrementAndGet();
            this.startedAt = System.currentTimeMillis();

            try {
               // The scheduled counter drops only once execution actually begins, after the active
               // counter has been raised.
               this.metrics.getScheduledConnections().decrementAndGet();
               result = FirebasePerfHttpClient.execute(this.client, this.request, this.responseHandler, this.context);
               this.endedAt = System.currentTimeMillis();
               // The success and failure counters take the start time so they can record a
               // duration measured from it.
               this.metrics.getSuccessfulConnections().increment(this.startedAt);
               FutureCallback<V> callback = this.callback;
               if (callback != null) {
                  callback.completed((V) result);
               }
            } catch (Exception e) {
               this.metrics.getFailedConnections().increment(this.startedAt);
               this.endedAt = System.currentTimeMillis();
               FutureCallback<V> callback = this.callback;
               if (callback != null) {
                  callback.failed(e);
               }

               // Rethrown after the failure callback, so the caller of call() still receives the
               // original exception.
               throw e;
            }
         } finally {
            // Runs on success and on failure alike, so the request, task and active-connection
            // counts stay balanced whichever way execution ends.
            this.metrics.getRequests().increment(this.startedAt);
            this.metrics.getTasks().increment(this.startedAt);
            this.metrics.getActiveConnections().decrementAndGet();
         }

         return (V) result;
      }
   }

   public void cancel() {
      this.cancelled.set(true);
      FutureCallback<V> callback = this.callback;
      if (callback != null) {
         callback.cancelled();
      }
   }

   public long getEnded() {
      return this.endedAt;
   }

   public long getScheduled() {
      return this.scheduledAt;
   }

   public long getStarted() {
      return this.startedAt;
   }
}
