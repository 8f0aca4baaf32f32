package com.garroro.app.data.explore

import androidx.test.core.app.ApplicationProvider
import app.ai.ServiceFactory
import app.llm.LlmConfig2
import app.usage.UsageDao
import app.usage.UsageLedger
import app.usage.UsageRecordEntity
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExplorerRemoteClientTest {
    private val records = CopyOnWriteArrayList<UsageRecordEntity>()
    private val dao = object : UsageDao {
        override suspend fun insert(record: UsageRecordEntity): Long { records += record; return 1L }
        override suspend fun countSince(sinceMs: Long): Long = 0L
    }

    @Test
    fun askGoesToTheConfiguredLlmAndRecordsUsageOnlyWhenConfigured() {
        val server = ChatCompletionsServer.start()
        try {
            val config = LlmConfig2(ApplicationProvider.getApplicationContext())
            config.setBaseUrl(server.baseUrl())
            val client = ExplorerRemoteClient(config, ServiceFactory, UsageLedger(dao), OkHttpClient())
            val request = ExplorerRemoteExtractor.Request("deepseek-flash", "提取步骤", "打开设置")

            config.setApiKey("")
            val refused = runBlocking { client.ask(request, "explore_note") }
            assertTrue(refused is ExplorerRemoteClient.Result.PreflightFailed)
            assertTrue(records.isEmpty())

            config.setApiKey("k")
            val ok = runBlocking { client.ask(request, "explore_note") }
            assertEquals(ExplorerRemoteClient.Result.Ok("你说：打开设置"), ok)
            val deadline = System.currentTimeMillis() + 3000
            while (records.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
            assertEquals("explore_note", records.single().feature)
        } finally {
            server.stop()
        }
    }
}
