package io.nn.neun;

import java.util.concurrent.Callable;

public final class UpsertSettingCallable implements Callable {
   public final LiveDatabase database;
   public final boolean enabled;
   public final long timestamp;
   public final String value;

   public UpsertSettingCallable(LiveDatabase liveDatabase, boolean z, long j, String str) {
      this.database = liveDatabase;
      this.enabled = z;
      this.timestamp = j;
      this.value = str;
   }

   @Override
   public final Object call() {
      Kw2 statement = this.database.preparedStatement.b();
      // Parameter 1 takes the flag as 1 or 0, and parameter 2 takes the timestamp.
      statement.D3(1, (long) (this.enabled ? 1 : 0));
      statement.D3(2, this.timestamp);
      String str = this.value;
      // A null value goes through u4 instead of a3 for parameter 3.
      if (str == null) {
         statement.u4(3);
      } else {
         statement.a3(3, str);
      }
      this.database.db.e();
      try {
         statement.P0();
         this.database.db.Q();
         return GO2.a;
      } finally {
         this.database.db.k();
         this.database.preparedStatement.h(statement);
      }
   }
}
