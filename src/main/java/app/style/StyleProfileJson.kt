package app.style

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * Gson reading and writing of [StyleProfile] (its keys are fixed by @SerializedName): one profile
 * per user file, and the official list shipped in assets.
 */
object StyleProfileJson {
    val serializer: Gson = Gson()

    fun fromJson(obj: JsonObject): StyleProfile = serializer.fromJson(obj, StyleProfile::class.java)

    /** The official file is an array of profiles, or an object holding one under "profiles". */
    fun parseProfiles(text: String): List<StyleProfile> {
        val root = JsonParser.parseString(text)
        val array: JsonArray = when {
            root.isJsonArray -> root.asJsonArray
            root.isJsonObject && root.asJsonObject.has("profiles") -> root.asJsonObject.getAsJsonArray("profiles")
            else -> throw IllegalArgumentException("官方风格文件格式不正确")
        }
        return array.filter { it.isJsonObject }.map { fromJson(it.asJsonObject) }
    }
}
