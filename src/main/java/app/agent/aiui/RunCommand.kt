package app.agent.aiui

internal data class RunCommand(
    val relativePath: String,
    val label: String,
) : RunScriptArgs {
    /**
     * Prints as Run(...) with both fields, dropping the Command suffix.
     */
    override fun toString(): String = "Run(relativePath=$relativePath, label=$label)"
}
