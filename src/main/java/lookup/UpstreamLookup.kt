package lookup

import android.util.Log

/** Finds the upstream `LormeRex` instance and its `ScriptEngineService` by reflection. */
object UpstreamLookup {
    private const val TAG = "AutoJs6UpstreamLookup"

    /** `LormeRex.getInstance()`, or null when the class is absent or not initialised yet. */
    fun getLormeRexInstance(): Any? = try {
        Class.forName("org.lormerex.lormerex.LormeRex").getMethod("getInstance").invoke(null)
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: Exception) {
        Log.w(TAG, "LormeRex.getInstance: ${e.message}")
        null
    }

    /** The instance's `getScriptEngineService()`, or null. */
    fun getScriptEngineService(lormeRex: Any): Any? = try {
        lormeRex.javaClass.getMethod("getScriptEngineService").invoke(lormeRex)
    } catch (e: Exception) {
        Log.w(TAG, "getScriptEngineService: ${e.message}")
        null
    }
}
