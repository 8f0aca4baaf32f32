/*
 * Forwards HTTP requests from a bound script client to the network and returns the status, the
 * headers and the read end of a pipe for the body. The public sendRequest checks binding, URL
 * syntax and scheme, takes one of four permits, then calls the private recursive sendRequest. That
 * method vets the host and its resolved addresses, pins DNS to those addresses and follows
 * redirects by calling itself. The base client never follows redirects, so every hop passes the
 * same checks.
 */
package com.garroro.app.service.scriptprocess

import android.os.ParcelFileDescriptor
import android.util.Log
import app.adapter.HostPolicy
import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.InetAddress
import java.net.URI
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

internal class HttpSink(
    private val service: UntrustedScriptClient
) : IHttpSink.Stub() {
    /**
     * At most four requests run at once across all callers, and the permit is held through every
     * redirect hop.
     */
    private val semaphore = Semaphore(4)
    private val executor = Executors.newCachedThreadPool(SinkThreadFactory())
    private val client = OkHttpClient.Builder()
        .followRedirects(false)
        .followSslRedirects(false)
        .connectTimeout(10, TimeUnit.SECONDS)
        .build()

    override fun sendRequest(
        url: String,
        method: String,
        headerNames: Array<String>,
        headerValues: Array<String>,
        body: ByteArray,
        timeoutMs: Int
    ): FileResponseHeaders {
        Log.i(
            "NovaUntrustedClient",
            "httpSink execute begin url=$url method=$method timeout=$timeoutMs thread=${Thread.currentThread().name}"
        )
        if (!service.bound) {
            return errorResponse(403)
        }
        val uri = runCatching { URI(url) }.getOrNull() ?: return errorResponse(400)
        // A relative URL has a null scheme, so it fails this check too; case is ignored, so
        // "HTTPS" passes.
        if (uri.scheme?.lowercase() !in listOf("http", "https")) {
            return errorResponse(403)
        }
        // tryAcquire does not wait, so a fifth concurrent call gets 429 at once; finally releases
        // the permit even if the call throws.
        if (!semaphore.tryAcquire()) {
            return errorResponse(429)
        }
        try {
            return sendRequest(uri, method, headerNames, headerValues, body, timeoutMs, 0)
        } finally {
            semaphore.release()
        }
    }

    private fun sendRequest(
        uri: URI,
        method: String,
        headerNames: Array<String>,
        headerValues: Array<String>,
        body: ByteArray,
        timeoutMs: Int,
        redirectCount: Int
    ): FileResponseHeaders {
        // The count is 0 on the first hop and 5 on the fifth redirect; a sixth redirect arrives
        // with 6 and ends with 400.
        if (redirectCount > 5) {
            return errorResponse(400)
        }

        val urlText = uri.toString()
        // Block egress to hosts, or resolved addresses, that the host policy rejects.
        val host = uri.host
        if (host == null || HostPolicy.isBlockedHost(host)) {
            Log.w("NovaUntrustedClient", "httpSink egress blocked url=$urlText")
            return errorResponse(403)
        }
        // A failed lookup yields null and is blocked, and one local address among several is
        // enough to block.
        val addresses = runCatching { InetAddress.getAllByName(host).toList() }.getOrNull()
        if (addresses == null || addresses.any { HostPolicy.isLocalAddress(it) }) {
            Log.w("NovaUntrustedClient", "httpSink egress blocked url=$urlText")
            return errorResponse(403)
        }

        // Each hop gets the full clamped timeout: 500 becomes 1000 and 60000 becomes 30000
        // milliseconds.
        val safeTimeoutMs = timeoutMs.coerceIn(1000, 30000)
        val requestBuilder = Request.Builder().url(urlText)
        // zip drops unmatched trailing names or values, header() replaces an earlier value of the
        // same name, and Host and Content-Length are left for OkHttp to set.
        headerNames.zip(headerValues).forEach { (name, value) ->
            if (!name.equals("Host", ignoreCase = true) && !name.equals("Content-Length", ignoreCase = true)) {
                requestBuilder.header(name, value)
            }
        }
        val requestBody = body.toRequestBody()
        // GET and HEAD drop the body; every other method sends it, even when it is empty.
        when (method.uppercase(Locale.ROOT)) {
            "GET" -> requestBuilder.get()
            "HEAD" -> requestBuilder.head()
            "POST" -> requestBuilder.post(requestBody)
            "PUT" -> requestBuilder.put(requestBody)
            else -> requestBuilder.method(method.uppercase(Locale.ROOT), requestBody)
        }

        return client.newBuilder()
            .callTimeout(safeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .dns(object : Dns {
                // Returns the already vetted addresses for the request host, so OkHttp connects
                // only to them and does not resolve again.
                override fun lookup(hostname: String): List<InetAddress> =
                    if (hostname.equals(host, ignoreCase = true)) addresses else Dns.SYSTEM.lookup(hostname)
            })
            .build()
            .newCall(requestBuilder.build())
            .runCatching { execute() }
            .getOrElse { return errorResponse(502) }
            .use { response ->
                if (response.isRedirect) {
                    // The target resolves against the current URI, so a relative Location works;
                    // the method, headers and body are reused unchanged.
                    val location = response.header("Location") ?: return errorResponse(400)
                    val redirectUri = runCatching { uri.resolve(location) }.getOrNull()
                        ?: return errorResponse(400)
                    if (redirectUri.scheme?.lowercase() !in listOf("http", "https")) {
                        return errorResponse(403)
                    }
                    return sendRequest(
                        uri = redirectUri,
                        method = method,
                        headerNames = headerNames,
                        headerValues = headerValues,
                        body = body,
                        timeoutMs = timeoutMs,
                        redirectCount = redirectCount + 1
                    )
                }
                // The whole body is read into memory, and a missing body becomes empty with length
                // 0.
                val responseBody = response.body?.bytes() ?: ByteArray(0)
                val bodyLength = responseBody.size.toLong()
                val pipe = ParcelFileDescriptor.createPipe()
                // The write end goes with the bytes to a task on the executor, and the read end is
                // returned to the caller.
                executor.execute(ScriptActionTask(this@HttpSink, pipe[1], responseBody))
                val names = mutableListOf<String>()
                val values = mutableListOf<String>()
                for (index in 0 until response.headers.size) {
                    names.add(response.headers.name(index))
                    values.add(response.headers.value(index))
                }
                FileResponseHeaders(
                    response.code,
                    names.toTypedArray(),
                    values.toTypedArray(),
                    pipe[0],
                    bodyLength
                )
            }
    }

    /**
     * Errors carry no headers, no descriptor and a length of -1.
     */
    private fun errorResponse(status: Int): FileResponseHeaders =
        FileResponseHeaders(status, emptyArray(), emptyArray(), null, -1)
}
