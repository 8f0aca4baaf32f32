package com.garroro.app.data.explore

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import app.crawl.ContainerClassMatcher
import app.crawl.CrawlArrival
import app.crawl.CrawlScreen
import app.crawl.ScreenFingerprinter
import app.crawl.ScreenNameResolver
import app.crawl.UiNode
import util.StableIds
import java.security.MessageDigest

/**
 * Writes crawl observations into ExplorerRepository: screens, controls, text slots, layout
 * variants and vanished-control conflict events.
 */
class ScreenCrawler(val store: ExplorerRepository) {

    val index = ScreenFingerprinter()

    data class ObservedScreen(
        val screenKey: String,
        val screen: CrawlScreen,
        val lowValue: Boolean,
        val arrival: CrawlArrival?,
        val sensitive: Boolean,
        val kind: String,
        val dynamicZones: Int,
        val snapshotStable: Boolean,
        val templateKey: String?,
        val templateSig: String?,
        val templateInstanceCount: Int,
    )

    data class Result(
        val observedScreens: Int,
        val newScreens: Int,
        val revisitedScreens: Int,
        val newControls: Int,
        val newTexts: Int,
        val conflicts: Int,
        val newVariants: Int,
        val templateInstances: Int,
    )

    data class Anchor(val kind: String, val value: String, val json: String)

    /**
     * Returns counts for the whole batch; observedScreens is always screens.size, even when
     * several entries collapse onto one stored screen.
     */
    suspend fun recordObservations(
        appPackage: String,
        screens: List<ObservedScreen>,
        appVersion: String?,
        appVariant: String?,
        timestamp: Long,
    ): Result {
        var newScreens = 0
        var revisitedScreens = 0
        var newControls = 0
        var newTexts = 0
        var conflicts = 0
        var newVariants = 0
        var templateInstances = 0
        // Loaded lazily once per run and shared by all conflict checks
        var knownConflicts: MutableSet<String>? = null
        for (observed in screens) {
            // A template key, when present, replaces the screen key, so every instance of a
            // template updates a single screen row.
            val screenKey = observed.templateKey ?: observed.screenKey
            // A capturedAt of zero or less falls back to the run timestamp.
            val seenAt = observed.screen.capturedAtWallMs.takeIf { it > 0L } ?: timestamp
            if (observed.templateInstanceCount > 1) {
                templateInstances++
            }
            val existing = store.findScreen(appPackage, screenKey)
            // Derived from package and key when new, so rerunning the same crawl yields the same
            // id.
            val screenId = existing?.id ?: StableIds.screenId(appPackage, screenKey)
            val screen = observed.screen
            if (existing == null) {
                // This exact string is also compared when revisiting, so both must stay identical.
                val name = if (observed.sensitive) "敏感页（仅存结构）" else ScreenNameResolver.resolveScreenName(screen)
                val layoutJson = screen.skeleton?.let { Gson().toJson(it) }
                store.insertScreen(
                    ExplorerScreenEntity(
                        screenId, appPackage, screenKey, name, null, screen.activity, null, null, null, "crawl",
                        "DRAFT", appVersion, appVariant, seenAt, seenAt, seenAt, observed.lowValue, screen.screenWidth,
                        screen.screenHeight, layoutJson, observed.kind, observed.dynamicZones, observed.snapshotStable,
                        screenKey, observed.templateSig, observed.templateInstanceCount.coerceAtLeast(1),
                    )
                )
                newScreens++
            } else {
                // Zero width or height keeps the stored size; the first stored template key and
                // signature win, and the instance count never decreases.
                store.updateScreenSeen(
                    existing.id,
                    screen.activity,
                    appVersion,
                    appVariant,
                    observed.lowValue,
                    screen.screenWidth.takeIf { it > 0 } ?: existing.sourceWidth,
                    screen.screenHeight.takeIf { it > 0 } ?: existing.sourceHeight,
                    seenAt,
                    observed.kind,
                    observed.dynamicZones,
                    observed.snapshotStable,
                    existing.screenTemplate ?: screenKey,
                    existing.templateSig ?: observed.templateSig,
                    maxOf(existing.templateInstanceCount, observed.templateInstanceCount),
                )
                revisitedScreens++
                if (observed.sensitive && existing.title != "敏感页（仅存结构）") {
                    store.markScreenSensitive(existing.id, timestamp)
                }
                val layout = screen.skeleton
                if (layout != null) {
                    store.updateScreenLayout(screenId, Gson().toJson(layout), seenAt)
                }
                // Vanished controls only count as conflicts when the same app version is rescanned
                if (appVersion != null && existing.versionFingerprint == appVersion && !screen.truncated) {
                    // The set is filled on the first conflict check only and then mutated by each
                    // check, so a signature already seen in this run is also skipped.
                    val known = knownConflicts
                        ?: recentConflictSignatures(appPackage, timestamp).also { knownConflicts = it }
                    conflicts += detectVanishedControls(
                        appPackage, existing.id, screen, screenKey, appVersion, appVariant, timestamp, known,
                    )
                }
            }
            // Controls are recorded even for sensitive screens (their anchors and labels avoid
            // text), but texts and variants are not.
            newControls += upsertControls(screenId, appPackage, screen, timestamp, observed.sensitive)
            if (!observed.sensitive) {
                newTexts += recordTexts(screenId, appPackage, screen, timestamp)
                newVariants += recordVariant(appPackage, screenId, observed, timestamp)
            }
        }
        return Result(
            screens.size, newScreens, revisitedScreens, newControls, newTexts, conflicts, newVariants,
            templateInstances,
        )
    }

