/*
 * Installs a set of JavaScript patch modules from app assets onto a Rhino engine's top-level
 * scope, finding the engine's runtime, scope and Rhino Context by reflection. installForScope runs
 * once per scope. It marks the scope in bootstrappedScopes, runs the eager modules listed by
 * PatchRegistry, evaluates the lazy bootstrap script with the spec from buildSpecJson, and then
 * registers the OkHttp hook and the plugins file-load patch. reapplyPerExecution,
 * reapplyUiProxyPatch and reapplyNpmBridge later rerun chosen modules on an existing scope. Every
 * module goes through runModule, which wraps the source in a function, compiles it once per module
 * name and calls it with (runtime, scope, host value).
 */
package app.adapter

import android.util.Log
import com.garroro.app.engine.IsolatedRhinoNpmHost
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.mozilla.javascript.Callable
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.FunctionObject
import org.mozilla.javascript.NativeObject
import org.mozilla.javascript.Script
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import java.io.InputStreamReader
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * 为 Auto.js Pro 的 Rhino 作用域注入兼容补丁模块：
 *
 *   - [installForScope] 在新 scope 上执行 eager 补丁、惰性引导脚本、OkHttp 兼容与 `$plugins` 桥。
 *   - [reapplyPerExecution] 在已引导的 scope 上重新应用 [patchModuleNames] 中的补丁。
 *
 * 模块源码位于 assets 的 `pro_rhino/modules/` 下。
 */
object ProRhinoCompat {

    /** 每次重新应用的补丁模块（assets 中 `pro_rhino/modules/` 下的文件名）。 */
    val patchModuleNames: List<String> = listOf(
        "__threads_timer_patch__.js",
        "__auto_service_patch__.js",
        "__auto_clearCache_patch__.js",
        "__storages_contains_patch__.js",
        "__util_format_patch__.js",
        "__array_observe_lazy_patch__.js",
        "__automator_takeScreenshot_patch__.js",
        "__dollar_aliases_patch__.js",
        "__ui_proxy_patch__.js",
        "__ocr__.js",
        "__automation_bridge__.js",
        "__automation_bridge_files__.js",
        "__automation_bridge_stream__.js",
        "__automation_bridge_events__.js",
    )

    /** eager 补丁的资产名、[patchModuleNames] 与 `__plugins__.js` 的合集。 */
    val eagerModuleNames: Set<String> =
        PatchRegistry.injectProPatches
            .mapNotNull { it.hostAssetPath?.substringAfterLast('/') }
            .plus(patchModuleNames)
            .plus("__plugins__.js")
            .toSet()

    /** 已完成 [installForScope] 的 scope（弱引用）。 */
    val bootstrappedScopes: MutableSet<Scriptable> =
        Collections.newSetFromMap(Collections.synchronizedMap(WeakHashMap<Scriptable, Boolean>()))

    /**
     * Raw module text keyed by file name. Only loadModuleSource fills it, and entries are never
     * removed, so an asset is read from disk at most once through that path.
     */
    val moduleSourceCache = ConcurrentHashMap<String, String>()
    /**
     * Compiled wrappers keyed by module name alone. Once a name is present, runModule and
     * warmReapplyModuleCache reuse that script, and any newer source passed for the same name is
     * not compiled.
     */
    val compiledModuleCache = Collections.synchronizedMap(mutableMapOf<String, Script>())

    /**
     * Filled by getAutomationHost after the first successful reflective lookup. It stays null
     * while the lookup fails, so each later call tries again.
     */
    @Volatile private var automationHost: Any? = null
    /**
     * Holds the JSON from buildSpecJson. Once set it is returned as is, so later changes to
     * PatchRegistry alias entries do not show up in it.
     */
    @Volatile var specCache: String? = null
    /**
     * Becomes true after the first scope in the process finishes installForScope. It is read only
     * to log whether a scope was the first.
     */
    @Volatile var installed = false

    /** The application the compat layer installs against when no other context is given. */
    @Volatile var host: android.content.Context? = null

    /** When false, no compat hook is registered or run. */
    @Volatile var enabled = true

