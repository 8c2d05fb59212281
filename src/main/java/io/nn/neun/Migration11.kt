package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 11 to 12. No schema of version 11 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration11 : Migration(11, 12) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
