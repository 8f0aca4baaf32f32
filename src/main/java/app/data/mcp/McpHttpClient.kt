/*
 * Sends JSON-RPC calls to MCP servers over HTTP for two public operations, listing tools and
 * calling one tool, each run on the IO dispatcher and wrapped in a Result. Both go through
 * request, which rejects STDIO servers and non-https URLs other than localhost and 127.0.0.1. It
 * then posts through sendRequest, or opens a GET event stream through callViaSse for server ids
 * already in sseOnlyServers. sendRequest initializes once per server id and caches the session id
 * in sessions. A 4xx other than 401/403 during initialize makes request switch that id to the
 * stream channel for good. parseResponse and readSseResponse turn plain JSON or event-stream
 * replies into an envelope that extractResult unwraps.
 */
package app.data.mcp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

/**
 * MCP HTTP / SSE 传输客户端（OkHttp）。
 *
 * Streamable HTTP 简化流程：
 *   POST initialize -> 保留 Mcp-Session-Id -> POST notifications/initialized
 *   POST tools/list|call  -> 响应可能是 application/json 或 text/event-stream
 *
 * 错误处理：POST 返回 4xx（401/403 除外）的服务器记为 SSE-only 并降级；404 且有 session 时重新 initialize 一次。
 * 安全：仅允许 https（localhost、127.0.0.1 除外）。
 */
class McpHttpClient {

    /**
     * inputSchema holds the schema serialized as a JSON string, or "{}" when the server sent none.
     */
    data class McpTool(
        val name: String,
        val description: String,
        val inputSchema: String
    )

    /**
     * One client serves every call; the read timeout also bounds how long a blocking stream read
     * waits for its next line.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Ids are shared by all servers and both channels; getAndIncrement keeps them unique across
     * coroutines, and readSseResponse depends on that to match replies.
     */
    private val requestIdCounter = AtomicLong(1)

    /** 缓存每个 server 的 session ID，避免重复 initialize。 */
    private val sessions = ConcurrentHashMap<String, HttpSession>()

    /** SSE-only 服务器降级缓存，下次直接走 GET 流。 */
    private val sseOnlyServers = java.util.concurrent.ConcurrentHashMap.newKeySet<String>()

    /**
     * 列出 MCP server 的全部工具（支持分页）。
     *
     * @return 成功时工具列表；网络/协议错误时失败
     */
    suspend fun listTools(
        server: McpServerRepository.McpServerConfig
    ): Result<List<McpTool>> = withContext(Dispatchers.IO) {
        /**
         * Any exception from request, parsing or the URL checks becomes a failed Result instead of
         * propagating.
         */
        runCatching {
            val allTools = mutableListOf<McpTool>()
            var cursor: String? = null
            // Each round sends the previous nextCursor. The limit is checked only after a whole
            // page is added, so pages of 300 and 300 end with 600 tools.
            do {
                val params = JSONObject()
                if (cursor != null) params.put("cursor", cursor)

                val result = request(server, "tools/list", params)
                val toolsArray = result.optJSONArray("tools") ?: JSONArray()
                for (i in 0 until toolsArray.length()) {
                    // Entries that are not JSON objects are skipped.
                    val t = toolsArray.optJSONObject(i) ?: continue
                    allTools += McpTool(
                        name = t.optString("name"),
                        description = t.optString("description"),
                        inputSchema = t.optJSONObject("inputSchema")?.toString() ?: "{}"
                    )
                }
                // A missing and a blank nextCursor both end paging.
                val nextCursor = result.optString("nextCursor", "")
                cursor = nextCursor.takeIf { it.isNotBlank() }
            } while (cursor != null && allTools.size < 500)
            allTools
        }
    }

