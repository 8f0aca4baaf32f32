/*
 * Initializes the upstream script runtime by reflection, wrapping every step so a missing class or
 * failing call is logged rather than thrown. The two stardust setters only log their outcome.
 * initLormeRex first checks that the LormeRex class loads, then sets its GlobalAppContext, seeds
 * night-mode preference keys and calls initInstance. It reports failure as false and, for most
 * causes, as a short message in Prefs.initError. initInstance is never attempted unless
 * setLormeRexAppContext returned true.
 */
package app.runtime2

import android.app.Application
import android.content.Context
import android.util.Log
import app.core.Prefs
import org.lormerex.lormerex.LormeRex

/**
 * 以反射完成上游 LormeRex 的初始化：设置 `stardust` 与 `org.lormerex.lormerex.app` 的 GlobalAppContext、
 * `ScriptRuntime.setApplicationContext`，并调用 `LormeRex.initInstance`；类不在 classpath 时跳过。
 */
internal object UpstreamInitializer {
    private const val TAG = "AutoJs6UpstreamInit"

    /** `stardust` 基础层。`com.stardust.app.GlobalAppContext` 可选。*/
    @JvmStatic
    fun setStardustAppContext(a: Application) {
        // Every failure is swallowed; a missing class is logged only at debug level as an expected
        // absence.
        runCatching {
            Class.forName("com.stardust.app.GlobalAppContext")
                .getMethod("set", Application::class.java)
                .invoke(null, a)
            Log.i(TAG, "stardust GlobalAppContext.set(Application) ok")
        }
            .onFailure { e ->
                when (e) {
                    is ClassNotFoundException -> Log.d(TAG, "com.stardust.app.GlobalAppContext not on classpath (skip)")
                    else -> Log.w(TAG, "stardust GlobalAppContext.set skipped: ${e.message}")
                }
            }
    }

    @JvmStatic
    fun setScriptRuntimeContext(a: Application) {
        // Passes the application context rather than the Application instance.
        runCatching {
            Class.forName("com.stardust.lormerex.runtime.ScriptRuntime")
                .getMethod("setApplicationContext", Context::class.java)
                .invoke(null, a.applicationContext as Context)
            Log.i(TAG, "stardust ScriptRuntime.setApplicationContext ok")
        }
            .onFailure { e ->
                when (e) {
                    is ClassNotFoundException -> Log.d(
                        TAG,
                        "com.stardust.lormerex.runtime.ScriptRuntime not on classpath (skip)",
                    )
                    else -> Log.w(TAG, "stardust ScriptRuntime.setApplicationContext skipped: ${e.message}")
                }
            }
    }

    /**
     * 设置 `org.lormerex.lormerex.app.GlobalAppContext`；失败时把原因写入 [Prefs.initError]。
     */
    fun setLormeRexAppContext(a: Application): Boolean =
        runCatching {
            // Yields true only if the static set completes. A missing class gives false without
            // touching Prefs.initError; other failures record the message, or the class name when
            // the message is null.
            Class.forName("org.lormerex.lormerex.app.GlobalAppContext")
                .getMethod("set", Application::class.java)
                .invoke(null, a)
            Log.i(TAG, "GlobalAppContext.set(Application) ok (required before LormeRex.initInstance)")
            true
        }
            .onFailure { e ->
                when (e) {
                    is ClassNotFoundException -> Log.w(TAG, "org.lormerex.lormerex.app.GlobalAppContext not on classpath")
                    else -> {
                        Log.e(TAG, "GlobalAppContext.set failed", e)
                        Prefs.initError = "GlobalAppContext.set: ${e.message ?: e.javaClass.simpleName}"
                    }
                }
            }
            .getOrElse { false }

    /**
     * 对尚不存在的夜间模式偏好键（键名取自 `R.string`）预写入 **false**，已存在的键不动。
     */
    fun preseedPreferences(a: Application) {
        // Opens the file named packageName_preferences, the name Android uses for an app's default
        // shared preferences.
        val sp = a.getSharedPreferences("${a.packageName}_preferences", Context.MODE_PRIVATE)
        try {
            var n = 0
            val edit = sp.edit()
            // Each R.string field name resolves to the actual preference key string. Only keys
            // that are absent are written, so existing user choices survive.
            listOf("key_auto_night_mode_enabled", "key_night_mode_enabled").forEach { field ->
                val c = org.lormerex.lormerex6.R.string::class.java
                val id = c.getField(field).getInt(null)
                val name = a.getString(id)
                if (!sp.contains(name)) {
                    edit.putBoolean(name, false)
                    n++
                }
            }
            // Nothing is written when every key already exists; apply persists asynchronously.
            if (n > 0) {
                edit.apply()
                Log.i(TAG, "Pre-seeded $n upstream Pref keys (night mode; avoids App.app before App.onCreate)")
            }
        } catch (e: Exception) {
            // A missing R field or resource aborts the whole seed; edits gathered before the
            // failure are discarded because apply is never reached.
            Log.w(TAG, "Upstream Pref pre-seed skipped: ${e.message}")
        }
    }

    /**
     * 调用 `LormeRex.initInstance`；失败时填 [Prefs.initError] 并返回 false，不 **throw**。
     */
    @JvmStatic
    fun initLormeRex(a: Application): Boolean {
        return runCatching {
            // LormeRex 类缺失时抛 ClassNotFoundException
            Class.forName("org.lormerex.lormerex.LormeRex")
            // setLormeRexAppContext has already recorded any reason in Prefs.initError.
            if (!setLormeRexAppContext(a)) {
                // This return exits initLormeRex directly, skipping onFailure, so Prefs.initError
                // keeps whatever setLormeRexAppContext recorded.
                return false
            }
            preseedPreferences(a)

            // Invoked reflectively, so exceptions arrive wrapped in InvocationTargetException and
            // are unwrapped below.
            val im = LormeRex::class.java.getMethod("initInstance", Application::class.java)
            im.invoke(null, a)
            Log.i(TAG, "initInstance completed")
            true
        }.onFailure { e: Throwable ->
            // 展开反射调用与静态初始化包装的异常，取根因
            var c: Throwable = e
            // Peels wrappers until a root cause remains. Example: InvocationTargetException →
            // ExceptionInInitializerError → IllegalStateException("x") leaves c as the
            // IllegalStateException, giving "IllegalStateException: x".
            while (true) {
                when {
                    c is java.lang.reflect.InvocationTargetException && c.cause != null -> c = c.cause!!
                    c is ExceptionInInitializerError && c.exception != null -> c = c.exception!!
                    else -> break
                }
            }
            // The branch tests the unwrapped original e, so only a ClassNotFoundException from
            // loading leaves Prefs.initError untouched.
            when (e) {
                is ClassNotFoundException -> Log.w(TAG, "LormeRex class missing (expected until library/AAR is linked)")
                else -> {
                    Log.e(
                        TAG,
                        "initInstance failed: ${c.javaClass.simpleName}: ${c.message}",
                        c,
                    )
                    // 只保存简短描述；完整堆栈已写入日志
                    Prefs.initError = c.message?.let { "${c.javaClass.simpleName}: $it" }
                        ?: c.javaClass.simpleName
                }
            }
        }.getOrDefault(false)
    }
}
