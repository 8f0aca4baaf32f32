package com.garroro.app.data.explore

import app.crawl.CrawlScreen
import app.crawl.DriverTurnResult
import app.crawl.ScreenNameResolver
import java.util.Locale

/**
 * Lambda callback for driver turns — emits a DriverTurn event and records interpreted screens for upload.
 */
internal class ExplorerNoteRecorder2(
    private val owner: ExplorerCrawler,
    private val sourceIds: HashMap<String, String>,
    private val request: ExplorerCrawler.CrawlRequest,
    private val nodeByKey: HashMap<String, CrawlScreen>,
    private val pendingUploads: LinkedHashMap<String, ScanRecorder.ScreenRecord>,
) : (String, DriverTurnResult) -> Unit {
    override fun invoke(screenKey: String, result: DriverTurnResult) {
        // The result of tryEmit is not checked, and the upload record below is made whether or not
        // the event was taken.
        owner.eventChannel.tryEmit(
            ExplorerCrawler.CrawlEvent.DriverTurn(
                screenKey = screenKey,
                groupName = sourceIds[screenKey],
                screenTitle = result.screenTitle?.takeIf { it.isNotBlank() } ?: run {
                    val dismissWords = ScreenNameResolver.dismissWords
                    // Derive a title from the first clause of the screen description,
                    // with leading filler words stripped.
                    val desc = result.screenDescription?.trim() ?: return@run null
                    val firstClause = desc.split('\u3002', '\uff0c', '\uff1b', ';', ',', '\n').firstOrNull()?.trim() ?: return@run null
                    if (firstClause.isEmpty()) return@run null
                    var cleaned = firstClause
                    var changed = true
                    // Repeat until a full pass strips nothing, so stacked filler words are all
                    // removed, each followed by a trim.
                    while (changed) {
                        changed = false
                        for (word in ScreenNameResolver.fillerWords) {
                            if (cleaned.startsWith(word, ignoreCase = false)) {
                                cleaned = cleaned.removePrefix(word).trim()
                                changed = true
                            }
                        }
                    }
                    // Only a clause that starts with an action word yields a title here
                    val keyword = ScreenNameResolver.actionWords
                    // With no action words configured, this branch gives no title and the fallback
                    // below runs.
                    if (keyword.isEmpty()) return@run null
                    if (keyword.none { cleaned.startsWith(it, ignoreCase = false) }) return@run null
                    // Cut at the first comma or full stop and cap the length
                    val final = cleaned.substringBefore('\uff0c').substringBefore('\u3002').trim().take(16)
                    // A title needs at least two characters, one of them CJK.
                    if (final.length >= 2 && final.any { ScreenNameResolver.isCjkChar(it) }) {
                        // Prefer a known screen name when one matches
                        val loweredForMerged = final.lowercase(Locale.ROOT)
                        return@run ScreenNameResolver.matchKeyword(loweredForMerged) ?: final
                    }
                    return@run null
                } ?: run {
                    // Final fallback: if we have a screen description and no meaningful title,
                    // try to derive a title from the description.
                    val desc = result.screenDescription?.trim()
                    if (desc.isNullOrEmpty()) return@run null
                    val firstPart = desc.split('\u3002', '\uff0c', '\uff1b', ';', ',', '\n').firstOrNull()?.trim()
                        ?: return@run null
                    // Here the whole first clause must be 2 to 16 characters long and must not
                    // start with "这是" or "当前".
                    if (firstPart.length < 2 || firstPart.length > 16 || firstPart.startsWith("这是") || firstPart.startsWith("当前")) return@run null
                    ScreenNameResolver.formatName(firstPart)
                },
                screenDescription = result.screenDescription,
                interpreted = result.interpreted,
                degraded = result.degraded,
                degradedReason = result.degraded_reason,
                capabilities = result.capabilities.map { it.label },
            ),
        )

        val sourceId = sourceIds[screenKey]
        val node = nodeByKey[screenKey]
        // Only interpreted turns whose key maps to both a source id and a node are queued for
        // upload.
        if (sourceId != null && node != null && result.interpreted) {
            // The first interpreted result for a source id wins, and later turns never overwrite
            // it.
            if (!pendingUploads.containsKey(sourceId)) {
                pendingUploads[sourceId] = ScanRecorder.ScreenRecord(
                    sourceId = sourceId,
                    node = node,
                    driverResult = result,
                )
            }
        }
    }
}