    /** Keeps the application as [host] for later installs on this engine's runs. */
    fun bindApplication(application: android.content.Context, jsEngine: Any) {
        // applicationContext can be null for some contexts, so the given context is kept in that
        // case.
        host = application.applicationContext ?: application
    }

    /**
     * 按模块名返回传给模块的宿主对象；无需宿主的模块返回 null。
     */
    fun hostForModule(moduleName: String): Any? = when (moduleName) {
        "__dollar_aliases_patch__.js" -> bridgeValues
        "__automation_bridge__.js" -> getAutomationHost()
        "__automation_bridge_files__.js" -> getAutomationHost()
        "__automation_bridge_stream__.js" -> getAutomationHost()
        "__automation_bridge_events__.js" -> getAutomationHost()
        else -> null
    }

    /** 传给 `__dollar_aliases_patch__.js` 的共享值表。 */
    val bridgeValues = ConcurrentHashMap<String, Any>()

    /**
     * Class.forName loads and initializes each listed class. A class that cannot be found is
     * logged and skipped without stopping the rest.
     */
    fun preloadBridgeClasses() {
        val bridgeClasses = listOf(
            "com.garroro.app.lormerex6.runtime.pro.ProScreenCaptureCompatBridge",
            "com.garroro.app.lormerex6.runtime.pro.OkHttpProCompatBridge",
            "com.garroro.app.lormerex6.runtime.pro.ProPluginsFileLoadBridge",
            "com.garroro.app.lormerex6.runtime.pro.ProCachedPluginPrepareBridge",
            "com.garroro.app.engine.IsolatedAutomationHost",
        )
        var loaded = 0
        for (cls in bridgeClasses) {
            // The increment sits after forName inside the same block, so loaded counts only
            // classes that resolved, e.g. 4 when one of the 5 is absent.
            runCatching { Class.forName(cls); loaded++ }.onFailure {
                Log.w("LormeRexProRhinoCompat", "preloadBridgeClasses " + cls + ": " + it.message)
            }
        }
        Log.i("LormeRexProRhinoCompat", "preloadBridgeClasses loaded=" + loaded)
    }

    /** 引导脚本包装器：eval 模块体后调用其导出函数。 */
    val moduleWrapperSource = """
        (function (__moduleBody__, __runtime__, __global__, __extra__) {
            var module = { exports: null };
            var exports = module.exports;
            eval(__moduleBody__);
            if (typeof module.exports !== 'function') {
                return module.exports;
            }
            return module.exports(__runtime__, __global__, __extra__);
        })
    """.trimIndent()

    /** 将模块源码嵌入函数包装器，供编译后以 (runtime, global, extra) 调用。 */
    fun wrapModuleSource(source: String): String = "    (function (__runtime__, __global__, __extra__) {\n        var module = { exports: null };\n        var exports = module.exports;\n" + source + "\n        if (typeof module.exports !== 'function') {\n            return module.exports;\n        }\n        return module.exports(__runtime__, __global__, __extra__);\n    })"

    /* ============================ public API ============================ */

