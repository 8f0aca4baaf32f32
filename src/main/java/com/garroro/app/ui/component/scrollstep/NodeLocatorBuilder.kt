/*
 * Turns a screen point or inspection rectangle into a scored list of JavaScript selector strings
 * that can find the same accessibility node again. buildLocatorAt picks a hit node and climbs from
 * it to the nearest clickable, long-clickable or checkable ancestor. It passes both nodes to
 * buildLocator, which builds id, id+desc, neighbour-relative, ancestor-anchored, text, class+text
 * and text-index candidates. Each candidate's score depends on how many visible nodes across all
 * windows share its id or text. The result keeps the top 14 candidates, best first, and nodes
 * obtained along the way are recycled right after use or in finally blocks.
 */
package com.garroro.app.ui.component.scrollstep

import android.graphics.Rect
import android.view.accessibility.AccessibilityNodeInfo
import kotlin.math.abs
import app.scrollstep.internal.ControlAcquireResult
import app.scrollstep.internal.ScrollStepNodeFinder
import com.garroro.app.service.RecordingLocatorCodec.escapeJs as escapeJsString

/**
 * 控件定位构建器：根据坐标/节点生成 JavaScript locator，以及 locator 签名归一化。
 */
internal object NodeLocatorBuilder {

    /**
     * With a non-empty inspectRect, this walks each window tree and keeps two copies. One is the
     * smallest visible clickable-or-checkable node whose edges are all within 6 px of the rect.
     * The other is the smallest visible node that merely intersects the rect. If both are missing,
     * or there is no usable rect, it falls back to findNodeAt at the rect centre and then at (x,
     * y). It returns null when no node is found or buildLocator produces no candidates.
     */
    fun buildLocatorAt(x: Float, y: Float, inspectRect: Rect?): ControlAcquireResult? {
        val node = if (inspectRect != null && inspectRect.width() > 0 && inspectRect.height() > 0) {
            var preferredClickable: AccessibilityNodeInfo? = null
            var rectBestNode: AccessibilityNodeInfo? = null
            // Both area trackers start at Int.MAX_VALUE, so the first qualifying node always wins.
            // The strict < comparison keeps the earlier node in traversal order on ties.
            var bestClickableArea = Int.MAX_VALUE
            var bestRectArea = Int.MAX_VALUE

            ScrollStepNodeFinder.forEachNodeInWindows { root ->
                val stack = ArrayDeque<AccessibilityNodeInfo>()
                stack.add(root)

                while (stack.isNotEmpty()) {
                    val child = stack.removeLast()
                    // Children are pushed last-to-first, so removeLast pops them in index order,
                    // giving a pre-order walk.
                    for (i in child.childCount - 1 downTo 0) {
                        child.getChild(i)?.let(stack::add)
                    }

                    val childRect = Rect()
                    child.getBoundsInScreen(childRect)
                    val area = childRect.width() * childRect.height()

                    when {
                        // Invisible or zero-size nodes are never chosen, but their children were
                        // already pushed, so their descendants are still examined.
                        !child.isVisibleToUser ||
                            childRect.width() <= 0 ||
                            childRect.height() <= 0 -> {
                            // keep searching other descendants
                        }

                        (child.isClickable || child.isCheckable) &&
                            isBoundsNearlyEqual(inspectRect, childRect) &&
                            area < bestClickableArea -> {
                            // The when stops at its first true branch, so a node taken as the
                            // clickable match is not also offered to rectBestNode. Example: rect
                            // (100,200,300,260) and child (103,198,305,262) match, and the area is
                            // 202*64 = 12928.
                            bestClickableArea = area
                            preferredClickable?.recycle()
                            // The node is copied with obtain because child is recycled at the end
                            // of this iteration. The previous holder is released first, so each
                            // slot keeps one live copy.
                            preferredClickable = AccessibilityNodeInfo.obtain(child)
                        }

                        Rect.intersects(inspectRect, childRect) && area < bestRectArea -> {
                            bestRectArea = area
                            rectBestNode?.recycle()
                            rectBestNode = AccessibilityNodeInfo.obtain(child)
                        }
                    }
                    // The root is left to whatever supplied it; every other popped node came from
                    // getChild here and is released once examined.
                    if (child !== root) child.recycle()
                }
            }

            // 两者都命中时优先可点击节点，另一个回收
            var resolved: AccessibilityNodeInfo? = rectBestNode
            // When both slots are filled, the clickable match wins and the intersecting copy is
            // recycled.
            if (resolved != null) {
                if (preferredClickable != null) {
                    resolved.recycle()
                    resolved = preferredClickable
                }
            } else {
                resolved = preferredClickable
            }
            // Centre-of-rect lookup comes before the raw (x, y) point, so the rect takes priority
            // over the touch coordinates.
            resolved ?: ScrollStepNodeFinder.findNodeAt(inspectRect.exactCenterX(), inspectRect.exactCenterY())
                ?: ScrollStepNodeFinder.findNodeAt(x, y)
        } else {
            ScrollStepNodeFinder.findNodeAt(x, y)
        } ?: return null

        var actionTarget: AccessibilityNodeInfo? = null
        try {
            // Climbs the parent chain from a copy of node, recycling each step after reading its
            // parent, so only one chain node is alive at a time.
            var cursor: AccessibilityNodeInfo? = AccessibilityNodeInfo.obtain(node)
            while (cursor != null) {
                if (cursor.isClickable || cursor.isLongClickable || cursor.isCheckable) {
                    actionTarget = AccessibilityNodeInfo.obtain(cursor)
                    break
                }
                val parent = cursor.parent
                cursor.recycle()
                cursor = parent
            }
            // After a break, cursor still holds the matched node (actionTarget has its own copy),
            // so it is released here. After a full climb, cursor is null.
            cursor?.recycle()
            // If no ancestor is actionable, a fresh copy of node itself becomes the target. The
            // inner finally releases this copy, and node is released by the outer finally.
            val targetNode = actionTarget ?: AccessibilityNodeInfo.obtain(node)
            actionTarget = targetNode
            return try {
                buildLocator(actionTarget, node)
            } finally {
                if (actionTarget !== node) {
                    actionTarget.recycle()
                }
            }
        } finally {
            node.recycle()
        }
    }

