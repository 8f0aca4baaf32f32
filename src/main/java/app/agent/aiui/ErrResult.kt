package app.agent.aiui

internal data class ErrResult(
    val reason: String,
) {
    /**
     * Prints as Err(reason=...), not in the default data-class form.
     */
    override fun toString(): String = "Err(reason=$reason)"
}
