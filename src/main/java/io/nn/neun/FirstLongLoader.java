package io.nn.neun;

import android.database.Cursor;

import java.util.concurrent.Callable;

/**
 * Returns the first column of the first row as a Long.
 */
public final class FirstLongLoader implements Callable {
    public final FirstLongDatabase database;
    public final LiveChannelQuery roomQuery;

    public FirstLongLoader(FirstLongDatabase firstLongDatabase, LiveChannelQuery liveChannelQuery) {
        this.database = firstLongDatabase;
        this.roomQuery = liveChannelQuery;
    }

    @Override
    public final Object call() {
        Cursor query = DbUtilKt.queryCursor(this.database.db, this.roomQuery, false, null);
        try {
            // An empty result gives 0, so a stored 0 and a missing row look the same to the
            // caller.
            return query.moveToFirst() ? Long.valueOf(query.getLong(0)) : Long.valueOf(0);
        } finally {
            // Close and release run even when reading the value throws.
            query.close();
            this.roomQuery.release();
        }
    }
}
