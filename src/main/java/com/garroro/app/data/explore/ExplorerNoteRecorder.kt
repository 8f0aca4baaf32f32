/*
 * Records one captured screen under a state id: it fingerprints and classifies the screen, and for
 * NORMAL screens with a template index it finds or creates a structural template. Template lookup
 * first checks entriesByKey by the index's own fingerprint. On a miss it builds a Signature and
 * takes the first close entry, or else adds a new one. Results go into the shared keyById,
 * noteById and recordById maps, and a ScreenSeen event is emitted on the controller's event flow.
 * The maps and the index are changed in place, with no synchronization here.
 */
package com.garroro.app.data.explore

import app.crawl.CrawlArrival
import app.crawl.CrawlScreen
import app.crawl.ScreenFingerprinter
import app.crawl.ScreenClassifier
import app.crawl.ScreenNameResolver
import app.crawl.ScreenStatus
import app.crawl.Signatures
import app.crawl.TemplateIndex
import app.crawl.classify
import kotlin.math.abs

/**
 * 记录一次探索到的屏幕：计算屏幕键与状态，对普通屏匹配结构模板，
 * 更新观测记录并发出 [ExplorerCrawler.CrawlEvent.ScreenSeen] 事件。
 */
internal class ExplorerNoteRecorder(
    val config: ExplorerCrawlController.CrawlRequest,
    val keyResolver: ScreenFingerprinter,
    val cache: TemplateIndex?,
    val keyById: HashMap<String, String>,
    val noteById: HashMap<String, CrawlScreen>,
    val recordById: LinkedHashMap<String, ScreenCrawler.ObservedScreen>,
    val store: ExplorerCrawlController,
) : (String, Boolean, CrawlScreen, CrawlArrival?) -> Unit {
    override fun invoke(
        id: String,
        lowValue: Boolean,
        decorativeScreen: CrawlScreen,
        arrival: CrawlArrival?,
    ) {
        // The record key comes from keyResolver, while template lookup below uses the index's own
        // fingerprinter, so the two keys can differ for the same screen.
        val key = keyResolver.fingerprint(decorativeScreen)
        val status = classify(decorativeScreen, config.packageName)
        // Stays null for any non-NORMAL screen, or when no index is given, so the record and the
        // event then carry no template key and a count of 1.
        val templateMatch: TemplateIndex.Match? =
            if (status == ScreenStatus.NORMAL && cache != null) {
                val screenKey = cache.fingerprinter.fingerprint(decorativeScreen)
                val known = cache.entriesByKey[screenKey]
                if (known == null) {
                    val markedNodes = ArrayList<String>()
                    val nodeKeys = LinkedHashSet<String>()
                    // A clickable, checked CheckBox with id "ok" at depth 3 yields
                    // "CheckBox|ok|cx|d=3" for nodeKeys and "CheckBox|ok|cx" for markedNodes; a
                    // node that is only checked goes into nodeKeys alone. markedNodes keeps order
                    // and duplicates, while nodeKeys drops repeats.
                    for (node in decorativeScreen.nodes) {
                        val simpleName = node.className.substringAfterLast('.')
                        val viewId = node.resourceId ?: ""
                        val flags = StringBuilder()
                        if (node.clickable) flags.append('c')
                        if (node.longClickable) flags.append('l')
                        if (node.scrollable) flags.append('s')
                        if (node.editableType != null) flags.append('e')
                        if (node.checked) flags.append('x')
                        val flagText = flags.toString()
                        nodeKeys.add("$simpleName|$viewId|$flagText|d=${node.depth}")
                        if (node.clickable || node.longClickable || node.scrollable || node.editableType != null) {
                            markedNodes.add("$simpleName|$viewId|$flagText")
                        }
                    }
                    val signature =
                        Signatures.Signature(
                            ScreenFingerprinter.screenHeader(decorativeScreen),
                            markedNodes,
                            nodeKeys,
                            ScreenFingerprinter.stateSignatures(decorativeScreen),
                        )
                    // 结构相近（节点差异与可交互节点差异都不超过 3）即视为同一模板。
                    val similar =
                        cache.entries.firstOrNull { candidate ->
                            val other = candidate.signature
                            // The header and selection parts must be equal; only structure and the
                            // interactive sequence are allowed to differ.
                            if (other.l1 != signature.l1 || other.selection != signature.selection) {
                                return@firstOrNull false
                            }
                            // An empty structure or interactive sequence on either side never
                            // matches, so such screens always get their own entry.
                            if (other.structure.isEmpty() || signature.structure.isEmpty()) {
                                return@firstOrNull false
                            }
                            if (other.interactiveSequence.isEmpty() || signature.interactiveSequence.isEmpty()) {
                                return@firstOrNull false
                            }
                            // Counts tokens present on only one side. For candidate {A,B,C}
                            // against new {A,B,D,E}, missing is 1 and added is 2, so the total of
                            // 3 passes; one more difference would reject it.
                            val missing = other.structure.count { it !in signature.structure }
                            val added = signature.structure.count { it !in other.structure }
                            if (missing + added > 3) {
                                return@firstOrNull false
                            }
                            // Compares counts rather than sets, so repeated interactive nodes
                            // matter. For candidate [X,X,Y] against new [X,Z], the balances are
                            // X=1, Y=1, Z=-1, and the sum of 3 passes.
                            val balance = HashMap<String, Int>()
                            for (node in other.interactiveSequence) {
                                balance[node] = (balance[node] ?: 0) + 1
                            }
                            for (node in signature.interactiveSequence) {
                                balance[node] = (balance[node] ?: 0) - 1
                            }
                            balance.values.sumOf { abs(it) } <= 3
                        }
                    // Because firstOrNull is used, the earliest matching entry in the list wins
                    // even if a later one is closer.
                    if (similar != null) {
                        // A fingerprint equal to the template's own key is not counted as a new
                        // instance. Since the alias below sends later hits down the known path,
                        // each new fingerprint raises the count once in this method.
                        if (screenKey != similar.key) {
                            similar.instanceCount++
                        }
                        // Aliases this fingerprint to the matched template, so the next capture of
                        // it skips the similarity scan.
                        cache.entriesByKey[screenKey] = similar
                        TemplateIndex.Match(similar.key, similar.instanceCount, signature)
                    } else {
                        // A new template starts with a count of 1 and is keyed by the fingerprint
                        // that created it.
                        val entry = TemplateIndex.Entry(1, signature, screenKey)
                        cache.entries.add(entry)
                        cache.entriesByKey[screenKey] = entry
                        TemplateIndex.Match(screenKey, 1, signature)
                    }
                } else {
                    // A known fingerprint reports the entry's current count and does not increase
                    // it.
                    TemplateIndex.Match(known.key, known.instanceCount, known.signature)
                }
            } else {
                null
            }
        // keyById and noteById are keyed by state id, but recordById is keyed by screen key.
        // Several state ids can therefore share one record, and the latest screen overwrites it.
        keyById[id] = key
        noteById[id] = decorativeScreen
        val previous = recordById[key]
        val sensitive = SensitiveTextMatcher.isSensitiveScreen(decorativeScreen)
        // Sensitive screens are never marked low value. In the record built next, templateSig
        // joins the header, the interactive sequence in its original order, and the sorted
        // structure and selection with control-character separators, so the string does not depend
        // on set iteration order.
        val decorative = !sensitive && status == ScreenStatus.NORMAL && ScreenClassifier.isDecorativeScreen(decorativeScreen)
        // 未携带 arrival 时沿用该屏已记录的 arrival。
        recordById[key] = ScreenCrawler.ObservedScreen(
            screenKey = key,
            screen = decorativeScreen,
            lowValue = decorative,
            arrival = arrival ?: previous?.arrival,
            sensitive = sensitive,
            kind = status.name,
            dynamicZones = decorativeScreen.dynamicZones,
            snapshotStable = decorativeScreen.snapshotStable,
            templateKey = templateMatch?.templateKey,
            templateSig = templateMatch?.signature?.let { sig ->
                StringBuilder("v1\u0001").append(sig.l1).append('\u0001')
                    .append(sig.interactiveSequence.joinToString("\u0002")).append('\u0001')
                    .append(sig.structure.sorted().joinToString("\u0002")).append('\u0001')
                    .append(sig.selection.sorted().joinToString("\u0002")).toString()
            },
            templateInstanceCount = templateMatch?.instanceCount ?: 1,
        )
        // tryEmit never suspends. previousStateId is filled only for DIALOG screens, and
        // capturedAt uses the wall-clock time when it is positive, otherwise capturedAtMs.
        store._events.tryEmit(
            ExplorerCrawlController.Event.ScreenSeen(
                stateId = id,
                screenKey = key,
                title = if (sensitive) "敏感页（仅存结构）" else ScreenNameResolver.resolveScreenName(decorativeScreen),
                lowValue = decorative,
                kind = status.name,
                previousStateId = arrival.takeIf { status == ScreenStatus.DIALOG }?.fromStateId,
                capturedAt =
                    decorativeScreen
                        .capturedAtWallMs.takeIf { it > 0L } ?: decorativeScreen.capturedAtMs,
                dynamicZones = decorativeScreen.dynamicZones,
                snapshotStable = decorativeScreen.snapshotStable,
                screenKeyOverride = templateMatch?.templateKey,
                templateInstanceCount = templateMatch?.instanceCount ?: 1,
            ),
        )
    }
}
