// Stand-in for Bugsnag (a crash-reporting service; not served by any registry here). The service is
// not rebuilt: start() reaches no server and reports nothing.
package com.bugsnag.android;

import android.content.Context;

public final class Bugsnag {
    private Bugsnag() {
    }

    /** Starts nothing: there is no Bugsnag service behind this stand-in. */
    public static void start(Context context) {
    }
}
