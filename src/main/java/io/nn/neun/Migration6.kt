package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 6 to 7. No schema of version 6 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration6 : Migration(6, 7) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
