// Stand-in for the Countly analytics SDK (not served by any registry here): a plain stand-in that
// only logs the activity starts and stops it is told about; nothing is sent anywhere.
package ly.count.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Countly {
    private static final String TAG = "Countly";
    private static final Countly INSTANCE = new Countly();

    public static Countly sharedInstance() {
        return INSTANCE;
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart " + activity.getClass().getSimpleName());
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }
}
