/*
 * Acts as a single two-argument function whose behaviour is fixed by the integer kind given at
 * construction. The receiver and both arguments are cast to whatever the chosen branch expects, so
 * a mismatched kind, receiver or argument fails with ClassCastException. Kind 0 copies text and
 * shows a toast, kind 1 is a fold step that checks a coroutine context against a SafeCollector's
 * collect context, kind 2 handles a screen-capture permission result, and any other kind records a
 * telemetry event. Every branch except kind 1 returns Unit.
 */
package app.ui.devicemgmt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.garroro.app.AutomationApplication
import com.garroro.app.ui.component.scrollstep.MediaProjectionForegroundService
import com.garroro.app.ui.component.scrollstep.StepScreenshotTrampolineActivity
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine

/** 按 kind 分派的双参数回调，receiver 为对应分支的接收者。 */
class ActionDispatcher(
    val receiver: Any,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    /**
     * The meaning of p1 and p2 depends on kind, and neither argument is checked before it is cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // 复制文本到剪贴板并弹出提示。
                val text = p1 as String
                val toast = p2 as String
                val context = receiver as Context
                val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // setPrimaryClip replaces whatever the system clipboard held, and the toast text
                // comes straight from p2.
                cm.setPrimaryClip(ClipData.newPlainText("", text))
                Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
                return Unit
            }
            // Counts the context elements that match collectContext. A non-Job element that
            // differs yields Int.MIN_VALUE, and later matches only add 1 to it, so any mismatch
            // leaves the total far below the element count.
            1 -> {
                // 校验 Flow 收集上下文的逐元素 fold lambda: (Int, CoroutineContext.Element) -> Int。
                val acc = p1 as Int
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val parentJob = (receiver as SafeCollector<*>).collectContext[key]
                // Job here is the Job key companion, so this branch handles every non-Job element
                // by identity comparison alone.
                val result = if (key !== Job) {
                    if (element !== parentJob) Int.MIN_VALUE else acc + 1
                } else {
                    val job = element as Job
                    val parentJob2 = parentJob as Job?
                    val parent = run {
                        // 沿父 Job 链向上，跳过 ScopeCoroutine，直到遇到 parentJob2 或其他 Job。
                        var cur = job as Job?
                        var resultJob: Job? = null
                        while (cur != null) {
                            // The walk passes through ScopeCoroutine layers and stops at the
                            // expected parent or at the first other Job. For example, a Job from
                            // launch inside the flow body is not a ScopeCoroutine, so the walk
                            // stops at it and the check below throws.
                            if (cur === parentJob2 || cur !is ScopeCoroutine<*>) {
                                resultJob = cur
                                break
                            }
                            cur = cur.parentHandle?.parent
                        }
                        resultJob
                    }
                    // The exception fires when the emitting coroutine's nearest non-scope ancestor
                    // is not the Job that started collection.
                    if (parent !== parentJob2) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n" +
                                "\t\tEmission from another coroutine is detected.\n" +
                                "\t\tChild of $parent, expected child of $parentJob.\n" +
                                "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                                "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // When collectContext has no Job, this check passes only if the whole chain
                    // was ScopeCoroutines ending in null, and the Job then adds nothing to the
                    // count.
                    if (parentJob2 != null) acc + 1 else acc
                }
                return result
            }
            2 -> {
                // 屏幕授权结果回调: (Boolean, String?) -> Unit。
                val granted = p1 as Boolean
                val error = p2 as String?
                val activity = receiver as StepScreenshotTrampolineActivity
                // Once a result has been delivered, later callbacks return at once, so the
                // activity finishes only once.
                if (activity.resultDelivered) return Unit
                if (granted) {
                    activity.finishWithResult(null, true)
                } else {
                    // On denial the foreground capture service is stopped before the activity
                    // finishes. The message includes the error when one is given and falls back to
                    // a generic retry text otherwise.
                    val applicationContext = activity.applicationContext
                    applicationContext.applicationContext.stopService(
                        Intent(applicationContext.applicationContext, MediaProjectionForegroundService::class.java),
                    )
                    activity.finishWithResult(
                        error?.let { "屏幕授权失败：$it" } ?: "屏幕授权失败，请重试",
                        false,
                    )
                }
                return Unit
            }
            else -> {
                // 将 type/extra 交给应用的 riskTelemetry 记录。
                val type = p1 as String
                val extra = p2 as String
                (receiver as AutomationApplication).riskTelemetry.record(type, extra)
                return Unit
            }
        }
    }
}
