/*
 * Acts as the InvocationHandler behind a proxy script execution listener, turning onStart,
 * onSuccess and onException calls into values in shared one-slot arrays and a countdown on
 * doneLatch, which the waiting caller blocks on. invokeTimes[0] is read as the moment the caller
 * invoked the script, and startTimes[0] is filled here on start; both are millisecond clock
 * readings used only for timing logs. The success and exception paths store their outcome only
 * while finished is false. Run sessions are ended here only when RhinoCompatHooks has no global
 * listener proxy.
 */
package app.runtime2

import app.adapter.PluginPreparer
import app.adapter.RhinoCompatHooks
import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject

/**
 * The arrays act as single-element boxes, read and written only at index 0.
 */
class ScriptListenerHandler(
    val startTimes: LongArray,
    val runner: UpstreamReflectiveScriptRunner,
    val invokeTimes: LongArray,
    val finished: AtomicBoolean,
    val resultHolder: Array<Any?>,
    val errorHolder: Array<Throwable?>,
    val doneLatch: CountDownLatch
) : InvocationHandler {

    override fun invoke(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        return when {
            // Object methods are answered by the proxy itself.
            method.declaringClass == Any::class.java -> {
                // equals compares by identity against the proxy and hashCode is its identity hash,
                // so two distinct proxies are never equal.
                when (method.name) {
                    "toString" -> "HostScriptExecutionListenerProxy@" + System.identityHashCode(proxy)
                    "hashCode" -> System.identityHashCode(proxy)
                    "equals" -> (args?.getOrNull(0) === proxy)
                    else -> null
                }
            }
            method.name == "onStart" -> {
                val startNs = System.currentTimeMillis()
                // This reading is what later success and exception timings are measured from.
                startTimes[0] = startNs
                // With a global listener proxy installed, start notification is left to it;
                // otherwise this handler reports the start itself.
                if (RhinoCompatHooks.globalListenerProxy == null) {
                    RhinoCompatHooks.onScriptExecutionStarted(args?.getOrNull(0))
                }
                UpstreamReflectiveScriptRunner.logExecutionId(args?.getOrNull(0))
                // An invoke time of zero or less is logged as -1; otherwise invoke at 1000 and
                // start at 1040 log invokeToStart=40ms.
                val invokeStartNs = invokeTimes[0]
                Log.d(
                    "AutoJs6UpstreamRunner",
                    "ScriptExecutionListener.onStart invokeToStart=${if (invokeStartNs > 0) startNs - invokeStartNs else -1L}ms"
                )
                // The execution's source is checked for UI mode; a null argument, a null source or
                // any reflection failure counts as not UI.
                val isUi = (args?.getOrNull(0))?.let { exec ->
                    runCatching {
                        exec.javaClass.getMethod("getSource").invoke(exec)?.let { UpstreamReflectiveScriptRunner.isUiExecutionMode(it) } ?: false
                    }.getOrDefault(false)
                } ?: false
                // For UI mode the wait is released on start with a fixed message instead of
                // waiting for onSuccess.
                if (isUi) {
                    UpstreamReflectiveScriptRunner.releaseAwaitLatch(finished, resultHolder, doneLatch, "uiOnStart", "UI launched")
                }
                null
            }
            method.name == "onSuccess" -> {
                val doneNs = System.currentTimeMillis()
                val invokeStartNs = invokeTimes[0]
                val invokeToSuccessMs = if (invokeStartNs > 0) doneNs - invokeStartNs else -1L
                val scriptStartNs = startTimes[0]
                val startToSuccessMs = if (scriptStartNs > 0) doneNs - scriptStartNs else -1L
                Log.d(
                    "AutoJs6UpstreamRunner",
                    "ScriptExecutionListener.onSuccess invokeToSuccess=${invokeToSuccessMs}ms startToSuccess=${startToSuccessMs}ms"
                )
                if (RhinoCompatHooks.globalListenerProxy == null) {
                    PluginPreparer.endRunSession()
                }
                // Skipped when finished is already true, so neither the stored result nor the
                // latch is touched again from this path.
                if (!finished.get()) {
                    val exec = args?.getOrNull(0)
                    // A result the script stored on its global scope wins over the returned value.
                    val scripted = exec?.let { e ->
                        try {
                            val engine = e.javaClass.getMethod("getEngine").invoke(e)
                            val scope = engine?.javaClass?.getMethod("getScriptable")?.invoke(engine)
                            if (scope != null) {
                                // A scope that is not a Scriptable throws here and, like any
                                // reflection failure, is caught and yields null.
                                val script = scope as Scriptable
                                // Absent, null or empty values fall through; any other value is
                                // converted to its string.
                                ScriptableObject.getProperty(script, "__garroroHostProbeResult")
                                    .takeUnless { it === Scriptable.NOT_FOUND }?.toString()
                                    ?.takeIf { it.isNotEmpty() }
                            } else null
                        } catch (t: Throwable) {
                            Log.w("AutoJs6UpstreamRunner", "readHostProbeResult skipped: ${t.message}")
                            null
                        }
                    }
                    // A non-empty scripted value wins over the returned one. Example: property
                    // "ok" with a returned 5 gives "ok"; with the property absent, 5 is stored.
                    val result = scripted ?: args?.getOrNull(1)
                    resultHolder[0] = result
                    UpstreamReflectiveScriptRunner.releaseAwaitLatch(finished, resultHolder, doneLatch, "onSuccess", result)
                }
                null
            }
            method.name == "onException" -> {
                val exceptionNs = System.currentTimeMillis()
                val invokeStartNs = invokeTimes[0]
                val invokeToExceptionMs = if (invokeStartNs > 0) exceptionNs - invokeStartNs else -1L
                val scriptStartNs = startTimes[0]
                val startToExceptionMs = if (scriptStartNs > 0) exceptionNs - scriptStartNs else -1L
                Log.w(
                    "AutoJs6UpstreamRunner",
                    "ScriptExecutionListener.onException invokeToException=${invokeToExceptionMs}ms startToException=${startToExceptionMs}ms"
                )
                if (RhinoCompatHooks.globalListenerProxy == null) {
                    PluginPreparer.endRunSession()
                }
                if (!finished.get()) {
                    // A second argument that is not a Throwable stores null, yet finished is still
                    // set and the latch released.
                    val thrown = (args?.getOrNull(1)) as? Throwable
                    errorHolder[0] = thrown
                    finished.set(true)
                    doneLatch.countDown()
                }
                null
            }
            else -> {
                // Any other listener method is logged and answered with null.
                Log.w("AutoJs6UpstreamRunner", "ScriptExecutionListener unexpected method: ${method.name}")
                null
            }
        }
    }
}
