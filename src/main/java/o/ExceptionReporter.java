package o;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionReporter {

    private static final List<CoroutineExceptionHandler> handlers;

    /**
     * Every loaded handler runs first. A handler that throws does not stop the rest; its error is
     * reported together with the original. The original always reaches the thread's uncaught
     * handler last.
     */
    public static final void handleCoroutineExceptionImpl(ExceptionContext context, Throwable exception) {
        for (CoroutineExceptionHandler handleException : handlers) {
            try {
                handleException.handleException(context, exception);
            } catch (Throwable handlerError) {
                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, ExceptionUtils.handlerException(exception, handlerError));
            }
        }
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

    static {
        // Handlers are discovered once, at class initialization, through ServiceLoader. Providers
        // added afterwards are never seen.
        Iterator<CoroutineExceptionHandler> it = ServiceLoader.load(CoroutineExceptionHandler.class, CoroutineExceptionHandler.class.getClassLoader()).iterator();
        handlers = SequenceUtils.toList(SequenceUtils.asSequence(it));
    }
}
