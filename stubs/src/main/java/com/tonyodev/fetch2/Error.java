// Stand-in for Fetch2 (download manager; not served by any registry here): why a download failed.
package com.tonyodev.fetch2;

public enum Error {
    NONE, UNKNOWN, CONNECTION_TIMED_OUT, REQUEST_NOT_SUCCESSFUL;

    private Throwable throwable;

    /** The exception behind the last failure of this kind, as in Fetch2. */
    public Throwable getThrowable() {
        return throwable;
    }

    Error withThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }
}