    /**
     * Each of the four edges may differ by at most 6 px. For example, (0,0,100,50) vs (6,-6,94,56)
     * counts as equal, while (7,0,100,50) vs (0,0,100,50) does not.
     */
    fun isBoundsNearlyEqual(first: Rect, second: Rect): Boolean {
        return abs(first.left - second.left) <= 6 &&
            abs(first.top - second.top) <= 6 &&
            abs(first.right - second.right) <= 6 &&
            abs(first.bottom - second.bottom) <= 6
    }

    /**
     * Adds a copy of node only when three things hold: its trimmed text is non-empty, exactly one
     * visible node on screen has that exact text, and its key is new. The caller owns and must
     * recycle the copies.
     */
    fun addUniqueTextNode(seenNeighborTextKeys: HashSet<String>, targetList: ArrayList<AccessibilityNodeInfo>, node: AccessibilityNodeInfo) {
        val text = node.getTrimmedText() ?: return
        if (text.countVisibleTextMatches() != 1) return
        // The key joins text, class name and the bounds Rect's string form, so a node reached
        // through two different walks is added once.
        val key = "$text|${node.className}|${Rect().also(node::getBoundsInScreen)}"
        if (!seenNeighborTextKeys.add(key)) return
        targetList += AccessibilityNodeInfo.obtain(node)
    }

