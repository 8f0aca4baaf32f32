package app.json

import com.google.gson.Gson

/** The app's JSON codec (a Gson instance). */
class JsonParser {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
