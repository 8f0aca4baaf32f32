/*
 * Prepares marketplace and script-bundled plugin APKs so they can be loaded, and tracks the run
 * session that scripts execute in. Each APK goes through prepareCachedApk: a valid prepared marker
 * ends the work at once; otherwise the APK is mirrored, enabled in the plugin store, authorized by
 * fingerprint and then marked. prepareBeforeScriptExecution first provisions packages named in
 * plugins.load calls, then prepares the marketplace unless the shared ready flag and the markers
 * show it is done, or the session already handled that search dir. Session fields are guarded by
 * sessionLock, and a session ends through requestEndRunSession or onExecutionFinished, which post
 * a delayed endRunSession to the main looper once no executions remain.
 */
package app.adapter

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.core.Prefs
import app.runtime2.EnginePrewarmCoordinator
import app.runtime2.RunSessionState
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.lormerex.lormerex.core.plugin.center.PluginEnableStore

/**
 * Pregătirea plugin-urilor marketplace: oglindire APK → PluginEnableStore → fingerprint/autorizare → marker.
 *
 * - [beginRunSession] / [endRunSession]: marchează sesiunea de rulare și resetează starea ei.
 * - [prepareBeforeScriptExecution]: sare dacă [ready] și toate marker-ele sunt valide, sau dacă
 *   directorul de plugin-uri a fost deja procesat în sesiunea curentă.
 * - [provisionPluginPackage]: la lipsă în marketplace, cere APK-ul prin [provisionHook].
 * - [warmDexCacheOnIdle]: rulează doar pe SDK ≥34.
 */
object PluginPreparer {

    private const val TAG = "ProCachedPluginPrepare"

    // ── Hooks ──

    @Volatile
    var externalPrepareHook: (() -> Unit)? = null

    /** Notified with (started, runtimeId) when a run session begins or ends. */
    @Volatile
    var runSessionHook: ((Boolean, String?) -> Unit)? = null

