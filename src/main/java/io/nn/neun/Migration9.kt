package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 9 to 10. No schema of version 9 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration9 : Migration(9, 10) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
