/*
 * A Room shared statement on the given database whose query deletes every row of the
 * EPGModelDescription table.
 */
package io.nn.neun;

import androidx.room.SharedSQLiteStatement;
import com.dorvobex.purplesdk.sdkdatabase.PSDatabase;

public final class ClearEpgDescriptionStatement extends SharedSQLiteStatement {
  public ClearEpgDescriptionStatement(PSDatabase database) {
      super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM EPGModelDescription";
  }
}
