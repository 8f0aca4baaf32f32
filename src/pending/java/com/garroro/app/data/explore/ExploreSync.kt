/*
 * Records what a driver run learned about an app's screens. syncMarks first merges the visited
 * screen keys into the per-package driver marks under the marks lock. It then walks each record,
 * and for every screen row found in the store it updates the title and description, the matching
 * control rows and the annotations from that turn. Controls are matched by turning each stored
 * selector into a "kind, separator, value" key and probing that map with a crawled node's resource
 * id, label or class name. The tallies are returned as Counts.
 */
package com.garroro.app.data.explore

import app.crawl.CrawlScreen
import app.crawl.DriverTurnResult
import app.crawl.UiNode
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import keys.ExploreKeys

/**
 * Result-recording logic:
 * mark driver-visited screens, backfill AI-interpreted
 * titles/purposes onto screen and control rows, and apply node annotations.
 */
internal class ExploreSync(
    private val store: ExplorerRepository,
    private val marks: ExplorerDriverMarks,
) {

    /**
     * Pairs a stored screen key with the crawled screen, whose nodes are searched by index, and
     * the driver turn whose titles, control assessments and annotations are applied.
     */
    data class ScreenRecord(
        val screenKey: String,
        val screen: CrawlScreen,
        val turn: DriverTurnResult,
    )

    data class Counts(
        val screensNamed: Int = 0,
        val controlsPurposed: Int = 0,
        val annotationsApplied: Int = 0,
    )

    companion object {
        /**
         * Separator shared by the keys built from selectors in syncMarks and the keys probed in
         * lookupControl; both sides must join with the same value or no control will match.
         */
        private const val SEP = "\u0001"

        /**
         * Looks up the persisted control row matching a node (by the canonical key priority:
         * resource id, then label, then class name).
         */
        fun lookupControl(
            node: UiNode,
            map: Map<String, ExplorerScreenControl>,
        ): ExplorerScreenControl? {
            // Only the first non-blank field is tried, with no fallback: a node with resource id
            // "save" and label "Save" returns null unless an ID entry for "save" exists, even if a
            // TEXT entry for "Save" does.
            return when {
                !node.resourceId.isNullOrBlank() ->
                    map["ID${SEP}${node.resourceId}"]
                !node.label.isNullOrBlank() ->
                    map["TEXT${SEP}${node.label}"]
                node.className.isNotBlank() ->
                    map["CLASS_NAME${SEP}${node.className}"]
                else -> null
            }
        }

        /**
         * Matches on the node's own index field, not its position in the list; returns null when
         * no node carries that index.
         */
        fun findNodeById(screen: CrawlScreen, nodeId: Int): UiNode? =
            screen.nodes.firstOrNull { it.index == nodeId }
    }

    /** Reads the `kind`/`value` pair from a control's selector JSON, or null when absent or malformed. */
    private fun parseSelector(json: String): Pair<String, String>? {
        // A parse failure or JSON that is not an object yields null rather than an exception.
        val obj = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: return null
        // An explicit JSON null is treated the same as a missing key.
        val kind = obj.get("kind")?.takeIf { it !is JsonNull }?.asString ?: return null
        val value = obj.get("value")?.takeIf { it !is JsonNull }?.asString ?: return null
        return kind to value
    }

    /**
     * Records visited screens, merges titles/purposes, and applies annotations. Returns
     * (screensNamed, controlsPurposed, annotationsApplied) counts.
     */
    suspend fun syncMarks(
        appPackage: String,
        screens: List<ScreenRecord>,
        activity: String,
        timestamp: Long,
    ): Counts {
        if (screens.isEmpty()) return Counts(0, 0, 0)

        val keys = screens.map { it.screenKey }
        // Merge the visited keys into the stored marks under the marks lock, keeping at most 200 entries.
        if (appPackage.isNotBlank() && keys.isNotEmpty()) {
            synchronized(marks.lock) {
                val current = marks.load(appPackage)
                // Earlier visits are carried over only when the stored activity equals this one; a
                // new activity starts from an empty map.
                val merged = LinkedHashMap<String, Long>(
                    if (current.activity == activity) current.visited else emptyMap()
                )
                for (key in keys) {
                    // Keys already present are refreshed to this timestamp, and keys repeated in
                    // this batch collapse into one entry.
                    merged[key] = timestamp
                }
                // Keeps the 200 newest entries by timestamp. For example, 198 stored entries plus
                // 5 new keys make 203, and the 3 oldest are dropped. associate keeps the
                // newest-first order.
                val kept = merged.entries
                    .sortedByDescending { it.value }
                    .take(200)
                    .associate { it.key to it.value }
                // The in-memory cache and the persisted copy get the same activity and map inside
                // the lock.
                marks.cache[appPackage] = ExplorerDriverMarks.Marks(activity, kept)
                marks.save(appPackage, activity, kept)
            }
        }

        var screensNamed = 0
        var controlsPurposed = 0
        var annotationsApplied = 0

        for (record in screens) {
            val turn = record.turn
            // Load the persisted Screen row for this screen to read its merge state.
            val screen = store.findScreen(appPackage, record.screenKey) ?: continue

            // Crawled or AI-interpreted screens take the turn's text; other sources keep what is stored.
            val title = screen.title
            val purpose = screen.description
            val currentSource = screen.source
            // For example, with source "crawl", a stored title "Home" and a turn title "Settings",
            // the result is "Settings". With any other source the title stays as stored, and the
            // stored description is kept unless it is null.
            val aiSource = currentSource == "crawl" || currentSource == "ai_interpreted"
            val nextTitle = (if (aiSource) turn.screenTitle else null) ?: title
            val nextPurpose = if (aiSource) {
                turn.screenDescription ?: purpose
            } else {
                purpose ?: turn.screenDescription
            }
            val screenChanged = nextTitle != title || nextPurpose != purpose
            // A "crawl" screen becomes "ai_interpreted" once the turn changes it; any other source
            // is written back unchanged.
            val nextSource = if (aiSource && screenChanged) "ai_interpreted" else currentSource
            if (screenChanged) {
                store.updateScreenInfo(screen.id, nextTitle, nextPurpose, nextSource, timestamp)
                // Counts a screen as named only when the turn supplied a title that actually
                // replaced the stored one.
                if (turn.screenTitle != null && nextTitle != title) {
                    screensNamed++
                }
            }

            // Persisted controls of this screen, keyed by "kind<SEP>value" of their selector.
            val controls = runCatching { store.controlsForScreen(screen.id) }.getOrDefault(emptyList())
            val controlsByKey = controls.mapNotNull { control ->
                parseSelector(control.selector)?.let { (kind, value) -> "$kind$SEP$value" to control }
            }.toMap()

            // Count controls the AI assigned a changed purpose for.
            for (assessment in turn.controls) {
                // Assessments whose node index is not on this screen, or that match no stored
                // control, are skipped.
                val node = findNodeById(record.screen, assessment.nodeIndex) ?: continue
                val control = lookupControl(node, controlsByKey) ?: continue
                val merged = ExploreNodeInfo.mergeControl(
                    ExploreNodeInfo.ControlState(control.source, control.label, control.purpose, control.role),
                    assessment.label,
                    assessment.purpose,
                    assessment.role,
                )
                if (merged.changed) {
                    store.updateControlInfo(
                        control.id,
                        merged.label,
                        merged.purpose,
                        merged.role,
                        merged.source,
                        timestamp,
                    )
                    // Counts a control only when the turn gave a purpose and the merged purpose
                    // differs from the stored one.
                    if (assessment.purpose != null && merged.purpose != control.purpose) {
                        controlsPurposed++
                    }
                }
            }

            if (turn.annotations.isNotEmpty()) {
                val textSlotIds = runCatching { store.textSlotsForScreen(screen.id) }
                    .getOrDefault(emptyList())
                    .map { it.id }
                    .toSet()
                for (annotation in turn.annotations) {
                    val target = when (annotation.kind) {
                        "TEXT" -> {
                            val node = findNodeById(record.screen, annotation.nodeIndex)
                            // Only static text is eligible: nodes that are editable, password,
                            // checkable or carry a hint get no TEXT target.
                            if (node != null && !node.editable && !node.password && !node.checkable &&
                                node.hint == null
                            ) {
                                val resourceId = node.resourceId?.takeIf { !it.isBlank() }
                                // Uses the resource id when present. Otherwise it uses the class's
                                // last dotted segment plus the bounds: "android.widget.TextView"
                                // at 0,10,100,40 gives "cls:TextView|0,10,100,40". A node with
                                // neither an id nor bounds gets no key and the annotation is
                                // skipped.
                                val slotKey = if (resourceId != null) {
                                    "id:$resourceId"
                                } else {
                                    node.bounds?.let { bounds ->
                                        "cls:${node.className.substringAfterLast('.', node.className)}|" +
                                            "${bounds.left},${bounds.top},${bounds.right},${bounds.bottom}"
                                    }
                                }
                                slotKey?.let { ExploreKeys.prefixedId("txt", screen.id, it) }
                            } else {
                                null
                            }
                        }
                        "CONTROL" ->
                            findNodeById(record.screen, annotation.nodeIndex)
                                ?.let { lookupControl(it, controlsByKey) }
                                ?.id
                        else -> null
                    } ?: continue

                    // Only annotate targets that already exist as a text slot or control row.
                    val exists = if (annotation.kind == "TEXT") {
                        // TEXT targets must be among this screen's stored text slot ids; CONTROL
                        // targets are checked against the ids of the matched control rows.
                        target in textSlotIds
                    } else {
                        controlsByKey.values.any { it.id == target }
                    }
                    if (exists) {
                        // The annotation id is built from the screen, kind, target and source, so
                        // a repeated annotation for the same target yields the same id. Created
                        // and updated times are both set to this run's timestamp.
                        store.upsertAnnotation(
                            ExplorerAnnotation(
                                ExploreKeys.annotationId(screen.id, annotation.kind, target, "ai_interpreted"),
                                appPackage,
                                screen.id,
                                annotation.kind,
                                target,
                                "ai_interpreted",
                                annotation.label,
                                annotation.description,
                                annotation.role,
                                "INFERRED",
                                null,
                                timestamp,
                                timestamp,
                            )
                        )
                        annotationsApplied++
                    }
                }
            }
        }

        return Counts(screensNamed, controlsPurposed, annotationsApplied)
    }
}
