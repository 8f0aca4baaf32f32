package app.adapter

import android.content.pm.PackageInfo
import android.content.res.AssetManager
import android.util.Log
import com.garroro.app.domain.agent.npm.NpmBridgeScripts
import java.io.File
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * Puts the npm loader (`__npmLoad`, and `require("npm:…")`) into a script scope; modules come from
 * the host through `IsolatedRhinoNpmHost`.
 */
object NpmModuleBridge {
    private const val TAG = "ZhiliuNpmBridge"

    /** A marketplace plugin APK seen as a module host. */
    class PluginHost(
        val baseContext: android.content.Context,
        val packageInfo: PackageInfo,
        val apkPath: String,
        val nativeLibraryDir: File,
        val shellFrame: Lazy<ByteArray?>,
        val dexResources: Lazy<AssetManager>,
    ) {
        val assetPath: String get() = apkPath
    }

    /** Runs the loader once per scope; true when `__npmLoad` is there afterwards. */
    fun install(cx: Context, scope: Scriptable): Boolean {
        if (ScriptableObject.getProperty(scope, "__npmLoad") is Function) return true
        return runCatching {
            cx.evaluateString(scope, NpmBridgeScripts.LOADER_SCRIPT, "__npm_bridge__.js", 1, null)
            ScriptableObject.getProperty(scope, "__npmLoad") is Function
        }.onFailure { Log.w(TAG, "install: ${it.message}") }.getOrDefault(false)
    }

    /**
     * Reads a field of the owner class from the instance (static when null); null when the field
     * is missing or unreadable. The label names the read in the log.
     */
    fun readMapField(ownerClass: Class<*>, name: String, instance: Any?, label: String): Any? =
        runCatching {
            val field = ownerClass.getDeclaredField(name)
            field.isAccessible = true
            field.get(instance)
        }.onFailure { Log.d(TAG, "$label: ${it.message}") }.getOrNull()
}
