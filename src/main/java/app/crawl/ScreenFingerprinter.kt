/*
 * Reduces a captured screen of UI nodes to a short hash and to the key sets the hash is built
 * from, so that screens differing only in digits, in dropped text or in list rows beyond three
 * give the same hash. fingerprint joins the screen header with three sorted key sets: per-node
 * signature keys, structure keys and checked/selected state keys. It then hashes the result. Nodes
 * arrive as a pre-order list with depths, and subtreeEnd turns a depth into the range of a
 * container's descendants, which both key builders use to summarise scrollable lists. Text is
 * normalised before use and dropped wherever an id or position makes it unreliable.
 */
package app.crawl

import app.util.MiscHelpers
import java.security.MessageDigest

class ScreenFingerprinter {

    internal val config = CrawlConfig()

    /**
     * Consulted only when a StructureProfile is passed, to decide for each node index whether that
     * node counts as decayed.
     */
    internal val ignoreRules = CrawlContext()

    fun fingerprint(screen: CrawlScreen): String {
        // Sorting each set makes the payload independent of set iteration order, and the |S|, |I|
        // and |X| markers keep one section's keys from running into the next. Both key builders
        // get null here, so no decay profile affects the fingerprint.
        val payload = screenHeader(screen) +
            "|S|" + signatureKeys(screen, null).sorted().joinToString("\u0001") +
            "|I|" + structureKeys(screen, null).sorted().joinToString("\u0001") +
            "|X|" + stateSignatures(screen).sorted().joinToString("\u0001")
        // UTF-8 fixes the byte encoding, so the same screen always gives the same digest.
        val digest = MessageDigest.getInstance("SHA-256").digest(payload.toByteArray(Charsets.UTF_8))
        // Hex of the first 8 digest bytes.
        return digest.take(8).joinToString("") { byte ->
            "0123456789abcdef"[byte.toInt() shr 4 and 0xF].toString() +
                "0123456789abcdef"[byte.toInt() and 0xF]
        }
    }

    /**
     * Builds one key per interesting node in the form simple class|id|text|flags, e.g.
     * "Button|com.app:id/buy|buy # items|c". Rows inside a scrolling list keep only class and
     * flags, as "TextView||c", so rows of the same shape merge in the set.
     */
    fun structureKeys(screen: CrawlScreen, decay: StructureProfile? = null): Set<String> {
        val out = mutableSetOf<String>()
        val nodes = screen.nodes
        // Nodes inside a scrollable container's subtree are list rows; their ids are left out.
        val repeatedRows = BooleanArray(nodes.size)
        var row = 0
        // The scan jumps past a marked subtree, so a scrollable nested inside another is never
        // treated as its own container, and a container with no descendants marks nothing. For
        // example, depths [0,1,2,2,1] with node 1 scrollable mark nodes 2 and 3.
        while (row < nodes.size) {
            val end = subtreeEnd(row, nodes)
            if (nodes[row].scrollable && end > row + 1) {
                for (child in row + 1 until end) repeatedRows[child] = true
                row = end
                continue
            }
            row++
        }
        val signatureCounts = countSignatures(nodes)
        nodes.forEachIndexed { index, node ->
            if (isInteresting(node)) {
                val count = signatureCounts[MiscHelpers.buildKey(node)] ?: 0
                // Text is dropped when needsUpgrade returns true for the node's count and id, when
                // the decay profile marks this index, or when the screen lists the index as
                // dynamic.
                val strongId = MiscHelpers.needsUpgrade(count, node.resourceId)
                val decayedId = decay != null && ignoreRules.isDecayed(decay, index)
                val dynamicId = index in screen.dynamicPositions
                val repeated = repeatedRows[index]
                val useText = !repeated && !strongId && !decayedId && !dynamicId
                val idText = if (repeated) "" else node.resourceId.orEmpty() + "|"
                // Normalising turns digit runs into # and caps the text at 40 characters.
                val text = if (useText) node.text.orEmpty().let(::normalizeText) else ""
                val flags = buildString {
                    if (node.clickable) append('c')
                    if (node.longClickable) append('l')
                    if (node.scrollable) append('s')
                    if (node.editableType != null) append('e')
                }
                out += node.className.substringAfterLast('.') + "|" + idText + text + "|" + flags
            }
        }
        return out
    }

    /**
     * Builds per-node keys in which the id appears only when needsUpgrade returns true, and text
     * appears only on interesting nodes that keep it. Each scrollable container with descendants
     * is replaced by a summary of them.
     */
    fun signatureKeys(screen: CrawlScreen, decay: StructureProfile? = null): Set<String> {
        val out = mutableSetOf<String>()
        val nodes = screen.nodes
        val signatureCounts = countSignatures(nodes)

        var index = 0
        while (index < nodes.size) {
            val node = nodes[index]
            val end = subtreeEnd(index, nodes)
            // A scrollable container's subtree is summarised: repeated item shapes collapse to one list key.
            if (node.scrollable && end > index + 1) {
                out += nodeKey(node, false, false)
                val itemGroups = linkedMapOf<String, MutableList<UiNode>>()
                // Grouping covers every descendant, not only direct children, keyed by simple
                // class and flags (x for checked or selected), in first-seen order.
                for (j in index + 1 until end) {
                    val child = nodes[j]
                    val key = buildString {
                        append(child.className.substringAfterLast('.'))
                        append('|')
                        if (child.clickable) append('c')
                        if (child.longClickable) append('l')
                        if (child.scrollable) append('s')
                        if (child.editableType != null) append('e')
                        if (child.checked || child.selected) append('x')
                    }
                    itemGroups.getOrPut(key) { mutableListOf() } += child
                }
                for ((key, children) in itemGroups) {
                    // Two or more nodes of one shape give a single list key with the count capped
                    // at MAX_LIST_ITEMS: 2 rows give n=2, while 3 or 50 give n=3. A lone node
                    // keeps its own key, with text if interesting but never with its id.
                    if (children.size >= 2) {
                        out += "list|$key|n=${minOf(children.size, MAX_LIST_ITEMS)}"
                    } else {
                        val child = children.first()
                        out += nodeKey(child, isInteresting(child), false)
                    }
                }
                // Jumping to end keeps the descendants from also being keyed one by one.
                index = end
                continue
            }

            val interesting = isInteresting(node)
            // Both checks run only for interesting nodes, so a plain node never gets its id or
            // text in the key.
            val strongId = interesting && MiscHelpers.needsUpgrade(signatureCounts[MiscHelpers.buildKey(node)] ?: 0, node.resourceId)
            val decayedId = interesting && decay != null && ignoreRules.isDecayed(decay, index)
            val dynamicId = index in screen.dynamicPositions
            // Text is kept only on interesting nodes whose id is unambiguous and whose text is neither decayed nor dynamic.
            val stripText = interesting && (strongId || decayedId || dynamicId)
            out += nodeKey(node, interesting && !stripText, strongId)
            index++
        }

        return out
    }

