/*
 * Replaces the script engine's `http.__okhttp__` object with a Rhino wrapper whose functions reach
 * a delegate through reflection, and reconfigures that delegate's OkHttpClient. `applyIfNeeded`
 * runs `applyPatch`, which finds `http` and its `__okhttp__` and unwraps the delegate. It then
 * either reuses a known wrapper or builds one from `jsFunctionBindings` and attaches it with
 * `attachOkHttp`; every successful path ends in `installHooks`. `boundWrappers` maps each wrapper
 * to its delegate, and the `JsBindings` functions use it to find their delegate from `thisObj`.
 * Hooks change the client only by building from `client()` and passing the builder to
 * `muteClient`, so each hook builds on the client left by the one before it.
 */
package app.adapter

import android.os.SystemClock
import android.util.Log
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import org.mozilla.javascript.Context
import org.mozilla.javascript.Function
import org.mozilla.javascript.FunctionObject
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Wrapper

/**
 * Compatibility bridge for engines whose `http.__okhttp__` is a `MutableOkHttp`.
 *
 * It creates a wrapper `Scriptable` exposing `setMaxRetries`, `setTimeout`, `client` and
 * `muteClient` as `FunctionObject`s that forward to the underlying `MutableOkHttp`, and
 * replaces `http.__okhttp__` with this wrapper. Field mutations are reported via explicit logs.
 */
internal object OkHttpCompatBridge {

  /**
   * `applied` is true on every path that reaches installHooks, including "already patched" and
   * "reattached", where skipReason carries that phase name rather than null.
   * `setMaxRetriesCallable` comes from logPatchState; every skipped or failed result sets both
   * flags to false.
   */
  data class PatchResult(
    val applied: Boolean,
    val skipReason: String?,
    val setMaxRetriesCallable: Boolean,
  )

  // Resolves via the system DNS, ordering IPv4 addresses before IPv6 ones.
  private val IPV4_FIRST_DNS: Dns =
    object : Dns {
      override fun lookup(hostname: String): List<InetAddress> {
      val resolved = Dns.SYSTEM.lookup(hostname)
      val ipv4 = resolved.filterIsInstance<Inet4Address>()
      val ipv6 = resolved.filterIsInstance<Inet6Address>()
      // If no IPv4 address is returned, the system list is passed back unchanged; otherwise [v6a,
      // v4a, v6b, v4b] becomes [v4a, v4b, v6a, v6b], keeping the relative order inside each
      // family.
      return if (ipv4.isEmpty()) resolved else ipv4 + ipv6
      }
    }

  /**
   * Once-per-delegate guard for the metrics hook, with weakly held keys. Because the map is
   * synchronized, the put in installHostHttpMetrics is atomic, so two racing patches cannot both
   * install the listener.
   */
  private val metricsInstalled = Collections.synchronizedMap(WeakHashMap<Any, Boolean>())

  /**
   * Creates a fresh MetricsListener for every call, so the per-call timing fields are never shared
   * between concurrent requests.
   */
  private val metricsListenerFactory =
    EventListener.Factory { call -> MetricsListener() }

  /**
   * Stamps each phase start with elapsedRealtime and stores end minus start at the matching end
   * callback. It also records the status code and which cache-related headers are present, then
   * emits one log line when the body finishes.
   */
  private class MetricsListener : EventListener() {
    private var dnsStartMs: Long = 0
    private var connectStartMs: Long = 0
    private var secureConnectStartMs: Long = 0
    private var responseHeadersStartMs: Long = 0

    /**
     * A duration stays 0 when OkHttp skips that phase for a call, for example DNS, connect and TLS
     * on a reused pooled connection.
     */
    private var dnsDurationMs: Long = 0
    private var connectDurationMs: Long = 0
    private var tlsDurationMs: Long = 0

    private var responseCode: Int = 0
    private var hasCacheControl: Boolean = false
    private var hasExpires: Boolean = false
    private var hasLastModified: Boolean = false
    private var hasEtag: Boolean = false

