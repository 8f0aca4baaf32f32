/*
 * Resolves a process name for a pid, first from /proc/<pid>/cmdline and then from
 * ActivityManager's running-process list, returning null for a non-positive pid or when neither
 * source has it.
 */
package com.garroro.app.service.scriptprocess

import android.app.ActivityManager
import android.content.Context
import java.io.File

object ProcessNameResolver {

    fun getProcessName(service: ScriptProcessService, targetPid: Int): String? {
        if (targetPid <= 0) return null
        // cmdline is NUL-separated; the first entry is the process name.
        val fromProc = runCatching {
            File("/proc/$targetPid/cmdline")
                .readBytes()
                .toString(Charsets.UTF_8)
                .split('\u0000')
                .firstOrNull()
                ?.trim { it <= ' ' }
                ?.takeIf { it.isNotEmpty() }
        }.getOrNull()
        if (!fromProc.isNullOrBlank()) return fromProc
        val am = service.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return null
        return am.runningAppProcesses?.firstOrNull { it.pid == targetPid }?.processName
    }
}
