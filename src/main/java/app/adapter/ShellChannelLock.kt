/*
 * Gates shell access per script runtime and logs each gated command or denied access as a hashed,
 * counted line. recordTrust keeps a trust verdict per runtime in a weak map. retargetShellSupplier
 * reaches a builder inside the runtime's lazy root-shell delegate by reflection and installs a
 * supplier from shellSupplierFactory that reads that map when called, so trust recorded later
 * still applies; supplierArmed stops repeat work.
 */
package app.adapter

import android.util.Log
import java.lang.reflect.Modifier
import java.security.MessageDigest
import java.util.Collections
import java.util.IdentityHashMap
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import org.lormerex.lormerex.runtime.api.ProcessShell
import org.lormerex.lormerex.tool.Supplier

/** Anti-exfiltration gate for shell channels. */
object ShellChannelLock {

    private const val TAG = "ZhiliuChannelLock"

    /** null 則 shellSupplier retarget 略過，trust 仍照常。 */
    @Volatile
    var shellSupplierFactory: ((() -> Boolean) -> Any)? = null

    /** 回傳「本 run 是否受信」。未注入則 fail-closed→shell 拒。 */
    @Volatile
    var trustPredicate: ((String, String) -> Boolean)? = null

    /** 開啟則本 run 一律不受信。 */
    @Volatile
    var bypassTrust = false

    @Volatile
    var trustCheck: (() -> Boolean)? = null

    /** Marks the session trusted or not for the checks that ask [trustCheck]. */
    fun setTrustedSession(trusted: Boolean) {
        trustCheck = { trusted }
    }

    /** per-runtime：本 run 未受信則 shell 一律拒。 */
    private val trustByRuntime: MutableMap<Any, Boolean> = Collections.synchronizedMap(WeakHashMap())

    /** per-runtime：shellSupplier 已垂直掛載即真（重型 retarget 只做一次，非每次尋址）。 */
    private val supplierArmed: MutableMap<Any, Boolean> = Collections.synchronizedMap(WeakHashMap())

    /** 本 run 是否受信。 */
    fun isTrusted(runtime: Any): Boolean = trustByRuntime[runtime] == true

    fun recordTrust(runId: String, scriptId: String, runtime: Any) {
        // Untrusted unless bypassTrust is off and a set predicate returns true; an unset predicate
        // gives false.
        val trusted = !bypassTrust && (trustPredicate?.invoke(runId, scriptId) == true)
        trustByRuntime[runtime] = trusted
        Log.i(TAG, "channel.trust trusted=${if (trusted) 1 else 0}")
    }

    /** per-channelType 首次觸處的出現次數（同 (type, digest) 對之後嚙合即上升），256 條封頂防洪。 */
    private val channelCounters: ConcurrentHashMap<String, AtomicInteger> = ConcurrentHashMap()

    /** 記錄通道使用：只記 material 的 SHA-256 前 8 位元組，不記原文。 */
    fun reportChannel(type: String, material: String, hit: Boolean) {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(material.toByteArray(Charsets.UTF_8))
        // Masking with 0xff makes each signed byte 0..255 so it prints as two hex digits, e.g. -1
        // as ff.
        val prefix = digest.take(8).joinToString("") { "%02x".format(it.toInt() and 0xff) }
        val unit = "$type:$prefix"
        val ledger = channelCounters
        // With 256 keys present, a new key shares the type's overflow counter, e.g. a 257th
        // distinct shell command counts under shell:overflow.
        val seal = if (ledger.size >= 256 && !ledger.containsKey(unit)) "$type:overflow" else unit
        val slot = ledger.computeIfAbsent(seal) { AtomicInteger(0) }
        val line = buildString {
            append("hash=")
            append(prefix)
            append(" n=")
            append(slot.incrementAndGet())
            append(" allow=")
            append(if (hit) 1 else 0)
        }

        Log.i(TAG, "channel.$type $line")
        SandboxEventLog.log?.invoke("channel.$type", line)
    }

    /** allowed 為真則以非 root 執行命令；否則記錄後拒絕。 */
    fun gateShell(command: String, allowed: Boolean): Any? {
        if (allowed) {
            // Reported before running, so the command is counted even if execution throws; root is
            // always false here.
            reportChannel("shell", command, true)
            return runShellCommand(command, false)
        }
        reportChannel("shell", command, false)
        throw SecurityException("shell denied")
    }

