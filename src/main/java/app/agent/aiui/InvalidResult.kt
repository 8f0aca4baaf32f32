package app.agent.aiui

internal data class InvalidResult(
    val reason: String,
) : RunScriptArgs {
    /**
     * Prints as Invalid(reason=...) instead of the default data-class form.
     */
    override fun toString(): String = "Invalid(reason=$reason)"
}