    suspend fun detectVanishedControls(
        appPackage: String,
        screenId: String,
        screen: CrawlScreen,
        screenKey: String,
        appVersion: String,
        appVariant: String?,
        timestamp: Long,
        known: MutableSet<String>,
    ): Int {
        // Only non-blank resource ids count as present; controls anchored on TEXT or CLASS_NAME
        // are never checked.
        val presentIds = screen.nodes.asSequence()
            .mapNotNull { node -> node.resourceId?.takeIf { it.isNotBlank() } }
            .toHashSet()
        // A failed read yields no conflicts instead of aborting the batch.
        val controls = runCatching { store.controlsForScreen(screenId) }.getOrDefault(emptyList())
        var created = 0
        for (control in controls) {
            // Stored anchors that are not a JSON object are skipped.
            val anchor = runCatching { JsonParser.parseString(control.anchorJson).asJsonObject }.getOrNull()
                ?: continue
            val kind = anchor.get("kind")?.takeIf { !it.isJsonNull }?.asString
            if (kind != "ID") continue
            val value = anchor.get("value")?.takeIf { !it.isJsonNull }?.asString ?: continue
            if (presentIds.contains(value)) continue
            // Version and variant are part of the signature, so the same missing ID is reported
            // again for each new version.
            val signature = sha256Hex(
                listOf(appPackage, screenKey, "CONFLICT", "ID", value, appVersion, appVariant ?: "")
            )
            // add returns false when the signature is already in the window or was added earlier
            // in this run.
            if (!known.add(signature)) continue
            store.insertEvent(
                ExplorerFailureEventEntity(
                    StableIds.build("ev", signature), appPackage, null, null, "CONFLICT", signature,
                    control.anchorJson, screenKey, null, "CONTROL_VANISHED", "重扫未观测到既有 ID 锚：$value", null,
                    appVersion.substringAfterLast('@').toLongOrNull(), appVariant, null, null, 0, timestamp, null,
                )
            )
            created++
        }
        return created
    }

    suspend fun recentConflictSignatures(appPackage: String, timestamp: Long): MutableSet<String> {
        // Seven days back
        val since = timestamp - 604_800_000L
        // Events that cannot be loaded give an empty set, so duplicates are then only filtered
        // within this run.
        val events = runCatching { store.eventsForApp(appPackage) }.getOrDefault(emptyList())
        return events.asSequence()
            .filter { it.createdAt >= since }
            .map { it.signature }
            .toMutableSet()
    }

