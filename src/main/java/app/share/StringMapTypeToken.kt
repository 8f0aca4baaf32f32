/*
 * Gives Gson the full Map<String, String> type for decoding JSON string maps.
 */
package app.share

import com.google.gson.reflect.TypeToken

internal class StringMapTypeToken : TypeToken<Map<String, String>>()
