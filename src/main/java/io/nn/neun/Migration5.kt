package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 5 to 6. No schema of version 5 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration5 : Migration(5, 6) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
