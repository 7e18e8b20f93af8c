/*
 * Declares a contract with one hook for start and one for stop.
 */
package app.ad.feed;

public interface StartStopCallback {
    void onStart();

    void onStop();
}
