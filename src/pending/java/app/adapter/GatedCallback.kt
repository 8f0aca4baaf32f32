/*
 * Wraps a Rhino Function so each call first checks the path text taken from the script arguments
 * and only then forwards the call. The GateKind fixed at construction picks the check: database
 * opens must pass an automation-database test that depends on the target's trust, and file reads
 * are refused for restricted paths. A refused call is reported and throws SecurityException
 * instead of reaching the function.
 */
package app.adapter

import kotlin.jvm.functions.Function2
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable

class GatedCallback(
    private val thisObj: GuardedScriptable,
    private val permission: GateKind,
    private val scope: Scriptable,
    private val target: Any?,
    private val func: Function,
) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(cx: Any?, arg: Any?): Any? {
        // The when is used as an expression over an enum, so any added GateKind will not compile
        // until it gets a branch.
        return when (permission) {
            GateKind.SQLITE -> {
                val jsArgs = arg as Array<Any?>
                val callerPath = JsGateInstaller.argToString(jsArgs)
                val isTrusted = ShellChannelLock.isTrusted(target)
                if (!PathGuard.containsAutomationDb(callerPath, isTrusted)) {
                    ShellChannelLock.reportChannel("sqlite", callerPath, false)
                    throw SecurityException("sqlite.open denied")
                }
                // Unlike the file-read branch, database opens report allowed calls as well as
                // denials.
                ShellChannelLock.reportChannel("sqlite", callerPath, true)
                // A copy of the argument array is passed, so the callee's changes to the array do
                // not reach the caller's array.
                func.call(cx as Context, scope, thisObj, jsArgs.copyOf())
            }
            GateKind.FILES_READ -> {
                val jsArgs = arg as Array<Any?>
                val callerPath = JsGateInstaller.argToString(jsArgs)
                // A missing pendingCheck or a null result counts as false.
                val readCallback = ShellChannelLock.pendingCheck?.invoke() == true
                if (PathGuard.isRestrictedPath(callerPath, readCallback)) {
                    ShellChannelLock.reportChannel("files", callerPath, false)
                    throw SecurityException("files.read denied")
                }
                func.call(cx as Context, scope, thisObj, jsArgs.copyOf())
            }
        }
    }
}
