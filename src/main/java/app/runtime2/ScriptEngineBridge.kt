package app.runtime2

import java.io.Serializable

/**
 * Every call takes two strings; the Serializable calls are suspending.
 */
interface ScriptEngineBridge {
    fun lookupLong(first: String, second: String?): Long?

    suspend fun invokeSerializable(first: String, second: String?): Serializable?

    fun getVersionCode(): Int?

    fun reset()

    suspend fun invokeSerializableAsync(first: String, second: String?): Serializable?
}
