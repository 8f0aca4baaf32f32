/*
 * Runs a throttled check for signs of instrumentation in the current process. It looks for a
 * tracer on any thread, hook-related names in /proc/self/maps, a loadable XposedBridge class,
 * writable-and-executable mappings, and a listener on local port 27042. runHookGate collects every
 * signal first, and then reasonFor picks one reason in a fixed priority order. A hit is sent to
 * RiskTelemetry and logged, and the method then returns normally. lastCheckTime is the only shared
 * state: it suppresses runs within 30 seconds of the last completed one. checkLevel sends STANDARD
 * to AntiHookGate.runGuarded and every other level to this gate.
 */
package app.share

import android.util.Log
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.util.Locale

object AntiHookGate2 {

    /** 防插桩（Frida / Xposed 等）门禁。 */
    @JvmStatic
    fun runHookGate(level: ProtectionLevel) {
    val now = System.currentTimeMillis()
    // A zero timestamp means the gate has never run. Otherwise a call within 30 000 ms of the last
    // completed run returns at once. For example, last=100 000 and now=125 000 skips, while
    // now=130 000 runs.
    if (lastCheckTime != 0L && now - lastCheckTime < 30_000L) return
    val traced = tracerFound()
    // If the read fails, maps is null. That disables both the keyword search in reasonFor and the
    // RWX scan instead of failing the gate.
    val maps = try {
        File("/proc/self/maps").readText()
    } catch (e: Throwable) {
        null
    }
    // This only checks whether the class resolves from this class's loader; any Throwable counts
    // as not loaded.
    val xposedLoaded = try {
        Class.forName("de.robv.android.xposed.XposedBridge")
        true
    } catch (e: Throwable) {
        false
    }
    val rwx = if (maps != null) scanMaps(maps)
        else { val s2 = AntiHookGate2.RwxScan(false, false); s2 }
    val fridaPort = try {
        // A TCP connect to loopback that succeeds within 150 ms counts as open. A refusal, a
        // timeout or any other error counts as closed.
        Socket().use { it.connect(InetSocketAddress("127.0.0.1", 27042), 150) }
        true
    } catch (e: Throwable) {
        false
    }
    val reason = reasonFor(traced, maps, xposedLoaded, rwx.hookPathHit, fridaPort)
    if (reason != null) {
        val reasonMsg = "reason=" + reason + " level=" + level.toWire()
        RiskTelemetry.instance?.record("gate.hit", reasonMsg)
        Log.w("AntiHookGate2", "injectedMarkOnly reason=$reason level=${level.toWire()} (noKill)")
        // The timestamp is set on both exit paths, so a hit also starts the 30-second quiet
        // window.
        lastCheckTime = now
        return
    }
    // RWX mappings whose path has no hook keyword never produce a reason; they are only reported
    // under a separate event name.
    if (rwx.anyHit) {
        RiskTelemetry.instance?.record("gate.rwx", "rwxOnly noKill")
        Log.w("AntiHookGate2", "rwxSuspicious reason=rwxOnly noKill")
    }
    lastCheckTime = now
    }

    @JvmField
    @Volatile
    var lastCheckTime: Long = 0L

    @JvmStatic
    suspend fun checkLevel(level: ProtectionLevel): Any? {
        if (level == ProtectionLevel.STANDARD) {
            return AntiHookGate.runGuarded { }
        }
        runHookGate(level)
        return true
    }

    data class RwxScan(val anyHit: Boolean, val hookPathHit: Boolean)

    @JvmField
    val HOOK_KEYWORDS = arrayOf("frida", "gadget", "xposed", "substrate", "riru", "zygisk", "lspd", "lsposed")

    private fun tracerFound(): Boolean {
        val targets = File("/proc/self/task").listFiles() ?: return false
        /**
         * Every thread of the process is checked, not just the main one. A task whose status can't
         * be read counts as untraced.
         */
        return targets.any { task -> tracerPidOf(task) > 0 }
    }

    private fun tracerPidOf(task: File): Int = try {
        val status = task.resolve("status").readText()
        // For example, the line "TracerPid:\t1234" yields 1234; a missing line or a non-numeric
        // value yields 0.
        status.lineSequence().firstOrNull { it.startsWith("TracerPid:") }
            ?.substringAfter(":")?.trim()?.toIntOrNull() ?: 0
    } catch (e: Throwable) {
        0
    }

    private fun scanMaps(maps: String): RwxScan {
        var anyRwx = false
        var rwxHookHit = false
        maps.lineSequence().forEach { line ->
            val parts = line.trim().split(Regex("\\s+"))
            val perms = parts.getOrNull(1) ?: return@forEach
            // The perms field, such as "rwxp", must contain all three of r, w and x.
            if (!(perms.contains('r') && perms.contains('w') && perms.contains('x'))) return@forEach
            anyRwx = true
            // Anonymous mappings have no path, so the last field is the inode, which can't match a
            // keyword.
            val pathName = parts.lastOrNull()?.lowercase(Locale.ROOT) ?: return@forEach
            if (HOOK_KEYWORDS.any { pathName.contains(it) }) {
                rwxHookHit = true
            }
        }
        return RwxScan(anyRwx, rwxHookHit)
    }

    private fun reasonFor(
        tracerFound: Boolean,
        maps: String?,
        xposedLoaded: Boolean,
        rwxHookPath: Boolean,
        fridaPortOpen: Boolean,
    ): String? {
        // Priority order is tracer, then a keyword anywhere in maps, then the Xposed class, the
        // RWX hook path and the open port; the first match wins.
        if (tracerFound) return "tracerPid=thread"
        if (maps != null) {
            val lower = maps.lowercase(Locale.ROOT)
            for (keyword in HOOK_KEYWORDS) {
                if (lower.contains(keyword)) {
                    // Reports the first line holding the keyword, trimmed and cut to 120
                    // characters. Since the keyword was found in the whole text, some line
                    // contains it.
                    val path = maps.lineSequence()
                        .firstOrNull { it.lowercase(Locale.ROOT).contains(keyword) }
                        ?.trim()
                        ?.take(120)
                    val hookFound = "library=" + keyword + " path=" + path
                    return hookFound
                }
            }
        }
        if (xposedLoaded) return "xposedClassloader"
        if (rwxHookPath) return "rwxHookPath"
        if (fridaPortOpen) return "port27042"
        return null
    }
}
