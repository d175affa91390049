/*
 * A pool of Apache HttpClient connections grouped by HttpRoute. The per-route and total limits go
 * to AbstractConnPool. Each new entry gets a decimal string id and this pool's time-to-live.
 */
package o;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.conn.ManagedHttpClientConnection;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.pool.AbstractConnPool;
import org.apache.http.pool.ConnFactory;

public class RouteConnectionPool extends AbstractConnPool<HttpRoute, ManagedHttpClientConnection, RouteConnectionEntry> {

    /**
     * Static, so ids are unique across every pool instance in the process.
     */
    private final static AtomicLong idCounter = new AtomicLong();

    private final long timeToLive;
    private final TimeUnit timeUnit;

    public RouteConnectionPool(
            final ConnFactory<HttpRoute, ManagedHttpClientConnection> connFactory,
            final int defaultMaxPerRoute,
            final int maxTotalConnections,
            final long timeToLive,
            final TimeUnit timeUnit) {
        super(connFactory, defaultMaxPerRoute, maxTotalConnections);
        this.timeToLive = timeToLive;
        this.timeUnit = timeUnit;
    }

    @Override
    protected RouteConnectionEntry createEntry(final HttpRoute route, final ManagedHttpClientConnection conn) {
        // getAndIncrement yields 0, 1, 2, ..., so the first entry gets id "0".
        final String id = Long.toString(idCounter.getAndIncrement());
        return new RouteConnectionEntry(id, route, conn, this.timeToLive, this.timeUnit);
    }
}
