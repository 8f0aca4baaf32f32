package app.adapter

import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeJavaObject
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.WrapFactory

/** Gated script channels: which member of which script object passes through [GatedFunction]. */
object ChannelGate {

    enum class GateKind {
        monkeys_js,
        loadDex,
        loadJar,
        sqlite,
        files,
    }

    /**
     * Stands in the scope for a Java object of the runtime; the gated members are answered by a
     * [GatedFunction] around the original, the others as before.
     */
    class WrapIntercept(
        scope: Scriptable,
        javaObject: Any,
        private val gates: Map<String, GateKind>,
        private val runtime: Any?,
    ) : NativeJavaObject(scope, javaObject, javaObject.javaClass) {
        override fun get(name: String, start: Scriptable): Any? {
            val value = super.get(name, start)
            val kind = gates[name] ?: return value
            val fn = value as? org.mozilla.javascript.Function ?: return value
            return GuardedFunction(GatedFunction(kind, parentScope, this, runtime, fn))
        }
    }

    /** Members of the runtime object that go through the gate. */
    private val RUNTIME_GATES = mapOf("loadDex" to GateKind.loadDex, "loadJar" to GateKind.loadJar)

    /** Wraps Java objects that have gated members in [WrapIntercept]; others as Rhino would. */
    class GateWrapFactory : WrapFactory() {
        override fun wrapAsJavaObject(cx: Context, scope: Scriptable, javaObject: Any, staticType: Class<*>?): Scriptable {
            val names = javaObject.javaClass.methods.mapTo(HashSet()) { it.name }
            val gates = RUNTIME_GATES.filterKeys { it in names }
            if (gates.isEmpty()) return super.wrapAsJavaObject(cx, scope, javaObject, staticType)
            return WrapIntercept(scope, javaObject, gates, javaObject)
        }
    }

    /** The Rhino Context an anchor stands for: the Context itself, or an engine's `context`. */
    fun contextOf(anchor: Any?): Context? = when (anchor) {
        null -> null
        is Context -> anchor
        else -> ProRhinoCompat.engineRhinoContext(anchor)
    }

    /** Puts the gate wrap factory on the Context; false when it is already there. */
    fun armContext(cx: Context): Boolean {
        if (cx.wrapFactory is GateWrapFactory) return false
        cx.wrapFactory = GateWrapFactory()
        return true
    }

    /** The first argument as text; "" without arguments. */
    fun toStringArg(args: Array<Any?>?): String {
        val first = args?.firstOrNull() ?: return ""
        return Context.toString(first)
    }
}
