package app.agent.aiui

/** ui_run_script 参数解析的结局：[RunCommand] 或 [InvalidResult]。 */
internal sealed interface RunScriptArgs
