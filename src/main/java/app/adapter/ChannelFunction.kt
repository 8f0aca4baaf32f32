package app.adapter

import android.content.Context
import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Scriptable

/**
 * Exposes module-source loading to scripts. A null result becomes JavaScript undefined rather than
 * null.
 */
class ChannelFunction(val context: Context) : BaseFunction() {
    override fun call(
        cx: org.mozilla.javascript.Context?,
        scope: Scriptable?,
        thisObj: Scriptable?,
        args: Array<Any?>?,
    ): Any = ProRhinoCompat.loadModuleSource(
        context,
        org.mozilla.javascript.Context.toString(args?.getOrNull(0)),
    ) ?: org.mozilla.javascript.Context.getUndefinedValue()
}