    /** The id without its package part, e.g. "com.app:id/title" becomes "title". */
    fun normalizeId(resourceId: String): String = resourceId.substringAfterLast('/')

    /** A node that shows text of its own (hint, description or text) and is not a control. */
    fun isTextCandidate(node: UiNode): Boolean =
        !isInteresting(node) && listOf(node.label, node.desc, node.text).any { !it.isNullOrBlank() }

    companion object {
        const val MAX_LIST_ITEMS = 3

        /**
         * Lists every node in tree order after the header as |class:id:flags@depth, e.g.
         * "|Button:com.app:id/ok:c@2". This keeps the depth and order that the key sets drop.
         */
        fun serialize(screen: CrawlScreen): String = buildString {
            append(screenHeader(screen))
            for (node in screen.nodes) {
                append('|')
                append(node.className.substringAfterLast('.'))
                append(':')
                append(node.resourceId ?: "")
                append(':')
                if (node.clickable) append('c')
                if (node.longClickable) append('l')
                if (node.scrollable) append('s')
                if (node.editableType != null) append('e')
                if (node.checked || node.selected) append('x')
                append('@')
                append(node.depth)
            }
        }

        /**
         * A checked or selected state on its own does not make a node interesting.
         */
        fun isInteresting(node: UiNode): Boolean =
            node.clickable || node.longClickable || node.scrollable || node.editableType != null

        /**
         * For example, "  Cart 12 Items " becomes "cart # items"; the 40-character cut happens
         * after trimming.
         */
        fun normalizeText(raw: String): String =
            raw.lowercase()
                .replace(Regex("[0-9]+"), "#")
                .replace(Regex("\\s+"), " ")
                .trim()
                .take(40)

        fun screenHeader(screen: CrawlScreen): String =
            screen.packageName + "|" + (screen.activity ?: "")

        /**
         * Gives one key per checked or selected node as class|text|checked=..;selected=.., with
         * text blanked at dynamic positions. Identical keys merge in the set.
         */
        fun stateSignatures(screen: CrawlScreen): Set<String> =
            buildSet {
                screen.nodes.forEachIndexed { index, node ->
                    if (node.checked || node.selected) {
                        val text = if (index in screen.dynamicPositions) {
                            ""
                        } else {
                            node.text?.let(::normalizeText).orEmpty()
                        }
                        add(
                            listOf(
                                node.className.substringAfterLast('.'),
                                text,
                                "checked=${node.checked};selected=${node.selected}",
                            ).joinToString("|"),
                        )
                    }
                }
            }

        /**
         * Counts interesting nodes per class|id plus the |c and |l flags. Scroll and edit flags
         * are not part of this key, and nodes without an id share the empty id.
         */
        fun countSignatures(nodes: List<UiNode>): Map<String, Int> =
            nodes.asSequence()
                .filter(::isInteresting)
                .groupingBy { node ->
                    buildString {
                        append(node.className.substringAfterLast('.'))
                        append('|')
                        append(node.resourceId.orEmpty())
                        if (node.clickable) append("|c")
                        if (node.longClickable) append("|l")
                    }
                }
                .eachCount()

        /**
         * The letters always come in the order c, l, s, e, x, so equal flag sets give equal
         * strings.
         */
        fun flagString(node: UiNode): String =
            buildString {
                if (node.clickable) append('c')
                if (node.longClickable) append('l')
                if (node.scrollable) append('s')
                if (node.editableType != null) append('e')
                if (node.checked || node.selected) append('x')
            }

        /**
         * Expects nodes in pre-order with depths and returns the exclusive end of the node's
         * descendants. For example, depths [0,1,2,1] from index 1 give 3, and a leaf gives its own
         * index plus one.
         */
        fun subtreeEnd(nodeIndex: Int, nodes: List<UiNode>): Int {
            val depth = nodes[nodeIndex].depth
            var index = nodeIndex + 1
            while (index < nodes.size && nodes[index].depth > depth) index++
            return index
        }

        /**
         * With the id the key reads class|id|text|flags, and without it class|text|flags, so the
         * two forms differ in field count as well as content. A missing id still yields an empty
         * id field.
         */
        fun nodeKey(node: UiNode, includeText: Boolean, includeId: Boolean): String {
            val className = node.className.substringAfterLast('.')
            val text = if (includeText) node.text?.let(::normalizeText).orEmpty() else ""
            if (includeId) {
                val id = node.resourceId ?: ""
                return "$className|$id|$text|" + flagString(node)
            }
            return "$className|$text|${flagString(node)}"
        }
    }
}
