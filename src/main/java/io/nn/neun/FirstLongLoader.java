/*
 * Runs a Room query and returns the first column of the first row as a Long, or 0 when there are
 * no rows.
 */
package io.nn.neun;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class FirstLongLoader implements Callable {
    public final RoomDatabase database;
    public final RoomSQLiteQuery roomQuery;

    public FirstLongLoader(RoomDatabase firstLongDatabase, RoomSQLiteQuery liveChannelQuery) {
        this.database = firstLongDatabase;
        this.roomQuery = liveChannelQuery;
    }

    @Override
    public final Object call() {
        Cursor query = DBUtil.query(this.database, this.roomQuery, false, null);
        try {
            return query.moveToFirst() ? Long.valueOf(query.getLong(0)) : Long.valueOf(0);
        } finally {
            // Closing and releasing sit in finally, so they happen even if reading the row throws.
            query.close();
            this.roomQuery.release();
        }
    }
}
