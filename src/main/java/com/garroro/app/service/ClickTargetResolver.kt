package com.garroro.app.service

import android.view.accessibility.AccessibilityNodeInfo
import com.garroro.app.domain.model.SelectorCandidate
import kotlin.jvm.internal.Ref

/** The node a recorded tap landed on, and the selector candidates drawn from it. */
object ClickTargetResolver {

    /** The tapped node's own attributes; [stableKey] is its path of child indexes from the root. */
    class ResolvedNode(
        val nodeInfo: AccessibilityNodeInfo?,
        val stableKey: String,
        val packageName: String?,
        val className: String?,
        val id: String?,
        val text: String?,
        val desc: String?,
    )

    data class CandidateEntry(
        val kind: SelectorCandidate.Kind,
        val value: String,
        val score: Int,
        val packageName: String?,
        val className: String?,
        val keyPath: String?,
    )

    /** At most this many descendants are looked at for one tap. */
    private const val MAX_VISITED = 64

    fun resolve(node: AccessibilityNodeInfo, stableKey: String): ResolvedNode = ResolvedNode(
        nodeInfo = node,
        stableKey = stableKey,
        packageName = node.packageName?.toString(),
        className = node.className?.toString(),
        id = node.viewIdResourceName,
        text = node.text?.toString(),
        desc = node.contentDescription?.toString(),
    )

    /**
     * Adds the text and description of [node]'s descendants (not of [root] itself) to [out], scored
     * below the tapped node's own: text 70, description 65, less 5 per level below [root].
     */
    fun collectDescendantCandidates(
        visited: Ref.IntRef,
        node: AccessibilityNodeInfo,
        out: MutableList<CandidateEntry>,
        root: AccessibilityNodeInfo,
        depth: Int,
        isRoot: Boolean,
    ) {
        if (visited.element >= MAX_VISITED) return
        visited.element++
        if (!isRoot) {
            val penalty = 5 * (depth - 1)
            val pkg = node.packageName?.toString()
            val cls = node.className?.toString()
            node.text?.toString()?.takeIf { it.isNotBlank() }?.let {
                out += CandidateEntry(SelectorCandidate.Kind.TEXT, it, 70 - penalty, pkg, cls, null)
            }
            node.contentDescription?.toString()?.takeIf { it.isNotBlank() }?.let {
                out += CandidateEntry(SelectorCandidate.Kind.DESC, it, 65 - penalty, pkg, cls, null)
            }
        }
        for (i in 0 until node.childCount) {
            val child = node.getChild(i) ?: continue
            collectDescendantCandidates(visited, child, out, root, depth + 1, false)
        }
    }
}
