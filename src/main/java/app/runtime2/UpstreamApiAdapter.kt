package app.runtime2

import android.util.Log
import java.io.File

/** Builds upstream `JavaScriptSource` objects by reflection. */
object UpstreamApiAdapter {
    private const val TAG = "AutoJs6UpstreamApi"

    /** Source name of every inline run. */
    const val HOST_INLINE_JS_NAME = "inline.js"

    /**
     * An upstream `StringScriptSource(name, source)`, or null when the class or constructor is
     * missing. The working directory goes to the run's ExecutionConfig, not into the source.
     */
    fun createJavaScriptSource(source: String, name: String, workingDirectory: String?): Any? = try {
        Class.forName("org.lormerex.lormerex.script.StringScriptSource")
            .getConstructor(String::class.java, String::class.java)
            .newInstance(name, source)
    } catch (e: Exception) {
        Log.e(TAG, "StringScriptSource construction failed: ${e.message} (wd=${workingDirectory != null})")
        null
    }

    /** An upstream `JavaScriptFileSource(File)` for the path, or null when it can't be built. */
    fun createJavaScriptFileSource(path: String): Any? = try {
        Class.forName("org.lormerex.lormerex.script.JavaScriptFileSource")
            .getConstructor(File::class.java)
            .newInstance(File(path))
    } catch (e: Exception) {
        Log.e(TAG, "JavaScriptFileSource construction failed: ${e.message}")
        null
    }
}
