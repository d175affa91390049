/*
 * Receives progress updates as a current amount out of a maximum.
 */
package common;

public interface ProgressListener {
    void onProgress(long current, long max);
}
