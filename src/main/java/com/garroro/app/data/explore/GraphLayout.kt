/*
 * Turns a scan graph into positioned nodes and edge lines in one stateless call whose steps must
 * run in order. Depths feed the parent choice, and both feed the layer sort. Rows recorded layer
 * by layer then feed the next layer's sort and the primary-edge test.
 */
package com.garroro.app.data.explore

/**
 * Layout engine for the exploration graph.
 * 入参均为 ExplorerScanGraphStore 的 Node2/Edge。
 *
 * 算法要点：
 *  - 起点由 kind == "NORMAL" 决定，找不到时取第一个节点；
 *  - depth 以「非 dashed 转换」的迭代 BFS 松弛计算最短深度；
 *  - 每层按 row 坐标排序：先按主父节点的 row 排（保持分支与源节点对齐），
 *    再按节点在原列表中的顺序排；
 *  - dashed 边排在前面；每个节点至多一条「主入边」（来自主父节点的首条非 dashed 入边），
 *    dashed 入边只画连线，不影响深度与节点位置；
 *  - 画布尺寸：width = maxDepth * 0.66 + (maxDepth + 1) * 1.12；
 *              height = 最宽层 * 0.56 + (最宽层 - 1) * 0.22。
 */
object GraphLayout {

    /** 布局后的节点：坐标以及所在的层与行。 */
    data class PlacedNode(
        val node: ExplorerScanGraphStore.Node,
        val x: Float,
        val y: Float,
        val depth: Int,
        val row: Int,
    )

    /** 布局后的边：两端节点的下标，以及是否为主入边。 */
    data class EdgeLine(
        val edge: ExplorerScanGraphStore.Edge,
        val fromIndex: Int,
        val toIndex: Int,
        val primary: Boolean,
    )

    data class LayoutResult(
        val nodes: List<PlacedNode>,
        val edges: List<EdgeLine>,
        val width: Float,
        val height: Float,
        val maxDepth: Int,
    )

    fun computeLayout(graph: ExplorerScanGraphStore.Graph): LayoutResult {
        val nodes = graph.nodes
        if (nodes.isEmpty()) {
            // This is what the sizing formulas give for maxDepth 0 and one row: 1 * 1.12 wide and
            // 1 * 0.56 high.
            return LayoutResult(emptyList(), emptyList(), 1.12f, 0.56f, 0)
        }
        val indexById = nodes.withIndex().associate { (i, n) -> n.stateId to i }

        // 1. 从 kind == NORMAL 的起点出发做深度松弛
        val start = nodes.firstOrNull { it.kind == "NORMAL" } ?: nodes.first()
        val depth = HashMap<String, Int>()
        depth[start.stateId] = 0
        val forward = graph.edges.filter { !it.dashed }
        var changed = true
        /**
         * Full passes repeat until none of them lowers a depth; depths only fall, so cycles still
         * end. For example, edges listed as B→C then A→B need two changing passes and one quiet
         * pass.
         */
        while (changed) {
            changed = false
            for (e in forward) {
                val d = depth[e.fromStateId] ?: continue
                if (d + 1 < (depth[e.toStateId] ?: Int.MAX_VALUE)) {
                    depth[e.toStateId] = d + 1
                    changed = true
                }
            }
        }
        // 从起点不可达的节点按深度 0 处理
        for (n in nodes) depth.putIfAbsent(n.stateId, 0)

        // 2. 主父节点：深度最优的非 dashed 入边（用于层内排序与主入边判定）
        val parentOf = HashMap<String, String>()
        val bestDepth = HashMap<String, Int>()
        for (e in forward) {
            val d = depth[e.fromStateId] ?: continue
            // The strict < keeps the first listed edge among sources of equal depth.
            if (d < (bestDepth[e.toStateId] ?: Int.MAX_VALUE)) {
                bestDepth[e.toStateId] = d
                parentOf[e.toStateId] = e.fromStateId
            }
        }

        // 3. 按深度分层，层内排序
        val layers = LinkedHashMap<Int, MutableList<ExplorerScanGraphStore.Node>>()
        for (n in nodes) layers.getOrPut(depth.getValue(n.stateId)) { mutableListOf() }.add(n)

        val maxDepth = depth.values.maxOrNull() ?: 0
        val placed = ArrayList<PlacedNode>(nodes.size)
        val rowOf = HashMap<String, Int>()
        for (d in 0..maxDepth) {
            val layer = layers[d] ?: continue
            // compareBy puts null keys first, so nodes with no parent, or whose parent has no row
            // yet (a parent in this same layer), come first. Ties keep the original node order.
            val ordered = layer.sortedWith(
                compareBy(
                    { parentOf[it.stateId]?.let { p -> rowOf[p] } },
                    { indexById[it.stateId] },
                ),
            )
            ordered.forEachIndexed { row, node ->
                rowOf[node.stateId] = row
                // The steps 1.78 and 0.78 are the 1.12 by 0.56 cell plus the 0.66 and 0.22 gaps
                // used in the size formulas.
                placed.add(PlacedNode(node, x = d * 1.78f, y = row * 0.78f, depth = d, row = row))
            }
        }

        // 4. 边：dashed 排在前面；每个节点只允许一条 primary（主入边）
        val seenPrimary = HashSet<String>()
        /**
         * The stable sort keeps input order within the dashed and solid groups; edges with an
         * endpoint not among the nodes are dropped.
         */
        val edgeLines = graph.edges.sortedBy { if (it.dashed) 0 else 1 }.mapNotNull { e ->
            val fi = indexById[e.fromStateId] ?: return@mapNotNull null
            val ti = indexById[e.toStateId] ?: return@mapNotNull null
            // The && chain calls seenPrimary.add only for edges from the chosen parent, so among
            // repeated parent edges the first one wins.
            val isPrimary = !e.dashed &&
                    parentOf[e.toStateId] == e.fromStateId &&
                    seenPrimary.add(e.toStateId)
            EdgeLine(e, fi, ti, isPrimary)
        }

        /**
         * Example: layers of 1, 3 and 2 nodes give maxRows 3 and a height of 3 * 0.56 + 2 * 0.22 =
         * 2.12. A maxDepth of 2 gives a width of 2 * 0.66 + 3 * 1.12 = 4.68.
         */
        val maxRows = layers.values.maxOfOrNull { it.size } ?: 1
        return LayoutResult(
            nodes = placed,
            edges = edgeLines,
            width = maxDepth * 0.66f + (maxDepth + 1) * 1.12f,
            height = maxRows * 0.56f + (maxRows - 1).coerceAtLeast(0) * 0.22f,
            maxDepth = maxDepth,
        )
    }
}
