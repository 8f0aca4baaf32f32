package app.httpproxy

import android.os.ParcelFileDescriptor
import android.util.Log
import app.adapter.ProRhinoCompat
import com.garroro.app.service.scriptprocess.IHttpSink
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.ScriptableObject
import org.mozilla.javascript.Wrapper

/**
 * HTTP of scripts in the isolated process: the process has no network, so every request of a
 * runtime's `http` client is sent to the main process over [IHttpSink], which applies the host
 * checks and answers with status, headers and a body pipe.
 */
object ProxyInjector {
    private const val TAG = "IsolatedHttpProxy"

    @Volatile
    private var sink: IHttpSink? = null

    fun setIpcSinkForIsolated(value: IHttpSink?) {
        sink = value
    }

    /** Sends every request of the runtime's `http.__okhttp__` client through the sink. */
    fun injectIntoRuntime(runtime: Any) {
        val scope = ProRhinoCompat.topLevelScope(runtime) as? Scriptable ?: error("runtime has no top-level scope")
        val http = ScriptableObject.getProperty(scope, "http") as? Scriptable ?: error("runtime has no http module")
        val raw = ScriptableObject.getProperty(http, "__okhttp__")
        val holder = (if (raw is Wrapper) raw.unwrap() else raw) ?: error("http.__okhttp__ missing")
        val client = holder.javaClass.getMethod("client").invoke(holder) as OkHttpClient
        if (client.interceptors.any { it is SinkInterceptor }) return
        val builder = client.newBuilder().addInterceptor(SinkInterceptor)
        holder.javaClass.getMethod("muteClient", OkHttpClient.Builder::class.java).invoke(holder, builder)
        Log.i(TAG, "http proxy injected")
    }

    private object SinkInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val target = sink ?: throw IOException("http sink not connected")
            val body = request.body?.let { Buffer().also(it::writeTo).readByteArray() }
            val names = Array(request.headers.size) { request.headers.name(it) }
            val values = Array(request.headers.size) { request.headers.value(it) }
            val timeoutMs = chain.readTimeoutMillis()
            val reply = target.sendRequest(request.method, request.url.toString(), names, values, body, timeoutMs)
                ?: throw IOException("http sink gave no response")
            val headers = Headers.Builder().apply {
                reply.headerNames.indices.forEach { add(reply.headerNames[it], reply.headerValues[it]) }
            }.build()
            val bytes = reply.body?.let { fd ->
                ParcelFileDescriptor.AutoCloseInputStream(fd).use { it.readBytes() }
            } ?: ByteArray(0)
            if (reply.status < 100) throw IOException("http sink failed status=${reply.status}")
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(reply.status)
                .message("")
                .headers(headers)
                .body(bytes.toResponseBody(headers["Content-Type"]?.toMediaTypeOrNull()))
                .build()
        }
    }
}
