/*
 * Suspending block that collects viewModel.eventFlow into a ToastCollector, which shows each
 * emitted value as a short Toast on toastContext. The label field drives resumption. invokeSuspend
 * starts collection in state 0, and if collection suspends, it later resumes in state 1. create
 * builds a fresh instance with label 0 for each start, and invoke runs that copy at once.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import android.content.Context
import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/**
 * 订阅 [AccountViewModel] 的消息流,每条消息弹一个短 Toast。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.MineScreenKt\$MineScreen\$2\$1", f = "MineScreen.kt", l = [88], m = "invokeSuspend")
internal class MineToastEffect(
    @JvmField val viewModel: AccountViewModel,
    @JvmField val toastContext: Context,
    continuation: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), Function2<kotlinx.coroutines.CoroutineScope, Continuation<*>, Any?> {

    /**
     * 0 before collection starts and 1 once it has been launched; any other value makes
     * invokeSuspend throw.
     */
    @JvmField
    var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return MineToastEffect(viewModel, toastContext, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: kotlinx.coroutines.CoroutineScope, continuation: Continuation<*>): Any? {
        (create(scope, continuation) as MineToastEffect).invokeSuspend(Result.success(Unit))
        return kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.getOrThrow()
                val collector = ToastCollector<Any?>(toastContext)
                // Set before collection starts, so a resume after suspension lands in branch 1
                // rather than starting a second collection.
                label = 1
                if ((suspend { viewModel.eventFlow.collect(collector) }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            // Reached after suspension; it rethrows any failure carried by result before falling
            // through to the throw below.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // 消息流不会正常结束
        throw KotlinNothingValueException()
    }
}

/**
 * 把收到的每条字符串消息显示成短 Toast。
 */
class ToastCollector<T>(@JvmField val context: Context) : FlowCollector<T> {

    /**
     * Each value is cast to String, so a non-String element fails with ClassCastException despite
     * the generic T.
     */
    override suspend fun emit(value: T) {
        Toast.makeText(context, value as String, Toast.LENGTH_SHORT).show()
    }
}
