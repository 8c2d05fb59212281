package io.nn.neun

import androidx.room.TypeConverter
import com.dorvobex.purplesdk.sdknums.PSStreamType

/**
 * Stream types are stored by name; a null or unknown name reads back as DEFAULT instead of
 * failing the whole query.
 */
class DatabaseConverters {

    @TypeConverter
    fun fromStreamType(type: PSStreamType?): String = (type ?: PSStreamType.DEFAULT).name

    @TypeConverter
    fun toStreamType(name: String?): PSStreamType =
        PSStreamType.entries.firstOrNull { it.name == name } ?: PSStreamType.DEFAULT
}
