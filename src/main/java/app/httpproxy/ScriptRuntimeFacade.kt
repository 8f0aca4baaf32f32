package app.httpproxy

import app.runtime2.ScriptEngineBridge
import app.runtime2.UpstreamReflectiveScriptRunner
import java.io.Serializable
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext

/**
 * 控制台、项目工作区与 AI 助手共用的脚本运行入口：预热、挂接项目目录、执行脚本与停止，
 * 执行经由脚本引擎桥（上游运行时）完成。
 */
class ScriptRuntimeFacade(private val engine: ScriptEngineBridge) {
    /** Project directories attached to the runtime, by caller key ("project:<name>", "console:<name>"). */
    private val attachedProjects = ConcurrentHashMap<String, String>()
    @Volatile
    private var latestAttachedProject: String? = null
    private val runningJobs: MutableSet<Job> = ConcurrentHashMap.newKeySet()

    @Volatile
    var hasLogs: Boolean = false
        private set

    /** Warms the engine pool for projectPath; key names the caller. */
    fun prewarm(projectPath: String, key: String) {
        attachedProjects[key] = projectPath
        engine.reset()
    }

    /** Attaches a project directory; runs without their own working directory use the latest one. */
    fun attachProject(projectPath: String, key: String) {
        attachedProjects[key] = projectPath
        latestAttachedProject = projectPath
    }

    /** Runs scriptPath (or scriptTextOverride as its text) with projectPath as working directory; success carries the output. */
    suspend fun execute(
        scriptPath: String,
        projectPath: String?,
        failOnTodo: Boolean,
        scriptTextOverride: String?,
    ): Result<String> =
        tracked {
            val workdir = projectPath ?: latestAttachedProject
            if (scriptTextOverride != null) {
                toResult(engine.invokeSerializableAsync(scriptTextOverride, workdir))
            } else {
                toResult(engine.invokeSerializable(scriptPath, workdir))
            }
        }

    /** Runs a script given as text; onCancel is called when the run is cancelled. */
    suspend fun executeInlineScript(
        assistantCode: String,
        workdir: String?,
        onCancel: (() -> Unit)?,
    ): Result<String> =
        try {
            tracked { toResult(engine.invokeSerializableAsync(assistantCode, workdir)) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            onCancel?.invoke()
            throw e
        }

    /** Runs a script snippet in this (the main) process without a working directory. */
    suspend fun runOnMainProcess(script: String): Result<String> = executeInlineScript(script, null, null)

    /** Stops every script the engine runs and cancels the waiting runs. */
    fun stop() {
        stopEngineScripts()
        runningJobs.forEach { it.cancel() }
    }

    /** Like stop; returns how many runs were waiting. */
    fun stopAll(): Int {
        val count = runningJobs.size
        stop()
        return count
    }

    fun getPendingCount(): Int = runningJobs.size

    fun setHasLogs() {
        hasLogs = true
    }

    fun cleanupAll() {
        stop()
        attachedProjects.clear()
        latestAttachedProject = null
        hasLogs = false
    }

    private suspend fun <T> tracked(block: suspend () -> T): T {
        val job = currentCoroutineContext()[Job]
        if (job != null) runningJobs.add(job)
        try {
            return block()
        } finally {
            if (job != null) runningJobs.remove(job)
        }
    }

    private fun stopEngineScripts() {
        val service = (engine as? UpstreamReflectiveScriptRunner)?.scriptEngineService ?: return
        runCatching { service.javaClass.getMethod("stopAll").invoke(service) }
    }

    /** The bridge answers a kotlin Result (boxed), or null when this build cannot run scripts. */
    private fun toResult(value: Serializable?): Result<String> =
        when (value) {
            null -> Result.failure(IllegalStateException("脚本运行时不可用"))
            is Result<*> ->
                value.exceptionOrNull()?.let { Result.failure(it) }
                    ?: Result.success(value.getOrNull()?.toString().orEmpty())
            else -> Result.success(value.toString())
        }
}
