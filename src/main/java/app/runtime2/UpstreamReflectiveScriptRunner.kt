/*
 * Runs script files and inline source through an upstream script engine service reached only by
 * reflection, and keeps a small pool of pre-warmed engines ready for those runs. The LormeRex
 * instance, the engine service and the matched execute method are cached in volatile fields after
 * the first successful lookup. A run builds a proxy listener, invokes execute, then blocks on a
 * latch until the listener reports or ten minutes pass. Prewarming goes through
 * EnginePrewarmCoordinator, so only one caller warms at a time, and it backs off whenever
 * PluginPreparer reports an active run session. After each finished run, a delayed background
 * refill warms an engine if the pool has emptied.
 */
package app.runtime2

import android.os.Process
import android.util.Log
import config.AppBuildFlags
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lookup.UpstreamLookup
import app.adapter.PluginPreparer
import app.adapter.RhinoCompatHooks
import app.adapter.WorkingDirectoryShim
import java.io.Serializable
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs scripts through the upstream LormeRex `ScriptEngineService` via reflection.
 * Caches the upstream `LormeRex` instance and `ScriptEngineService`, and prewarms
 * pooled Rhino engines (records `warmReflectionCachesMs`).
 */
class UpstreamReflectiveScriptRunner : ScriptEngineBridge {

	/**
	 * Cached upstream LormeRex object. Only a non-null lookup is stored, so a null result is
	 * looked up again on the next call.
	 */
	@JvmField
	@Volatile
	var lormeRexInstance: Any? = null

	/**
	 * Cached engine service. As with the instance above, it is set only when a lookup returns
	 * non-null.
	 */
	@Volatile
	var scriptEngineService: Any? = null

	/**
	 * The execute method matched on the first run. Later runs reuse it without matching it again
	 * against their own argument classes.
	 */
	@Volatile
	private var executeMethod: Method? = null

	/**
	 * SupervisorJob keeps one failed background warm from cancelling the other launched warms. The
	 * work runs on the IO dispatcher because warming blocks.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
	/**
	 * Working directories, with '/' turned into '\\', that have already had a background warmup
	 * launched. A path already in the set does not launch another one.
	 */
	val pendingWorkDirs = Collections.synchronizedSet(mutableSetOf<String>())

	/**
	 * Returns null when the build flag is off. Otherwise it returns the Result from
	 * executeScriptFile, which is Serializable. Any throwable other than cancellation becomes
	 * Result.failure, including errors thrown by the reflective invoke.
	 */
	override suspend fun invokeSerializable(path: String, workingDirectory: String?): Serializable? =
		if (!AppBuildFlags.isHostExecutionBuild) null
		else try {
			withContext(Dispatchers.IO) { executeScriptFile(this@UpstreamReflectiveScriptRunner, path, workingDirectory) }
		} catch (e: CancellationException) {
			// Rethrown so that coroutine cancellation keeps propagating instead of being wrapped
			// as a failed script result.
			throw e
		} catch (e: Throwable) {
			Log.e(TAG, "Upstream reflective file execution threw", e)
			Result.failure<String>(e)
		}

	/**
	 * Same contract as invokeSerializable, but for source text. A blank source comes back as a
	 * failure Result from executeInlineScript and is not thrown.
	 */
	override suspend fun invokeSerializableAsync(source: String, workingDirectory: String?): Serializable? =
		if (!AppBuildFlags.isHostExecutionBuild) null
		else try {
			withContext(Dispatchers.IO) {
				executeInlineScript(this@UpstreamReflectiveScriptRunner, source, workingDirectory)
			}
		} catch (e: CancellationException) {
			throw e
		} catch (e: Throwable) {
			Log.e(TAG, "Upstream reflective execution threw", e)
			Result.failure<String>(e)
		}

