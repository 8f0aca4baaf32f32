/*
 * Ticks for DeviceManagementViewModel: about every 3 seconds, while the coroutine is active, it
 * checks the task board and appends a time-stamped random sample line to each RUNNING task,
 * keeping that task's last 20 lines. The class is a suspend lambda over a CoroutineScope; create
 * makes a new instance bound to the scope, invoke creates one and starts it, and invokeSuspend
 * uses label so that a resume after suspension finishes rather than restarting the loop. State
 * changes are retried with compare-and-set, so writes made elsewhere in between are not lost.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 每 3 秒为运行中的任务追加一条随机日志，只保留最近 20 条
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
    c = "com.garroro.app.ui.screen.DeviceManagementViewModel\$startTaskBoardTickers\$2",
    f = "DeviceManagementViewModel.kt",
    l = [1314],
    m = "invokeSuspend"
)
internal class TaskBoardTickerCoroutine2(
    private val viewModel: DeviceManagementViewModel,
    continuation: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation), Function2<CoroutineScope, Continuation<*>, Any?> {

    /**
     * 0 means not started and 1 means the body has started, so the next resume only finishes; any
     * other value throws.
     */
    @JvmField
    var label = 0

    /**
     * Set only in create; the body dereferences it, so an instance must be started through invoke
     * or create.
     */
    private var scope: CoroutineScope? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each start gets a fresh instance bound to the given completion, leaving this one
        // unchanged.
        val coroutine = TaskBoardTickerCoroutine2(viewModel, completion as Continuation<Any?>)
        coroutine.scope = value as CoroutineScope
        return coroutine as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        return (create(scope, continuation) as TaskBoardTickerCoroutine2).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // Rethrows any failure delivered before the start.
                result.getOrThrow()
                label = 1
                // Starts the body with this object as its continuation; if the body suspends,
                // COROUTINE_SUSPENDED is passed up and label 1 routes the later resume to the next
                // branch.
                if ((suspend { scope!!.invokeSuspend() }).startCoroutineUninterceptedOrReturn(this) === suspended) {
                    return suspended
                }
            }
            // A resume after suspension only surfaces an exception carried by the result, then
            // completes.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    private suspend fun CoroutineScope.invokeSuspend() {
        if (!isActive) return@invokeSuspend
        delay(3000L)
        val stateFlow = viewModel.state
        while (true) {
            val uiState = stateFlow.value as DeviceMgmtUiState
            val taskBoard = uiState.taskBoard
            // The scan stops at the first RUNNING task; if none is found, this pass changes
            // nothing and just waits.
            var hasRunning = false
            for (item in taskBoard) {
                if (item.state == TaskStatus.RUNNING) {
                    hasRunning = true
                    break
                }
            }
            if (hasRunning) {
                while (true) {
                    // Rereads the state on every retry so the new list is built from the newest
                    // value.
                    val current = stateFlow.value
                    val currentUi = current as DeviceMgmtUiState
                    val currentTaskBoard = currentUi.taskBoard
                    val newList = ArrayList<TaskBoardItem>(
                        currentTaskBoard.size
                    )
                    for (item in currentTaskBoard) {
                        var mapped = item
                        if (item.state == TaskStatus.RUNNING) {
                            val randomMsg = viewModel.sampleLogs.random(
                                Random.Default
                            ) as String
                            val timestamp = DeviceManagementViewModel.currentTime()
                            // Builds a line such as "[<time>] INFO <message>" from the view
                            // model's clock and a random sample.
                            val appended = listOf(
                                "[",
                                timestamp,
                                "] INFO ",
                                randomMsg
                            ).joinToString("")
                            val prev = item.logLines
                            val appendedList = prev + appended
                            // A task that already has 20 lines gets a 21st, and the oldest line is
                            // dropped, so the count stays at 20.
                            val trimmed = appendedList.takeLast(20)
                            mapped = item.copy(
                                lastAction = randomMsg,
                                logLines = trimmed
                            )
                        }
                        newList.add(mapped)
                    }
                    val updatedUi = currentUi.copy(taskBoard = newList)
                    // Succeeds only if the state still equals the value read above; otherwise the
                    // loop rebuilds the list from the newer state.
                    if (stateFlow.compareAndSet(current, updatedUi)) {
                        break
                    }
                }
            }
            if (!isActive) return@invokeSuspend
            // The wait follows every pass, whether or not any task was running.
            delay(3000L)
        }
    }
}