    /**
     * 为引擎的顶层 scope 安装 Pro 兼容层；同一 scope 只安装一次。
     * 依次执行 eager 补丁、惰性引导脚本、OkHttp 兼容与 `$plugins` 桥，并记录各阶段耗时。
     */
    fun installForScope(application: android.content.Context, jsEngine: Any): Boolean {
        // A throw anywhere below is logged by getOrElse and becomes false. The explicit returns
        // leave the function directly with their own value.
        return runCatching {
            val runtime = engineRuntime(jsEngine) ?: return false
            val scope = topLevelScope(runtime) as? Scriptable ?: return false
            // add returns false when the scope is already marked, so a repeat call does no work
            // and reports success. The scope is marked before any work, so every later failure
            // path must remove it to let a later call retry.
            if (!bootstrappedScopes.add(scope)) return true
            try {

            // The engine's own context field is preferred, and the context bound to the current
            // thread is the fallback.
            val rhinoContext = engineRhinoContext(jsEngine) ?: Context.getCurrentContext()
            if (rhinoContext == null) {
                bootstrappedScopes.remove(scope)
                Log.w("LormeRexProRhinoCompat", "No Rhino Context for engine ${jsEngine.javaClass.name}; skip Pro install")
                return false
            }

            // The class shutter is installed before any module code runs in this context.
            ClassShutterInstaller.installClassShutter(rhinoContext)
            // Without the bootstrap asset nothing further is installed, and the scope is unmarked.
            val bootstrapSource = readAsset(application, "pro_rhino/__pro_lazy_bootstrap__.js")
                ?: return run {
                    bootstrappedScopes.remove(scope)
                    false
                }

            val tEmbed = System.currentTimeMillis()
            EmbedModeInstaller.installEmbedMode(application, scope)
            // The property is written only when ContextHolder has a current value. Otherwise a
            // value left on the scope from before stays untouched.
            ContextHolder.current?.let { ctx ->
                val remoteCtx = NativeObject().apply {
                    ScriptableObject.putProperty(this, "serverUrl", ctx.serverUrl)
                    ScriptableObject.putProperty(this, "pkg", ctx.pkg)
                    ScriptableObject.putProperty(this, "device", ctx.device)
                    ScriptableObject.putProperty(this, "sessionId", ctx.sessionId)
                    ScriptableObject.putProperty(this, "chainId", ctx.chainId)
                }
                ScriptableObject.putProperty(scope, "__zhiliuRemoteCtx__", remoteCtx)
            }
            val embedMs = System.currentTimeMillis() - tEmbed

            val tEager = System.currentTimeMillis()
            val perModuleMs = StringBuilder()
            // Only PatchRegistry entries with an asset path and readable source run. A module that
            // throws is logged and the loop continues, so later modules still run. Each one's time
            // is appended as name=ms.
            for (desc in PatchRegistry.injectProPatches) {
                val moduleName = desc.hostAssetPath?.substringAfterLast('/') ?: continue
                val source = loadModuleSource(application, moduleName) ?: continue
                val t = System.currentTimeMillis()
                runCatching { runModule(rhinoContext, scope, runtime, moduleName, source, hostForModule(moduleName)) }
                    .onFailure { Log.w("LormeRexProRhinoCompat", "eager patch $moduleName failed: ${it.message}") }
                perModuleMs.append("$moduleName=${System.currentTimeMillis() - t} ")
            }
            val eagerMs = System.currentTimeMillis() - tEager
            Log.i("RunPipeline", "proCompatEagerModules $perModuleMs")

            val tBootstrap = System.currentTimeMillis()
            // A fresh object created in scope, passed as __extra__ to the bootstrap so it can read
            // specJson and moduleSource.
            val embedScope = rhinoContext.newObject(scope)
            ScriptableObject.putProperty(embedScope, "specJson", buildSpecJson())
            ScriptableObject.putProperty(embedScope, "moduleSource", ChannelFunction(application))

            val wrapper = rhinoContext.compileString(
                moduleWrapperSource,
                "pro_rhino/__pro_lazy_bootstrap__.js#wrapper",
                1,
                null,
            )
            // Executing the compiled wrapper yields the function expression itself. The bootstrap
            // text is then run by eval inside that function, not compiled on its own.
            val moduleFn = wrapper.exec(rhinoContext, scope) as? Callable
                ?: error("Pro module wrapper did not evaluate to a function")
            // The arguments fill (__moduleBody__, __runtime__, __global__, __extra__), and scope
            // is also the this value.
            moduleFn.call(rhinoContext, scope, scope, arrayOf(bootstrapSource, runtime, scope, embedScope))
            val bootstrapMs = System.currentTimeMillis() - tBootstrap

            val tOk = System.currentTimeMillis()
            installOkHttpCompat(rhinoContext, scope)
            val okhttpMs = System.currentTimeMillis() - tOk
            val tPl = System.currentTimeMillis()
            installPluginsBridge(application, rhinoContext, scope, runtime)
            val pluginsMs = System.currentTimeMillis() - tPl
            // first is read before installed is set, so only the first scope in the process logs
            // true.
            val first = !installed
            installed = true
            Log.i(
                "LormeRexProRhinoCompat",
                "Pro Rhino compat installed for scope@${System.identityHashCode(scope)} " +
                    "specCached=${specCache != null} firstScopeInProcess=$first",
            )
            Log.i(
                "RunPipeline",
                "proCompatPhases screenCapture=$embedMs " +
                    "eagerPatches=$eagerMs bootstrapLazy=$bootstrapMs okhttp=$okhttpMs " +
                    "plugins=$pluginsMs firstScopeInProcess=$first",
            )
            true
            } catch (t: Throwable) {
                bootstrappedScopes.remove(scope)
                throw t
            }
        }.getOrElse {
            Log.w("LormeRexProRhinoCompat", "installForScope failed: ${it.message}", it)
            false
        }
    }

