/*
 * Callbacks for job lifecycle events, each naming the job by id; progress reports current against
 * max.
 */
package o;

import java.util.Map;

public interface JobListener {
    void onStart(String id);

    void onProgress(String id, long current, long max);

    void onSuccess(String id, Map data);

    void onReschedule(String id, JobError jobError);

    void onError(String id, JobError jobError);
}
