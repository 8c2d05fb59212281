package io.nn.neun

import androidx.room.Dao

/**
 * The DAO PSDatabase.settingsDao() returns. No caller queries it yet.
 */
@Dao
interface SettingsDao
