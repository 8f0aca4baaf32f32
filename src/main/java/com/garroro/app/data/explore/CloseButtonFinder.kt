package com.garroro.app.data.explore

import com.google.gson.JsonNull
import com.google.gson.JsonObject

object CloseButtonFinder {

    /**
     * 弹窗常用的关闭控件文案，按优先级排列。
     */
    private val CLOSE_KEYWORDS: List<String> = listOf(
        "关闭", "取消", "跳过",
        "我知道了", "知道了", "以后再说", "下次再说",
        "稍后", "暂不", "不再提示", "忽略", "放弃",
    )

    /**
     * 按 [CLOSE_KEYWORDS] 的顺序识别关闭候选，每个关键词至多一条：
     *  1. **[Node.clickable] 节点的 `text`** 去空白后精确匹配。
     *  2. 否则 **[Node.clickable] 节点的 `desc`** 去空白后精确匹配。
     *
     * 命中节点带非空白 id 时候选为 `ID`，否则按文案记为 `TEXT` / `DESC`。
     */
    fun findCloseCandidates(layer: Layer): ArrayList<CloseCandidate> {
        // Results follow keyword priority, not node order. Capacity is the keyword count because
        // each keyword yields at most one candidate.
        return CLOSE_KEYWORDS.mapNotNullTo(ArrayList<CloseCandidate>(CLOSE_KEYWORDS.size)) { keyword ->
            // text 通道：只认 clickable 节点的文本命中。
            layer.nodes.firstOrNull { it.clickable && it.text?.trim() == keyword }?.let { n ->
                val id = n.id?.takeIf { it.isNotBlank() }
                // Returning here ends this keyword, so the desc channel is only tried when no
                // clickable node's text matches. A non-blank id takes precedence over the text.
                return@mapNotNullTo if (id != null) CloseCandidate("ID", id) else CloseCandidate("TEXT", keyword)
            }
            // desc 通道（无文字的关闭按钮）：同样只认 clickable 节点。
            layer.nodes.firstOrNull { it.clickable && it.desc?.trim() == keyword }?.let { n ->
                val id = n.id?.takeIf { it.isNotBlank() }
                return@mapNotNullTo if (id != null) CloseCandidate("ID", id) else CloseCandidate("DESC", keyword)
            }
            // A keyword with no clickable match is dropped by mapNotNullTo.
            null
        }
    }

    /**
     * 把 [Layer.nodes] 的文案去空白、去重、排序后最多取 8 条。
     */
    fun collectNodes(layer: Layer): List<String> {
        // Each node contributes both its text and its desc. Sorting before take(8) keeps the eight
        // smallest strings regardless of node order. For example, texts " OK " and "Skip" plus
        // desc "Skip" give ["OK", "Skip"].
        return layer.nodes.asSequence()
            .flatMap { sequenceOf(it.text, it.desc) }
            .mapNotNull { it?.trim() }
            .filter { it.isNotEmpty() }
            .distinct()
            .sorted()
            .take(8)
            .toList()
    }

    /** 读取 [j] 中 [key] 的字符串值；缺失、JSON null 或空白时返回 null。 */
    fun readNonBlank(j: JsonObject, key: String): String? =
        j.get(key)?.takeUnless { it is JsonNull }?.asString?.takeIf { it.isNotBlank() }

    /** 关闭候选：[kind] 为 ID / TEXT / DESC，[value] 为对应的 id 或文案。 */
    data class CloseCandidate(
        val kind: String,
        val value: String,
    )

    /**
     * 识别出的浮层：结构指纹 [fingerprint]、签名 [signatureJson]、关闭动作 [closeActionJson]
     * 以及关闭候选 [close]。
     */
    data class Identified(
        val fingerprint: String,
        val signatureJson: String,
        val closeActionJson: String,
        val close: CloseCandidate,
    )

    /**
     * 单个节点的快照。
     */
    data class Node(
        val cls: String?,
        val text: String?,
        val desc: String?,
        val id: String?,
        val clickable: Boolean,
    )


    /**
     * 一层窗口的快照。
     */
    data class Layer(
        val packageName: String?,
        val className: String?,
        val type: Int?,
        val nodes: ArrayList<Node>,
    )
}