    suspend fun recordVariant(appPackage: String, screenId: String, observed: ObservedScreen, timestamp: Long): Int {
        // Only resource ids feed the fingerprint; sorting makes it independent of node order,
        // while repeated ids still count.
        val tokens = observed.screen.nodes.asSequence()
            .mapNotNull { it.resourceId }
            .map { index.normalizeId(it) }
            .sorted()
            .toList()
        val fingerprint = sha256Hex(tokens)
        // An already known fingerprint is not touched, not even its timestamps.
        if (store.findVariant(screenId, fingerprint) != null) {
            return 0
        }
        val variants = store.variantsForScreen(screenId)
        // Once a screen has 8 or more variants, all but the last 7 are archived
        if (variants.size >= 8) {
            // With 10 variants listed, the first 3 are archived; which ones those are depends on
            // the order variantsForScreen returns.
            for (variant in variants.take(variants.size - 7)) {
                store.setVariantStatus(variant.id, "ARCHIVED")
            }
        }
        val variantId = StableIds.build("var", screenId, fingerprint)
        val screen = observed.screen
        val summary = JsonObject()
        val labels = JsonArray()
        // Up to 12 non-blank texts, in node order.
        for (label in screen.nodes.asSequence().mapNotNull { node -> node.text?.takeIf { it.isNotBlank() } }.take(12)) {
            labels.add(label)
        }
        summary.add("labels", labels)
        summary.addProperty("nodes", screen.nodes.size)
        val summaryJson = summary.toString()
        val structure = JsonArray()
        // Sorted so the stored structure does not depend on node order.
        for (token in index.structureKeys(screen, null).sorted()) {
            structure.add(token)
        }
        val structureJson = structure.toString()
        val arrival = observed.arrival
        val arrivalJson = if (arrival != null) {
            val json = JsonObject()
            json.addProperty("fromStateId", arrival.fromStateId)
            json.addProperty("actionKey", arrival.action.key())
            json.toString()
        } else {
            null
        }
        store.insertVariant(
            ExplorerScreenVariantEntity(
                variantId, appPackage, screenId, fingerprint, summaryJson, structureJson, arrivalJson, "ACTIVE",
                timestamp, timestamp,
            )
        )
        // Keep at most 256 active variants per app
        val active = store.countActiveVariants(appPackage)
        if (active > 256) {
            // For example, 260 active variants archives the 4 ids returned by oldestVariantIds.
            for (id in store.oldestVariantIds(appPackage, active - 256)) {
                store.setVariantStatus(id, "ARCHIVED")
            }
        }
        return 1
    }

