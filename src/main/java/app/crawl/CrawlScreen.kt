/*
 * Immutable record of one captured crawl screen: package, optional activity, UI nodes, capture
 * times, screen and display sizes, root offset, optional skeleton snapshot and stability markers.
 */
package app.crawl

import com.garroro.app.data.explore.SnapshotCodec

data class CrawlScreen(
    val packageName: String,
    val activity: String?,
    val nodes: List<UiNode>,
    val capturedAtMs: Long,
    val capturedAtWallMs: Long,
    val truncated: Boolean,
    val screenWidth: Int,
    val screenHeight: Int,
    val skeleton: SnapshotCodec.Snapshot?,
    val windowType: Int?,
    val displayWidth: Int,
    val displayHeight: Int,
    val rootLeft: Int,
    val rootTop: Int,
    val snapshotStable: Boolean,
    val dynamicPositions: Set<Int>,
    val dynamicZones: Int
)
