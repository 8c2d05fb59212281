// Stand-in for Fetch2 (download manager; not served by any registry here): a result callback.
package com.tonyodev.fetch2core;

public interface Func<R> {
    void call(R result);
}
