package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 10 to 11. No schema of version 10 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration10 : Migration(10, 11) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
