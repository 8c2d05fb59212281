// Stand-in for Fetch2 (download manager; not served by any registry here): a download's current state.
package com.tonyodev.fetch2;

public interface Download {
    int getId();
    String getFile();
    Status getStatus();
    Error getError();
    /** Percent done, or -1 while the total size is unknown. */
    int getProgress();
}
