package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 3 to 4. No schema of version 3 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration3 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
