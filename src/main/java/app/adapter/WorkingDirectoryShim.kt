/*
 * Swaps WorkingDirectoryUtils' static working directory during a run and repairs its stored
 * default. Push and pop must be paired: the outermost push saves the current path, nested ones
 * only add depth, and the last pop writes the saved path back. Reads and writes go through a
 * static getPath or setPath when present, else the static field path.
 */
package app.adapter

import android.app.Application
import android.content.Context
import android.os.Environment
import android.util.Log
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import org.lormerex.lormerex.util.WorkingDirectoryUtils

/** Per-run wd shim：推入与还原上游 WorkingDirectoryUtils 的路径。 */
object WorkingDirectoryShim {

    private const val TAG = "WorkingDirectoryShim"
    /**
     * Both fields change only inside the synchronized push and pop.
     */
    private var savedPath: String? = null
    private var pushDepth = 0

    /** 清除指向 /data/ 的上游工作目录偏好，需要时改指向 app 专属外部目录。 */
    @JvmStatic
    fun sanitizePollutedPref(application: Application) {
        runCatching {
            val prefName = "${application.packageName}_preferences"
            val prefs = application.getSharedPreferences(prefName, Context.MODE_PRIVATE)
            val key = "key_\$_working_directory"
            val raw = prefs.getString(key, null)
            val polluted = raw?.takeIf { it.startsWith("/data/") }
            if (polluted != null) Log.i(TAG, "sanitize: removed polluted upstream working_directory pref")
            // A polluted value is passed as null so it needs a redirect, e.g. /data/user/0/x
            // redirects while /storage/emulated/0/Scripts under root /storage/emulated/0, or
            // relative Scripts, stays.
            val legacyOutside = needsRedirect(
                if (polluted != null) null else raw,
                sharedExternalRoot = Environment.getExternalStorageDirectory().path,
            )
            if (!legacyOutside) return@runCatching

            // Without an external files dir only a polluted value is removed, leaving the default
            // unset.
            val dir = application.getExternalFilesDir("scripts") ?: run {
                if (polluted != null) prefs.edit().remove(key).apply()
                return@runCatching
            }
            dir.mkdirs()
            // Stores the path relative to the shared root, e.g.
            // /storage/emulated/0/Android/data/p/files/scripts becomes
            // Android/data/p/files/scripts; null outside it.
            val safe = toExternalRelativePath(
                candidate = dir.path,
                sharedExternalRoot = Environment.getExternalStorageDirectory().path,
            )
            if (safe.isNullOrBlank()) {
                if (polluted != null) prefs.edit().remove(key).apply()
                Log.d(TAG, "sanitize: skip redirect (could not form external-relative pref)")
                return@runCatching
            }
            prefs.edit().putString(key, safe).apply()
            Log.i(TAG, "sanitize: redirected default wd to app-specific external")
        }.onFailure { t ->
            Log.w(TAG, "sanitizePollutedWorkingDirectoryPref skipped: ${t.message}")
        }
    }

    /**
     * True when the upstream default working directory has to move: the pref is unset, or it is an
     * absolute path outside the shared external root.
     */
    fun needsRedirect(raw: String?, sharedExternalRoot: String): Boolean {
        if (raw.isNullOrBlank()) return true
        // Adding "/" after trimming keeps a sibling like /sdcard2/x outside root /sdcard; relative
        // values return false.
        return raw.startsWith("/") && !raw.startsWith(sharedExternalRoot.trimEnd('/') + "/")
    }

    /** The candidate relative to the shared external root, e.g. "Android/data/…/scripts"; null outside it. */
    fun toExternalRelativePath(candidate: String, sharedExternalRoot: String): String? {
        val root = sharedExternalRoot.trimEnd('/') + "/"
        if (!candidate.startsWith(root)) return null
        // A candidate equal to the root leaves an empty remainder and yields null.
        return candidate.substring(root.length).trimEnd('/').ifEmpty { null }
    }

    /** 只接受公共外部存储根下的路径；首层推入时保存原路径以便还原。 */
    @Synchronized
    fun pushWorkingDirectory(dir: String?) {
        if (dir.isNullOrBlank()) return
        val root = Environment.getExternalStorageDirectory().path
        // Non-external directories are ignored and leave depth unchanged.
        if (!dir.startsWith(root)) {
            Log.d(TAG, "push: skip non-external wd (upstream pref contract is external-relative): ${dir.take(80)}")
            return
        }
        // Only the outermost push saves, so nested pushes all unwind to the path from before the
        // first.
        if (pushDepth == 0) savedPath = readUpstreamPath()
        // A failed write is not counted in the depth.
        if (!writeUpstreamPath(dir)) return
        pushDepth += 1
        Log.i("RunPipeline", "wdPush depth=$pushDepth")
        Log.d(TAG, "push: wd=$dir restoredAfter=${savedPath != null}")
    }

    @Synchronized
    fun popWorkingDirectory() {
        // Pops beyond the pushed depth are ignored.
        if (pushDepth <= 0) return
        pushDepth -= 1
        if (pushDepth == 0) {
            val restore = savedPath
            savedPath = null
            // If the outermost push could not read a path, the last pushed directory stays in
            // place.
            if (restore != null) {
                writeUpstreamPath(restore)
                Log.i("RunPipeline", "wdPop restored")
                Log.d(TAG, "pop: restored wd (${restore.length} chars)")
            } else {
                Log.i("RunPipeline", "wdPop noRestore")
                Log.d(TAG, "pop: no saved path to restore")
            }
        }
    }

    fun readUpstreamPath(): String? = runCatching {
        val wdClass = WorkingDirectoryUtils::class.java
        // Prefers a public static no-argument getPath returning String, else the static field
        // path; a missing field throws and the read yields null.
        val getter = wdClass.methods.firstOrNull { m ->
            m.name == "getPath" && m.parameterCount == 0 &&
                Modifier.isStatic(m.modifiers) && String::class.java.isAssignableFrom(m.returnType)
        }
            ?: wdClass.getDeclaredField("path").apply { isAccessible = true }
        when (getter) {
            is Method -> getter.invoke(null) as? String
            is Field -> getter.get(null) as? String
            else -> null
        }
    }.getOrElse { t ->
        Log.w(TAG, "readUpstreamPath: ${t.message}")
        null
    }

    /**
     * Prefers a public static setPath(String), else sets the static field path; any failure is
     * logged and returns false.
     */
    fun writeUpstreamPath(path: String): Boolean = runCatching {
        val wdClass = WorkingDirectoryUtils::class.java
        val setter = wdClass.methods.firstOrNull { m ->
            m.name == "setPath" && m.parameterCount == 1 &&
                Modifier.isStatic(m.modifiers) && m.parameterTypes[0] == String::class.java
        }
        if (setter != null) {
            setter.invoke(null, path)
        } else {
            val field = wdClass.getDeclaredField("path").apply { isAccessible = true }
            field.set(null, path)
        }
        true
    }.getOrElse { t ->
        Log.e(TAG, "writeUpstreamPath: ${t.message}")
        false
    }
}
