package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 12 to 13. No schema of version 12 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration12 : Migration(12, 13) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
