package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 1 to 2. No schema of version 1 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration1 : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
