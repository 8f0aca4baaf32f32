package app.adapter

import android.util.Log
import org.mozilla.javascript.NativeJavaObject
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * Puts the gated channels of a runtime's top-level scope behind [ChannelGate.WrapIntercept]:
 * `runtime.loadDex/loadJar` are denied, `files` reads and `sqlite.open` pass through
 * [PathRestrictions].
 */
object JsGateInstaller {
    private const val TAG = "ZhiliuJsGate"

    private val GATES: Map<String, Map<String, ChannelGate.GateKind>> = mapOf(
        "runtime" to mapOf("loadDex" to ChannelGate.GateKind.loadDex, "loadJar" to ChannelGate.GateKind.loadJar),
        "files" to mapOf(
            "read" to ChannelGate.GateKind.files,
            "readBytes" to ChannelGate.GateKind.files,
            "open" to ChannelGate.GateKind.files,
        ),
        "sqlite" to mapOf("open" to ChannelGate.GateKind.sqlite),
    )

    /** Same as [ChannelGate.toStringArg]. */
    fun argToString(args: Array<Any?>?): String = ChannelGate.toStringArg(args)

    /** Wraps the gated objects found in the runtime's engine scope; returns how many were wrapped. */
    fun installGate(runtime: Any): Int {
        val scope = ProRhinoCompat.topLevelScope(runtime) as? Scriptable ?: return 0
        var wrapped = 0
        for ((name, gates) in GATES) {
            val current = ScriptableObject.getProperty(scope, name)
            if (current === Scriptable.NOT_FOUND || current is ChannelGate.WrapIntercept) continue
            val javaObject = (current as? NativeJavaObject)?.unwrap() ?: continue
            ScriptableObject.putProperty(scope, name, ChannelGate.WrapIntercept(scope, javaObject, gates, runtime))
            wrapped++
        }
        Log.i(TAG, "gate installed wrapped=$wrapped")
        return wrapped
    }
}