    /**
     * actionNode is the actionable target. sourceNode is the originally hit node; it supplies
     * fallback text and description and is an extra source of neighbour text.
     */
    private fun buildLocator(
        actionNode: AccessibilityNodeInfo,
        sourceNode: AccessibilityNodeInfo,
    ): ControlAcquireResult? {
        val candidates = ArrayList<ControlLocatorCandidate>(16)
        // Blank resource ids are treated as absent.
        val viewId = actionNode.viewIdResourceName?.takeIf(String::isNotBlank)
        val preferredLabel = actionNode.getTrimmedText() ?: sourceNode.getTrimmedText()
        // Simple class name, e.g. "android.widget.Button" becomes "Button".
        val className = actionNode.className?.toString()?.substringAfterLast('.')

        // 不依赖坐标的定位器：id / id+desc / text / className+text，均以 findOne(200) 查找。
        val viewScreenCount = if (!viewId.isNullOrBlank()) {
            var count = 0
            ScrollStepNodeFinder.forEachNodeInWindows { root ->
                for (match in root.findAccessibilityNodeInfosByViewId(viewId)) {
                    if (match.isVisibleToUser) count++
                    match.recycle()
                }
            }
            count
        } else {
            0
        }
        // An id counts as unique when at most one visible node has it, including zero. baseScroll
        // is true when there is no id or the id repeats. It switches the relative bases between
        // 94/92/88 and 58/56/54, and it lowers the unique-text score from 88 to 80.
        val uniqueViewId = !viewId.isNullOrBlank() && viewScreenCount <= 1
        val baseScroll = viewId.isNullOrBlank() || !uniqueViewId

        if (!viewId.isNullOrBlank()) {
            val escapedViewId = viewId.escapeJsString()
            if (uniqueViewId) {
                val js = """id("$escapedViewId").findOne(200)"""
                // A unique id scores 100, above every other constant or base used in this method.
                candidates += ControlLocatorCandidate(ControlLocatorCandidate.Kind.ID, js, js.toSignature(), 100)
            } else {
                // For a repeated id, the content description from actionNode, or else from
                // sourceNode, is used to narrow the match.
                val desc = actionNode.getTrimmedDescription() ?: sourceNode.getTrimmedDescription()
                if (!desc.isNullOrBlank()) {
                    val descId = """id("$escapedViewId").desc("${desc.escapeJsString()}").findOne(200)"""
                    var descCount = 0
                    ScrollStepNodeFinder.forEachNodeInWindows { root ->
                        for (match in root.findAccessibilityNodeInfosByViewId(viewId)) {
                            // Only visible nodes whose trimmed description equals desc exactly are
                            // counted.
                            if (match.isVisibleToUser && match.contentDescription?.toString()?.trim() == desc) {
                                descCount++
                            }
                            match.recycle()
                        }
                    }
                    // The score is 98 when at most one visible node shares both id and desc, and
                    // 86 otherwise.
                    candidates += ControlLocatorCandidate(
                        kind = ControlLocatorCandidate.Kind.ID_DESC,
                        resolveJs = descId,
                        signature = descId.toSignature(),
                        score = if (descCount <= 1) 98 else 86,
                    )
                }
            }
        }

        // 关系定位器的分数：基础分减去祖先层数与后代路径长度的代价，并设下限。
        val relationBase = if (baseScroll) 94 else 58
        val descBase = if (baseScroll) 92 else 56
        val childBase = if (baseScroll) 88 else 54

        // 相对邻居：以同屏唯一、文本非空的邻居节点为锚，先沿父链上升（≤ 3 层），
        // 再向下取后代路径（≤ 3 层）。
        // 邻居词条收集：actionNode 的后代、sourceNode 及其后代、actionNode 的兄弟及其后代中的唯一文本节点。
        // 选中词条后，邻居沿父链上升，直到遇到 actionNode 父链上的某个节点，
        // 再由该公共祖先求到 actionNode 的子节点下标路径。
        val uniqueNeighborTextEntries = ArrayList<AccessibilityNodeInfo>()
        val seenNeighborTextKeys = HashSet<String>()
        // This local wrapper binds the shared seen-set, so all three neighbour sources are
        // deduplicated against one another.
        fun addUniqueTextNode(targetList: ArrayList<AccessibilityNodeInfo>, node: AccessibilityNodeInfo) {
            NodeLocatorBuilder.addUniqueTextNode(seenNeighborTextKeys, targetList, node)
        }
        // Starting at depth 0, forEachDescendant visits up to five levels below the node.
        actionNode.forEachDescendant(0) { child -> addUniqueTextNode(uniqueNeighborTextEntries, child) }
        if (sourceNode !== actionNode) {
            addUniqueTextNode(uniqueNeighborTextEntries, sourceNode)
            sourceNode.forEachDescendant(0) { child -> addUniqueTextNode(uniqueNeighborTextEntries, child) }
        }
        val parent = actionNode.parent
        if (parent != null) {
            try {
                val parentChildCount = parent.childCount
                for (index in 0 until parentChildCount) {
                    val sibling = parent.getChild(index) ?: continue
                    try {
                        // Skips actionNode itself while scanning its parent's children.
                        if (sibling.isSameNodeAs(actionNode)) continue
                        addUniqueTextNode(uniqueNeighborTextEntries, sibling)
                        sibling.forEachDescendant(0) { child -> addUniqueTextNode(uniqueNeighborTextEntries, child) }
                    } finally {
                        sibling.recycle()
                    }
                }
            } finally {
                parent.recycle()
            }
        }

        val maxAscend = 3
        val maxDescend = 3

        val relativeChildCandidates = ArrayList<ControlLocatorCandidate>()
        val seenRelativeJs = HashSet<String>()
        for (neighborSrc in uniqueNeighborTextEntries) {
            val neighborText = neighborSrc.getTrimmedText() ?: continue
            // Uniqueness is checked again here; entries that fail it are skipped.
            if (neighborText.countVisibleTextMatches() != 1) continue
            if (neighborSrc.isSameNodeAs(actionNode)) continue

            // ascentChain holds actionNode's copy at index 0 and then its ancestors, capped at 32
            // entries; it is recycled for every neighbour.
            val ascentChain = ArrayList<AccessibilityNodeInfo>()
            run {
                var cur: AccessibilityNodeInfo? = AccessibilityNodeInfo.obtain(actionNode)
                var steps = 0
                while (cur != null && steps < 32) {
                    steps++
                    ascentChain += cur
                    cur = cur.parent
                }
            }
            var walkerForAnchor: AccessibilityNodeInfo? = AccessibilityNodeInfo.obtain(neighborSrc)
            var ascentLevel = 0
            var anchorLevel = -1
            var descentPath: List<Int>? = null
            try {
                // Climbs from the neighbour until it meets a node on ascentChain. anchorLevel ends
                // up as the number of parent() steps from the neighbour to that common ancestor.
                outer@ while (walkerForAnchor != null && ascentLevel < 32) {
                    ascentLevel++
                    var matchedAncestorIndex = -1
                    for (idx in ascentChain.indices) {
                        if (walkerForAnchor.isSameNodeAs(ascentChain[idx])) {
                            matchedAncestorIndex = idx
                            break
                        }
                    }
                    // Example: the neighbour is a sibling of actionNode. The check at level 1
                    // fails, the walker climbs, and level 2 matches ascentChain[1]. So anchorLevel
                    // = 1 and descentPath holds actionNode's index in the parent, e.g. [2].
                    if (matchedAncestorIndex >= 0) {
                        anchorLevel = ascentLevel - 1
                        val lca = ascentChain[matchedAncestorIndex]
                        descentPath = if (lca.isSameNodeAs(actionNode)) {
                            emptyList()
                        } else {
                            collectIndexPath(lca, actionNode)
                        }
                        break@outer
                    }
                    // The loop stops after maxAscend+1 checks, so common ancestors more than 3
                    // levels up are never found and descentPath stays null.
                    if (ascentLevel > maxAscend) {
                        break
                    }
                    val nextAscend = walkerForAnchor.parent
                    walkerForAnchor.recycle()
                    walkerForAnchor = nextAscend
                }
            } finally {
                walkerForAnchor?.recycle()
                ascentChain.recycleAll()
            }

            val anchor = anchorLevel
            val path = descentPath
            // At least one step is required: anchor 0 with an empty path would mean the neighbour
            // is actionNode itself. Anchor 0 with a non-empty path means the neighbour is an
            // ancestor of actionNode.
            if (anchor <= maxAscend && path != null && path.size <= maxDescend && (anchor > 0 || path.isNotEmpty())) {
                val neighborTextLiteral = "\"${neighborText.escapeJsString()}\""
                val neighborClassName = neighborSrc.className?.toString()?.substringAfterLast('.')
                val neighborSelectorBase = if (neighborClassName.isNullOrBlank()) {
                    "text($neighborTextLiteral)"
                } else {
                    """className("${neighborClassName.escapeJsString()}").text($neighborTextLiteral)"""
                }
                // Example: text "Price", class TextView, anchor 1 and path [2] give
                // className("TextView").text("Price").findOne(200).parent().child(2).
                val relativeJs = buildString {
                    append(neighborSelectorBase)
                    append(".findOne(200)")
                    append(".parent()".repeat(anchor))
                    path.joinToString("") { ".child($it)" }.let(::append)
                }
                if (seenRelativeJs.add(relativeJs)) {
                    // Example: anchor 1 and path size 1 cost 4+3 = 7. That gives 94-7 = 87 with
                    // baseScroll and 58-7 = 51 without, floored at 70 or 22.
                    val offsetCost = path.size * 4 + anchor * 3
                    // An empty path means the common ancestor is actionNode, so the neighbour sits
                    // inside it and the script reaches it by parent() alone.
                    val kind = if (path.isEmpty()) ControlLocatorCandidate.Kind.REL_PARENT else ControlLocatorCandidate.Kind.REL_CHILD
                    val adjustedScore = (relationBase - offsetCost).coerceAtLeast(if (baseScroll) 70 else 22)
                    relativeChildCandidates += ControlLocatorCandidate(
                        kind = kind,
                        resolveJs = relativeJs,
                        signature = relativeJs.toSignature(),
                        score = adjustedScore,
                    )
                }
            }
        }

        // Releases the copies that addUniqueTextNode took.
        uniqueNeighborTextEntries.forEach { it.recycle() }
        candidates += relativeChildCandidates

        // 相对自身祖先：以 actionNode 的祖先（向上至多 3 级）为锚点，再向下取子节点路径。
        val ascendChildCandidates = ArrayList<ControlLocatorCandidate>()
        val seenAscendJs = HashSet<String>()
        // Anchors on actionNode's own ancestors, at most maxAscend levels up, and reaches
        // actionNode by a child-index path.
        run {
            var ascendCursor: AccessibilityNodeInfo? = AccessibilityNodeInfo.obtain(actionNode)
            var ascendSteps = 0
            while (ascendCursor != null && ascendSteps < maxAscend) {
                val parentNode = ascendCursor.parent ?: break
                ascendSteps++
                val descend = collectIndexPath(parentNode, actionNode)
                ascendCursor.recycle()
                ascendCursor = parentNode
                // The cursor has already advanced, so continue just moves on to the next ancestor.
                if (descend == null || descend.isEmpty() || descend.size > maxDescend) continue
                val tail = descend.joinToString("") { ".child($it)" }
                // levelOffset is 0 for the direct parent. Example: the grandparent with path [1,0]
                // costs 1*3 + (2-1)*4 = 7, so the id variant scores 92-7 = 85 when baseScroll is
                // true.
                val levelOffset = ascendSteps - 1
                val offsetCost = levelOffset * 3 + (descend.size - 1) * 4
                // 祖先锚点：id 同屏唯一时生成 id 候选；祖先文本同屏唯一时再生成文本候选。
                val parentVid = parentNode.viewIdResourceName?.takeIf(String::isNotBlank)
                if (!parentVid.isNullOrBlank()) {
                    var pivotCount = 0
                    ScrollStepNodeFinder.forEachNodeInWindows { root ->
                        for (match in root.findAccessibilityNodeInfosByViewId(parentVid)) {
                            if (match.isVisibleToUser) pivotCount++
                            match.recycle()
                        }
                    }
                    // The ancestor id is used only when exactly one visible node has it.
                    if (pivotCount == 1) {
                        // Backslashes are escaped first so the backslashes added by the later
                        // replacements are not doubled.
                        val escapedParentVid = parentVid
                            .replace("\\", "\\\\")
                            .replace("\"", "\\\"")
                            .replace("\n", "\\n")
                            .replace("\r", "\\r")
                            .replace("\t", "\\t")
                        val js = """id("$escapedParentVid").findOne(200)$tail"""
                        if (seenAscendJs.add(js)) {
                            val adj = (descBase - offsetCost).coerceAtLeast(if (baseScroll) 72 else 20)
                            ascendChildCandidates += ControlLocatorCandidate(
                                kind = ControlLocatorCandidate.Kind.REL_CHILD,
                                resolveJs = js,
                                signature = js.toSignature(),
                                score = adj,
                            )
                        }
                    }
                }
                // A text-anchored ancestor candidate is built only when the ancestor's trimmed
                // text is unique on screen.
                val pivot = parentNode.getTrimmedText() ?: continue
                if (pivot.countVisibleTextMatches() != 1) continue
                val escPivot = pivot.escapeJsString()
                val pivotClassName = parentNode.className?.toString()?.substringAfterLast('.')
                val selectorBase = if (pivotClassName.isNullOrBlank()) {
                    """text("$escPivot")"""
                } else {
                    """className("${pivotClassName.escapeJsString()}").text("$escPivot")"""
                }
                val js = """$selectorBase.findOne(200)$tail"""
                if (seenAscendJs.add(js)) {
                    val adj = (childBase - offsetCost).coerceAtLeast(if (baseScroll) 68 else 20)
                    ascendChildCandidates += ControlLocatorCandidate(
                        kind = ControlLocatorCandidate.Kind.REL_CHILD,
                        resolveJs = js,
                        signature = js.toSignature(),
                        score = adj,
                    )
                }
            }
            // Releases the last ancestor reached; after a break on a null parent, this is the
            // top-most node visited.
            ascendCursor?.recycle()
        }
        candidates += ascendChildCandidates

        if (!preferredLabel.isNullOrBlank()) {
            val escaped = preferredLabel.escapeJsString()
            val textCount = preferredLabel.countVisibleTextMatches()
            val textJs = """text("$escaped").findOne(200)"""
            // Unique text scores 88, or 80 under baseScroll, so relative locators with base 94 can
            // outrank it. Repeated text scores 72.
            val textScore = when {
                baseScroll && textCount <= 1 -> 80
                textCount <= 1 -> 88
                else -> 72
            }
            candidates += ControlLocatorCandidate(
                kind = ControlLocatorCandidate.Kind.TEXT,
                resolveJs = textJs,
                signature = textJs.toSignature(),
                score = textScore,
            )
            // The class+text variant scores 82 for unique text and 68 otherwise, regardless of
            // baseScroll.
            if (!className.isNullOrBlank()) {
                val classTextJs = """className("${className.escapeJsString()}").text("$escaped").findOne(200)"""
                candidates += ControlLocatorCandidate(
                    kind = ControlLocatorCandidate.Kind.CLASS_TEXT,
                    resolveJs = classTextJs,
                    signature = classTextJs.toSignature(),
                    score = if (textCount <= 1) 82 else 68,
                )
            }
            if (textCount > 1) {
                // 统计同文本节点，记录 actionNode / sourceNode 在其中的序号（从 1 开始）。
                var total = 0
                var actionTargetIndex = -1
                // findAccessibilityNodeInfosByText returns containment matches, so only nodes
                // whose trimmed text equals the label exactly are counted. Visibility is not
                // filtered in this count.
                ScrollStepNodeFinder.forEachNodeInWindows { window ->
                    for (node in window.findAccessibilityNodeInfosByText(preferredLabel)) {
                        val txt = node.text?.toString()?.trim()
                        if (!txt.isNullOrEmpty()) {
                            if (txt == preferredLabel) {
                                total += 1
                                // The first node matching either actionNode or sourceNode fixes
                                // the 1-based index.
                                if (actionTargetIndex < 0 &&
                                    (node.isSameNodeAs(actionNode) || node.isSameNodeAs(sourceNode))
                                ) {
                                    actionTargetIndex = total
                                }
                            }
                        }
                        node.recycle()
                    }
                }
                val targetIdx = actionTargetIndex
                if (targetIdx >= 1) {
                    // Example: targetIdx 3 yields a script that returns all.get(2) when at least 3
                    // nodes are found, and null otherwise.
                    val indexedTextJs = buildString {
                        append("(function(){")
                        append("var all=text(\"").append(escaped).append("\").find();")
                        append("if(!all||all.empty()||all.size()<").append(targetIdx).append(")return null;")
                        append("return all.get(").append(targetIdx - 1).append(");")
                        append("})()")
                    }
                    // The fixed score of 40 is the lowest used here. textIndex carries the 1-based
                    // position.
                    candidates += ControlLocatorCandidate(
                        kind = ControlLocatorCandidate.Kind.TEXT_INDEX,
                        resolveJs = indexedTextJs,
                        signature = indexedTextJs.toSignature(),
                        score = 40,
                        textIndex = targetIdx,
                    )
                }
            }
        }

        // Candidates with the same kind and script collapse to their highest score. The stable
        // descending sort keeps insertion order among equal scores, and at most 14 are kept.
        val deduped = candidates
            .groupBy { it.kind to it.resolveJs }
            .map { (_, grouped) -> grouped.maxBy(ControlLocatorCandidate::score) }
            .sortedByDescending { it.score }
            .take(14)

        if (deduped.isEmpty()) return null

        val bestCandidate = deduped.first()
        // For id kinds, the name is the text after the last '/', e.g. "pkg:id/submit" gives
        // "submit". Other kinds use up to 24 characters of the label or 40 of displayLabel.
        val displayName = when (bestCandidate.kind) {
            ControlLocatorCandidate.Kind.ID,
            ControlLocatorCandidate.Kind.ID_DESC,
            -> (viewId ?: bestCandidate.displayLabel).substringAfterLast('/')

            else -> preferredLabel?.take(24) ?: bestCandidate.displayLabel.take(40)
        }

        return ControlAcquireResult(
            controlName = displayName,
            locatorCandidates = deduped,
            bestCandidate = bestCandidate,
        )
    }