    /**
     * 调用单个工具。
     *
     * @param server MCP server 配置
     * @param toolName 工具名
     * @param arguments JSON 参数对象
     * @return Result<Pair<文本内容, isError>>
     */
    suspend fun callTool(
        server: McpServerRepository.McpServerConfig,
        toolName: String,
        arguments: JSONObject
    ): Result<Pair<String, Boolean>> = withContext(Dispatchers.IO) {
        runCatching {
            val params = JSONObject()
                .put("name", toolName)
                .put("arguments", arguments)
            // Each object block adds one line: text as is, a resource's embedded text (the
            // "[resource]" placeholder only when the resource object is missing), an image marker
            // with its MIME type, or raw JSON for any other type.
            val result = request(server, "tools/call", params)
            val contentArray = result.optJSONArray("content") ?: JSONArray()
            val sb = StringBuilder()
            for (i in 0 until contentArray.length()) {
                val block = contentArray.optJSONObject(i) ?: continue
                when (block.optString("type")) {
                    "text" -> sb.append(block.optString("text"))
                    "resource" -> sb.append(block.optJSONObject("resource")?.optString("text") ?: "[resource]")
                    "image" -> sb.append("[image ${block.optString("mimeType")}]")
                    else -> sb.append(block.toString())
                }
                sb.append('\n')
            }
            // sb stays empty only when content holds no object blocks; then structuredContent is
            // used, pretty-printed with indent 2.
            if (sb.isEmpty()) {
                result.optJSONObject("structuredContent")?.let { sb.append(it.toString(2)) }
            }
            val text = sb.toString().trim()
            // A tool-level isError is returned with the text as a success; only a JSON-RPC error
            // object fails the Result, via extractResult.
            val isError = result.optBoolean("isError", false)
            Pair(text, isError)
        }
    }

    // ── 内部实现 ────────────────────────────────────────────────────────

    private fun request(
        server: McpServerRepository.McpServerConfig,
        method: String,
        params: JSONObject
    ): JSONObject {
        // STDIO 类型不支持
        if (server.isStdio) {
            // Checked before the URL, so a STDIO config fails with this message whatever its url.
            throw IllegalArgumentException("STDIO 类型 MCP 需要本地沙箱，智流暂不支持，请改用 HTTP/SSE 服务器")
        }

        // A null url becomes empty, which toHttpUrlOrNull rejects.
        val rawUrl = server.url?.trim().orEmpty()
        val url = rawUrl.toHttpUrlOrNull() ?: error("MCP URL 无效: $rawUrl")
        require(url.isHttps || url.host == "localhost" || url.host == "127.0.0.1") {
            "仅允许 https 的 MCP 服务器（禁止明文网络）"
        }

        // Nothing in this class removes ids from sseOnlyServers, so the fallback lasts as long as
        // this client instance.
        return if (server.id in sseOnlyServers) {
            callViaSse(server, method, params)
        } else {
            try {
                sendRequest(server, method, params, allowRetry = true)
            } catch (e: ClientRejectedException) {
                sseOnlyServers.add(server.id)
                callViaSse(server, method, params)
            }
        }
    }

    /** 客户端 4xx 错误（不含 401/403，这些是认证错误）：说明该 server 用 SSE-only。 */
    private class ClientRejectedException : Exception()

    /** 某个 server 的 MCP 会话，保存 session ID（可能为空）。 */
    private data class HttpSession(val sessionId: String?)

    private fun sendRequest(
        server: McpServerRepository.McpServerConfig,
        method: String,
        params: JSONObject,
        allowRetry: Boolean
    ): JSONObject {
        /**
         * request has already validated the URL, so the assertion holds on that path.
         */
        val url = server.url!!
        var session = sessions[server.id]

        // 首次调用前先 initialize，拿 session ID
        if (session == null) {
            // The handshake reads Mcp-Session-Id, parses the initialize result (throwing on a
            // JSON-RPC error), then sends notifications/initialized with that id and closes its
            // reply unchecked. A null sid is cached too, so later calls skip initialize.
            val initId = requestIdCounter.getAndIncrement()
            val init = buildRpcRequest(initId, "initialize", initializeParams())
            val sid = postJson(server, url, init, null).use { resp ->
                // 4xx（排除 401/403 认证错误）= server 拒绝 POST，标记 SSE-only
                if (resp.code in 400..499 && resp.code != 401 && resp.code != 403) {
                    throw ClientRejectedException()
                }
                if (!resp.isSuccessful) error("MCP initialize 失败 HTTP ${resp.code}")
                val sid = resp.header("Mcp-Session-Id")
                extractResult(parseResponse(resp, initId))
                // notifications/initialized
                val notify = JSONObject().put("jsonrpc", "2.0").put("method", "notifications/initialized")
                postJson(server, url, notify, sid).close()
                sid
            }
            // The session is stored only after the whole handshake succeeds, so any exception
            // leaves sessions unchanged and the next call initializes again.
            session = HttpSession(sid)
            sessions[server.id] = session
        }

        val rpcId = requestIdCounter.getAndIncrement()
        val rpcRequest = buildRpcRequest(rpcId, method, params)
        /**
         * A 404 while holding a session id drops the cache and recurses once with allowRetry
         * false, so a second 404 falls through to the HTTP error. The early return inside use
         * still closes the response.
         */
        postJson(server, url, rpcRequest, session.sessionId).use { resp ->
            // 404 + session 存在 = session 过期，重 init 一次
            if (resp.code == 404 && session.sessionId != null && allowRetry) {
                sessions.remove(server.id)
                return sendRequest(server, method, params, allowRetry = false)
            }
            if (!resp.isSuccessful) {
                // The error body is cut to 300 characters to keep the message short.
                val errBody = resp.body?.string()?.take(300)
                error("MCP HTTP ${resp.code}: $errBody")
            }
            return extractResult(parseResponse(resp, rpcId))
        }
    }

