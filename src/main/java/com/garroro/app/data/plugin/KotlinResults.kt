package com.garroro.app.data.plugin

/**
 * Java access to [Result]: its constructor and exceptionOrNull are not callable from Java by name.
 * A raw value is either a plain value or the failure object of ResultKt.createFailure; Result
 * stores it as it is, so wrapping keeps a failure a failure.
 */
object KotlinResults {
    /** Nullable, so the Result is passed boxed (as kotlin.Result) rather than as its raw value. */
    @JvmStatic
    @JvmName("box")
    fun box(raw: Any?): Result<Any?>? = Result.success(raw)

    @JvmStatic
    fun exceptionOrNull(raw: Any?): Throwable? = Result.success(raw).exceptionOrNull()
}
