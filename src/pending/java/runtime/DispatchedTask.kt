package runtime

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Task whose [run] resumes the wrapped continuation with the state from [takeState],
 * restoring the thread context afterwards and reporting any failure via [handleFatalException].
 */
internal abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : t9.g_2() {

    /**
     * Called when the job of the continuation is no longer active at resume time.
     */
    internal open fun onCancellation(cause: CancellationException?) { }

    /**
     * The continuation this task resumes.
     */
    internal abstract val continuation: Continuation<T>

    /**
     * A state of type s_2 is exceptional; any other state is a success value.
     */
    internal open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? s_2)?.a

    internal open fun <T> getSuccessfulResult(state: Any?): T =
        state as T

    /**
     * Returns the state to resume with; it is taken even if the job was cancelled.
     */
    internal abstract fun takeState(): Any?

    final override fun run() {
        try {
            // Any continuation that is not r9.f_2 throws ClassCastException, which ends up in
            // handleFatalException.
            val delegate = continuation as r9.f_2<T>
            val continuation = delegate.u
            val countOrElement = delegate.w
            val context = continuation.context
            // The thread context is switched before resuming and restored in the finally block.
            val oldValue = r9.y_2.c(context, countOrElement)
            val undispatchedCompletion: K0_2? = if (oldValue !== r9.y_2.a) {
                x_2.c(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val currentContext = continuation.context
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                // The job is checked only for a success state and when C5.Q_2.e(resumeMode) holds;
                // an exceptional state resumes with its own exception.
                val job = if (exception == null && C5.Q_2.e(resumeMode)) currentContext[k0_2.a_2.q] else null
                // An inactive job overrides the state: onCancellation runs, then the continuation
                // resumes with the job's cause.
                if (job != null && !job.isActive) {
                    val cause = job.y()
                    onCancellation(cause)
                    continuation.resumeWithException(cause)
                } else {
                    if (exception != null) {
                        continuation.resumeWithException(exception)
                    } else {
                        continuation.resume(getSuccessfulResult(state))
                    }
                }
            } finally {
                // The context is restored unless an undispatched completion exists and its y0() is
                // false.
                if (undispatchedCompletion == null || undispatchedCompletion.y0()) {
                    r9.y_2.a(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, including one from resume, goes here rather than out of run.
            handleFatalException(e)
        }
    }

    /**
     * Wraps an exception thrown while running this task and hands it to the coroutine exception handling
     * of the continuation's context.
     */
    internal fun handleFatalException(exception: Throwable) {
        // The original exception is kept as the cause.
        val reason = F_2("Fatal exception in coroutines machinery for $this. " +
            "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception)
        A_2.a(continuation.context, reason)
    }
}
