/*
 * Declares the same start and stop hook pair as StartStopCallback.
 */
package app.ad.feed;

public interface StartStopListener {
    void onStart();

    void onStop();
}
