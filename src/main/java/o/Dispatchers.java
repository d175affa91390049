/*
 * Exposes process-wide coroutine dispatchers through static getters. Default, Unconfined and IO
 * are assigned once in the static initializer when the class loads, while the main dispatcher is
 * read from MainDispatcherHolder on each call.
 */
package o;

public final class Dispatchers {
    public static final  Dispatchers INSTANCE = new  Dispatchers();
    private static final CoroutineDispatcher Default;
    private static final CoroutineDispatcher Unconfined;
    private static final CoroutineDispatcher IO;

    private Dispatchers() {
    }

    static {
        Default = DispatcherFactory.createDefaultDispatcher();
        Unconfined = (CoroutineDispatcher) UnconfinedDispatcher.INSTANCE;
        IO = SchedulerProvider.INSTANCE.getIO();
    }

    
    public static final CoroutineDispatcher getDefault() {
        return Default;
    }

    
    public static final MainCoroutineDispatcher getMain() {
        return MainDispatcherHolder.dispatcher;
    }

    
    public static final CoroutineDispatcher getIO() {
        return IO;
    }
}