    suspend fun upsertControls(
        screenId: String,
        appPackage: String,
        screen: CrawlScreen,
        timestamp: Long,
        sensitive: Boolean,
    ): Int {
        // Keyed on the full anchor JSON, which includes bounds, so a node whose bounds changed is
        // not matched here and takes the insert path.
        val existing = runCatching { store.controlsForScreen(screenId) }.getOrDefault(emptyList())
            .associateBy { it.anchorJson }
        var created = 0
        for (node in screen.nodes) {
            val editable = node.editableType
            // Only interactive or editable nodes become controls.
            if (!(node.clickable || node.longClickable || node.scrollable || editable != null)) continue
            val className = node.className
            val text = node.text
            if (ContainerClassMatcher.matchesContainerClass(text, className)) continue
            val bounds = node.bounds
            val resourceId = node.resourceId
            val anchor = anchorOf(node, sensitive) ?: continue
            val control = existing[anchor.json]
            if (control == null) {
                val controlId = StableIds.build("ctl", screenId, anchor.kind, anchor.value)
                // Sensitive labels never use node text.
                val label = if (sensitive) {
                    className.substringAfterLast('.').takeIf { it.isNotBlank() } ?: "控件"
                } else {
                    text?.takeIf { it.isNotBlank() }
                        ?: className.substringAfterLast('.').takeIf { it.isNotBlank() }
                        ?: "控件"
                }
                val stateJson = buildStateJson(node).toString()
                val attrs = JsonObject()
                attrs.addProperty("cls", className)
                val id = resourceId?.takeIf { it.isNotBlank() }
                if (id != null) {
                    attrs.addProperty("id", id)
                }
                if (!sensitive) {
                    val desc = node.desc?.takeIf { it.isNotBlank() }
                    if (desc != null) {
                        attrs.addProperty("desc", desc)
                    }
                }
                if (editable != null) {
                    attrs.addProperty("editable", editable)
                }
                if (bounds != null) {
                    val box = JsonArray()
                    box.add(bounds.left)
                    box.add(bounds.top)
                    box.add(bounds.right)
                    box.add(bounds.bottom)
                    attrs.add("bounds", box)
                }
                store.insertControl(
                    ExplorerScreenControlEntity(
                        controlId, screenId, appPackage, anchor.json, label, null, stateJson, node.enabled, null,
                        attrs.toString(), "crawl", timestamp, timestamp, timestamp,
                    )
                )
                created++
                continue
            }
            // Known control: append to its state history only when a state flag changed
            val current = buildStateJson(node)
            // Unparseable history counts as empty; the stored stateJson then serves as the
            // previous state.
            val history = runCatching { JsonParser.parseString(control.stateHistoryJson ?: "[]").asJsonArray }.getOrNull()
                ?: JsonArray()
            val last = history.lastOrNull()?.takeIf { it.isJsonObject }?.asJsonObject
                ?: runCatching { JsonParser.parseString(control.initialStateJson).asJsonObject }.getOrNull()
            // Missing flags read as false; with no previous state at all the snapshot is always
            // appended.
            val changed = last == null || STATE_ATTRS.any { key ->
                val before = last.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
                val after = current.get(key)?.takeIf { !it.isJsonNull }?.asBoolean ?: false
                before != after
            }
            if (changed) {
                val updated = JsonArray()
                for (element in history) {
                    updated.add(element)
                }
                val entry = current.deepCopy()
                entry.addProperty("at", timestamp)
                updated.add(entry)
                // Only the last 4 snapshots are kept
                while (updated.size() > 4) {
                    // Four stored entries plus the new one drops the oldest, leaving four.
                    updated.remove(0)
                }
                store.updateControlHistory(control.id, updated.toString(), timestamp)
            }
        }
        return created
    }

    @JvmName("upsertScreenTexts")
    suspend fun recordTexts(screenId: String, appPackage: String, screen: CrawlScreen, timestamp: Long): Int {
        val slots = store.textSlotsForScreen(screenId).associateBy { it.slotKey }
        // Nodes sharing the same bounds keep only the first; at most 24 slots are written per
        // pass.
        val candidates = screen.nodes.asSequence()
            .filter { index.isTextCandidate(it) }
            .filter { it.bounds != null }
            .distinctBy { it.bounds }
            .take(24)
            .toList()
        // Must run before the loop: slots not upserted below stay marked absent for this pass.
        store.markTextSlotsAbsent(screenId, timestamp)
        var recorded = 0
        for (node in candidates) {
            val bounds = node.bounds ?: continue
            // Prefers hint, then content description, then the visible text.
            val raw = listOfNotNull(node.label, node.desc, node.text).firstOrNull { !it.isBlank() }
                ?: continue
            // Trimmed and cut to 60 characters, so a change past that length is not detected.
            val text = raw.trim().toString().take(60)
            if (text.isBlank()) continue
            val slotKey = slotKeyOf(node)
            val previous = slots[slotKey]
            // A first sighting never counts as a change.
            val changed = if (previous != null && previous.text != text) 1 else 0
            val seenCount = (previous?.observations ?: 0) + 1
            val changeCount = (previous?.valueChanges ?: 0) + changed
            val slotId = StableIds.build("txt", screenId, slotKey)
            val shortClass = node.className.substringAfterLast('.').takeIf { !it.isBlank() }
            val box = JsonArray()
            box.add(bounds.left)
            box.add(bounds.top)
            box.add(bounds.right)
            box.add(bounds.bottom)
            val boundsJson = box.toString()
            store.upsertTextSlot(
                ExplorerScreenTextEntity(
                    slotId, screenId, appPackage, slotKey, text, shortClass, node.resourceId, boundsJson, true,
                    seenCount, changeCount, previous?.firstSeenAt ?: timestamp, timestamp,
                    previous?.createdAt ?: timestamp, timestamp,
                )
            )
            recorded++
            // A text that changed is a variable; one seen at least twice unchanged is a constant
            val role = when {
                // Once a slot has changed it stays VAR, even if it later stays stable.
                changeCount > 0 -> "VAR"
                seenCount >= 2 -> "CONST"
                else -> null
            }
            if (role != null) {
                store.upsertSlotRole(
                    ExplorerScreenAnnotationEntity(
                        StableIds.bindingId(screenId, "TEXT", slotId, "observed"), appPackage, screenId, "TEXT",
                        slotId, "observed", role, null, null, "OBSERVED", null, timestamp, timestamp,
                    )
                )
            }
        }
        return recorded
    }