    /**
     * 收集从 anchorNode 到 ancestor 的相对下标路径。返回空列表表示 anchor==ancestor；
     * 返回 null 表示非祖先关系或父链断开。
     */
    private fun collectIndexPath(
        ancestor: AccessibilityNodeInfo,
        anchorNode: AccessibilityNodeInfo,
    ): List<Int>? {
        // Records child indices while climbing from anchorNode, then reverses them. Example:
        // anchor is child 2 of P and P is child 0 of ancestor, so [2,0] reversed gives [0,2], i.e.
        // ancestor.child(0).child(2).
        val reversed = ArrayList<Int>()
        var walker: AccessibilityNodeInfo? = AccessibilityNodeInfo.obtain(anchorNode)
        var steps = 0
        // The climb is capped at 32 steps, after which the result is null.
        while (walker != null && steps < 32) {
            steps++
            if (walker.isSameNodeAs(ancestor)) {
                walker.recycle()
                return reversed.asReversed()
            }
            val parent = walker.parent
            if (parent == null) {
                walker.recycle()
                return null
            }
            val limit = parent.childCount
            var foundIdx = -1
            for (i in 0 until limit) {
                val child = parent.getChild(i) ?: continue
                val same = child.isSameNodeAs(walker)
                child.recycle()
                if (same) {
                    foundIdx = i
                    break
                }
            }
            walker.recycle()
            // If the walker is not among its parent's children, the chain is treated as broken and
            // null is returned.
            if (foundIdx < 0) {
                parent.recycle()
                return null
            }
            reversed.add(foundIdx)
            // Ownership of parent passes to walker, which the next iteration or the cleanup below
            // releases.
            walker = parent
        }
        walker?.recycle()
        return null
    }

