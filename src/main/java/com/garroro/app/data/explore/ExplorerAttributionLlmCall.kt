/*
 * Asks a remote chat model to classify why a replayed script step failed, and returns the model's
 * reply text. callLlm first reads the config and API key from service.configManager. It then looks
 * up the sequence title through attributionStore and condenses the event's window snapshot JSON
 * into a short layer description. From these it builds a system prompt and a user summary for a
 * single request, sent through a client made by serviceFactory with the configured base URL and
 * the shared httpClient. A blank key or any failure in the request gives null, while a failed
 * title lookup or snapshot parse only drops that line from the summary.
 */
package com.garroro.app.data.explore

import android.util.Log

import com.google.gson.JsonNull
import com.google.gson.JsonParser
import com.garroro.app.data.remote.dto.DeepSeekThinking
import com.garroro.app.data.remote.dto.DeepSeekVisionMessage
import com.garroro.app.data.remote.dto.DeepSeekVisionRequest

import com.garroro.app.data.explore.ExplorerFailureEventEntity as ExplorerFailureEvent
import logging.LogHelper

/**
 * LLM 归因：构造系统提示+事件摘要，调用 completeVision，取首选结果 content。
 * 未配置 API Key 或任何网络/解析失败均返回 null（由 [ExplorerAttributionService.callLlm] 转发）。
 */
