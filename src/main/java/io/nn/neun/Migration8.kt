package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 8 to 9. No schema of version 8 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration8 : Migration(8, 9) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
