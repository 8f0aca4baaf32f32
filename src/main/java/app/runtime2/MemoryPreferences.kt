/*
 * Keeps preference values in a process-local map so code expecting platform SharedPreferences can
 * run without files. Reads hit the shared map directly, while each editor buffers its writes until
 * commit or apply calls flushPending.
 */
package app.runtime2

import android.content.SharedPreferences
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * In-memory SharedPreferences; nothing is written to disk and change
 * listeners are never notified.
 */
class MemoryPreferences : SharedPreferences {
    val values = ConcurrentHashMap<String, Any?>()

    /**
     * Returns a copy, so changing the returned map leaves stored values untouched.
     */
    override fun getAll(): MutableMap<String, *> = values.toMutableMap()
    override fun getString(key: String, defValue: String?): String? {
        val value = values[key]
        // Typed getters do no conversion: a value stored by putInt(5) and read with getLong gives
        // defValue, just as a missing key does.
        return if (value is String) value else defValue
    }

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? {
        val value = values[key]
        // Any stored MutableSet is returned as is, without checking its element type.
        return value as? MutableSet<String> ?: defValues
    }
    override fun getInt(key: String, defValue: Int): Int {
        val value = values[key]
        return if (value is Int) value else defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val value = values[key]
        return if (value is Long) value else defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val value = values[key]
        return if (value is Float) value else defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val value = values[key]
        return if (value is Boolean) value else defValue
    }

    override fun contains(key: String): Boolean = values.containsKey(key)
    override fun edit(): SharedPreferences.Editor = MemoryEditor()
    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) = Unit

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?,
    ) = Unit

    inner class MemoryEditor : SharedPreferences.Editor {
        /**
         * Each editor from edit() gets its own buffer, so edits stay invisible until flushed.
         */
        val pending = HashMap<String, Any?>()
        var clearRequested = false

        override fun putString(key: String, value: String?): SharedPreferences.Editor = apply { pending[key] = value }
        /**
         * Copied on put, so later changes to the caller's set are not stored.
         */
        override fun putStringSet(key: String, values: Set<String>?): SharedPreferences.Editor = apply { pending[key] = values?.toMutableSet() }
        override fun putInt(key: String, value: Int): SharedPreferences.Editor = apply { pending[key] = value }
        override fun putLong(key: String, value: Long): SharedPreferences.Editor = apply { pending[key] = value }
        override fun putFloat(key: String, value: Float): SharedPreferences.Editor = apply { pending[key] = value }
        override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = apply { pending[key] = value }
        /**
         * flushPending deletes the key when it sees this marker.
         */
        override fun remove(key: String): SharedPreferences.Editor = apply { pending[key] = removedMarker }
        /**
         * Pending edits are dropped, so puts before clear on this editor are lost while later ones
         * survive: putInt("a",1).clear().putInt("b",2).apply() leaves only b.
         */
        override fun clear(): SharedPreferences.Editor = apply {
            clearRequested = true
            pending.clear()
        }

        /**
         * Writes are synchronous, so commit and apply behave alike and commit always reports
         * success.
         */
        override fun commit(): Boolean {
            flushPending()
            return true
        }

        override fun apply() = flushPending()

        fun flushPending() {
            if (clearRequested) {
                values.clear()
            }
            pending.forEach { (key, value) ->
                // A null value removes the key, as with platform SharedPreferences.
                if (value === removedMarker || value == null) {
                    values.remove(key)
                } else {
                    values[key] = value
                }
            }
            // Resetting lets the same editor be reused without replaying old edits.
            pending.clear()
            clearRequested = false
        }
    }

    companion object {
        /**
         * Compared by identity, so no stored value can match it.
         */
        val removedMarker = Any()
    }
}
