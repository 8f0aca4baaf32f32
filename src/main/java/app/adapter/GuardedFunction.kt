package app.adapter

import org.mozilla.javascript.BaseFunction
import org.mozilla.javascript.Context
import org.mozilla.javascript.JavaScriptException
import org.mozilla.javascript.Scriptable

/**
 * Wraps a Kotlin lambda as a Rhino function. Null args reach the body as an empty array.
 */
class GuardedFunction(val body: (Context, Array<Any?>) -> Any?) : BaseFunction() {
    override fun call(cx: Context, scope: Scriptable, thisObj: Scriptable, args: Array<Any?>?): Any? =
        try { body.invoke(cx, args ?: emptyArray()) } catch (e: SecurityException) { throw JavaScriptException(e.message ?: "channel denied", "ZhiliuChannelLock", 0) }
}
