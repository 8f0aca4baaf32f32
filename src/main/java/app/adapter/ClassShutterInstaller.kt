package app.adapter

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import org.mozilla.javascript.ClassShutter
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextFactory

/**
 * Installs the Java class filter of scripts on every Rhino Context: [AppClassShutter] decides with
 * the lists below. A session whose package declares the "network" permission also sees the
 * network packages.
 */
object ClassShutterInstaller {
    private const val TAG = "SampleClassShutter"

    /** App classes scripts may reach even though their package is denied. */
    val ALLOWED_APP_CLASSES: Set<String> = setOf(
        "app.adapter.RuntimeChannelGate",
    )

    /** Network classes scripts may always reach. */
    val ALLOWED_NET_CLASSES: Set<String> = setOf(
        "java.net.URL",
        "java.net.URI",
        "java.net.URLEncoder",
        "java.net.URLDecoder",
    )

    /** Classes never visible to scripts. */
    val DENIED_CLASSES: Set<String> = setOf(
        "java.lang.Runtime",
        "java.lang.ProcessBuilder",
        "java.lang.ClassLoader",
        "java.lang.System",
        "dalvik.system.DexClassLoader",
        "dalvik.system.PathClassLoader",
        "dalvik.system.InMemoryDexClassLoader",
    )

    val NETWORK_PACKAGE_PREFIXES: List<String> = listOf(
        "java.net.",
        "javax.net.",
        "okhttp3.",
        "okio.",
    )

    val DENIED_PACKAGE_PREFIXES: List<String> = NETWORK_PACKAGE_PREFIXES + listOf(
        "java.lang.reflect.",
        "dalvik.system.",
        "com.garroro.app.",
        "app.",
    )

    /** True while the running session may see the network packages. */
    val debugMode = MutableStateFlow(false)

    @Volatile
    private var factoryListenerInstalled = false

    /** The filter; null while [AppClassShutter] is not in the build. */
    private val shutter: ClassShutter? by lazy {
        runCatching {
            Class.forName("app.adapter.AppClassShutter").getConstructor(Int::class.javaPrimitiveType).newInstance(0) as ClassShutter
        }.onFailure { Log.w(TAG, "class shutter unavailable: ${it.message}") }.getOrNull()
    }

    /** Starts a run session with the permissions its package declares (null: none). */
    fun beginSession(permissions: List<String>?) {
        debugMode.value = permissions?.contains("network") == true
    }

    /** Filters every Context the global factory makes from now on. */
    @Synchronized
    @JvmStatic
    fun installFactoryListener() {
        if (factoryListenerInstalled) return
        ContextFactory.getGlobal().addListener(ScriptContextListener())
        factoryListenerInstalled = true
    }

    /** Sets the filter on the Context; a Context that already has one keeps it. */
    fun installClassShutter(cx: Context): Boolean {
        val filter = shutter ?: return false
        return try {
            cx.setClassShutter(filter)
            true
        } catch (e: SecurityException) {
            // Rhino refuses to replace a filter that is already set.
            false
        }
    }
}
