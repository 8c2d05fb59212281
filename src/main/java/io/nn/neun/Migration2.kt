package io.nn.neun

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 2 to 3. No schema of version 2 is known, so nothing is changed and the stored
 * rows are kept as they are.
 */
class Migration2 : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
    }
}
