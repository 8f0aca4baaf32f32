package app.agent.aiui

internal data class OkResult(
    val value: AiUiObserveToolHandler.ObserveArgs,
) {
    /**
     * Prints as Ok(value=...), with the parsed ObserveArgs inside.
     */
    override fun toString(): String = "Ok(value=$value)"
}
