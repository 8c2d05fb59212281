package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 4 to 5. No schema of version 4 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration4 : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