    // 深度优先遍历后代，depth 超过 4 时停止
    private fun AccessibilityNodeInfo.forEachDescendant(
        depth: Int,
        block: (AccessibilityNodeInfo) -> Unit,
    ) {
        // Children are visited pre-order with each call one level deeper. Each child is recycled
        // after its subtree is done, so block must obtain a copy to keep a node.
        if (depth > 4) return
        val limit = childCount
        for (i in 0 until limit) {
            val child = getChild(i) ?: continue
            try {
                block(child)
                child.forEachDescendant(depth + 1, block)
            } finally {
                child.recycle()
            }
        }
    }

    // 统计各窗口中文本与之相同的可见节点数
    private fun String.countVisibleTextMatches(): Int {
        // Counts visible nodes across all windows whose trimmed text equals this string exactly.
        var count = 0
        ScrollStepNodeFinder.forEachNodeInWindows { root ->
            for (match in root.findAccessibilityNodeInfosByText(this)) {
                if (match.isVisibleToUser && match.text?.toString()?.trim() == this) count++
                match.recycle()
            }
        }
        return count
    }

    /**
     * Trims and appends ';' only if it is missing; e.g. " id(\"x\").findOne(200) " becomes
     * id("x").findOne(200);.
     */
    internal fun String.toSignature(): String {
        val trimmed = this.trim()
        val withSemicolon = if (trimmed.endsWith(';')) trimmed else "$trimmed;"
        return withSemicolon
    }

