package com.garroro.app.service.scriptprocess

/**
 * A script process the main process runs scripts in: executeContent takes three strings
 * (content, name, label) and execute takes two (path, label); both suspend and carry the output.
 */
interface RunSessionBackend {
    fun ensureBound()

    fun isReady(): Boolean

    fun stopAll(): Int

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeContent")
    suspend fun executeContent(scriptContent: String, scriptName: String?, label: String?): Result<String>

    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("executeScriptFile")
    suspend fun execute(scriptPath: String, label: String): Result<String>
}
