package app.adapter

import org.mozilla.javascript.Context
import org.mozilla.javascript.EvaluatorException
import org.mozilla.javascript.Function
import org.mozilla.javascript.Scriptable

/** 按 kind 检查参数：放行时调用原 Function fn，否则经 ShellChannelLock 上报并拒绝。 */
class GatedFunction(
    val kind: ChannelGate.GateKind,
    val scope: Scriptable,
    val owner: ChannelGate.WrapIntercept,
    val argument: Any?,
    val fn: Function,
) : (Context, Array<Any?>) -> Any? {
    /**
     * Only sqlite and files ever call fn; the other kinds are answered by ShellChannelLock alone.
     * A null argument always counts as untrusted.
     */
    override fun invoke(callCx: Context, args: Array<Any?>): Any? {
        val lock = ShellChannelLock
        val trusted = argument != null && lock.isTrusted(argument)
        return when (kind) {
            ChannelGate.GateKind.monkeys_js -> lock.gateShell(ChannelGate.toStringArg(args), trusted)
            ChannelGate.GateKind.loadDex -> lock.denyAccess("loadDex", ChannelGate.toStringArg(args))
            ChannelGate.GateKind.loadJar -> lock.denyAccess("loadJar", ChannelGate.toStringArg(args))
            ChannelGate.GateKind.sqlite -> {
                val path = ChannelGate.toStringArg(args)
                // Opening is allowed only for trusted callers; the denial is reported before the
                // throw.
                if (!PathRestrictions.containsAutomationDb(path, trusted)) {
                    lock.reportChannel("sqlite", path, false); throw SecurityException("sqlite.open denied")
                }
                lock.reportChannel("sqlite", path, true)
                fn.call(callCx, scope, owner, Array(args.size) { args[it] })
            }
            ChannelGate.GateKind.files -> {
                val path = ChannelGate.toStringArg(args)
                // With no pendingCheck set, allowed is false and the path rules apply. Only
                // denials are reported on this branch.
                val allowed = (lock.trustCheck?.invoke() == true)
                if (PathRestrictions.isRestrictedPath(path, allowed)) {
                    lock.reportChannel("files", path, false); throw EvaluatorException("files.read denied")
                }
                fn.call(callCx, scope, owner, Array(args.size) { args[it] })
            }
        }
    }
}