    /**
     * Returns how many prepared marketplace plugins had their dex-loadable APK path ensured.
     */
    fun warmDexCacheOnIdle(context: Context): Int {
        // Below API 34 the method returns 0 without scanning the marketplace at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return 0
        }
        val appContext = PluginFileStorage.toApplicationContext(context)
        var warmed = 0
        for ((modulePackageName, sourceApk) in listApkPlugins(context)) {
            // Only APKs whose prepared marker is still valid are warmed; unprepared ones are left
            // to the preparation path.
            if (!PluginFileStorage.isPreparedMarkerValid(appContext, sourceApk, modulePackageName)) {
                continue
            }
            // A failure for one plugin is logged at debug level and neither stops the loop nor
            // counts toward the result.
            runCatching {
                PluginFileStorage.ensureDexLoadableApkPath(appContext, sourceApk, modulePackageName)
            }.onSuccess {
                warmed++
            }.onFailure { dexCacheError ->
                Log.d(TAG, "warmDexCacheOnIdle($modulePackageName): ${dexCacheError.message}")
            }
        }
        if (warmed > 0) {
            Log.i(
                "RunPipeline",
                "warmDexCacheOnIdle count=$warmed branch=${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) "api34-lite" else "api29-33"}"
            )
        }
        return warmed
    }

    /** True if the ML Kit OCR plugin APK is present in the marketplace and carries a valid prepared marker. */
    fun isOcrPluginPrepared(context: Context): Boolean {
        val appContext = PluginFileStorage.toApplicationContext(context)
        val apk = PluginFileStorage.getMarketplaceApkFile(appContext, "org.lormerex.autojspro.plugin.mlkit.ocr")
        // A missing or zero-length APK reports false without the marker being checked.
        if (apk.isFile && apk.length() > 0L) {
            return PluginFileStorage.isPreparedMarkerValid(appContext, apk, "org.lormerex.autojspro.plugin.mlkit.ocr")
        }
        return false
    }

    /**
     * Returns how many marketplace APKs ended up prepared, including ones skipped because their
     * marker was already valid, since prepareCachedApk returns true for those too.
     */
    fun prepareCachedPlugins(context: Context, pluginSearchDir: String? = null): Int {
        var prepared = 0
        for ((modulePackageName, sourceApk) in listApkPlugins(context)) {
            if (prepareCachedApk(context, modulePackageName, sourceApk, pluginSearchDir)) {
                prepared++
            }
        }
        return prepared
    }

    fun prepareCachedApk(
        context: Context,
        modulePackageName: String,
        sourceApk: File,
        pluginSearchDir: String?,
    ): Boolean {
        // A missing or empty source file fails at once, so no marker can be written for it.
        if (!sourceApk.isFile || sourceApk.length() <= 0L) {
            return false
        }

        val appContext = PluginFileStorage.toApplicationContext(context)
        // A valid marker means every later step already succeeded for this APK, so mirroring and
        // authorization are skipped.
        if (PluginFileStorage.isPreparedMarkerValid(appContext, sourceApk, modulePackageName)) {
            Log.d(TAG, "prepareCachedApk($modulePackageName): skip (prepared marker)")
            return true
        }

        // The last argument is true only below API 34; fileChanged is used only in log messages.
        val fileChanged = PluginFileStorage.mirrorApkForLoad(
            appContext,
            modulePackageName,
            sourceApk,
            pluginSearchDir,
            Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE,
        )
        // The plugin is enabled before authorization is confirmed, so a failure below leaves it
        // enabled but without a marker, and the next preparation pass repeats the whole sequence.
        setPluginEnabled(appContext, modulePackageName, true)

        // When the auth bridge already trusts the package, fingerprint work is skipped and the
        // marker is written directly.
        if (PluginApkAuthBridge.isAuthorized(appContext, modulePackageName)) {
            PluginFileStorage.writePreparedMarker(appContext, sourceApk, modulePackageName)
            Log.d(TAG, "prepareCachedApk($modulePackageName): upstream trust authorized, skip fingerprint extract mirrorChanged=$fileChanged")
            return true
        }

        val fingerprints = resolveFingerprints(appContext, modulePackageName, sourceApk)
        // Without fingerprints no grant is possible, so false is returned and no marker is
        // written; a later pass tries again.
        if (fingerprints.isEmpty()) {
            Log.w(TAG, "prepareCachedApk($modulePackageName): no archive fingerprints in ${sourceApk.name}; file load may fail until APK is re-imported")
            return false
        }

        // grant is called only when these fingerprints are not already granted; a failed grant
        // leaves the APK unmarked.
        if (!PluginApkAuthBridge.isGranted(appContext, modulePackageName, fingerprints)) {
            if (!PluginApkAuthBridge.grant(appContext, modulePackageName, fingerprints)) {
                Log.w(TAG, "prepareCachedApk($modulePackageName): authorization grant failed")
                return false
            }
        }

        // In both success branches the marker comes last, after mirroring, enabling and
        // authorization have succeeded.
        PluginFileStorage.writePreparedMarker(appContext, sourceApk, modulePackageName)
        Log.i(
            TAG,
            "prepareCachedApk($modulePackageName): OK mirrorChanged=$fileChanged " +
                "mirror=${PluginFileStorage.getPluginMirrorFile(appContext, modulePackageName).absolutePath} " +
                "searchDir=${pluginSearchDir ?: "<none>"}",
        )
        return true
    }

    /**
     * Returns the APK's fingerprints, preferring the cached sidecar and otherwise reading them
     * from the archive.
     */
    private fun resolveFingerprints(
        context: Context,
        modulePackageName: String,
        sourceApk: File,
    ): List<String> {
        val sidecar = PluginApkAuthBridge.readFingerprintSidecar(sourceApk)
        // The sidecar is used only when its fingerprints are already granted; otherwise the APK is
        // read again, so a sidecar that no longer matches cannot bypass extraction.
        if (sidecar != null && PluginApkAuthBridge.isGranted(context, modulePackageName, sidecar)) {
            Log.d(TAG, "resolveFingerprints($modulePackageName): sidecar + authorized, skip extract")
            return sidecar
        }

        // Fresh SHA-256 fingerprints are stored as the sidecar for the next pass; an empty result
        // is not stored and is returned as is.
        val extracted = PluginApkAuthBridge.sha256FingerprintsFromApk(context, sourceApk)
        if (extracted.isNotEmpty()) {
            PluginApkAuthBridge.writeFingerprintSidecar(sourceApk, extracted)
        }
        return extracted
    }

    // ── Cache iniţial: scanează marketplace-ul, extrage fingerprint, setează PluginEnableStore ──

    /** Perechi pachet → APK din directorul marketplace. Gol dacă directorul lipsește. */
    fun listApkPlugins(context: Context): List<Pair<String, File>> {
        // The migration runs before listing, so every caller, allPluginsPrepared included, sees
        // the migrated directory.
        PluginFileStorage.migrateLegacyExternalMarketplace(context)
        val dir = PluginFileStorage.getMarketplaceDir(context)
        if (!dir.isDirectory) {
            return emptyList()
        }
        // listFiles returns null on an I/O error, which yields an empty list. Example: foo.bar.apk
        // becomes the pair (foo.bar, file), while a file named just .apk has a blank name and is
        // dropped.
        return dir.listFiles()
            ?.asSequence()
            ?.filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) }
            ?.mapNotNull { file ->
                val name = file.name.removeSuffix(".apk").removeSuffix(".APK")
                if (name.isBlank()) null else name to file
            }
            ?.toList()
            ?: emptyList()
    }

    // ── pluginProvisionHook ──

    /**
     * Fired when the marketplace cache misses on `plugins.load("<pkg>")`.
     */
    @Volatile
    var provisionHook: ((String) -> Boolean)? = null

    /**
     * Guards provisioningInFlight and provisionedPackages and is the monitor that waiting
     * provisioners sleep on.
     */
    val lock = Any()
    /**
     * Packages whose hook call is running now; a second caller for the same name waits instead of
     * calling the hook again.
     */
    private val provisioningInFlight = mutableSetOf<String>()
    /**
     * Packages whose hook returned true; a failed attempt is not recorded, so a later call runs
     * the hook again.
     */
    private val provisionedPackages = mutableSetOf<String>()

    /**
     * Process-wide flag that every marketplace APK had a valid marker when last checked;
     * prepareBeforeScriptExecution and runExternalPrepareHook read it to skip work.
     */
    @Volatile
    var ready: Boolean = false

    /**
     * Provision a single plugin APK through the injected hook.
     * Returns true if package is already in cache OR hook returned true.
     * Concurrent callers for the same package wait for the in-flight attempt.
     */
    fun provisionPluginPackage(context: Context, modulePackageName: String): Boolean {
        val appContext = PluginFileStorage.toApplicationContext(context)
        val mirror = PluginFileStorage.getMarketplaceApkFile(appContext, modulePackageName)
        // An APK already present in the marketplace needs no hook call.
        if (mirror.isFile && mirror.length() > 0L) {
            return true
        }
        // Without a hook nothing can be provisioned, so the answer is false.
        val hook = provisionHook ?: return false
        val shouldProvision = synchronized(lock) {
            // This return leaves provisionPluginPackage itself from inside the inline synchronized
            // block, reporting success for a package provisioned earlier.
            if (modulePackageName in provisionedPackages) return true
            // The first caller claims the in-flight slot and runs the hook; later callers fall
            // through to the wait below.
            if (modulePackageName !in provisioningInFlight) {
                provisioningInFlight += modulePackageName
                true
            } else {
                false
            }
        }
        if (shouldProvision) {
            // The hook runs outside the lock so other packages can be provisioned in parallel; an
            // exception from it counts as false.
            val result = runCatching { hook(modulePackageName) }.onFailure { provisionError ->
                Log.e(TAG, "provisionPluginPackage($modulePackageName) hook failed: ${provisionError.message}")
            }.getOrElse { false }
            // The slot is released and success recorded under the lock before notifyAll, so woken
            // waiters read the final state.
            synchronized(lock) {
                provisioningInFlight -= modulePackageName
                if (result) provisionedPackages += modulePackageName
                (lock as Object).notifyAll()
            }
            return result
        }
        return synchronized(lock) {
            try {
                // wait releases the monitor while sleeping; the loop re-checks because notifyAll
                // wakes the waiters of every package.
                while (modulePackageName in provisioningInFlight) (lock as Object).wait()
            } catch (interrupted: InterruptedException) {
                // On interrupt the flag is restored and the result is whatever provisionedPackages
                // holds at that moment, which can be false while the attempt is still running.
                Thread.currentThread().interrupt()
            }
            modulePackageName in provisionedPackages
        }
    }

    /**
     * Runs [externalPrepareHook] unless [ready] is already true, then refreshes [ready].
     */
    fun runExternalPrepareHook() {
        // Once ready is true the hook is never run again by this method.
        if (ready) {
            return
        }
        // The context is taken before the hook runs; without Prefs.appContext, ready keeps its old
        // value after the hook.
        val context = Prefs.appContext?.let(PluginFileStorage::toApplicationContext)
        runCatching {
            externalPrepareHook?.invoke()
        }.onFailure { externalHookError ->
            Log.e(TAG, "externalPrepareHook: ${externalHookError.message}")
        }
        if (context != null) {
            ready = allPluginsPrepared(context)
        }
    }

    /**
     * Removed reports how many files were deleted and whether authorization was revoked; Empty is
     * one shared instance with no data.
     */
    abstract class PluginRemovalResult {
        data class Removed(val filesDeleted: Int, val authorizationRevoked: Boolean) : PluginRemovalResult()
        object Empty : PluginRemovalResult()
    }

    /**
     * Sets the plugin's enabled state in PluginEnableStore by reflection, going through the Kotlin
     * object's static INSTANCE field; any failure is only logged at debug level, so preparation
     * goes on.
     */
    fun setPluginEnabled(context: Context, modulePackageName: String, enabled: Boolean) {
        runCatching {
            val storeClass = Class.forName(PluginEnableStore::class.java.name)
            val instance = storeClass.getField("INSTANCE").get(null)
            PluginEnableStore::class.java.getMethod(
                "setEnabled",
                Context::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
            ).invoke(instance, context, modulePackageName, enabled)
        }.onFailure { enableStoreError ->
            Log.d(TAG, "PluginEnableStore.setEnabled($modulePackageName, $enabled): ${enableStoreError.message}")
        }
    }

    // ── Session: awareness pipeline ──

    /** Session marker; null = no active run session. */
    @Volatile
    private var sessionId: String? = null

    /** Items tracked during the session; checked by [hasRunningPluginThreads]. */
    private val pendingItems = mutableListOf<Any>()

    /** Dirs already processed in this session — skip reprocessing. */
    private val prewarmedDirs = mutableSetOf<String>()

    /**
     * A session is active exactly while sessionId is non-null; beginRunSession sets it and
     * endRunSession clears it.
     */
    fun isSessionActive(): Boolean = sessionId != null

    /** Whether an execution counted by [beginExecution] has not finished yet. */
    fun hasRunningEngines(): Boolean = synchronized(sessionLock) { activeExecutions > 0 }

    /** Track an item during the active session (identity dedupe). */
    fun trackPendingItem(item: Any?) {
        // Null items are ignored.
        if (item == null) return
        synchronized(sessionLock) {
            // Items are kept only during an active session, and identity (===) is compared, so two
            // equal but distinct objects are both kept.
            if (sessionId != null && pendingItems.none { it === item }) {
                pendingItems.add(item)
            }
        }
    }

    /**
     * Starts a session: resets session state, stops engine prewarming, notifies the hook and
     * prepares APKs under the working directory's plugins folder in the background.
     */
    fun beginRunSession(sessionId: String, workingDirectory: String?) {
        // A delayed end left over from the previous session is cancelled first, so it cannot fire
        // after the new session starts.
        cancelPendingEnd()
        // All session state is reset in one locked block, so no reader sees the new id alongside
        // old dirs, items or counters.
        synchronized(sessionLock) {
            PluginPreparer.sessionId = sessionId
            prewarmedDirs.clear()
            pendingItems.clear()
            endRequested = false
            activeExecutions = 0
            endRequestedAt = 0L
            onSessionEnded = null
        }
        // Paired with popWorkingDirectory in endRunSession.
        WorkingDirectoryShim.pushWorkingDirectory(workingDirectory)
        synchronized(EnginePrewarmCoordinator.lock) {
            // A prewarm in progress is told to stop so it does not compete with the run.
            if (EnginePrewarmCoordinator.prewarming) {
                EnginePrewarmCoordinator.prewarming = false
                Log.i("RunPipeline", "prewarm aborted reason=activeRunSession")
            }
            // The refill is left to the session end, which clears this flag and refills the pool
            // if it is still not ready.
            if (!EnginePrewarmCoordinator.isPoolReady()) {
                EnginePrewarmCoordinator.deferredRefill.set(true)
            }
        }
        runCatching {
            // Example: a working directory of /x/apps_runtime/r1/main passes r1; a hook exception
            // is logged and the session start goes on.
            runSessionHook?.invoke(true, extractRuntimeId(workingDirectory))
        }.onFailure { runSessionError ->
            Log.e(TAG, "runSessionLifecycleHook(started): ${runSessionError.message}")
        }

        // Prepare APKs bundled under <workingDirectory>/plugins once per session, in background.
        workingDirectory?.let { wd ->
            val pluginsDir = File(wd, "plugins")
            if (pluginsDir.isDirectory) {
                val key = pluginsDir.absolutePath
                // A dir already recorded for this session is not prepared again.
                val already = synchronized(sessionLock) {
                    PluginPreparer.sessionId != null && prewarmedDirs.contains(key)
                }
                if (!already) {
                    // Preparation runs on the IO scope, so beginRunSession returns without waiting
                    // for it.
                    scope.launch {
                        preparePackagedAppPluginsOnce(wd, key)
                        synchronized(sessionLock) {
                            // The dir is recorded only if the same session is still active, so a
                            // preparation that finishes after the session ended or changed does
                            // not mark the next session.
                            if (PluginPreparer.sessionId == sessionId) prewarmedDirs.add(key)
                        }
                    }
                }
            }
        }
        Log.i("RunPipeline", "beginRunSession id=$sessionId wd=${RunSessionState.shortPath(workingDirectory)}")
        Log.d(TAG, "beginRunSession: id=$sessionId wd=${workingDirectory ?: "<none>"}")
    }

    /**
     * Prepares every APK directly under workingDirectory/plugins, passing pluginSearchDir through
     * to prepareCachedApk; beginRunSession passes the plugins dir's absolute path.
     */
    fun preparePackagedAppPluginsOnce(workingDirectory: String, pluginSearchDir: String) {
        val pluginsDir = File(workingDirectory, "plugins")
        if (!pluginsDir.isDirectory) {
            return
        }
        // Without an app context in Prefs nothing is prepared and ready keeps its old value.
        val hostContext = Prefs.appContext ?: return
        val context = PluginFileStorage.toApplicationContext(hostContext)
        var prepared = 0
        val apkFiles = pluginsDir.listFiles()?.filter { it.isFile && it.name.endsWith(".apk", ignoreCase = true) }
        for (apk in apkFiles ?: emptyList()) {
            // The package name is the file name without its extension, as in listApkPlugins.
            val modulePackageName = apk.name.removeSuffix(".apk").removeSuffix(".APK")
            if (!modulePackageName.isBlank() && prepareCachedApk(hostContext, modulePackageName, apk, pluginSearchDir)) {
                prepared++
            }
        }
        if (prepared > 0) {
            Log.i(TAG, "preparePackagedAppPluginsOnce: prepared $prepared plugin(s) in $pluginSearchDir")
        }
        // ready is recomputed from the marketplace listing, not from this plugins dir.
        ready = allPluginsPrepared(context)
    }

    // ── Plugin readiness query ──

    /**
     * Returns true if every APK-backed marketplace entry has a valid prepared marker.
     */
    fun allPluginsPrepared(context: Context): Boolean {
        // An empty or missing marketplace gives true, because all on an empty list is true.
        return listApkPlugins(context).all { (modulePackageName, sourceApk) ->
            PluginFileStorage.isPreparedMarkerValid(context, sourceApk, modulePackageName)
        }
    }

    /**
     * Idle delay between a session end becoming due and endRunSession actually running.
     */
    private const val ENTRY_END_IDLE_GRACE_MS = 500L

    /**
     * Provisions packages requested via `plugins.load(...)` in the script, then prepares cached
     * marketplace APKs unless they are already ready or the plugin dir was handled in this session.
     */
    @JvmStatic
    fun prepareBeforeScriptExecution(
        context: Context,
        scriptArguments: Any?,
        scriptContent: String?,
    ) {
        val appContext = PluginFileStorage.toApplicationContext(context)
        // Provisioning happens before the fast-path check, so requested packages are fetched even
        // when the marketplace is already prepared.
        if (scriptContent != null && !scriptContent.isBlank()) {
            // Example: plugins.load('a.b') and $plugins.load("a.b") both capture a.b, and distinct
            // keeps one entry.
            val requested = PLUGIN_LOAD_PATTERN.findAll(scriptContent)
                .map { it.groupValues[1].trim() }
                .filter { it.isNotEmpty() }
                .distinct()
                .toList()
            if (requested.isNotEmpty()) {
                val providerContext = PluginFileStorage.toApplicationContext(appContext)
                for (pkg in requested) {
                    val apk = PluginFileStorage.getMarketplaceApkFile(providerContext, pkg)
                    // Packages already in the marketplace are skipped without a hook call.
                    if (apk.isFile && apk.length() > 0L) {
                        continue
                    }
                    val t0 = System.currentTimeMillis()
                    // Runs on the caller's thread and can block while another thread provisions
                    // the same package; the result is only logged.
                    val hookOk = provisionPluginPackage(providerContext, pkg)
                    Log.i("RunPipeline", "pluginProvision pkg=$pkg ok=$hookOk ms=${System.currentTimeMillis() - t0}")
                }
            }
        }

        // Fast path: marketplace valid for this process — no source walk, no mirror, no scriptPlugins reflection.
        if (ready && allPluginsPrepared(appContext)) {
            Log.i("RunPipeline", "pluginPrepare=skip reason=markerReady")
            Log.d(TAG, "prepareBeforeScriptExecution: skip (marketplace prepared at seed/startup)")
            return
        }

        // Null when no arguments are given or reflection finds no non-blank search dir.
        val prewarmedKey = if (scriptArguments != null) resolvePluginSearchDirFromScriptArgs(scriptArguments) else null

        // Skip if the active session already processed this dir
        if (prewarmedKey != null) {
            // Dedupe applies only while a session is active, since endRunSession and
            // beginRunSession clear prewarmedDirs.
            val alreadyDone = synchronized(sessionLock) {
                sessionId != null && prewarmedKey in prewarmedDirs
            }
            if (alreadyDone) {
                Log.d(TAG, "prepareBeforeScriptExecution: skip session dedupe pluginSearchDir=$prewarmedKey")
                return
            }
        }

        // Reconcile legacy external mirror
        PluginFileStorage.migrateLegacyExternalMarketplace(appContext)

        // Prepare cached APK plugins
        val prepared = prepareCachedPlugins(appContext, prewarmedKey)
        if (prepared > 0) {
            Log.d(TAG, "prepareBeforeScriptExecution: prepared $prepared cached plugin(s)")
        }

        // ready comes from the markers, so a single failed APK keeps it false and the next call
        // runs the full pass again.
        ready = allPluginsPrepared(appContext)

        // Mark dir as processed for this session
        if (prewarmedKey != null) {
            // The dir is recorded even if some APKs failed, so later calls in this session with
            // the same dir return early without retrying.
            synchronized(sessionLock) { prewarmedDirs.add(prewarmedKey) }
        }
    }

    /** Reads `plugins.runtime.pluginSearchDir` (method first, then field) from the script arguments via reflection. */
    private fun resolvePluginSearchDirFromScriptArgs(scriptArguments: Any): String? {
        // The arguments need a public plugins field; runtime is then read from a declared field,
        // made accessible so a private one works.
        val plugins = runCatching {
            scriptArguments.javaClass.getField("plugins").get(scriptArguments)
        }.getOrNull() ?: return null
        val runtime = runCatching {
            val runtimeField = plugins.javaClass.getDeclaredField("runtime")
            runtimeField.isAccessible = true
            runtimeField.get(plugins)
        }.getOrNull() ?: return null
        val fromMethod = runCatching {
            runtime.javaClass.getMethod("pluginSearchDir").invoke(runtime) as? String
        }.getOrNull()
        // The method result wins; a blank or missing value falls back to the declared field.
        fromMethod?.takeUnless { it.isBlank() }?.let { return it }
        val fromField = runCatching {
            val searchDirField = runtime.javaClass.getDeclaredField("pluginSearchDir")
            searchDirField.isAccessible = true
            searchDirField.get(runtime) as? String
        }.getOrNull()
        return fromField?.takeUnless { it.isBlank() }
    }

    /**
     * ${'$'} puts a literal dollar into the raw string, so the regex reads \$ and accepts an
     * optional leading $ before plugins; group 1 is the quoted package name.
     */
    private val PLUGIN_LOAD_PATTERN = Regex(
        """(?:\${'$'}plugins|plugins)\s*\.\s*load\s*\(\s*['"]([^'"]+)['"]""",
    )

    // ── Execution ref counting ─────────────────────────────────────────
    private var activeExecutions = 0
    /**
     * Set by requestEndRunSession; while it is true, the last finishing execution schedules the
     * end.
     */
    private var endRequested = false
    /**
     * Time the end became due; once set it is kept until a session begins or ends.
     */
    private var endRequestedAt: Long = 0
    /**
     * Run once by endRunSession outside the lock, then cleared.
     */
    private var onSessionEnded: (() -> Unit)? = null
    /**
     * The delayed end currently posted; each runnable compares itself with this to learn whether
     * it was superseded.
     */
    private var pendingEndTask: Runnable? = null
    /**
     * Delayed ends run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // ── Session locking ────────────────────────────────────────────────
    private val sessionLock = Any()

    // ── Coroutines infrastructure ──────────────────────────────────────
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Called when execution finishes. If a run-session end was requested while
     * executions were active, schedules the actual end after a short idle grace.
     */
    /** Executions started in this process, counted under [lock]. */
    var startedExecutions = 0

    /** Counts an execution as active until [onExecutionFinished]. */
    fun beginExecution() {
        // Pair each call with onExecutionFinished; requestEndRunSession defers the end while this
        // count is above zero.
        synchronized(sessionLock) {
            activeExecutions += 1
        }
    }

    /**
     * Counts an execution as finished and, when it was the last one and an end was requested,
     * schedules the session end after the grace delay.
     */
    fun onExecutionFinished() {
        synchronized(sessionLock) {
            // Extra finish calls keep the count at 0 instead of letting it go negative.
            activeExecutions = (activeExecutions - 1).coerceAtLeast(0)
        }
        val endingSession = synchronized(sessionLock) {
            // This return leaves onExecutionFinished itself: nothing is scheduled unless an end
            // was requested, a session exists and no executions remain.
            if (!endRequested || sessionId == null || activeExecutions > 0) return
            // An earlier timestamp from requestEndRunSession is kept.
            if (endRequestedAt == 0L) endRequestedAt = System.currentTimeMillis()
            sessionId
        }
        cancelPendingEnd()
        // lateinit lets the runnable refer to itself in the identity check below.
        lateinit var deferredEnd: Runnable
        deferredEnd = Runnable {
            // The end runs only if this runnable is still the posted one and the same session
            // still has an end requested, so a new session started during the grace delay
            // survives.
            if (pendingEndTask === deferredEnd && synchronized(sessionLock) { endRequested && sessionId == endingSession }) {
                endRunSession()
            }
        }
        pendingEndTask = deferredEnd
        // Example: the last execution finishes at t, and endRunSession runs on the main thread at
        // about t+500 ms unless it is cancelled or replaced.
        mainHandler.postDelayed(deferredEnd, ENTRY_END_IDLE_GRACE_MS)
    }

    /**
     * The reference is cleared as well as the callback removed, so a runnable that already left
     * the queue fails its identity check and does nothing.
     */
    private fun cancelPendingEnd() {
        pendingEndTask?.let { mainHandler.removeCallbacks(it) }
        pendingEndTask = null
    }

    /**
     * Ends the current run session and resets the session state.
     */
    fun endRunSession() {
        // Ends the session at once, whether or not executions are still counted.
        cancelPendingEnd()
        val endedSessionId: String?
        val callback: (() -> Unit)?
        synchronized(sessionLock) {
            // State is copied and reset under the lock; hooks and callbacks run afterwards,
            // outside it.
            endedSessionId = sessionId
            callback = onSessionEnded
            sessionId = null
            endRequested = false
            activeExecutions = 0
            prewarmedDirs.clear()
            pendingItems.clear()
            endRequestedAt = 0L
            onSessionEnded = null
        }
        WorkingDirectoryShim.popWorkingDirectory()
        // Logging, RunSessionState updates and the hook run only if a session was active; the
        // callback and pool work below run on every call.
        if (endedSessionId != null) {
            Log.i("RunPipeline", "endRunSession id=$endedSessionId")
            RunSessionState.logState("sessionEnded")
            RunSessionState.deactivate()
            Log.d(TAG, "endRunSession: id=$endedSessionId")
            runCatching {
                runSessionHook?.invoke(false, null)
            }.onFailure { endHookError ->
                Log.e(TAG, "runSessionLifecycleHook(ended): ${endHookError.message}")
            }
        }
        runCatching {
            callback?.invoke()
        }.onFailure { sessionEndError ->
            Log.e(TAG, "onSessionEnded: ${sessionEndError.message}")
        }
        // Clears the refill flag set in beginRunSession, because the pool work is started here.
        EnginePrewarmCoordinator.deferredRefill.set(false)
        val poolReady = EnginePrewarmCoordinator.isPoolReady()
        val prewarmScope = EnginePrewarmCoordinator.scope
        if (!poolReady) {
            // The pool is refilled only when it is not ready; dex warming and garbage collection
            // are launched every time.
            prewarmScope.launch { EnginePrewarmCoordinator.refillPool() }
        }
        prewarmScope.launch { EnginePrewarmCoordinator.warmDexCacheAfterSession() }
        prewarmScope.launch { EnginePrewarmCoordinator.collectGarbageAfterSession() }
    }

    /** Returns true if any pending item reports running threads. */
    fun hasRunningPluginThreads(): Boolean {
        // The list is copied under the lock, and reflection runs on the copy outside it.
        return synchronized(sessionLock) {
            pendingItems.toList()
        }.any { item ->
            runCatching {
                // An item without hasRunningThreads, or one whose call throws, counts as not
                // running.
                item.javaClass.getMethod("hasRunningThreads").invoke(item) == true
            }.getOrDefault(false)
        }
    }

    /**
     * Marks that the end of a run session was requested.
     * Actual cleanup is deferred until all active executions finish.
     */
    fun requestEndRunSession() {
        // Records the end request; if executions are active, onExecutionFinished schedules the end
        // later.
        val endingSession = synchronized(sessionLock) {
            endRequested = true
            if (activeExecutions > 0) {
                Log.d(TAG, "requestEndRunSession: defer activeExecutions=$activeExecutions session=$sessionId")
                // This return leaves requestEndRunSession without scheduling anything.
                return
            }
            // Scheduling works as in onExecutionFinished, with the same self-check and 500 ms
            // delay.
            endRequestedAt = System.currentTimeMillis()
            sessionId
        }
        cancelPendingEnd()
        lateinit var deferredEnd: Runnable
        deferredEnd = Runnable {
            if (pendingEndTask === deferredEnd && synchronized(sessionLock) { endRequested && sessionId == endingSession }) {
                endRunSession()
            }
        }
        pendingEndTask = deferredEnd
        mainHandler.postDelayed(deferredEnd, ENTRY_END_IDLE_GRACE_MS)
    }

    /** Extracts the runtime id that follows `/apps_runtime/` in the working directory path. */
    fun extractRuntimeId(workingDirectory: String?): String? {
        // Example: C:\data\apps_runtime\abc\main becomes /apps_runtime/abc/main after normalizing,
        // giving abc.
        var runtimeId: String? = null
        if (workingDirectory != null && !workingDirectory.isBlank()) {
            val normalized = workingDirectory.replace('\\', '/')
            // Null or blank input, or a path without /apps_runtime/, gives null.
            var index = normalized.indexOf("/apps_runtime/")
            if (index < 0) {
                return null
            }
            index += "/apps_runtime/".length
            val rest = normalized.substring(index)
            val candidate = rest.substringBefore('/')
            // A path ending right after /apps_runtime/ leaves an empty candidate, and null is
            // returned.
            if (candidate.length > 0) {
                runtimeId = candidate
            }
        }
        return runtimeId
    }
}