	/**
	 * Fills the engine pool up to two idle engines. It returns early when the flag is off, the
	 * pool is already ready, or another caller holds the prewarm slot. The finally block releases
	 * that slot only after this call has won it.
	 */
	override fun reset() {
		if (!AppBuildFlags.isHostExecutionBuild) return
		if (EnginePrewarmCoordinator.isPoolReady()) return
		if (!EnginePrewarmCoordinator.tryBeginPrewarm()) return
		val startedAt = System.currentTimeMillis()
		try {
			RhinoCompatHooks.ensureGlobalHookRegistered()
			// Fills the instance and service caches before warming, so later runs skip those
			// lookups.
			getLormeRexInstance()?.let { getScriptEngineService(it) }
			getDefaultExecutionConfig()
			EnginePrewarmCoordinator.enabled = true
			val poolSize = EnginePool.poolSize()
			// Number of engines missing from a target of two. Pool size 0 gives 2, size 1 gives 1,
			// and size 3 gives 0.
			val toWarm = if (poolSize >= 2) 0 else 2 - poolSize
			val targetOverride = EnginePrewarmCoordinator.poolTarget
			// A one-shot override, cleared as soon as it is read, that can only lower the count.
			// With toWarm 2 and a target of 1, one engine is warmed; a negative target gives 0.
			val engineCount = if (targetOverride != null) {
				EnginePrewarmCoordinator.poolTarget = null
				toWarm.coerceAtMost(targetOverride).coerceAtLeast(0)
			} else toWarm
			warmIdleEngines(engineCount)
			val warmMs = System.currentTimeMillis() - startedAt
			Log.i(PIPELINE_TAG, "warmReflectionCachesMs=$warmMs poolSize=${EnginePool.poolSize()}")
			Log.d(TAG, "warmReflectionCachesIfUpstreamReady elapsed=${warmMs}ms")
		} finally {
			EnginePrewarmCoordinator.clearPrewarming()
		}
	}

	/**
	 * Warms one engine for the working directory in key and returns the elapsed milliseconds, or
	 * null if nothing was warmed. It skips work for a blank key, an active session, a full pool,
	 * or a prewarm already in progress. The caches are filled even when the warm itself is
	 * skipped.
	 */
	override fun lookupLong(key: String, scriptHint: String?): Long? {
		if (!AppBuildFlags.isHostExecutionBuild) return null
		if (key.isBlank()) return null
		if (PluginPreparer.isSessionActive()) {
			Log.i(PIPELINE_TAG, "prewarmForWd deferred reason=activeRunSession wd=${RunSessionState.shortPath(key)}")
			return null
		}
		// Remembered so that scheduleReplenishWarm can pass the same hint again later.
		EnginePool.lastLookupWd = scriptHint?.takeIf { it.isNotBlank() }
		val startedAt = System.currentTimeMillis()
		RhinoCompatHooks.ensureGlobalHookRegistered()
		getLormeRexInstance()?.let { getScriptEngineService(it) }
		getDefaultExecutionConfig()
		EnginePrewarmCoordinator.enabled = true
		// With warmupMode false, warmEngine still aborts if a run session starts before it begins.
		val idle = false
		val ok = if (EnginePrewarmCoordinator.isPoolReady()) {
			Log.i(PIPELINE_TAG, "prewarmForWd skipped reason=poolFull poolSize=${EnginePool.poolSize()} target=2")
			false
		} else if (!EnginePrewarmCoordinator.tryBeginPrewarm()) false
		else try { warmEngine(EnginePool.poolSize(), key, idle) } finally { EnginePrewarmCoordinator.clearPrewarming() }
		val elapsed = System.currentTimeMillis() - startedAt
		return if (ok) {
			Log.i(
				PIPELINE_TAG,
				"prewarmMs=$elapsed poolSize=${EnginePool.poolSize()} wd=${RunSessionState.shortPath(key)} scriptHint=${scriptHint ?: "<none>"} supplySeam=${EngineSupplySeam.installed}",
			)
			// Example: "a/b" becomes "a\\b". The second, background-priority warm is launched only
			// the first time a normalized path is seen.
			val normalizedWd = key.replace('/', '\\')
			if (pendingWorkDirs.add(normalizedWd)) {
				scope.launch { warmEngine(EnginePool.poolSize(), key, true) }
			}
			elapsed
		} else {
			Log.i(PIPELINE_TAG, "prewarmForWd skipped elapsedMs=$elapsed wd=${RunSessionState.shortPath(key)}")
			null
		}
	}