    /**
     * Null or whitespace-only descriptions become null.
     */
    private fun AccessibilityNodeInfo.getTrimmedDescription(): String? {
        val description = contentDescription?.toString()?.trim() ?: ""
        return if (description.isNotEmpty()) description else null
    }

    /**
     * Null or whitespace-only text becomes null.
     */
    private fun AccessibilityNodeInfo.getTrimmedText(): String? {
        val trimmed = text?.toString()?.trim() ?: ""
        return if (trimmed.isNotEmpty()) trimmed else null
    }

    // 同一引用，或边界近似相同且 id 相同（无 id 时比较类名）即视为同一节点
    private fun AccessibilityNodeInfo.isSameNodeAs(other: AccessibilityNodeInfo): Boolean {
        // When both ids are non-blank they decide the result. In every other case, equal class
        // names within the 6 px tolerance count as the same node.
        if (this === other) return true
        val rect = Rect()
        getBoundsInScreen(rect)
        val otherRect = Rect()
        other.getBoundsInScreen(otherRect)
        // Nodes whose bounds differ by more than 6 px on any edge are never the same.
        if (!isBoundsNearlyEqual(rect, otherRect)) return false
        val ownViewId = viewIdResourceName
        val otherViewId = other.viewIdResourceName
        if (!ownViewId.isNullOrBlank() && ownViewId == otherViewId) return true
        if (!ownViewId.isNullOrBlank() && !otherViewId.isNullOrBlank()) return false
        return className?.toString() == other.className?.toString()
    }

    /**
     * Recycles each node, then clears the list so no released node stays reachable through it.
     */
    private fun ArrayList<AccessibilityNodeInfo>.recycleAll() {
        for (node in this) {
            node.recycle()
        }
        clear()
    }
}
