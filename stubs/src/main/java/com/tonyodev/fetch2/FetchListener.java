// Stand-in for Fetch2 (download manager; not served by any registry here): download events, on the main thread.
package com.tonyodev.fetch2;

public interface FetchListener {
    void onAdded(Download download);
    void onQueued(Download download, boolean waitingOnNetwork);
    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);
    void onCompleted(Download download);
    void onError(Download download, Error error, Throwable throwable);
    void onCancelled(Download download);
}
