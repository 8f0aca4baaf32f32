/*
 * Loads a native library once, when the object is first used, and passes byte arrays through its
 * single native function. Callers get either the native result or null, never an exception,
 * because runCatching catches every Throwable from both the load and the call.
 */
package com.garroro.app.lormerex6.runtime.pro

import android.util.Log

/**
 * Thin JNI bridge to `libzlpshell.so`.
 *
 * **Fail-open contract:**
 * - The initializer loads the `.so` under `runCatching`; any failure leaves
 *   `available = false` and logs a warning.
 * - [decryptFrame] returns `null` when unavailable or when the native call
 *   throws; a throwing native call is logged as a warning.
 */
object ZlpShellBridge {
    private const val TAG = "ZlpShellBridge"

    @Volatile
    private var available: Boolean = false

    init {
        runCatching { System.loadLibrary("zlpshell") }
            .onSuccess { available = true }
            .onFailure { e ->
                Log.w(TAG, "nativeLoadFailed reason=${e.javaClass.simpleName} \u2014 fail-open")
            }
    }

    /**
     * Native decryption of a single frame.
     */
    private external fun nativeDecrypt(input: ByteArray): ByteArray

    /**
     * Attempts to decrypt a raw receptor frame via the native `.so`.
     * Returns the result byte-array on success; returns `null` (fail-open) when
     * the library is unavailable, [input] is null or the JNI call throws.
     */
    fun decryptFrame(input: ByteArray?): ByteArray? {
        // This check stops nativeDecrypt from being called when the library never loaded.
        if (!available || input == null) return null
        return runCatching { nativeDecrypt(input) }
            .onFailure { e ->
                Log.w(TAG, "nativeDecryptFailed reason=${e.javaClass.simpleName} \u2014 fail-open")
            }
            .getOrNull()
    }

    /**
     * Once false, this stays false for the object's lifetime, since nothing but the initializer
     * changes the flag.
     */
    fun isAvailable(): Boolean = available
}