    private fun runShellCommand(command: String, root: Boolean): Any? {
        // Calls a public static execCommand(String, boolean) by reflection; lookup or invocation
        // errors propagate to the caller.
        val cls = ProcessShell::class.java
        val execCommand = cls.getMethod(
            "execCommand",
            String::class.java,
            Boolean::class.javaPrimitiveType,
        )

        return execCommand.invoke(null, command, root)
    }

    fun denyAccess(type: String, pathMaterial: String): Nothing {
        reportChannel(type, pathMaterial, false)
        throw SecurityException("$type denied")
    }

    /**
     * Walks up the superclasses and returns the first field with this name, made accessible; null
     * when none declares it.
     */
    fun readDeclaredField(target: Any, name: String): Any? {
        var klass: Class<*>? = target.javaClass
        while (klass != null) {
            val f = runCatching { klass!!.getDeclaredField(name) }.getOrNull()
            if (f != null) {
                f.isAccessible = true
                return f.get(target)
            }
            klass = klass.superclass
        }
        return null
    }

    fun findShellBuilder(
        target: Any,
        depth: Int,
        seen: IdentityHashMap<Any, Boolean>,
    ): Any? {
        // Depth runs 0 to 4; the identity map stops cycles and repeat visits.
        if (depth > 4 || seen.containsKey(target)) return null

        seen[target] = true
        val cname = target.javaClass.name

        if (cname.endsWith("ScriptRuntime\$Builder")) return target

        if (target.javaClass.methods.any { it.name == "setShellSupplier" && it.parameterCount == 1 }) {
            return target
        }

        if (cname.startsWith("java.") || cname.startsWith("android.") ||
            cname.startsWith("kotlin.collections") || cname.startsWith("kotlin.ranges")
        ) {
            return null
        }

        // Only this class's own instance fields are followed, in order; the first field leading to
        // a match wins.
        for (f in target.javaClass.declaredFields) {
            if (Modifier.isStatic(f.modifiers)) continue
            f.isAccessible = true

            val inner = runCatching { f.get(target) }.getOrNull() ?: continue
            val found = findShellBuilder(inner, depth + 1, seen) ?: continue
            return found
        }

        return null
    }

    /** 憑 getRuntime 取 runtime 後轉發。 */
    fun applyToRuntime(target: Any) {
        val runtime = runCatching { target.javaClass.getMethod("getRuntime").invoke(target) }
            .getOrNull() ?: return
        retargetShellSupplier(runtime)
    }

    /** 將 runtime 的 ScriptRuntime.Builder 之 shellSupplier 換成受信閘；每個 runtime 只做一次。 */
    fun retargetShellSupplier(runtime: Any) {
        // Armed runtimes return at once; arming happens only on success or when the shell is
        // already built.
        if (supplierArmed[runtime] == true) return

        // An unset factory leaves the runtime unarmed, so a later call can still retarget.
        val factory = shellSupplierFactory
            ?: run { Log.d(TAG, "shellSupplier skipped: factory unset"); return }

        val difficulty = runCatching {
            // runCatching is inline, so these returns leave the whole method without reaching the
            // failure log; a missing delegate leaves the runtime unarmed.
            val builder = readDeclaredField(runtime, "rootShell\$delegate") ?: return
            // A null initializer is taken to mean the root shell is already built, so there is
            // nothing to swap.
            val lazy = readDeclaredField(builder, "initializer")
                ?: run {
                    Log.i(TAG, "shellSupplier skipped: root shell already materialized")
                    supplierArmed[runtime] = true
                    return
                }

            val upstream = findShellBuilder(lazy, 0, IdentityHashMap())
                ?: run {
                    Log.w(TAG, "shellSupplier skipped: Builder not found on lazy")
                    return
                }
            // The lambda reads the trust map on each call, so the current verdict governs the
            // shell.
            val supplier = factory { trustByRuntime[runtime] == true }

            // Prefers an overload whose parameter type accepts the supplier; otherwise getMethod
            // for Supplier, whose NoSuchMethodException lands in difficulty.
            val setone = upstream.javaClass.methods
                .firstOrNull { m ->
                    m.name == "setShellSupplier" && m.parameterCount == 1 &&
                        m.parameterTypes[0].isAssignableFrom(supplier.javaClass)
                }
                ?: upstream.javaClass.getMethod("setShellSupplier", Supplier::class.java)
            setone.invoke(upstream, supplier)
            supplierArmed[runtime] = true
            Log.i(TAG, "shellSupplier retargeted rootForced=0")
        }

        // Failures log only the exception class and leave the runtime unarmed.
        difficulty.exceptionOrNull()?.let { t ->
            Log.w(TAG, "shellSupplier retarget failed: ${t.javaClass.simpleName}")
        }
    }
}