    /**
     * 在已引导的 scope 上重新应用 [patchModuleNames] 中的补丁，
     * 然后重新注册 OkHttp 兼容、npm 模块桥、远端上下文与 `$plugins` 补丁。
     */
    fun reapplyPerExecution(application: android.content.Context, jsEngine: Any) {
        // Each missing piece (runtime, scope or Rhino Context) ends the call quietly. A scope that
        // installForScope has not marked is skipped and logged.
        val runtime = engineRuntime(jsEngine) ?: return
        val scope = topLevelScope(runtime) as? Scriptable ?: return
        if (scope !in bootstrappedScopes) {
            Log.d("LormeRexProRhinoCompat", "reapplyPerExecution skipped reason=scopeNotBootstrapped")
            return
        }
        val rhinoContext = engineRhinoContext(jsEngine) ?: Context.getCurrentContext() ?: return

        // 补丁模块
        var applied = 0
        for (moduleName in patchModuleNames) {
            // The asset is read on every call. runModule still uses the wrapper already compiled
            // for this name if one exists, so this text matters only on the first compile.
            val source = readAsset(application, "pro_rhino/modules/$moduleName") ?: continue
            // applied counts only modules whose call did not throw, and one failure does not stop
            // the others.
            runCatching { runModule(rhinoContext, scope, runtime, moduleName, source, hostForModule(moduleName)); applied++ }
                .onFailure { Log.w("LormeRexProRhinoCompat", "reapplyPerExecution patch " + moduleName + " failed: " + it.message) }
        }
        installOkHttpCompat(rhinoContext, scope)

        // npm 模块桥与远端上下文（`__zhiliuRemoteCtx__`）
        NpmModuleBridge.install(rhinoContext, scope)
        // The remote context object is rebuilt from the current ContextHolder value on each run.
        ContextHolder.current?.let { ctx ->
            val obj = NativeObject().apply {
                ScriptableObject.putProperty(this, "serverUrl", ctx.serverUrl)
                ScriptableObject.putProperty(this, "pkg", ctx.pkg)
                ScriptableObject.putProperty(this, "device", ctx.device)
                ScriptableObject.putProperty(this, "sessionId", ctx.sessionId)
                ScriptableObject.putProperty(this, "chainId", ctx.chainId)
            }
            ScriptableObject.putProperty(scope, "__zhiliuRemoteCtx__", obj)
        }

        // __plugins__.js
        readAsset(application, "pro_rhino/modules/__plugins__.js")?.let { pluginSource ->
            if (hasPluginsLoad(scope)) {
                // This runs only when $plugins.load is already a function on the scope, and no
                // bridge value is passed.
                runCatching { runModule(rhinoContext, scope, runtime, "__plugins__.js", pluginSource) }
                    .onFailure { Log.w("LormeRexProRhinoCompat", "reapplyPerExecution \$plugins patch failed: " + it.message) }
            }
        }
        Log.i("LormeRexProRhinoCompat", "reapplyPerExecution patches=$applied")
    }

