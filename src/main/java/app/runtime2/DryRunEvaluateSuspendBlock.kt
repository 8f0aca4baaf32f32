package app.runtime2

/** A suspending block run by EngineSupplySeam.runInEngineContext. */
fun interface DryRunEvaluateSuspendBlock<T> {
    suspend operator fun invoke(): T
}
