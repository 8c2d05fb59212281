// Stand-in for Fetch2 (download manager; not served by any registry here): how a Fetch instance is
// set up. The stand-in always takes Fetch2's defaults (one download at a time, OkHttp).
package com.tonyodev.fetch2;

import android.content.Context;

public final class FetchConfiguration {
    private FetchConfiguration() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public FetchConfiguration build() {
            return new FetchConfiguration();
        }
    }
}
