package app.database.entity

import androidx.room.TypeConverter
import com.garroro.app.domain.model.AppRights

/** Room converters: AppRights is stored by constant name. */
class Converters {
    @TypeConverter
    fun fromRights(rights: AppRights): String = rights.name

    @TypeConverter
    fun toRights(value: String): AppRights = AppRights.valueOf(value)
}
