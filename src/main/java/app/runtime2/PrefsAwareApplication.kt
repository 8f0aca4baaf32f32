/*
 * Wraps the base application so that preference lookups go to MemoryPreferences instead of files.
 */
package app.runtime2

import java.util.concurrent.ConcurrentHashMap

// Application wrapper that hands out one in-memory SharedPreferences per name.
class PrefsAwareApplication(base: com.garroro.app.AutomationApplication) :
    android.app.Application() {
    val prefsByName = ConcurrentHashMap<String, MemoryPreferences>()

    init {
        attachBaseContext(base)
    }

    /**
     * Returning this keeps callers that switch to the application context on in-memory
     * preferences.
     */
    override fun getApplicationContext(): android.content.Context = this

    /**
     * mode is ignored, and each name keeps one instance.
     */
    override fun getSharedPreferences(
        name: String,
        mode: Int,
    ): android.content.SharedPreferences = prefsByName.getOrPut(name) { MemoryPreferences() }
}
