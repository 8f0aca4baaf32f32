/*
 * Takes a code block and its name: blank code is ignored, oversize code only shows a toast, and
 * anything else is saved as an AiScript through the host's launch target store.
 */
package app.ui.screen

import android.widget.Toast
import com.garroro.app.service.toolbar.ScriptSource2

class FloatingDropHandler(
    private val host: AiChatViewModel
) : (String, String) -> Unit {
    override fun invoke(code: String, name: String) {
        if (code.isBlank()) return
        val length = code.length
        val context = host.appContext
        // The limit is inclusive, so 4096 characters pass and 4097 are rejected without saving.
        if (length > 4096) {
            Toast.makeText(context, "代码块超过 4096 字符，无法投放到悬浮窗", Toast.LENGTH_LONG).show()
        } else {
            val currentTime = System.currentTimeMillis()
            val obj = ScriptSource2.AiScript(code, name, currentTime)
            // A false result from saveLaunchTarget is reported as an invalid block.
            val str = if (host.toolbarLaunchTargetStore.saveLaunchTarget(obj)) "已投放到悬浮窗：".plus(name) else "投放失败：代码块无效"
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show()
        }
    }
}
