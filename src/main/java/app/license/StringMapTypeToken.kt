/*
 * Captures Map<String, String> as a Gson TypeToken for generic deserialization.
 */
package app.license

import com.google.gson.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