    /**
     * 预编译 [patchModuleNames] 与 `__plugins__.js` 的包装脚本并放入 [compiledModuleCache]，
     * 已缓存的模块不再编译。
     */
    fun warmReapplyModuleCache(application: android.content.Context, jsEngine: Any) {
        // Compiles without executing anything, so no scope or runtime is needed, only a Rhino
        // Context.
        val rhinoContext = engineRhinoContext(jsEngine) ?: Context.getCurrentContext() ?: return
        var warmed = 0
        for (moduleName in patchModuleNames) {
            val source = readAsset(application, "pro_rhino/modules/$moduleName") ?: continue
            runCatching {
                // A name already in the cache is not recompiled but still counts, so warmed
                // reports every module that is available compiled, e.g. 15 when all 14 patch
                // modules and __plugins__.js are readable.
                if (compiledModuleCache[moduleName] == null) {
                    compiledModuleCache[moduleName] =
                        rhinoContext.compileString(wrapModuleSource(source), "$moduleName#compiled", 1, null)
                }
                warmed++
            }.onFailure {
                Log.w("LormeRexProRhinoCompat", "warmReapplyModuleCache " + moduleName + " failed: " + it.message)
            }
        }
        readAsset(application, "pro_rhino/modules/__plugins__.js")?.let { pluginsSource ->
            runCatching {
                if (compiledModuleCache["__plugins__.js"] == null) {
                    compiledModuleCache["__plugins__.js"] =
                        rhinoContext.compileString(wrapModuleSource(pluginsSource), "__plugins__.js#compiled", 1, null)
                }
                warmed++
            }.onFailure {
                Log.w("LormeRexProRhinoCompat", "warmReapplyModuleCache __plugins__.js failed: " + it.message)
            }
        }
        Log.i("LormeRexProRhinoCompat", "warmReapplyModuleCache warmed=$warmed")
    }

    /**
     * 单独重新应用 `__ui_proxy_patch__.js` 到引擎的顶层 scope。
     */
    fun reapplyUiProxyPatch(application: android.content.Context, jsEngine: Any) {
        // Unlike reapplyPerExecution, this does not check bootstrappedScopes and passes no bridge
        // value.
        val runtime = engineRuntime(jsEngine) ?: return
        val scope = topLevelScope(runtime) as? Scriptable ?: return
        val rhinoContext = engineRhinoContext(jsEngine) ?: Context.getCurrentContext() ?: return
        val source = readAsset(application, "pro_rhino/modules/__ui_proxy_patch__.js") ?: return
        runCatching {
            runModule(rhinoContext, scope, runtime, "__ui_proxy_patch__.js", source)
        }.onFailure {
            Log.w("LormeRexProRhinoCompat", "reapplyUiProxyPatch failed: " + it.message)
        }
    }

    /**
     * Reads the Kotlin object singleton through its static INSTANCE field. A failure gives null
     * and nothing is cached.
     */
    fun getAutomationHost(): Any? = automationHost ?: runCatching {
        val clazz = Class.forName("com.garroro.app.engine.IsolatedAutomationHost")
        val instance = clazz.getField("INSTANCE").get(null)
        instance
    }.getOrNull()?.also { automationHost = it }

    /* ============================ spec ============================ */

    /**
     * 由 PatchRegistry 的惰性条目生成引导脚本使用的 spec JSON
     * （kind / name / alias / asset / requireMember），结果缓存在 [specCache]。
     */
    @Throws(JSONException::class)
    fun buildSpecJson(): String {
        // A cached spec returns at once, so the registry is walked at most once after the first
        // success.
        specCache?.let { return it }
        val spec = JSONArray()
        // Only injectProAlias entries with an asset path produce an element. The asset is stored
        // as the bare file name.
        for (entry in PatchRegistry.injectProAlias) {
            val moduleName = entry.hostAssetPath?.substringAfterLast('/') ?: continue
            spec.put(JSONObject().apply {
                put("kind", "lazy")
                put("name", entry.globalName)
                // alias is the part of the name before the first '$'. For example "images$x" gives
                // "images" and "ui" gives "ui". A name such as "$x" gives an empty string, which
                // becomes null, and org.json's put drops a key whose value is null.
                put("alias", entry.globalName.substringBefore('$').takeIf {
                    it.isNotEmpty() && it.indexOf('/') < 0 && it.indexOf(' ') < 0
                })
                put("asset", moduleName)
                put("requireMember", entry.requiredMemberOnExistingGlobal)
            })
        }
        return spec.toString().also { specCache = it }
    }

    /* ============================ loaders ============================ */