    private fun anchorOf(node: UiNode, sensitive: Boolean): Anchor? {
        val resourceId = node.resourceId
        val text = node.text
        val className = node.className
        // Priority is resource id, then text, then class name; on sensitive screens the class name
        // gets the node index appended so siblings of one class stay distinct.
        val (kind, value) = when {
            !resourceId.isNullOrBlank() -> "ID" to resourceId
            // Sensitive screens never anchor on text
            sensitive -> if (className.isBlank()) return null else "CLASS_NAME" to "$className@${node.index}"
            !text.isNullOrBlank() -> "TEXT" to text
            // Nodes with no id, no text and no class name get no anchor and are not recorded.
            className.isBlank() -> return null
            else -> "CLASS_NAME" to className
        }
        val json = JsonObject()
        json.addProperty("kind", kind)
        json.addProperty("value", value)
        val bounds = node.bounds
        if (bounds != null) {
            val box = JsonArray()
            box.add(bounds.left)
            box.add(bounds.top)
            box.add(bounds.right)
            box.add(bounds.bottom)
            json.add("bounds", box)
        }
        return Anchor(kind, value, json.toString())
    }

    private fun slotKeyOf(node: UiNode): String {
        // Example without id: "cls:TextView|0,10,100,50"; without bounds just "cls:TextView".
        val resourceId = node.resourceId?.takeIf { !it.isBlank() }
        if (resourceId != null) {
            return "id:$resourceId"
        }
        val shortClass = node.className.substringAfterLast('.')
        val bounds = node.bounds ?: return "cls:$shortClass"
        return "cls:$shortClass|${bounds.left},${bounds.top},${bounds.right},${bounds.bottom}"
    }

    private fun sha256Hex(parts: List<String>): String {
        val digest = MessageDigest.getInstance("SHA-256")
            .digest(parts.joinToString("\u0001").toByteArray(Charsets.UTF_8))
        return buildString(digest.size * 2) {
            for (b in digest) {
                // Two lowercase hex digits per byte, 64 characters in all.
                append("%02x".format(b))
            }
        }
    }

    companion object {
        /**
         * Must list the same keys buildStateJson writes, or the change check reads the missing
         * ones as false.
         */
        @JvmField
        val STATE_ATTRS = listOf("enabled", "clickable", "longClickable", "scrollable", "checked", "selected", "focused")

        fun buildStateJson(node: UiNode): JsonObject {
            return JsonObject().apply {
                addProperty("enabled", node.enabled)
                addProperty("clickable", node.clickable)
                addProperty("longClickable", node.longClickable)
                addProperty("scrollable", node.scrollable)
                addProperty("checked", node.checked)
                addProperty("selected", node.selected)
                addProperty("focused", node.focused)
            }
        }
    }
}
