package com.garroro.app.service.scriptprocess

/**
 * What the main process asks of the trusted script process (`:script`); [ScriptProcessClient]
 * carries each call over [IScriptProcessService]. A null result means the process is disabled or
 * no service answered.
 */
interface ScriptProcessIpc {
    /** Prepares a protected package's run session in the script process. */
    suspend fun prepareRunSession(request: PrepareRunSessionRequest?): PrepareRunSessionReply?

    /** Starts binding the script process service if no service is held or pending. */
    fun unbind()

    /** Whether the separate script process is enabled for this app. */
    fun isConnected(): Boolean

    suspend fun stopScript(path: String?): Boolean?

    /** Stops every run in the script process; the number the service reports, or null. */
    fun getPid(): Int?

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeScriptFile")
    suspend fun executeScript(
        scriptPath: String,
        workDir: String?,
        stopPrevious: Boolean,
        expectedPkg: String?,
    ): Result<String>

    /** Warms an engine for [workingDirectory]; the service's time in ms, or null. */
    fun prewarmForWorkingDirectory(workingDirectory: String, scriptDirectory: String?): Long?
}
