// Stand-in for Bugsnag Performance (a performance-monitoring service; not served by any registry
// here). The service is not rebuilt: start() reaches no server and measures nothing.
package com.bugsnag.android.performance;

import android.content.Context;

public final class BugsnagPerformance {
    private BugsnagPerformance() {
    }

    /** Starts nothing: there is no Bugsnag service behind this stand-in. */
    public static void start(Context context) {
    }
}
