package app.runtime2

/** A suspending block run by EngineSupplySeam.withFreshEngineSuspend. */
fun interface DryRunEvaluateSuspendBlock<T> {
    suspend operator fun invoke(): T
}