    override fun dnsStart(call: Call, domainName: String) {
      dnsStartMs = SystemClock.elapsedRealtime()
    }

    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
      if (dnsStartMs >= 0) {
        dnsDurationMs = SystemClock.elapsedRealtime() - dnsStartMs
      }
    }

    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
      connectStartMs = SystemClock.elapsedRealtime()
    }

    override fun connectEnd(
      call: Call,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: Protocol?,
    ) {
      if (connectStartMs >= 0) {
        connectDurationMs = SystemClock.elapsedRealtime() - connectStartMs
      }
    }

    override fun connectFailed(
      call: Call,
      inetSocketAddress: InetSocketAddress,
      proxy: Proxy,
      protocol: Protocol?,
      ioe: IOException,
    ) {
      // A failed connect attempt also records a duration. If OkHttp then tries another route,
      // connectStart resets the start, so the logged value reflects the last attempt.
      if (connectStartMs >= 0) {
        connectDurationMs = SystemClock.elapsedRealtime() - connectStartMs
      }
    }

    override fun secureConnectStart(call: Call) {
      secureConnectStartMs = SystemClock.elapsedRealtime()
    }

    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
      if (secureConnectStartMs >= 0) {
        tlsDurationMs = SystemClock.elapsedRealtime() - secureConnectStartMs
      }
    }

    override fun responseHeadersStart(call: Call) {
      responseHeadersStartMs = SystemClock.elapsedRealtime()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
      responseCode = response.code
      val headers = response.headers
      // Header names are compared case-insensitively, and only their presence is kept, not their
      // values.
      hasCacheControl = headers.names().any {
        it.equals("Cache-Control", ignoreCase = true)
      }
      hasExpires = headers.names().any {
        it.equals("Expires", ignoreCase = true)
      }
      hasLastModified = headers.names().any {
        it.equals("Last-Modified", ignoreCase = true)
      }
      hasEtag = headers.names().any {
        it.equals("ETag", ignoreCase = true)
      }
    }

    override fun responseBodyEnd(call: Call, byteCount: Long) {
      // Measured from response headers start to body end, so the value includes the body download
      // time.
      val headersMs = if (responseHeadersStartMs >= 0) {
        SystemClock.elapsedRealtime() - responseHeadersStartMs
      } else {
        -1L
      }
      // One line per call under the "RunPipeline" tag, e.g. "httpMetrics dns=12 connect=30 tls=45
      // response=120 code=200 cacheCtl=true expires=false lm=false etag=true bytes=5120".
      Log.i(
        "RunPipeline",
        "httpMetrics dns=${dnsDurationMs} connect=${connectDurationMs} tls=${tlsDurationMs} " +
          "response=$headersMs code=${responseCode} cacheCtl=${hasCacheControl} " +
          "expires=${hasExpires} lm=${hasLastModified} etag=${hasEtag} " +
          "bytes=$byteCount",
      )
    }
  }

  /**
   * Any Throwable from patching, reflection errors included, is logged and returned as a
   * not-applied result with reason "exception: <message>". Callers therefore never see an
   * exception from here.
   */
  fun applyIfNeeded(rhinoCtx: Context, scope: Scriptable): PatchResult =
    try {
      applyPatch(rhinoCtx, scope)
    } catch (e: Throwable) {
      Log.w(TAG, "applyIfNeeded failed: ${e.message}", e)
      PatchResult(applied = false, skipReason = "exception: ${e.message}", setMaxRetriesCallable = false)
    }

  /**
   * The parameters are nullable so that nulls passed from Java callers produce a skip result; the
   * class name shown in those messages is then null.
   */
  private fun applyPatch(rhinoCtx: Context?, scope: Scriptable?): PatchResult {
    if (rhinoCtx == null) {
      return skipped("rhinoCtx is not Rhino Context (${rhinoCtx?.javaClass?.name})")
    }
    if (scope == null) {
      return skipped("scope is not Scriptable (${scope?.javaClass?.name})")
    }
    // The lookup goes through getScopeProperty, which treats NOT_FOUND and thrown lookups alike as
    // null.
    val httpScope = getScopeProperty("http", scope) as? Scriptable
      ?: return skipped("global.http is null (engine init incomplete?)")

    val okhttpRaw = getScopeProperty("__okhttp__", httpScope)
      ?: return skipped("http.__okhttp__ is null")
    val okhttpScope = okhttpRaw as? Scriptable

    if (okhttpScope != null) {
      // If the current `__okhttp__` is already one of this bridge's wrappers, no new wrapper is
      // built and only the hooks are re-run on its delegate. That is harmless because each hook
      // checks whether it is already in place.
      val boundDelegate = boundWrappers[okhttpScope]
      if (boundDelegate != null) {
        return installHooks(boundDelegate, logPatchState(httpScope, okhttpScope, "already patched", boundDelegate), "already patched")
      }
    }

    // The object must unwrap to an instance whose class name contains "MutableOkHttp"; anything
    // else is skipped and its type is reported.
    val delegate = unwrapMutableOkHttp(okhttpRaw)
      ?: return skipped("http.__okhttp__ is not MutableOkHttp (type=${okhttpRaw.javaClass.name})")

    // Reuse a wrapper already bound to this delegate by re-attaching it to the current scope.
    val existingWrapperForDelegate = synchronized(boundWrappers) {
      // Finds a wrapper bound to this exact delegate instance, compared by identity. Iterating a
      // synchronizedMap requires holding its lock, hence the explicit synchronized block.
      boundWrappers.entries.firstOrNull { it.value === delegate }?.key
    }
    // If re-attaching the old wrapper fails, execution falls through and a fresh wrapper is built
    // for the same delegate.
    if (existingWrapperForDelegate != null && attachOkHttp(httpScope, existingWrapperForDelegate)) {
      return installHooks(
        delegate,
        logPatchState(httpScope, existingWrapperForDelegate, "reattached", delegate),
        "reattached",
      )
    }

    val wrapper: Scriptable = try {
      // Each entry in jsFunctionBindings becomes a FunctionObject bound to a static JsBindings
      // method with Rhino's variadic signature (Context, Scriptable, Object[], Function). When a
      // script calls `http.__okhttp__.setTimeout(n)`, `thisObj` is this wrapper, which
      // resolveDelegate then finds in boundWrappers.
      val w = rhinoCtx.newObject(scope) as Scriptable
      for ((jsName, javaName) in jsFunctionBindings) {
        ScriptableObject.putProperty(
          w,
          jsName,
          FunctionObject(
            jsName,
            JsBindings::class.java.getMethod(
              javaName,
              Context::class.java,
              Scriptable::class.java,
              Array<Any>::class.java,
              Function::class.java,
            ),
            w,
          ),
        )
      }
      // Using the original object as the prototype lets reads of members the wrapper does not
      // define fall through to it. A failure here is only logged and the wrapper is still used.
      okhttpScope?.let {
        runCatching { w.prototype = it }
          .onFailure { Log.d(TAG, "wrapper prototype delegation skipped: ${it.message}") }
      }
      Log.d(TAG, "Created wrapper for ${describeDelegate(delegate)}")
      w as Scriptable
    } catch (e: Throwable) {
      Log.w(TAG, "createWrapperScriptable failed: ${e.message}", e)
      return skipped("failed to create FunctionObject wrapper")
    }

    // The wrapper is registered before attaching so its functions can resolve the delegate as soon
    // as it is visible. It is removed again if attaching fails, so the map holds no detached
    // wrapper.
    boundWrappers[wrapper] = delegate
    if (!attachOkHttp(httpScope, wrapper)) {
      boundWrappers.remove(wrapper)
      return skipped("could not replace http.__okhttp__ (augment READONLY?)")
    }

    return installHooks(delegate, logPatchState(httpScope, wrapper, "applied", delegate), null)
  }

  /**
   * Order matters: IPv4-first DNS goes in before the egress filter, so a client on system DNS ends
   * up with GuardedDns wrapping IPV4_FIRST_DNS. Failures in the DNS and egress hooks are logged
   * and ignored, and the metrics hook handles its own. The result reports applied=true even when a
   * hook fails.
   */
  private fun installHooks(delegate: Any, setMaxRetriesCallable: Boolean, skipReason: String?): PatchResult {
    runCatching { installIpv4FirstDns(delegate) }
      .onFailure { Log.w(TAG, "installIpv4FirstDns: ${it.message}") }
    installHostHttpMetrics(delegate)
    runCatching { installEgressFilter(delegate) }
      .onFailure { Log.w(TAG, "installEgressFilter: ${it.message}") }
    return PatchResult(
      applied = true,
      skipReason = skipReason,
      setMaxRetriesCallable = setMaxRetriesCallable,
    )
  }

  /** Adds the host policy interceptor (only once, checked by identity) and wraps the
   *  client's current DNS in [GuardedDns], then re-installs the client via muteClient. */
  private fun installEgressFilter(delegate: Any) {
    val client = getClientOrNull(delegate) ?: return
    // The identity check keeps repeated patches from stacking a second copy of the same
    // interceptor, and the GuardedDns type check keeps resolvers from nesting. The builder is
    // still passed to muteClient when both are already present.
    val alreadyInstalled = client.interceptors.any { it === HostPolicy.ruleSet }
    val builder = client.newBuilder()
    if (!alreadyInstalled) builder.addInterceptor(HostPolicy.ruleSet)
    if (client.dns !is GuardedDns) builder.dns(GuardedDns(client.dns))
    invokeMuteClient(delegate, builder)
    Log.i("RunPipeline", "hostHttpEgress filter=installed pinDns=true")
  }

  private fun overrideUpstreamDefault(fieldName: String, value: Long): String {
    val descriptions = mutableListOf<String>()
    for (className in candidateHolderClassNames) {
      val holderCls = runCatching { Class.forName(className) }.getOrNull() ?: continue
      val field = runCatching {
        holderCls.getDeclaredField(fieldName).apply { isAccessible = true }
      }.getOrNull() ?: continue
      runCatching {
        val before = field.get(null)
        setNumericField(field, null, value)
        val after = field.get(null)
        descriptions += "${holderCls.simpleName}.$fieldName $before→$after"
      }.onFailure {
        descriptions += "${holderCls.simpleName}.$fieldName FAILED(${it.message})"
      }
    }

    if (descriptions.isEmpty()) {
      Log.w(TAG, "No upstream default holder exposes $fieldName; candidates=$candidateHolderClassNames")
      return "<none>"
    }
    return descriptions.joinToString("; ")
  }

  /**
   * Dispatches on the declared type. Int fields receive value.toInt(), so values beyond the Int
   * range wrap (3_000_000_000 becomes -1_294_967_296). Other types receive a boxed Long, and
   * reflection rejects types it cannot convert, which the callers catch.
   */
  private fun setNumericField(field: Field, instance: Any?, value: Long) {
    val type = field.type
    when (type) {
      Int::class.javaPrimitiveType -> field.setInt(instance, value.toInt())
      Long::class.javaPrimitiveType -> field.setLong(instance, value)
      Int::class.javaObjectType -> field.set(instance, value.toInt())
      Long::class.javaObjectType -> field.set(instance, value)
      else -> field.set(instance, value)
    }
  }

  private fun installHostHttpMetrics(delegate: Any) {
    // put returns the previous value, so true means metrics are already installed for this
    // delegate. The entry is removed when there is no client or installation fails, so a later
    // patch can try again.
    if (metricsInstalled.put(delegate, true) == true) return
    runCatching {
      val client = getClientOrNull(delegate)
      if (client == null) {
        metricsInstalled.remove(delegate)
      } else {
        val builder = client.newBuilder()
          .eventListenerFactory(metricsListenerFactory)
        invokeMuteClient(delegate, builder)
        Log.i("RunPipeline", "hostHttpMetrics eventListener=installed")
      }
    }.onFailure { exception ->
      metricsInstalled.remove(delegate)
      Log.w(TAG, "installHostHttpMetrics: ${exception.message}")
    }
  }

  /** Switches a client that still uses the system DNS to [IPV4_FIRST_DNS]. */
  private fun installIpv4FirstDns(delegate: Any) {
    val client = getClientOrNull(delegate) ?: return
    // Only the identical Dns.SYSTEM instance is swapped. Any custom resolver, including a
    // GuardedDns from an earlier patch, is left alone, so repeated patches do not re-wrap it.
    if (client.dns === Dns.SYSTEM) {
      val ipv4Dns: Dns = IPV4_FIRST_DNS
      val builder = client.newBuilder().dns(ipv4Dns)
      invokeMuteClient(delegate, builder)
      Log.i("RunPipeline", "hostHttpDns ipv4FirstDns=installed")
    }
  }

  private fun getClientOrNull(delegate: Any): OkHttpClient? =
    runCatching {
      // Calls the delegate's public `client` method; a result that is not an OkHttpClient, or a
      // failure (which is also logged), yields null.
      delegate.javaClass.getMethod("client").invoke(delegate) as? OkHttpClient
    }.onFailure { Log.w(TAG, "client(): ${it.message}") }
      .getOrNull()

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  private fun invokeMuteClient(delegate: Any, builder: OkHttpClient.Builder) {
    // Takes the first public muteClient whose only parameter accepts an OkHttpClient.Builder. If
    // none exists it throws IllegalStateException, which the hook callers' runCatching turns into
    // a log entry.
    val muteMethod = delegate.javaClass.methods.firstOrNull {
      it.name == "muteClient" && it.parameterCount == 1 && OkHttpClient.Builder::class.java.isAssignableFrom(it.parameterTypes[0])
    } ?: throw IllegalStateException("muteClient(Builder) not found")
    muteMethod.invoke(delegate, builder)
  }

  /**
   * Produces e.g. "delegate=MutableOkHttp@1234567 maxRetries=maxRetries=3
   * timeoutField=mTimeout=10000".
   */
  private fun describeDelegate(delegate: Any): String =
    "delegate=${delegate.javaClass.simpleName}@${System.identityHashCode(delegate)}" +
      " maxRetries=${describeField(delegate, maxRetriesFields)}" +
      " timeoutField=${describeField(delegate, timeoutFields)}"

  private fun skipped(reason: String): PatchResult {
    Log.d(TAG, "OkHttp patch skipped: $reason")
    return PatchResult(applied = false, skipReason = reason, setMaxRetriesCallable = false)
  }

  private fun unwrapMutableOkHttp(raw: Any?): Any? {
    // Matching on the class-name substring needs no compile-time reference to the delegate class.
    // A subclass whose name lacks the substring is rejected.
    val unwrapped = (if (raw is Wrapper) raw.unwrap() else raw) ?: return null
    val cls = unwrapped.javaClass.name
    return unwrapped.takeIf { cls.contains("MutableOkHttp") }
  }

  /**
   * Missing and failing lookups both collapse to null, so callers cannot tell them apart.
   */
  private fun getScopeProperty(name: String, scope: Scriptable): Any? =
    runCatching { ScriptableObject.getProperty(scope, name) }
      .getOrNull()
      ?.takeIf { it !== Scriptable.NOT_FOUND }

  private fun isAttached(parentScope: Scriptable, wrapper: Scriptable): Boolean =
    getScopeProperty("__okhttp__", parentScope) === wrapper

  /**
   * Tries four write strategies in turn: a plain putProperty, defineProperty with EMPTY
   * attributes, delete followed by put, and finally a direct put on the scope itself. Each attempt
   * is verified by reading the property back and comparing identity. The `return true` inside the
   * inline onSuccess returns from attachOkHttp at the first attempt that sticks.
   */
  private fun attachOkHttp(parentScope: Scriptable, wrapper: Scriptable): Boolean {
    runCatching { ScriptableObject.putProperty(parentScope, "__okhttp__", wrapper) }
      .onFailure { Log.w(TAG, "putProperty __okhttp__ failed: ${it.message}") }
      .onSuccess { if (isAttached(parentScope, wrapper)) return true }

    runCatching {
      ScriptableObject.defineProperty(parentScope, "__okhttp__", wrapper, ScriptableObject.EMPTY)
    }
      .onFailure { Log.w(TAG, "defineProperty __okhttp__ failed: ${it.message}") }
      .onSuccess { if (isAttached(parentScope, wrapper)) return true }

    runCatching {
      ScriptableObject.deleteProperty(parentScope, "__okhttp__")
      ScriptableObject.putProperty(parentScope, "__okhttp__", wrapper)
    }
      .onFailure { Log.w(TAG, "deleteProperty+put __okhttp__ failed: ${it.message}") }
      .onSuccess { if (isAttached(parentScope, wrapper)) return true }

    runCatching { parentScope.put("__okhttp__", parentScope, wrapper) }
      .onFailure { Log.w(TAG, "Scriptable.put __okhttp__ failed: ${it.message}") }
      .onSuccess { if (isAttached(parentScope, wrapper)) return true }

    Log.w(TAG, "All attach strategies failed for http.__okhttp__")
    return false
  }

  /** JS-callable functions installed on the wrapper scriptable. */
  internal object JsBindings {
    /**
     * Stores the retry count through a public int/Integer setter when one works, and otherwise by
     * writing a maxRetries/mMaxRetries field found up the class chain. In either case it then
     * overwrites the upstream static defaults and logs the field before and after.
     */
    @JvmStatic
    fun jsSetMaxRetries(
      cx: Context,
      thisObj: Scriptable,
      args: Array<Any>,
      funObj: Function,
    ): Any? {
      val delegate = resolveDelegate("setMaxRetries", thisObj) ?: return null
      // Rhino passes JS numbers as Double, so 3.7 becomes 3; a missing or non-numeric argument
      // becomes 0.
      val value = (args.firstOrNull() as? Number)?.toInt() ?: 0
      val before = describeField(delegate, maxRetriesFields)

      val setter = delegate.javaClass.methods.firstOrNull {
        it.name == "setMaxRetries" && it.parameterCount == 1 &&
          (it.parameterTypes[0] == Int::class.javaPrimitiveType || it.parameterTypes[0] == Int::class.javaObjectType)
      }
      val mode = if (setter != null) {
        runCatching {
          setter.invoke(delegate, value)
          "setter"
        }
          .onFailure { Log.w(TAG, "setMaxRetries setter failed: ${it.message}") }
          .getOrDefault("none")
      } else "none"

      // Without a working setter, write the retry field directly.
      val mode2 = if (mode == "none") {
        val cls = delegate.javaClass
        val field = findFirstField(cls, maxRetriesFields)
        if (field == null) {
          Log.w(TAG, "setMaxRetries: none of ${maxRetriesFields.joinToString("/")} declared")
          logDeclaredFieldsHierarchy("setMaxRetries", delegate.javaClass)
          "none"
        } else {
          runCatching {
            setNumericField(field, delegate, value.toLong())
          }.fold(
            onSuccess = { "field:${field.name}" },
            onFailure = {
              Log.w(TAG, "setMaxRetries field ${field.name} failed: ${it.message}")
              logDeclaredFieldsHierarchy("setMaxRetries", delegate.javaClass)
              "none"
            },
          )
        }
      } else mode

      // Also override the upstream DEFAULT_MAX_RETRIES holders.
      val constantBefore = overrideUpstreamDefault("DEFAULT_MAX_RETRIES", value.toLong())

      val after = describeField(delegate, maxRetriesFields)
      Log.i(TAG, "setMaxRetries($value) path=$mode2 $before → $after; upstreamDefault: ${constantBefore}")
      return null
    }

    @JvmStatic
    fun jsSetTimeout(
      cx: Context,
      thisObj: Scriptable,
      args: Array<Any>,
      funObj: Function,
    ): Any? {
      // Writes the timeout field, then rebuilds the client either through a no-arg muteClient or,
      // failing that, through a Builder copy with connect/read/write timeouts set. A field-write
      // failure does not stop the client update. setTimeout(15000) sets all three to 15000 ms,
      // while a missing argument gives 0, which OkHttp treats as no timeout.
      val delegate = resolveDelegate("setTimeout", thisObj) ?: return null
      val ms = (args.firstOrNull() as? Number)?.toLong() ?: 0L

      val cls = delegate.javaClass
      val field = findFirstField(cls, timeoutFields)
      val mode = if (field == null) {
        logDeclaredFieldsHierarchy("setTimeout", delegate.javaClass)
        "<no field ${timeoutFields.joinToString("/")}>"
      } else {
        runCatching {
          setNumericField(field, delegate, ms)
        }.fold(
          onSuccess = { "field:${field.name}" },
          onFailure = { "field:${field.name} FAILED(${it.message})" },
        )
      }

      val muteMethod = delegate.javaClass.methods.firstOrNull {
        it.name == "muteClient" && it.parameterCount == 0
      }
      val mode2 = if (muteMethod != null) {
        runCatching { muteMethod.invoke(delegate) }.fold(
          onSuccess = { "muteClient()" },
          onFailure = { "muteClient() FAILED(${it.message})" },
        )
      } else {
        // No no-arg muteClient exposed. Build a copy of the current OkHttpClient with
        // every timeout overridden, then re-install it via the Builder overload of
        // muteClient. Any reflection failure leaves the existing client in place.
        runCatching {
          val clientMethod = delegate.javaClass.getMethod("client")
          val okClient = clientMethod.invoke(delegate)
            ?: error("client() returned null")
          val newBuilder = okClient.javaClass.getMethod("newBuilder").invoke(okClient)
            ?: error("newBuilder() returned null")
          // Each of connectTimeout/readTimeout/writeTimeout takes (long, TimeUnit).
          var b: Any = newBuilder
          for (name in listOf("connectTimeout", "readTimeout", "writeTimeout")) {
            val m = b.javaClass.getMethod(name, Long::class.javaPrimitiveType, TimeUnit::class.java)
            // Each builder method returns the builder, so `b` is reassigned to keep chaining
            // through reflection.
            b = m.invoke(b, ms, TimeUnit.MILLISECONDS)
              ?: error("$name returned null")
          }
          val mute2 = delegate.javaClass.methods.firstOrNull {
            it.name == "muteClient" && it.parameterCount == 1 &&
              OkHttpClient.Builder::class.java.isAssignableFrom(it.parameterTypes[0])
          } ?: error("muteClient(Builder) not found")
          mute2.invoke(delegate, b)
          "muteClient(Builder)"
        }.fold(
          onSuccess = { it },
          onFailure = { "muteClient(Builder) FAILED(${it.message})" },
        )
      }

      val defaultBefore = overrideUpstreamDefault("DEFAULT_TIMEOUT", ms)

      Log.i(TAG, "setTimeout($ms) $mode client=$mode2; upstreamDefault: $defaultBefore")
      return null
    }

    @JvmStatic
    fun jsClient(
      cx: Context,
      thisObj: Scriptable,
      args: Array<Any>,
      funObj: Function,
    ): Any? {
      // Returns null when the delegate cannot be resolved or client() fails; otherwise it returns
      // the raw object from client().
      val delegate = resolveDelegate("client", thisObj) ?: return null
      return runCatching {
        val m = delegate.javaClass.getMethod("client")
        m.invoke(delegate)
      }.onFailure { Log.w(TAG, "client(): ${it.message}") }
        .getOrNull()
    }

    @JvmStatic
    fun jsMuteClient(
      cx: Context,
      thisObj: Scriptable,
      args: Array<Any>,
      funObj: Function,
    ): Any? {
      val delegate = resolveDelegate("muteClient", thisObj) ?: return null
      // Unwrapping lets a builder held by JavaScript as a wrapped Java object reach the Java
      // overload. A missing argument only logs and returns null.
      val arg = args.firstOrNull()?.let { if (it is Wrapper) it.unwrap() else it }
      if (arg == null) {
        Log.w(TAG, "muteClient(): missing Builder argument")
        return null
      }
      // Find a muteClient overload whose single parameter type accepts the runtime arg.
      val m = delegate.javaClass.methods.firstOrNull {
        // The overload is chosen by the argument's runtime type; when several accept it, the first
        // in getMethods order is used.
        it.name == "muteClient" && it.parameterCount == 1 &&
          it.parameterTypes[0].isAssignableFrom(arg.javaClass)
      }
      if (m == null) {
        Log.w(TAG, "muteClient(): no overload accepting ${arg.javaClass.name}")
        return null
      }
      runCatching { m.invoke(delegate, arg) }
        .onFailure { Log.w(TAG, "muteClient(): ${it.message}") }
      return null
    }

    /**
     * `thisObj` serves as the scope in which `http` is looked up.
     */
    @JvmStatic
    fun jsApplyOkHttpPatch(
      cx: Context,
      thisObj: Scriptable,
      args: Array<Any>,
      funObj: Function,
    ): Any = applyIfNeeded(cx, thisObj).applied

    /**
     * Resolves in three tiers: an exact wrapper match in boundWrappers, then a fresh read of
     * `http.__okhttp__` from thisObj's top-level scope, then the only bound delegate. Each
     * fallback logs a warning, and null is returned when all tiers fail.
     */
    private fun resolveDelegate(method: String, thisObj: Scriptable?): Any? {
      if (thisObj == null) {
        Log.w(TAG, "$method: thisObj is null; boundWrappers=${boundWrapperSummary()}")
        return null
      }

      boundWrappers[thisObj]?.let { return it }

      val global = runCatching { ScriptableObject.getTopLevelScope(thisObj) }.getOrNull()
      val recovered = run {
        // `return@run null` leaves only this block, so resolution continues with the fallback
        // below.
        if (global == null) return@run null
        val httpScope = getScopeProperty("http", global) as? Scriptable ?: return@run null
        val okhttpRaw = getScopeProperty("__okhttp__", httpScope) ?: return@run null
        (okhttpRaw as? Scriptable)?.let { boundWrappers[it] }
          ?: unwrapMutableOkHttp(okhttpRaw)
      }

      if (recovered != null) {
        Log.w(
          TAG,
          "$method: thisObj@${System.identityHashCode(thisObj)} not in wrapper map, recovered from scope " +
            "(${describeDelegate(recovered)}); boundWrappers=${boundWrapperSummary()}",
        )
        return recovered
      }

      val fallback = synchronized(boundWrappers) {
        // singleOrNull yields null for zero or several entries, even when two wrappers share the
        // same delegate.
        boundWrappers.values.singleOrNull()
      }
      if (fallback != null) {
        Log.w(
          TAG,
          "$method: thisObj@${System.identityHashCode(thisObj)} unresolved, falling back to sole bound delegate " +
            "(${describeDelegate(fallback)})",
        )
        return fallback
      }

      Log.w(
        TAG,
        "$method: cannot resolve delegate for thisObj@${System.identityHashCode(thisObj)} (${thisObj.javaClass.name}); " +
          "boundWrappers=${boundWrapperSummary()}",
      )
      return null
    }

    private fun boundWrapperSummary(): String =
      synchronized(boundWrappers) {
        boundWrappers.keys.joinToString(prefix = "[", postfix = "]") { wrapper ->
          "${wrapper.javaClass.name}@${System.identityHashCode(wrapper)}"
        }
      }
  }

  private fun logPatchState(
    httpScope: Scriptable,
    wrapper: Scriptable,
    phase: String,
    delegate: Any,
  ): Boolean {
    val attached = isAttached(httpScope, wrapper)
    // getProperty walks the prototype chain, so a callable setMaxRetries inherited from the
    // original object would also count as true. This value becomes
    // PatchResult.setMaxRetriesCallable.
    val setMaxRetriesCallable = ScriptableObject.getProperty(wrapper, "setMaxRetries") is Function
    Log.i(
      TAG,
      "OkHttp patch $phase: attached=$attached setMaxRetries callable=$setMaxRetriesCallable " +
        describeDelegate(delegate) + " " +
        "upstreamDefaults[DEFAULT_MAX_RETRIES=${describeUpstreamConstant("DEFAULT_MAX_RETRIES")}" +
        ", DEFAULT_TIMEOUT=${describeUpstreamConstant("DEFAULT_TIMEOUT")}]",
    )
    return setMaxRetriesCallable
  }

  /**
   * Returns "name=value" for the first matching field, "<no field a/b>" when none matches, or
   * "name=<error message>" when reading fails.
   */
  private fun describeField(delegate: Any, candidates: Array<String>): String {
    val cls = delegate.javaClass
    val f = findFirstField(cls, candidates)
    return if (f == null) "<no field ${candidates.joinToString("/")}>"
    else runCatching { "${f.name}=${f.get(delegate)}" }
      .getOrElse { "${f.name}=<${it.message}>" }
  }

  private fun describeUpstreamConstant(fieldName: String): String {
    // Only the first candidate class that loads and declares the field is reported, unlike
    // overrideUpstreamDefault, which visits all of them.
    for (className in candidateHolderClassNames) {
      val holderCls = runCatching { Class.forName(className) }.getOrNull() ?: continue
      val field = runCatching {
        holderCls.getDeclaredField(fieldName).apply { isAccessible = true }
      }.getOrNull() ?: continue
      return runCatching {
        "${holderCls.simpleName}.$fieldName=${field.get(null)}"
      }.getOrElse { "${holderCls.simpleName}.$fieldName=<${it.message}>" }
    }
    return "<$fieldName not found>"
  }

  /**
   * Walks the superclass chain (stopping at `Object`) and returns the first declared field
   * matching any candidate name, made accessible.
   */
  private fun findFirstField(cls: Class<*>, candidates: Array<String>): java.lang.reflect.Field? {
    // Within each class, candidates are tried in array order, and subclasses are searched before
    // superclasses. The `return` inside runCatching is non-local, and a NoSuchFieldException is
    // swallowed so the search continues.
    var c: Class<*>? = cls
    while (c != null && c != Any::class.java) {
      for (name in candidates) {
        runCatching {
          return c.getDeclaredField(name).apply { isAccessible = true }
        }
      }
      c = c.superclass
    }
    return null
  }

  /**
   * Logs one warning per class up to Object, listing each declared field as name:Type, to show
   * which names exist when a candidate field is missing.
   */
  private fun logDeclaredFieldsHierarchy(label: String, cls: Class<*>) {
    var c: Class<*>? = cls
    while (c != null && c != Any::class.java) {
      val fields = c.declaredFields.joinToString { "${it.name}:${it.type.simpleName}" }
      Log.w(TAG, "$label: ${c.name} declaredFields=[$fields]")
      c = c.superclass
    }
  }

  private const val TAG = "OkHttpProCompatBridge"

  /**
   * Tried in this order by findFirstField and describeField.
   */
  private val maxRetriesFields = arrayOf("maxRetries", "mMaxRetries")
  private val timeoutFields = arrayOf("mTimeout", "timeout")

  /** Classes that may hold the upstream static `DEFAULT_MAX_RETRIES` / `DEFAULT_TIMEOUT` fields. */
  private val candidateHolderClassNames = listOf(
    "org.lormerex.lormerex.runtime.api.augment.http.Http",
    "org.lormerex.lormerex.runtime.api.augment.http.Http\$Companion",
    "org.lormerex.lormerex.core.http.MutableOkHttp",
    "org.lormerex.lormerex.core.http.MutableOkHttp\$Companion",
  )

  /**
   * Maps each wrapper to its delegate, with weak keys so wrappers no longer referenced can be
   * collected. Reads and writes are synchronized by the map itself, while iteration is
   * synchronized explicitly.
   */
  private val boundWrappers = Collections.synchronizedMap(WeakHashMap<Scriptable, Any>())

  /**
   * Pairs each JS property name with a JsBindings method name. Methods are looked up by name, so a
   * missing method throws during wrapper creation, and applyPatch turns that into a skip.
   */
  private val jsFunctionBindings = listOf(
    "setMaxRetries" to "jsSetMaxRetries",
    "setTimeout" to "jsSetTimeout",
    // `client()` returns the delegate's underlying client.
    "client" to "jsClient",
    // `muteClient(builder)` forwards the builder to the delegate's matching overload.
    "muteClient" to "jsMuteClient",
  )
}
