// Stand-in for Fetch2 (download manager; not served by any registry here): a download's state.
package com.tonyodev.fetch2;

public enum Status {
    NONE, QUEUED, DOWNLOADING, PAUSED, COMPLETED, CANCELLED, FAILED, ADDED
}
