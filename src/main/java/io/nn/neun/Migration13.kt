package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 13 to 14. No schema of version 13 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration13 : Migration(13, 14) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
