/*
 * Hands out a shared ExecutorProvider whose default builds fixed-size thread pools. instance is
 * volatile so every thread reads the current provider; it starts as DEFAULT.
 */
package o;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory {
   private static final ExecutorProvider DEFAULT = new ExecutorFactory.DefaultExecutorProvider();
   private static volatile ExecutorProvider instance;

   static {
      instance = DEFAULT;
   }

   public static ExecutorProvider factory() {
      return instance;
   }

   static final class DefaultExecutorProvider implements ExecutorProvider {
      private DefaultExecutorProvider() {
      }

      @Override
      public final ExecutorService newSingleThreadExecutor(ThreadFactory threadFactory, ExecutorOptions executorOptions) {
         return this.newThreadPool(1, threadFactory, executorOptions);
      }

      public final ExecutorService newThreadPool(int corePoolSize, ThreadFactory threadFactory, ExecutorOptions options) {
         // Core and maximum sizes match and the queue is unbounded, so the pool never grows past
         // corePoolSize and extra tasks wait in the queue.
         ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, corePoolSize, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
         // Even core threads stop after 60 idle seconds, so an unused pool keeps no threads.
         executor.allowCoreThreadTimeOut(true);
         // The wrapper hides the ThreadPoolExecutor so callers can't resize or reconfigure it.
         return Executors.unconfigurableExecutorService(executor);
      }
   }
}