    fun readAsset(application: android.content.Context, assetPath: String): String? = try {
        // use closes the stream. The whole asset is decoded as UTF-8, and any failure is logged
        // and gives null.
        application.assets.open(assetPath).use { stream ->
            InputStreamReader(stream, Charsets.UTF_8).readText()
        }
    } catch (t: Throwable) {
        Log.w("LormeRexProRhinoCompat", "Missing asset " + assetPath + ": " + t.message)
        null
    }

    fun loadModuleSource(application: android.content.Context, moduleName: String): String? {
        // A cached hit skips asset access. A missing asset is not cached, so it is looked up again
        // next time.
        moduleSourceCache[moduleName]?.let { return it }
        val source = readAsset(application, "pro_rhino/modules/$moduleName") ?: return null
        moduleSourceCache[moduleName] = source
        return source
    }

    fun runModule(
        rhinoContext: Context,
        scope: Scriptable,
        runtime: Any?,
        moduleName: String,
        source: String,
        bridgeValue: Any? = null,
    ): Any? {
        // Compilation happens only on a cache miss, under the module name. Later calls with
        // different source for that name still run the first compiled version.
        val compiled = compiledModuleCache.getOrPut(moduleName) {
            rhinoContext.compileString(wrapModuleSource(source), "$moduleName#compiled", 1, null)
        }
        // The script evaluates to the wrapper function. Calling it runs the module body and then
        // module.exports(runtime, scope, bridgeValue) when exports is a function; otherwise it
        // returns exports itself.
        val entry = compiled.exec(rhinoContext, scope) as? Callable
            ?: error("Compiled module wrapper did not evaluate to a function")
        return entry.call(rhinoContext, scope, scope, arrayOf(runtime, scope, bridgeValue))
    }

    // ---------- reflection helpers ----------

    fun engineRuntime(jsEngine: Any): Any? = runCatching {
        // This needs a public getRuntime method. Any reflective failure gives null, which makes
        // callers return early.
        jsEngine.javaClass.getMethod("getRuntime").invoke(jsEngine)
    }.getOrNull()

    /** 读取引擎的 `context` 字段（Rhino `Context`）。 */
    fun engineRhinoContext(jsEngine: Any): Context? = runCatching {
        // This needs a public field named context. A value that is not a Rhino Context also gives
        // null.
        jsEngine.javaClass.getField("context").get(jsEngine) as? Context
    }.getOrNull()

    /**
     * A public topLevelScope field is tried first, then a getTopLevelScope method. Null means
     * neither worked.
     */
    fun topLevelScope(runtime: Any): Any? = runCatching {
        runtime.javaClass.getField("topLevelScope").get(runtime)
    }.recoverCatching {
        runtime.javaClass.getMethod("getTopLevelScope").invoke(runtime)
    }.getOrNull()

    // ---------- NPM bridge ----------

    /**
     * 重新执行 `__npm_bridge__.js`（宿主为 [IsolatedRhinoNpmHost] 实例，取不到时为 null），
     * 并检查 scope 上是否已有 `__npmLoad`。
     */
    fun reapplyNpmBridge(application: android.content.Context, jsEngine: Any) {
        val runtime = engineRuntime(jsEngine) ?: return
        val scope = topLevelScope(runtime) as? Scriptable ?: return
        val rhinoContext = engineRhinoContext(jsEngine) ?: Context.getCurrentContext() ?: return
        val source = readAsset(application, "pro_rhino/modules/__npm_bridge__.js") ?: return
        // The npm host comes from the Kotlin object singleton's INSTANCE field. If that lookup
        // fails, the module still runs with a null host.
        val npmHost = runCatching {
            IsolatedRhinoNpmHost::class.java.getField("INSTANCE").get(null)
        }.getOrNull()
        runCatching {
            runModule(rhinoContext, scope, runtime, "__npm_bridge__.js", source, npmHost)
            // A property that is not on the scope comes back as Scriptable.NOT_FOUND rather than
            // null, so both are checked.
            val npmLoad = ScriptableObject.getProperty(scope, "__npmLoad")
            val hasNpmLoad = npmLoad != Scriptable.NOT_FOUND && npmLoad != null
            if (hasNpmLoad) {
                Log.i("LormeRexProRhinoCompat", "reapplyNpmBridge __npmLoad installed")
            } else {
                Log.w("LormeRexProRhinoCompat", "reapplyNpmBridge: __npmLoad missing after module exec")
            }
        }.onFailure { Log.w("LormeRexProRhinoCompat", "reapplyNpmBridge failed: ${it.message}", it) }
    }

