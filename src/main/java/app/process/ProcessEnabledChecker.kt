package app.process

import android.content.ComponentName
import android.content.Context
import com.garroro.app.service.scriptprocess.ScriptProcessService

/** Whether the separate script process (`:script`) is enabled for this app. */
object ProcessEnabledChecker {

    /**
     * True when [ScriptProcessService] is declared, enabled and runs in a process of its own; false
     * when the component is missing or disabled.
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean = runCatching {
        val info = context.packageManager.getServiceInfo(ComponentName(context, ScriptProcessService::class.java), 0)
        info.enabled && info.processName != null && info.processName != context.applicationInfo.processName
    }.getOrDefault(false)
}
