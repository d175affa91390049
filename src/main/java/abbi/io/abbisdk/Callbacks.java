/*
 * Declares four parameterless lifecycle hooks: start, resume, pause and stop.
 */
package abbi.io.abbisdk;

public interface Callbacks {
    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
