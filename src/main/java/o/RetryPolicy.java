/*
 * Adds a concurrency limit to the base policy settings, and instances come only from Builder.
 * Builder inherits method, OkHttp, worker, retry count, delay and backoff settings from
 * PolicyBuilder and adds maxConcurrentRequests, which starts at 5. defaultPolicy builds one with
 * every default.
 */
package o;

public class RetryPolicy extends BasePolicy {

    private final int maxConcurrentRequests;

    private RetryPolicy(Method method, boolean enableOkHttp, boolean enableWorker, int numberOfRetries, long delay,
                        Backoff backoff, int maxConcurrentRequests) {
        super(method, enableOkHttp, enableWorker, numberOfRetries, delay, backoff);

        this.maxConcurrentRequests = maxConcurrentRequests;
    }

    public static RetryPolicy defaultPolicy() {
        return new Builder().build();
    }

    public int getMaxConcurrentRequests() {
        return maxConcurrentRequests;
    }

    /**
     * Builder for {@link RetryPolicy}.
     */
    public static final class Builder extends PolicyBuilder<Builder> {

        private int maxConcurrentRequests = 5;

        public Builder() {
            super();
        }

        public RetryPolicy build() {
            return new RetryPolicy(method, enableOkHttp, enableWorker, numberOfRetries, delay, backoff, maxConcurrentRequests);
        }
    }

}
