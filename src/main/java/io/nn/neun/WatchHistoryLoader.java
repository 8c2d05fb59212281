/*
 * Maps the first row of a Room history query to a HistoryModel, or returns null when the query
 * yields no rows. Column positions are looked up by name once, and every text column is read with
 * a null check. The cursor and query are released in finally, however the read ends.
 */
package io.nn.neun;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorvobex.purplesdk.sdkmodels.entity_models.HistoryModel;
import com.dorvobex.purplesdk.sdknums.PSStreamType;

import java.util.concurrent.Callable;

public final class WatchHistoryLoader implements Callable {
    public final HistoryDao database;
    public final RoomSQLiteQuery roomQuery;

    public WatchHistoryLoader(HistoryDao appDatabase, RoomSQLiteQuery liveChannelQuery) {
        this.database = appDatabase;
        this.roomQuery = liveChannelQuery;
    }

    @Override
    public final Object call() {
        // Passes no cancellation signal and asks for no cursor copy.
        Cursor query = DBUtil.query(this.database.getDb(), this.roomQuery, false, null);
        try {
            // Columns are found by name, so the result set may order them freely.
            int lColumnIndex = CursorUtil.getColumnIndex(query, "uid");
            int lColumnIndex2 = CursorUtil.getColumnIndex(query, "connectionId");
            // categoryId starts as null and is set only when its column holds a value, unlike the
            // other fields, which are read inline.
            String categoryId = null;
            int lColumnIndex3 = CursorUtil.getColumnIndex(query, "stream_type");
            int lColumnIndex4 = CursorUtil.getColumnIndex(query, "stream_id");
            int lColumnIndex5 = CursorUtil.getColumnIndex(query, "series_id");
            int lColumnIndex6 = CursorUtil.getColumnIndex(query, "play_name");
            int lColumnIndex7 = CursorUtil.getColumnIndex(query, "first_watch_at");
            int lColumnIndex8 = CursorUtil.getColumnIndex(query, "last_watch_at");
            int lColumnIndex9 = CursorUtil.getColumnIndex(query, "total_length");
            int lColumnIndex10 = CursorUtil.getColumnIndex(query, "current_length");
            int lColumnIndex11 = CursorUtil.getColumnIndex(query, "playing_url");
            int lColumnIndex12 = CursorUtil.getColumnIndex(query, "player_type");
            int lColumnIndex13 = CursorUtil.getColumnIndex(query, "category_id");
            HistoryModel historyModel = null;
            // Only the first row is mapped, and any further rows are ignored.
            if (query.moveToFirst()) {
                // uid and connectionId are read as longs without a null check.
                long j = query.getLong(lColumnIndex);
                long j2 = query.getLong(lColumnIndex2);
                String string = query.isNull(lColumnIndex3) ? null : query.getString(lColumnIndex3);
                // The stored text, or null, goes through DatabaseConverters to become a stream
                // type.
                PSStreamType parse = new DatabaseConverters().toStreamType(string);
                String string2 = query.isNull(lColumnIndex4) ? null : query.getString(lColumnIndex4);
                String string3 = query.isNull(lColumnIndex5) ? null : query.getString(lColumnIndex5);
                String string4 = query.isNull(lColumnIndex6) ? null : query.getString(lColumnIndex6);
                String string5 = query.isNull(lColumnIndex7) ? null : query.getString(lColumnIndex7);
                String string6 = query.isNull(lColumnIndex8) ? null : query.getString(lColumnIndex8);
                String string7 = query.isNull(lColumnIndex9) ? null : query.getString(lColumnIndex9);
                String string8 = query.isNull(lColumnIndex10) ? null : query.getString(lColumnIndex10);
                String string9 = query.isNull(lColumnIndex11) ? null : query.getString(lColumnIndex11);
                String string10 = query.isNull(lColumnIndex12) ? null : query.getString(lColumnIndex12);
                if (!query.isNull(lColumnIndex13)) {
                    categoryId = query.getString(lColumnIndex13);
                }
                // Arguments follow the column lookup order above, from uid through category_id.
                historyModel = new HistoryModel(j, j2, parse, string2, string3, string4, string5, string6, string7, string8, string9, string10, categoryId);
            }
            return historyModel;
        } finally {
            query.close();
            // Releasing the query after closing the cursor happens whatever the outcome, including
            // an exception while reading.
            this.roomQuery.release();
        }
    }
}