    /** 降级通道：GET 开 SSE 流，拿 endpoint 事件后走 HTTP POST。 */
    private fun callViaSse(
        server: McpServerRepository.McpServerConfig,
        method: String,
        params: JSONObject
    ): JSONObject {
        // Each call opens a new stream and runs a fresh initialize without touching sessions. POST
        // replies are closed unread because answers arrive on this GET stream.
        val baseUrl = server.url!!
        val req = Request.Builder()
            .url(baseUrl)
            .header("Accept", "text/event-stream")
            .apply { server.headers.forEach { (k, v) -> header(k, v) } }
            .build()

        httpClient.newCall(req).execute().use { resp ->
            if (!resp.isSuccessful) error("MCP SSE 连接失败 HTTP ${resp.code}")
            // The same reader serves the endpoint scan and both later reads, so it must stay open
            // and keep its buffered lines.
            val reader = resp.body!!.charStream().let { it as? BufferedReader ?: BufferedReader(it, DEFAULT_BUFFER_SIZE) }

            // 读取 endpoint 事件（用于后续 POST）
            var endpointUrl: String? = null
            var event = ""
            // The last event name persists across lines until another event: line, so only a data
            // line under "endpoint" is taken.
            for (line in reader.lineSequence()) {
                when {
                    line.startsWith("event:") -> event = line.substringAfter("event:").trim()
                    line.startsWith("data:") && event == "endpoint" -> {
                        endpointUrl = line.substringAfter("data:").trim()
                        break
                    }
                }
            }
            if (endpointUrl == null) error("MCP SSE 未下发 endpoint")

            // 尝试解析相对路径；endpoint 必须与 SSE 连接同源（scheme/host/port 一致）
            val base = baseUrl.toHttpUrlOrNull()!!
            val resolvedUrl = base.resolve(endpointUrl) ?: error("endpoint 无效")
            require(
                resolvedUrl.scheme == base.scheme &&
                    resolvedUrl.host == base.host &&
                    resolvedUrl.port == base.port
            ) { "MCP SSE endpoint 与服务器地址不同源: ${resolvedUrl.scheme}://${resolvedUrl.host}:${resolvedUrl.port}" }
            endpointUrl = resolvedUrl.toString()

            // initialize
            val initId = requestIdCounter.getAndIncrement()
            val initReq = buildRpcRequest(initId, "initialize", initializeParams())
            // The initialize answer is read from the stream by its id, not from this POST.
            postJson(server, endpointUrl, initReq, null).close()
            val initResp = readSseResponse(reader, initId) ?: error("initialize 无响应")
            extractResult(initResp)

            val notify = JSONObject().put("jsonrpc", "2.0").put("method", "notifications/initialized")
            postJson(server, endpointUrl, notify, null).close()

            // 实际调用
            val rpcId = requestIdCounter.getAndIncrement()
            val rpcReq = buildRpcRequest(rpcId, method, params)
            // The tool or list call follows the same pattern: post, close, then wait on the stream
            // for rpcId.
            postJson(server, endpointUrl, rpcReq, null).close()
            val resultEvent = readSseResponse(reader, rpcId) ?: error("MCP 无响应")
            return extractResult(resultEvent)
        }
    }

