package io.nn.neun

import androidx.room.Dao

/**
 * No caller queries it yet.
 */
@Dao
interface ChannelGroupDao
