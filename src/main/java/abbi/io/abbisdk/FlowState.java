package abbi.io.abbisdk;

/**
 * Tracks the progress through a sequence of steps and the last URL received.
 */
public class FlowState {
    /**
     * -1 marks an unset range. The no-argument constructor leaves priority and sessionCap at -1.
     */
    public int priority = -1;
    public int sessionCap = -1;
    /**
     * Starts at 0 and only grows through increment. With sessionCap 5, the flow counts as finished once
     * count reaches 4.
     */
    public int count;
    public String url;
    public long timestamp;

    public FlowState() {
    }

    public FlowState(int priority, int sessionCap)
    {
        this.priority = priority;
        this.sessionCap = sessionCap;
    }


    public String getUrl() {
        return url;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPriority() {
        return priority;
    }

    public void increment() {
        this.count++;
    }

    /**
     * Check if the flow state has finished or is pending for a new URL
     */
    public boolean isFinished() {
        // Finished once the count reaches the last step,
        // or when the URL is "never" or "maybe"
        return count >= sessionCap - 1 ||
                url != null && (url.equals("abbi://never") || url.equals("abbi://maybe"));
    }
}
