/*
 * Runs one Room query against the database behind an AppDesignDao and turns each returned row into
 * a LiveChannelModel. call resolves all twenty-nine column indexes by name first, then walks the
 * cursor once, reading each column into a local before passing them all to the model constructor.
 * Text columns keep SQL NULL as null, and integer flag columns become booleans. The cursor is
 * closed and the query released in a finally block, whether the read succeeds or throws.
 */
package io.nn.neun;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorvobex.purplesdk.sdkmodels.entity_models.LiveChannelModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Raw Callable, so call returns Object; the value is a List of LiveChannelModel that callers must
 * cast.
 */
public final class LiveChannelLoader implements Callable {
  /**
   * Only its getDb result is used, as the database the query runs against.
   */
  public final AppDesignDao db;
  public final RoomSQLiteQuery query;

  public LiveChannelLoader(AppDesignDao db, RoomSQLiteQuery query) {
    this.db = db;
    this.query = query;
  }

  @Override
  public final Object call() {
    // maySort is passed as false and no cancellation signal is attached, so the read cannot be
    // stopped early from outside.
    Cursor _cursor = DBUtil.query(db.getDb(), query, false, null);
    try {
      // Each lookup throws IllegalArgumentException before any row is read if the result lacks
      // that column name; the finally block still closes the cursor.
      int _columnIndexUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      int _columnIndexConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionId");
      int _columnIndexNum = CursorUtil.getColumnIndexOrThrow(_cursor, "num");
      int _columnIndexChannelCountPerGroup =
              CursorUtil.getColumnIndexOrThrow(_cursor, "channel_count_per_group");
      int _columnIndexDefaultCategoryIndex =
              CursorUtil.getColumnIndexOrThrow(_cursor, "default_category_index");
      int _columnIndexCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
      int _columnIndexCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      int _columnIndexCategoryName = CursorUtil.getColumnIndexOrThrow(_cursor, "category_name");
      int _columnIndexName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      int _columnIndexStreamType = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_type");
      int _columnIndexStreamId = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_id");
      int _columnIndexStreamIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "stream_icon");
      int _columnIndexEpgChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "epg_channel_id");
      int _columnIndexUserAgent = CursorUtil.getColumnIndexOrThrow(_cursor, "userAgent");
      int _columnIndexAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "added");
      int _columnIndexCustomSid = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_sid");
      int _columnIndexDirectSource = CursorUtil.getColumnIndexOrThrow(_cursor, "direct_source");
      int _columnIndexTvArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive");
      int _columnIndexTvArchiveId = CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_id");
      int _columnIndexTvArchiveDuration =
              CursorUtil.getColumnIndexOrThrow(_cursor, "tv_archive_duration");
      int _columnIndexIsAdult = CursorUtil.getColumnIndexOrThrow(_cursor, "is_adult");
      int _columnIndexParentalControl = CursorUtil.getColumnIndexOrThrow(_cursor, "parental_control");
      int _columnIndexFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "favourite");
      int _columnIndexSetAsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "set_as_default");
      int _columnIndexHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      int _columnIndexArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "archive");
      int _columnIndexChannelArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_archive");
      int _columnIndexLinkM3u8 = CursorUtil.getColumnIndexOrThrow(_cursor, "linkM3u8");
      int _columnIndexLinkTs = CursorUtil.getColumnIndexOrThrow(_cursor, "linkTS");
      // Presized to the row count so the list does not regrow; for an empty result the loop never
      // runs and an empty list is returned, not null.
      List _result = new ArrayList(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row zero, and the
      // loop ends after the last row.
      while (_cursor.moveToNext()) {
        LiveChannelModel _item;
        // Numeric columns are read without a NULL check, unlike the text columns below.
        long _tmpUid = _cursor.getLong(_columnIndexUid);
        long _tmpConnectionId = _cursor.getLong(_columnIndexConnectionId);
        long _tmpNum = _cursor.getLong(_columnIndexNum);
        int _tmpChannel_count_per_group = _cursor.getInt(_columnIndexChannelCountPerGroup);
        int _tmpDefault_category_index = _cursor.getInt(_columnIndexDefaultCategoryIndex);
        // Each text column starts as null and is read only when it is not SQL NULL, so a NULL
        // column reaches the model as null.
        String _tmpCountryCode = null;
        if (!_cursor.isNull(_columnIndexCountryCode)) _tmpCountryCode = _cursor.getString(_columnIndexCountryCode);
        String _tmpCategory_id = null;
        if (!_cursor.isNull(_columnIndexCategoryId)) _tmpCategory_id = _cursor.getString(_columnIndexCategoryId);
        String _tmpCategory_name = null;
        if (!_cursor.isNull(_columnIndexCategoryName)) _tmpCategory_name = _cursor.getString(_columnIndexCategoryName);
        String _tmpName = null;
        if (!_cursor.isNull(_columnIndexName)) _tmpName = _cursor.getString(_columnIndexName);
        String _tmpStream_type = null;
        if (!_cursor.isNull(_columnIndexStreamType)) _tmpStream_type = _cursor.getString(_columnIndexStreamType);
        String _tmpStream_id = null;
        if (!_cursor.isNull(_columnIndexStreamId)) _tmpStream_id = _cursor.getString(_columnIndexStreamId);
        String _tmpStream_icon = null;
        if (!_cursor.isNull(_columnIndexStreamIcon)) _tmpStream_icon = _cursor.getString(_columnIndexStreamIcon);
        String _tmpEpg_channel_id = null;
        if (!_cursor.isNull(_columnIndexEpgChannelId)) _tmpEpg_channel_id = _cursor.getString(_columnIndexEpgChannelId);
        String _tmpUserAgent = null;
        if (!_cursor.isNull(_columnIndexUserAgent)) _tmpUserAgent = _cursor.getString(_columnIndexUserAgent);
        String _tmpAdded = null;
        if (!_cursor.isNull(_columnIndexAdded)) _tmpAdded = _cursor.getString(_columnIndexAdded);
        String _tmpCustom_sid = null;
        if (!_cursor.isNull(_columnIndexCustomSid)) _tmpCustom_sid = _cursor.getString(_columnIndexCustomSid);
        String _tmpDirect_source = null;
        if (!_cursor.isNull(_columnIndexDirectSource)) _tmpDirect_source = _cursor.getString(_columnIndexDirectSource);
        String _tmpTv_archive = null;
        if (!_cursor.isNull(_columnIndexTvArchive)) _tmpTv_archive = _cursor.getString(_columnIndexTvArchive);
        String _tmpTv_archive_id = null;
        if (!_cursor.isNull(_columnIndexTvArchiveId)) _tmpTv_archive_id = _cursor.getString(_columnIndexTvArchiveId);
        String _tmpTv_archive_duration = null;
        if (!_cursor.isNull(_columnIndexTvArchiveDuration)) _tmpTv_archive_duration = _cursor.getString(_columnIndexTvArchiveDuration);
        // Flags are stored as integers: 0 maps to false and any other value, such as 1 or -1, maps
        // to true.
        boolean _tmpIs_adult = _cursor.getInt(_columnIndexIsAdult) == 0 ? false : true;
        boolean _tmpParental_control = _cursor.getInt(_columnIndexParentalControl) == 0 ? false : true;
        boolean _tmpFavourite = _cursor.getInt(_columnIndexFavourite) == 0 ? false : true;
        boolean _tmpSet_as_default = _cursor.getInt(_columnIndexSetAsDefault) == 0 ? false : true;
        boolean _tmpHidden = _cursor.getInt(_columnIndexHidden) == 0 ? false : true;
        boolean _tmpArchive = _cursor.getInt(_columnIndexArchive) == 0 ? false : true;
        boolean _tmpChannel_archive = _cursor.getInt(_columnIndexChannelArchive) == 0 ? false : true;
        String _tmpLinkM3u8 = null;
        if (!_cursor.isNull(_columnIndexLinkM3u8)) _tmpLinkM3u8 = _cursor.getString(_columnIndexLinkM3u8);
        String _tmpLinkTs = null;
        if (!_cursor.isNull(_columnIndexLinkTs)) _tmpLinkTs = _cursor.getString(_columnIndexLinkTs);
        // The constructor is positional and the arguments follow the column order above; swapping
        // two text columns such as stream_id and stream_icon would still compile but would mix up
        // their values.
        _item =
                new LiveChannelModel(_tmpUid, _tmpConnectionId, _tmpNum, _tmpChannel_count_per_group, _tmpDefault_category_index
                        , _tmpCountryCode, _tmpCategory_id, _tmpCategory_name, _tmpName, _tmpStream_type, _tmpStream_id
                        , _tmpStream_icon, _tmpEpg_channel_id, _tmpUserAgent, _tmpAdded, _tmpCustom_sid, _tmpDirect_source
                        , _tmpTv_archive, _tmpTv_archive_id, _tmpTv_archive_duration, _tmpIs_adult, _tmpParental_control
                        , _tmpFavourite, _tmpSet_as_default, _tmpHidden, _tmpArchive, _tmpChannel_archive, _tmpLinkM3u8
                        , _tmpLinkTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      query.release();
    }
  }
}
