/*
 * Runs one insert through the DAO's shared prepared statement. It binds enabled as 1 or 0, the
 * timestamp as a long and the value as a string or SQL null to parameters 1 to 3. The insert runs
 * inside a transaction that is marked successful only after executeInsert returns.
 */
package io.nn.neun;

import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class UpsertSettingCallable implements Callable {
   public final AppDesignDao database;
   public final boolean enabled;
   public final long timestamp;
   public final String value;

   public UpsertSettingCallable(AppDesignDao appDesignDao, boolean z, long j, String str) {
      this.database = appDesignDao;
      this.enabled = z;
      this.timestamp = j;
      this.value = str;
   }

   @Override
   public final Object call() {
      SupportSQLiteStatement statement = this.database.getPreparedStatement().acquire();
      // For example, enabled=false binds 0 and enabled=true binds 1.
      statement.bindLong(1, (long) (this.enabled ? 1 : 0));
      statement.bindLong(2, this.timestamp);
      String str = this.value;
      // A null value goes through bindNull instead of bindString for parameter 3.
      if (str == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, str);
      }
      // The statement is acquired before the transaction begins and released only after it ends,
      // so it is never reused mid-transaction.
      this.database.getDb().beginTransaction();
      try {
         statement.executeInsert();
         this.database.getDb().setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         this.database.getDb().endTransaction();
         this.database.getPreparedStatement().release(statement);
      }
   }
}