	/**
	 * Despite its name, this invokes the service's public no-argument stopAll and returns its
	 * numeric result. It returns null when the flag is off, the upstream objects or the method are
	 * missing, the result is not a number, or the call throws. It looks up the upstream objects
	 * directly and leaves the instance and service caches unchanged.
	 */
	override fun getVersionCode(): Int? {
		if (!AppBuildFlags.isHostExecutionBuild) return null
		return try {
			val lormeRex = UpstreamLookup.getLormeRexInstance() ?: run {
				Log.w(TAG, "stopAll: LormeRex instance unavailable")
				return null
			}
			val service = UpstreamLookup.getScriptEngineService(lormeRex) ?: run {
				Log.w(TAG, "stopAll: ScriptEngineService unavailable")
				return null
			}
			val clazz = service.javaClass
			val direct = try {
				clazz.getMethod("stopAll")
			} catch (e: NoSuchMethodException) {
				null
			}
			// getMethod returns only public methods. The scan over all methods is the fallback
			// used when getMethod threw.
			val method = direct
				?.takeIf { it.parameterCount == 0 }
				?: clazz.methods.firstOrNull { candidate ->
					candidate.name == "stopAll" &&
						candidate.parameterCount == 0 &&
						Modifier.isPublic(candidate.modifiers)
				}
			if (method == null) {
				Log.w(TAG, "stopAll: no public stopAll() on ${service.javaClass.name}")
				null
			} else {
				val result = method.invoke(service)
				val stopped = when (result) {
					is Int -> result
					is Number -> result.toInt()
					null -> {
						Log.w(TAG, "stopAll: invoke returned null")
						null
					}
					else -> {
						Log.w(TAG, "stopAll: unexpected return type ${result.javaClass.name}")
						null
					}
				}
				if (stopped != null) {
					Log.d(TAG, "ScriptEngineService.stopAll() -> $stopped")
				}
				stopped
			}
		} catch (e: Exception) {
			Log.e(TAG, "stopAllScriptsIfUpstreamReady failed: ${e.message}")
			null
		}
	}

	/**
	 * After a 500 ms delay, refills the pool through lookupLong, but only if no session is active
	 * and the pool is empty by then. When the caller gives no non-blank directory, it uses
	 * EnginePool.lastServedWd, and it does nothing if that is null too.
	 */
	private fun scheduleReplenishWarm(workingDirectory: String?) {
		val wd = workingDirectory?.takeIf { it.isNotBlank() } ?: EnginePool.lastServedWd ?: return
		scope.launch {
			delay(500L)
			if (PluginPreparer.isSessionActive()) return@launch
			// The pool is read under EnginePool.lock so the emptiness check does not race with
			// engines being taken or added.
			val empty = synchronized(EnginePool.lock) { EnginePool.pool.isEmpty() }
			if (!empty) return@launch
			lookupLong(wd, scriptHint = EnginePool.lastLookupWd)
		}
	}

	fun getLormeRexInstance(): Any? {
		lormeRexInstance?.let { return it }
		val instance = UpstreamLookup.getLormeRexInstance()
		if (instance != null) lormeRexInstance = instance
		return instance
	}

	fun getScriptEngineService(lormeRex: Any): Any? {
		scriptEngineService?.let { return it }
		val service = UpstreamLookup.getScriptEngineService(lormeRex)
		if (service != null) scriptEngineService = service
		return service
	}