    /* ============================ bridges ============================ */

    /**
     * 注册全局 `__zhiliuApplyOkHttpPatch__`（指向 `jsApplyOkHttpPatch` 的 FunctionObject），
     * 然后应用 OkHttp 兼容补丁并记录结果。
     */
    fun installOkHttpCompat(rhinoContext: Context, scope: Scriptable) {
        val retryScope = scope as? Scriptable
        if (retryScope == null) {
            Log.w("OkHttpProCompatBridge", "registerRetryGlobal: scope is not Scriptable (${scope.javaClass.name})")
        } else {
            runCatching {
                // FunctionObject accepts this four-parameter form (Context, Scriptable, Object[],
                // Function) as a variable-argument function. It requires the method to be static,
                // otherwise construction throws and only a warning is logged.
                val method = OkHttpCompatBridge.JsBindings::class.java.getMethod(
                    "jsApplyOkHttpPatch",
                    Context::class.java,
                    Scriptable::class.java,
                    Array<Any>::class.java,
                    Function::class.java,
                )
                ScriptableObject.putProperty(
                    retryScope,
                    "__zhiliuApplyOkHttpPatch__",
                    FunctionObject("__zhiliuApplyOkHttpPatch__", method, retryScope),
                )
                Log.d("OkHttpProCompatBridge", "Registered global __zhiliuApplyOkHttpPatch__ (Kotlin FunctionObject)")
            }.onFailure { Log.w("OkHttpProCompatBridge", "registerRetryGlobal failed: " + it.message) }
        }
        // applyIfNeeded runs whether or not the global registration above succeeded. Its result
        // fields are only logged.
        val p = OkHttpCompatBridge.applyIfNeeded(rhinoContext, scope)
        Log.i(
            "LormeRexProRhinoCompat",
            "OkHttp Pro compat: applied=${p.applied} callable=${p.setMaxRetriesCallable}" +
                (p.skipReason?.let { " reason=$it" } ?: ""),
        )
    }

    /**
     * 安装 npm 模块桥；若 scope 上已有 `$plugins.load`，执行 `__plugins__.js` 文件加载补丁，否则跳过。
     */
    fun installPluginsBridge(
        application: android.content.Context,
        rhinoContext: Context,
        scope: Scriptable,
        runtime: Any?,
    ) {
        // The npm bridge is installed first, whether or not the plugins patch runs.
        NpmModuleBridge.install(rhinoContext, scope)

        val pluginsSource = loadModuleSource(application, "__plugins__.js")
        // The patch runs only when the asset is readable and $plugins.load already exists.
        // Otherwise just a warning is logged.
        if (pluginsSource != null && hasPluginsLoad(scope)) {
            runCatching {
                runModule(rhinoContext, scope, runtime, "__plugins__.js", pluginsSource)
                Log.i("LormeRexProRhinoCompat", "Applied \$plugins.load file-load patch after engine.init")
            }.onFailure { Log.w("LormeRexProRhinoCompat", "\$plugins patch failed: " + it.message) }
        } else {
            Log.w(
                "LormeRexProRhinoCompat",
                "Skipped \$plugins patch: upstream \$plugins.load not on scope yet (engine.init() should already have run before onStart)",
            )
        }

        Log.i("LormeRexProRhinoCompat", "Plugins file-load bridge registered for scope@" + System.identityHashCode(scope))
    }

    /**
     * True only when $plugins is a Scriptable whose load member is a Function. A missing value, a
     * non-object or any throw gives false.
     */
    fun hasPluginsLoad(scope: Scriptable): Boolean = runCatching {
        when (val plugins = scope.get("\$plugins", scope)) {
            null, Scriptable.NOT_FOUND, !is Scriptable -> false
            else -> plugins.get("load", plugins) is Function
        }
    }.getOrDefault(false)
}
