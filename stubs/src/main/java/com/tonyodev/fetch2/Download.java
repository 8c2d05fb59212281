// Stand-in for Fetch2 (download manager; not served by any registry here): a download's current state.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

public interface Download {
    int getId();
    String getFile();
    Status getStatus();
    Error getError();
    /** Percent done, or -1 while the total size is unknown. */
    int getProgress();
    String getUrl();
    /** The group the request was put in (Request.setGroupId), 0 if none. */
    int getGroup();
    String getTag();
    Extras getExtras();
    /** Bytes written so far. */
    long getDownloaded();
    /** The size the server announced, or -1 while unknown. */
    long getTotal();
}
