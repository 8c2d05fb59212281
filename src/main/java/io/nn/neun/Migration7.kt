package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 7 to 8. No schema of version 7 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration7 : Migration(7, 8) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