	/**
	 * Runs a single PrewarmTask. Warmup mode skips the session check and lowers the thread to
	 * background priority, and the finally block sets it to default priority afterwards. A
	 * non-blank working directory is pushed for the task and popped in finally, so the shim's
	 * stack stays balanced even if the task throws.
	 */
	fun warmEngine(index: Int, workingDirectory: String?, warmupMode: Boolean): Boolean {
		if (!warmupMode && PluginPreparer.isSessionActive()) {
			Log.i(PIPELINE_TAG, "prewarm aborted reason=activeRunSession index=$index")
			return false
		}
		if (warmupMode) Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
		return try {
			val task = PrewarmTask(this, index, warmupMode, workingDirectory)
			if (!workingDirectory.isNullOrBlank()) {
				WorkingDirectoryShim.pushWorkingDirectory(workingDirectory)
				try { task.invoke() } finally { WorkingDirectoryShim.popWorkingDirectory() }
			} else task.invoke()
		} finally {
			if (warmupMode) Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT)
		}
	}

	/**
	 * Warms count engines one at a time, each indexed by the pool size at that moment. It stops as
	 * soon as a run session is seen, checking before and after each warm. A failed warm is logged
	 * and the loop moves on.
	 */
	private fun warmIdleEngines(count: Int) {
		if (count <= 0) return
		for (passOffset in 0 until count) {
			val index = EnginePool.poolSize()
			if (PluginPreparer.isSessionActive()) {
				Log.i(PIPELINE_TAG, "prewarm aborted reason=activeRunSession index=$index passOffset=$passOffset")
				return
			}
			val idleWarm = false
			runCatching { warmEngine(index, null, idleWarm) }
				.onFailure { error ->
					Log.d(TAG, "warmIdleRhinoEngineQuietly[$index]: ${error.message}")
				}
			if (PluginPreparer.isSessionActive()) {
				Log.i(PIPELINE_TAG, "prewarm aborted reason=activeRunSession index=$index")
				return
			}
		}
	}

	companion object {
		private const val TAG = "AutoJs6UpstreamRunner"
		private const val PIPELINE_TAG = "RunPipeline"
		private const val ENGINE_WAIT_MINUTES = 10L

		fun findClass(name: String): Class<*>? =
			try {
				Class.forName(name)
			} catch (e: ClassNotFoundException) {
				null
			}

		/**
		 * Calls the first public no-argument destroy on target, if there is one. Any failure is
		 * logged and never thrown.
		 */
		fun destroyQuietly(target: Any) {
			try {
				val destroy = target.javaClass.methods.firstOrNull { it.name == "destroy" && it.parameterCount == 0 }
					?: return
				destroy.invoke(target)
			} catch (e: Exception) {
				Log.e(TAG, "validate: destroy: ${e.message}")
			}
		}

		/** Releases the await latch once; later calls are ignored. */
		fun releaseAwaitLatch(
			released: AtomicBoolean,
			resultHolder: Array<Any?>,
			latch: CountDownLatch,
			reason: String,
			value: Any?,
		) {
			// The compare-and-set lets only the first caller store its value. Writing the value
			// before countDown means the thread returning from await sees it.
			if (!released.compareAndSet(false, true)) return
			resultHolder[0] = value
			latch.countDown()
			Log.i(PIPELINE_TAG, "executeAwaitReleased reason=$reason")
		}

		/**
		 * Writes 0 into the private mExecutionMode field, the value the log calls NORMAL. If the
		 * class or field is missing, it logs and leaves the source unchanged.
		 */
		fun forceNormalExecutionMode(source: Any) {
			try {
				val sourceClass = findClass("org.lormerex.lormerex.script.JavaScriptSource") ?: return
				val field = sourceClass.getDeclaredField("mExecutionMode")
				field.isAccessible = true
				field.setInt(source, 0)
				Log.d(TAG, "Forced JavaScriptSource.mExecutionMode=NORMAL for host inline upstream run")
			} catch (e: Exception) {
				Log.e(TAG, "forceHostInlineNormalExecutionMode: ${e.message}")
			}
		}

		/**
		 * Logs the id only for results that are instances of ScriptExecution. A getId that does
		 * not return an Int is logged as null.
		 */
		fun logExecutionId(result: Any?) {
			if (result == null) return
			val executionClass = findClass("org.lormerex.lormerex.execution.ScriptExecution") ?: return
			if (!executionClass.isInstance(result)) return
			try {
				val id = result.javaClass.getMethod("getId").invoke(result) as? Int
				Log.i(TAG, "execute returned ScriptExecution id=$id (${result.javaClass.simpleName})")
			} catch (e: Exception) {
				Log.w(TAG, "ScriptExecution getId: ${e.message}")
			}
		}

		@JvmStatic
		fun getDefaultExecutionConfig(): Any? {
			val configClass = findClass("org.lormerex.lormerex.execution.ExecutionConfig") ?: return null
			try {
				val getDefault = configClass.methods.firstOrNull { m ->
					m.name == "getDefault" &&
						m.parameterCount == 0 &&
						Modifier.isStatic(m.modifiers) &&
						configClass.isAssignableFrom(m.returnType)
				}
				if (getDefault == null) {
					Log.e(TAG, "ExecutionConfig.getDefault() not found on ${configClass.name} (loud-fail)")
					return null
				}
				val config = getDefault.invoke(null)
				if (config == null) {
					Log.e(TAG, "ExecutionConfig.getDefault() returned null (loud-fail)")
					return null
				}
				Log.d(TAG, "ExecutionConfig from ${configClass.simpleName}.getDefault()")
				return config
			} catch (e: Exception) {
				Log.e(TAG, "ExecutionConfig.getDefault failed (loud-fail): ${e.message}", e)
			}
			return null
		}

		/** Returns the first `ScriptEngineManager` field found on the service or its superclasses. */
		fun findScriptEngineManager(engineService: Any): Any? {
			var clazz: Class<*>? = engineService.javaClass
			while (clazz != null) {
				for (field in clazz.declaredFields) {
					if (field.type.name == "org.lormerex.lormerex.engine.ScriptEngineManager") {
						field.isAccessible = true
						val manager = field.get(engineService)
						if (manager != null) {
							EngineSupplySeam.installIfNeeded(manager)
						}
						return manager
					}
				}
				clazz = clazz.superclass
			}
			return null
		}

		/**
		 * Tests bit 1 of getExecutionMode: mode 3 gives true and mode 2 gives false. A non-Int
		 * mode or any reflection failure gives false.
		 */
		fun isUiExecutionMode(source: Any): Boolean {
			return runCatching {
				val mode = source.javaClass.getMethod("getExecutionMode").invoke(source) as? Int ?: return false
				(mode and 1) != 0
			}.getOrDefault(false)
		}

		/**
		 * Fixed order: resolve the upstream objects and hooks, set the execution mode, build the
		 * config and working directory, find the listener type, wait on RunSessionState.lock,
		 * invoke execute, then block on the listener latch. Any missing piece returns a failure
		 * before execute is invoked.
		 */
		private fun executeUpstreamSource(
			runner: UpstreamReflectiveScriptRunner,
			javaSource: Any,
			scriptPath: String,
			workingDirectory: String?,
		): Result<String> {
			val pipelineStart = System.currentTimeMillis()
			val setupStart = System.currentTimeMillis()
			val poolHit = synchronized(EnginePool.lock) { EnginePool.pool.isNotEmpty() }
			Log.i(
				PIPELINE_TAG,
				"enginePoolHit=$poolHit poolSize=${EnginePool.poolSize()} wd=${RunSessionState.shortPath(workingDirectory)} supplySeam=${EngineSupplySeam.installed}",
			)
			// The working directory is normalized the same way as pendingWorkDirs, and a blank
			// value clears the seam's directory.
			EngineSupplySeam.currentWorkDir = workingDirectory?.takeIf { it.isNotBlank() }?.replace('/', '\\')
			val lormeRex = runner.getLormeRexInstance()
				?: return Result.failure(IllegalStateException("LormeRex.instance unavailable"))
			val engineService = runner.getScriptEngineService(lormeRex)
				?: return Result.failure(
					IllegalStateException(
						"scriptEngineService unavailable (tried LormeRex getter and ScriptEngineService.getInstance)",
					),
				)
			findScriptEngineManager(engineService)?.let { EngineSupplySeam.installIfNeeded(it) }
			RhinoCompatHooks.ensureGlobalHookRegistered()
			// A source already in UI mode is left as it is. Every other source is forced to mode 0
			// before the run.
			if (isUiExecutionMode(javaSource)) {
				Log.i(PIPELINE_TAG, "executionModeGuard=UI skip (source already UI)")
				Log.d(TAG, "Preserved UI execution mode from upstream JavaScriptSource")
			} else {
				forceNormalExecutionMode(javaSource)
				val probe = scriptPath.lineSequence().firstOrNull()
				Log.d(TAG, "Forced NORMAL execution mode (AUTO-strip; probe=${probe?.take(40)})")
			}
			val config = getDefaultExecutionConfig() ?: return Result.failure(
				IllegalStateException("ExecutionConfig.default unavailable"),
			)
			// A non-blank caller directory wins. Otherwise it falls back to a public static
			// getPath() on WorkingDirectoryUtils, and an exception there just leaves the directory
			// unset.
			val resolvedWorkingDirectory = workingDirectory?.takeIf { it.isNotBlank() } ?: try {
				findClass("org.lormerex.lormerex.util.WorkingDirectoryUtils")
					?.methods
					?.firstOrNull { m ->
						m.name == "getPath" &&
							m.parameterCount == 0 &&
							Modifier.isStatic(m.modifiers) &&
							String::class.java.isAssignableFrom(m.returnType)
					}
					?.invoke(null) as? String
			} catch (e: Exception) {
				Log.w(TAG, "WorkingDirectoryUtils.getPath: ${e.message}")
				null
			}
			resolvedWorkingDirectory?.let { wd ->
				try {
					config.javaClass
						.getMethod("setWorkingDirectory", String::class.java)
						.invoke(config, wd)
					Log.d(
						TAG,
						"ExecutionConfig.workingDirectory <- ${if (workingDirectory != null) "caller" else "WorkingDirectoryUtils"} (${wd.length} chars)",
					)
				} catch (e: Exception) {
					Log.e(TAG, "applyWorkingDirectoryToExecutionConfig: ${e.message}")
				}
			}
			val listenerClass = findClass(
				"org.lormerex.lormerex.execution.ScriptExecutionListener",
			) ?: return Result.failure(
				ClassNotFoundException("org.lormerex.lormerex.execution.ScriptExecutionListener"),
			)
			val setupMs = System.currentTimeMillis() - setupStart
			// An empty block that returns only once no other thread holds RunSessionState.lock; the
			// setup timing is logged after that wait.
			synchronized(RunSessionState.lock) {}
			Log.i(PIPELINE_TAG, "setupMs=$setupMs")
			Log.d(
				TAG,
				"executeViaUpstreamReflection setupMs=$setupMs thread=${Thread.currentThread().name}",
			)
			val latch = CountDownLatch(1)
			val released = AtomicBoolean(false)
			val resultHolder = arrayOfNulls<Any>(1)
			val errorHolder = arrayOfNulls<Throwable>(1)
			val startedAtHolder = longArrayOf(0L)
			val engineCreateAtHolder = longArrayOf(0L)
			// The proxy routes listener callbacks to ScriptListenerHandler. The handler shares the
			// latch, the release flag and the holder arrays with this method, so its callbacks set
			// the outcome read after the wait.
			val listener = Proxy.newProxyInstance(
				listenerClass.classLoader,
				arrayOf(listenerClass),
				ScriptListenerHandler(
					startTimes = engineCreateAtHolder,
					runner = runner,
					invokeTimes = startedAtHolder,
					finished = released,
					resultHolder = resultHolder,
					errorHolder = errorHolder,
					doneLatch = latch,
				),
			)
			// The parameter check tests that each parameter type accepts the runtime class of the
			// source, the proxy and the config. A match is cached on the runner for later runs.
			val invocation = runner.executeMethod?.let { cached ->
				cached to arrayOf<Any?>(javaSource, listener, config)
			} ?: run {
				val sourceClass = javaSource.javaClass
				val listenerImplClass = listener.javaClass
				val configClass = config.javaClass
				val execute = engineService.javaClass.methods.firstOrNull { m ->
					Modifier.isPublic(m.modifiers) &&
						m.name == "execute" &&
						m.parameterCount == 3 &&
						m.parameterTypes[0].isAssignableFrom(sourceClass) &&
						m.parameterTypes[1].isAssignableFrom(listenerImplClass) &&
						m.parameterTypes[2].isAssignableFrom(configClass)
				}
				if (execute == null) {
					Log.e(
						TAG,
						"ScriptEngineService.execute(ScriptSource, ScriptExecutionListener, ExecutionConfig) not found on ${engineService.javaClass.name} (loud-fail; no Task/non-public fallback)",
					)
					null
				} else {
					(execute to arrayOf<Any?>(javaSource, listener, config)).also { runner.executeMethod = it.first }
				}
			}
			// When no method matches, every public three-argument execute is logged by its simple
			// signature before the failure is returned.
			if (invocation == null) {
				val serviceClass = engineService.javaClass
				val publicExecutes = serviceClass.methods
					.filter { it.name == "execute" && it.parameterCount == 3 && Modifier.isPublic(it.modifiers) }
				val summary = publicExecutes.joinToString("; ") { m ->
					"execute(${m.parameterTypes.joinToString(", ") { pt -> pt.simpleName }}) -> ${m.returnType.simpleName}"
				}
				Log.e(TAG, "execute candidates on ${serviceClass.name}: public3=[$summary]")
				return Result.failure(
					NoSuchMethodException(
						"ScriptEngineService.execute(ScriptSource, ScriptExecutionListener, ExecutionConfig); see Logcat $TAG",
					),
				)
			}
			val (method, args) = invocation
			val invokeStart = System.currentTimeMillis()
			RhinoCompatHooks.lastInvokeAt = invokeStart
			// Set before invoke so the listener handler can measure from the moment execute was
			// called.
			startedAtHolder[0] = invokeStart
			val preInvokeMs = invokeStart - pipelineStart
			// Waits again for RunSessionState.lock to be free just before execute is invoked.
			synchronized(RunSessionState.lock) {}
			Log.i(PIPELINE_TAG, "preInvokeMs=$preInvokeMs")
			Log.d(
				TAG,
				"Invoking ${method.declaringClass.simpleName}.${method.name} preInvokeMs=$preInvokeMs (returns ${method.returnType.simpleName})",
			)
			val result = method.invoke(engineService, *args)
			if (result != null) {
				Log.d(TAG, "execute returned: ${result.javaClass.name}")
			}
			logExecutionId(result)
			Log.i(TAG, "Awaiting upstream ScriptExecutionListener (timeout=${ENGINE_WAIT_MINUTES}m)")
			// Blocks this IO thread for up to ten minutes. A timeout returns a failure and does
			// not schedule a pool refill.
			val completed = latch.await(ENGINE_WAIT_MINUTES, TimeUnit.MINUTES)
			if (!completed) {
				logExecutionId(result)
				Log.e(
					TAG,
					"Upstream script execution timeout (${ENGINE_WAIT_MINUTES}m); check listener onSuccess/onException and Logcat ScriptEngineService",
				)
				return Result.failure(
					IllegalStateException("Upstream script execution timeout (${ENGINE_WAIT_MINUTES}m)"),
				)
			}
			// A listener error takes priority over any stored result, and the pool refill is still
			// scheduled.
			errorHolder[0]?.let { error ->
				runner.scheduleReplenishWarm(workingDirectory)
				return Result.failure(error)
			}
			// A null result is replaced by a fixed success message, so a successful Result always
			// holds text.
			val success = resultHolder[0]?.toString() ?: "执行成功，无返回值"
			val elapsed = System.currentTimeMillis() - pipelineStart
			Log.i(TAG, "executeWithUpstreamSource elapsed=${elapsed}ms setupMs=$setupMs")
			runner.scheduleReplenishWarm(workingDirectory)
			return Result.success(success)
		}

		private fun executeScriptFile(
			runner: UpstreamReflectiveScriptRunner,
			scriptPath: String,
			workingDirectory: String?,
		): Result<String> {
			// A null from the adapter means the source object could not be built, and it is
			// reported as a missing method.
			val javaSource = UpstreamApiAdapter.createJavaScriptFileSource(scriptPath)
				?: return Result.failure(
					NoSuchMethodException("JavaScriptSource construction unavailable"),
				)
			return executeUpstreamSource(runner, javaSource, scriptPath, workingDirectory)
		}

		private fun executeInlineScript(
			runner: UpstreamReflectiveScriptRunner,
			source: String,
			workingDirectory: String?,
		): Result<String> {
			if (source.isBlank()) return Result.failure(
				IllegalArgumentException("Script source is blank"),
			)
			// Inline runs use this fixed name in place of a file path, including for the
			// first-line probe logged in executeUpstreamSource.
			val name = UpstreamApiAdapter.HOST_INLINE_JS_NAME
			val javaSource = UpstreamApiAdapter.createJavaScriptSource(
				source,
				name,
				workingDirectory?.takeIf { it.isNotBlank() },
			) ?: return Result.failure(
				NoSuchMethodException("JavaScriptSource construction unavailable"),
			)
			return executeUpstreamSource(runner, javaSource, name, workingDirectory)
		}
	}
}
