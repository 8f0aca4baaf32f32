package app.data.mcp

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class McpServerRepositoryTest {
    /** A stand-in MCP server on loopback: JSON-RPC over POST with a session id, as streamable HTTP. */
    private fun startServer(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/mcp") { ex ->
            val req = JSONObject(ex.requestBody.bufferedReader().readText())
            val result = when (req.optString("method")) {
                "initialize" -> JSONObject().put("protocolVersion", "2025-03-26")
                "tools/list" -> JSONObject().put("tools", JSONArray().put(
                    JSONObject().put("name", "echo").put("description", "Echo text")
                        .put("inputSchema", JSONObject().put("type", "object"))))
                else -> null
            }
            if (req.optString("method") == "initialize") ex.responseHeaders.add("Mcp-Session-Id", "sess-1")
            if (result == null || !req.has("id")) {
                ex.sendResponseHeaders(202, -1)
            } else {
                val body = JSONObject().put("jsonrpc", "2.0").put("id", req.getLong("id")).put("result", result).toString().toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json")
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            ex.close()
        }
        start()
    }

    @Test
    fun importedConfigListsItsServersAndTheClientListsAServersTools() = runBlocking {
        val server = startServer()
        try {
            val app = RuntimeEnvironment.getApplication()
            val url = "http://127.0.0.1:${server.address.port}/mcp"
            val config = JSONObject(
                """{"mcpServers":{"local":{"url":"$url","headers":{"X-Key":"k"}},
                   "off":{"command":"npx","args":["srv"],"disabled":true}}}"""
            )
            val repo = McpServerRepository(app)
            repo.saveServers(repo.parseImportedServers(config))

            val reloaded = McpServerRepository(app)
            assertEquals(setOf("local", "off"), reloaded.serverFlow.value.map { it.id }.toSet())
            assertTrue(reloaded.isEnabledForSession("local", "s1"))
            assertFalse(reloaded.isEnabledForSession("off", "s1"))
            assertEquals(listOf("local"), reloaded.listForSession("s1").map { it.id })

            val tools = McpHttpClient().listTools(reloaded.findById("local")!!).getOrThrow()
            assertEquals(listOf("echo"), tools.map { it.name })
            assertEquals("Echo text", tools.single().description)
            // a stdio server cannot be reached from here: the call fails instead of running a command
            assertTrue(McpHttpClient().listTools(reloaded.findById("off")!!).isFailure)
        } finally {
            server.stop(0)
        }
    }
}