    // ── HTTP 工具方法 ────────────────────────────────────────────────────

    private fun postJson(
        server: McpServerRepository.McpServerConfig,
        url: String,
        body: JSONObject,
        sessionId: String?
    ): Response {
        // Configured headers go first. Mcp-Session-Id is then set with header(), which replaces
        // any configured header of that name. Callers must close the returned Response.
        val req = Request.Builder()
            .url(url)
            .header("Accept", "application/json, text/event-stream")
            .apply {
                server.headers.forEach { (k, v) -> header(k, v) }
                sessionId?.let { header("Mcp-Session-Id", it) }
            }
            .post(body.toString().toRequestBody(JSON_MEDIA_TYPE))
            .build()
        return httpClient.newCall(req).execute()
    }

    /**
     * Declares an empty capabilities object in the initialize handshake.
     */
    private fun initializeParams(): JSONObject = JSONObject()
        .put("protocolVersion", "2025-03-26")
        .put("capabilities", JSONObject())
        .put("clientInfo", JSONObject().put("name", "garroro").put("version", "1.0"))

    /**
     * Requests always carry a numeric id; notifications are built separately without one.
     */
    private fun buildRpcRequest(id: Long, method: String, params: JSONObject) = JSONObject()
        .put("jsonrpc", "2.0")
        .put("id", id)
        .put("method", method)
        .put("params", params)

    /** 响应可能是 JSON 也可能是 text/event-stream，统一自适应解析为 JSONObject。 */
    private fun parseResponse(resp: Response, expectedId: Long): JSONObject {
        val body = resp.body ?: error("MCP 空响应")
        val contentType = resp.header("Content-Type").orEmpty()

        // The choice between stream and plain JSON rests only on the Content-Type header.
        return if (contentType.contains("text/event-stream")) {
            val reader = body.charStream().let { it as? BufferedReader ?: BufferedReader(it, DEFAULT_BUFFER_SIZE) }
            // Reading stops at the first message with expectedId, and the reader is then closed.
            reader.use { readSseResponse(it, expectedId) } ?: error("MCP SSE 未返回 id=$expectedId 的响应")
        } else {
            // A non-JSON body throws JSONException, which the public methods turn into a failed
            // Result.
            JSONObject(body.string())
        }
    }

    /** 在 SSE 流中阻塞累积 data: 行，直到遇到 expectedId 的完整 JSON 消息；流结束时返回 null。 */
    private fun readSseResponse(
        reader: BufferedReader,
        expectedId: Long
    ): JSONObject? {
        // Each data line is trimmed and appended with no separator, and a blank line ends the
        // event. "data: {\"id\":7," then "data: \"result\":{}}" then a blank line yields
        // {"id":7,"result":{}}, which matches expectedId 7.
        val dataBuilder = StringBuilder()
        while (true) {
            val line = reader.readLine() ?: break
            when {
                line.startsWith("data:") -> dataBuilder.append(line.substringAfter("data:").trim())
                line.isBlank() && dataBuilder.isNotEmpty() -> {
                    // Unparseable events become null, and messages without an id read as -1; both
                    // are dropped and reading continues.
                    val msg = runCatching { JSONObject(dataBuilder.toString()) }.getOrNull()
                    dataBuilder.setLength(0)
                    // Replies with other ids are dropped, so they are lost to any later read on
                    // this stream.
                    if (msg?.optLong("id", -1L) == expectedId) return msg
                }
            }
        }
        // Reached only at end of stream without a match; callers turn null into an error.
        return null
    }

    private fun extractResult(envelope: JSONObject): JSONObject {
        // An error object takes precedence even if a result is also present.
        envelope.optJSONObject("error")?.let { err ->
            error("MCP 错误 ${err.optInt("code")}: ${err.optString("message")}")
        }
        // A missing result yields an empty object, so callers see no tools or empty content rather
        // than an exception.
        return envelope.optJSONObject("result") ?: JSONObject()
    }

    companion object {
        /**
         * Media type for every POST body, including notifications.
         */
        private val JSON_MEDIA_TYPE = "application/json".toMediaType()
    }
}
