/*
 * Stand-in for the Countly analytics SDK (ly.count.android.sdk, not among the pinned Maven Central libraries):
 * a plain stand-in that sends nothing; each recorded event is written to the log only.
 */
package ly.count.android.sdk;

import android.app.Activity;
import android.util.Log;

public final class Countly {
    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    /** Records one event with its value (e.g. "AUTO REFRESH", "LIVE"). */
    public void recordEvent(String key, String value) {
        Log.i("Countly", key + ": " + value);
    }

    /** A screen came to the front (a session starts with the first one). */
    public void onStart(Activity activity) {
        Log.i("Countly", "start: " + activity.getClass().getSimpleName());
    }

    /** A screen left the front. */
    public void onStop() {
        Log.i("Countly", "stop");
    }
}