internal class ExplorerAttributionLlmCall(
    internal val service: ExplorerAttributionService,
    internal val event: ExplorerFailureEvent
) {
    /**
     * The returned string is the model's first choice content, not parsed here; it is meant to be
     * the single JSON verdict object the system prompt asks for.
     */
    internal suspend fun callLlm(): String? {
        val config = service.configManager.uiState.value
        val apiKey = service.configManager.getApiKey()
        if (apiKey.isBlank()) {
            Log.i("ExplorerAttribution", "未配置 API Key，归因跳过（事件留证）")
            return null
        }
        // 读事件所属序列的标题（作为路径）
        val seqTitle = event.seqId?.let { sid ->
            runCatching { service.attributionStore.getSequenceById(sid)?.title }.getOrNull()
        }
        // 解析窗口层快照（最多 8 层）
        val layerSummary = event.windowSnapshotJson?.takeIf { it.isNotBlank() }?.let { wjson ->
            runCatching {
                // Malformed JSON, a non-object root or a non-object element throws inside
                // runCatching, which nulls the whole layer summary; a missing "windows" key
                // returns null from the let directly.
                val wsArr = JsonParser.parseString(wjson)
                    .asJsonObject
                    .getAsJsonArray("windows") ?: return@let null
                val windows = ArrayList<WindowSnapshotParser.LayerInfo>()
                for (wel in wsArr) {
                    val wobj = wel.asJsonObject
                    // A missing "nodes" array gives an empty node list, and "clickable" defaults
                    // to false when it is absent or JSON null.
                    val nodes = wobj.getAsJsonArray("nodes")?.map { nel ->
                        val n = nel.asJsonObject
                        WindowSnapshotParser.NodeInfo2(
                            cls = WindowSnapshotParser.readNonBlank(n, "cls"),
                            text = WindowSnapshotParser.readNonBlank(n, "text"),
                            desc = WindowSnapshotParser.readNonBlank(n, "desc"),
                            id = WindowSnapshotParser.readNonBlank(n, "id"),
                            clickable = n.get("clickable")?.takeIf { it !is JsonNull }?.asBoolean ?: false
                        )
                    } ?: emptyList()
                    windows.add(
                        WindowSnapshotParser.LayerInfo(
                            pkg = WindowSnapshotParser.readNonBlank(wobj, "pkg"),
                            cls = WindowSnapshotParser.readNonBlank(wobj, "cls"),
                            type = wobj.get("type")?.takeIf { it !is JsonNull }?.asInt,
                            nodes = nodes
                        )
                    )
                    // Parsing stops at eight layers, though only the first six are rendered below.
                    if (windows.size >= 8) break
                }
                windows
            }.getOrNull()
        }
        // Example: a layer with pkg "a", no cls, and nodes text "OK" and id-only "btn" renders as
        // [a/?]:"OK",btn. Each node shows quoted text, else id, else desc, else "?". Layers are
        // joined by "；" and the result is cut to 300 chars; an empty list gives null.
        val layerSummaryText = layerSummary?.takeIf { it.isNotEmpty() }?.let { ly ->
            ly.take(6)
                .joinToString("；") { li ->
                    "[${li.pkg ?: "?"}/${li.cls ?: "?"}]:" + li.nodes.joinToString(",") { n ->
                        n.text?.let { "\"$it\"" } ?: n.id ?: n.desc ?: "?"
                    }
                }
                .take(300)
        }
        // A blank configured model falls back to a fixed default model name.
        val model = if (config.model.isBlank()) "deepseek-flash" else config.model
        // Restricts the reply to one JSON object whose verdict is one of four labels, with a short
        // reason.
        val system = DeepSeekVisionMessage.text(
            "system",
            "你是移动端脚本复用失败归因器。只输出一个 JSON 对象，格式：" +
                "{\"verdict\":\"TRANSIENT|DEVICE_EVIDENCE|STALE|UNKNOWN\",\"reason\":\"不超过40字\"}" +
                "。判定规则：1) 出现系统/第三方弹窗、网络错误、通知遮挡等可恢复干扰→TRANSIENT；" +
                "2) 有证据表明仅特定设备/系统版本失败（设备指纹差异）且控件本身存在→DEVICE_EVIDENCE；" +
                "3) 控件/文案/入口确实不存在或已改版→STALE；4) 证据不足、无法确定→UNKNOWN。" +
                "禁止猜测；禁止依据品牌或型号归因；不要输出 JSON 以外的任何文字。"
        )
        // The package line is always written. Version and step only need to be non-null, and the
        // other lines need non-blank values. The failure message is capped at 200 chars.
        val summary = buildString {
            appendLine("应用：${event.appPackage}")
            event.appVersionCode?.let { appendLine("版本号：$it") }
            seqTitle?.takeIf { !it.isBlank() }?.let { appendLine("路径：$it") }
            event.stepOrd?.let { appendLine("失败步：第 $it 步") }
            event.actionType?.takeIf { !it.isBlank() }?.let { appendLine("动作：$it") }
            event.screenKey?.takeIf { !it.isBlank() }?.let { appendLine("定位：$it") }
            event.failureKind?.takeIf { !it.isBlank() }?.let { appendLine("失败类型：$it") }
            event.failureMessage?.takeIf { !it.isBlank() }?.let { appendLine("失败信息：${it.take(200)}") }
            layerSummaryText?.takeIf { !it.isBlank() }?.let { appendLine("当时窗口层：${it.take(300)}") }
        }
        // The instruction follows on its own line, because the summary always ends with the
        // package line's newline or a later one.
        val userMsg = DeepSeekVisionMessage.text("user", summary + "请按系统提示输出 JSON。")
        // Low temperature and a 200-token cap keep the reply short, and thinking mode is switched
        // off.
        val req = DeepSeekVisionRequest(
            model = model,
            messages = listOf(system, userMsg),
            temperature = 0.1f,
            maxTokens = 200,
            thinking = DeepSeekThinking("disabled")
        )
        // Client creation, the call and the response read all sit in runCatching, so any exception
        // is logged by class name and message and becomes null. An empty choices list or null
        // content also yields null.
        return runCatching {
            val svc = service.serviceFactory.createService(config.baseUrl, service.httpClient)
            val resp = svc.completeVision("Bearer $apiKey", req)
            resp.choices.firstOrNull()?.message?.content
        }.onFailure {
            LogHelper.logWithPrefix("归因调用失败：", it.javaClass.simpleName + ": " + it.message, "ExplorerAttribution")
        }.getOrNull()
    }
}
