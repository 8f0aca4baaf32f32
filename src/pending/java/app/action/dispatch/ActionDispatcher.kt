/*
 * Runs one of several zero-argument actions against a single target: an integer kind picks the
 * branch, and that branch casts the target to the type it needs. The largest branch handles a
 * launch press on the floating panel. It reads the stored launch target from the explore
 * controller's host and, depending on its ScriptSource2 subtype, builds a clicker plan or starts
 * an AI, project-script, explore or sequence run. Every started run follows the same order:
 * register a task with the host, store the returned id on the controller, bump the controller's
 * startTime, dispatch RunEvent.Start, show or hide floating widgets, then launch a continuation on
 * the controller's scope and keep the job in pendingJob. The remaining kinds open a settings
 * screen, dismiss a popup, refresh overlays or toggle a project's entry script.
 */
package app.action.dispatch

import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.lifecycle.viewModelScope

import app.assistant.ui.ArrowPopup
import assistant.ScreenNode

import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.LocatorMode
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.FloatingBallState
import com.garroro.app.service.FloatingPanelController
import com.garroro.app.service.toolbar.ExploreController
import com.garroro.app.service.toolbar.ExploreRunContinuation
import com.garroro.app.service.toolbar.RunEvent
import com.garroro.app.service.toolbar.ScriptRunContinuation
import com.garroro.app.service.toolbar.ScriptSource2
import com.garroro.app.service.toolbar.SequenceRunContinuation
import com.garroro.app.service.toolbar.StartAiRunContinuation
import com.garroro.app.service.toolbar.StartClickerRunContinuation
import com.garroro.app.service.toolbar.StepGate
import com.garroro.app.ui.MainActivity
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import com.garroro.app.ui.component.sliderb.FloatingSliderBService

import kotlin.jvm.functions.Function0

import java.io.File

import kotlinx.coroutines.launch

import org.lormerex.lormerex.core.plugin.center.PluginCenterActivity
import org.lormerex.lormerex.core.plugin.center.`PluginCenterActivity$setUpSearchMenuItem$1`
import org.lormerex.lormerex.engine.RhinoJavaScriptEngine
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.settings.ScreenCaptureRequestDelayPreference

import app.runcontrol.RunType

import runstate.isRunActive

import app.sequence.SequenceIrCodec

import app.overlay2.LayerBoundsComparator

import app.scrollstep.internal.ControlCandidateCodec
import app.scrollstep.internal.CropOverlay
import app.scrollstep.internal.DragDistanceComparator
import app.scrollstep.internal.ScrollStepTemplateStore

import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.RunEntryScriptCoroutine

/**
 * Several zero-argument actions in one class; [kind] selects the action that runs on [target].
 */
class ActionDispatcher(val target: Any, val kind: Int) : Function0<Any?> {
    /**
     * Every branch returns Unit except kinds 5–9, which return whatever their callee returns. Any
     * kind outside 0–12 is treated as a ProjectWorkspaceViewModel target.
     */
    override fun invoke(): Any? {
        // The kind is not checked when the dispatcher is built. Each branch casts target only when
        // invoke runs, so a target whose type does not match its kind throws ClassCastException at
        // that point, not at construction.
        return when (kind) {
            // Kind 0 calls target as a plain Function0. Its return value is discarded, so callers
            // always get Unit from this branch.
            0 -> {
            (target as Function0<*>).invoke()
            Unit
        }
            1 -> {
            // Kind 1 is the launch button: it reads the panel's UI state, its state holder's
            // service and the controller, but not the launch target store, which comes from the
            // controller's host.
            val panel = target as FloatingPanelController
            // Launching is ignored while launchEnabled is false. The panels are hidden first even
            // if no controller exists.
            if (panel.uiState.value.launchEnabled) {
                // Hiding happens before the controller lookup, so an enabled press always closes
                // the panels, even when it starts nothing.
                panel.hideAllPanels()
                // The controller is nullable on the service. When it is null, the branch stops
                // after hiding the panels.
                val controller = panel.stateHolder.service.exploreController
                // A new run starts only while none is active. Otherwise the press just hides the
                // panels.
                if (controller != null && !isRunActive(controller.mutableState.value)) {
                    // The host provides every call this branch makes outside the controller: the
                    // launch target store, startTask, toasts, the clicker playback settings and
                    // the widget show and hide calls.
                    val host =
                            controller.host
                    val launchTargetStore = host.service.toolbarLaunchTargetStore
                    // The launch target is read once here. Each branch below works from this
                    // single value, even if the store changes while the run is being set up.
                    val value = launchTargetStore.target.value
                    // The stored launch target is copied to the controller before any branch runs,
                    // including branches that end without starting.
                    controller.target = value
                    // NoSource builds an ad-hoc clicker plan from whatever is on screen now:
                    // slider components, scroll-step components and the recorded taps. No stored
                    // script or sequence is used.
                    if (value == ScriptSource2.NoSource) {
                        // The copy keeps the taps as they were when the button was pressed.
                        val tapActions = FloatingBallState.actionsStateFlow.value.toMutableList()
                        val sliderActions: List<UserAction>
                        var stepActions: List<UserAction> = emptyList()
                        // The overlay is null when the slider service is not running, when it has
                        // no instance, or when the instance has no overlay manager. All three
                        // cases give an empty slider list.
                        val sliderOverlay =
                                if (FloatingSliderBService.running) FloatingSliderBService.instance?.overlayManager
                                else null
                        if (sliderOverlay != null) {
                            val currentTimeMillis = System.currentTimeMillis()
                            // One timestamp is shared by every swipe in this export. Components
                            // are ordered by LayerBoundsComparator, and each becomes a
                            // fixed-coordinate 300 ms swipe from start to end.
                            sliderActions = sliderOverlay.components.sortedWith(LayerBoundsComparator()).map { component ->
                                val start = component.start
                                val end = component.end
                                // Positional arguments: start and end coordinates follow four null
                                // strings, the shared timestamp comes next, the locator is
                                // COORDINATE, and the last argument carries the fixed swipe JSON.
                                UserAction(
                                        0L,
                                        ActionType.AUTO_SCROLL,
                                        null as String?,
                                        null as String?,
                                        null as String?,
                                        null as String?,
                                        start.x,
                                        start.y,
                                        end.x,
                                        end.y,
                                        currentTimeMillis,
                                        null as String?,
                                        null as String?,
                                        0L,
                                        null as String?,
                                        null as String?,
                                        null as String?,
                                        LocatorMode.COORDINATE,
                                        null as String?,
                                        null as String?,
                                        "{\"duration\":300,\"mode\":\"coordinate\"}")
                            }
                        } else {
                            // The else branch assigns the empty list so sliderActions, a val, is
                            // set on both paths before it is counted.
                            sliderActions = emptyList()
                        }
                        // Without the running flag the instance is never read, so stepActions
                        // stays empty even if an old instance is still reachable.
                        if (StepFloatingService.running) {
                            // Step actions stay empty unless the service is running and has an
                            // overlay manager.
                            StepFloatingService.instance?.overlayManager?.let { overlay ->
                                val currentTimeMillis = System.currentTimeMillis()
                                // Ordering by DragDistanceComparator decides the playback order of
                                // the step actions.
                                val components = overlay.components.sortedWith(DragDistanceComparator())
                                // Exported actions are gathered here in sorted component order, so
                                // a skipped step leaves no gap and does not change the order of
                                // the others.
                                val destination = ArrayList<UserAction>()
                                // For each component, maxScrolls and scrollAfterDist are
                                // normalized once and used by all three export modes. A stored
                                // maxScrolls of 0 becomes 1 and 500 becomes 200, and
                                // loopUntilFound forces -1 whatever is stored. A scrollAfterDist
                                // of -5 is written as 0.
                                for (component in components) {
                                    // -1 when the step loops until the target is found
                                    val maxScrolls =
                                            if (component.loopUntilFound) -1
                                            else component.maxScrolls.coerceIn(1, 200)
                                    // A negative distance is exported as 0.
                                    val scrollAfterDist =
                                            if (component.scrollAfterDist < 0) 0 else component.scrollAfterDist
                                    // Ordinal 0 exports a text search, 1 a control search and 2 an
                                    // image match, as the "mode" field in each JSON shows. Any
                                    // other ordinal throws.
                                    val action: UserAction? = when (component.kind.ordinal) {
                                        // Text mode. The pick is trimmed before filtering, and the
                                        // filter result is not trimmed again. For example, "id:
                                        // 42" with left marker ":" exports " 42", leading space
                                        // included, because only blankness is checked afterwards.
                                        0 -> {
                                            // Trimming first means marker searches run on the
                                            // trimmed text, so leading or trailing whitespace in
                                            // the pick can never match a marker.
                                            var text = component.text.trim()
                                            if (text.isBlank()) {
                                                // A blank pick is logged as a warning under
                                                // "StepScroll-FC" with its step number, and the
                                                // branch yields null so the step is left out of the
                                                // plan.
                                                Log.w(
                                                        "StepScroll-FC",
                                                        "TEXT step#" + component.stepNumber + " \u62fe\u53d6\u76ee\u6807\u4e3a\u7a7a\uff0c\u8df3\u8fc7\u5bfc\u51fa")
                                                null
                                            } else {
                                                // With filterEnabled false, or a filterMode other
                                                // than "left", "right" or "mid", the trimmed text is
                                                // exported unchanged, because this when has no else
                                                // branch.
                                                if (component.filterEnabled) {
                                                    when (component.filterMode) {
                                                        "left" -> {
                                                            val marker = component.filterLeft
                                                            // A blank marker turns the filter off for this step
                                                            // instead of matching at index 0.
                                                            if (!marker.isBlank()) {
                                                                // Keeps only the text after the first occurrence of
                                                                // the marker; if the marker is absent, the text
                                                                // stays unchanged. For example, "id:42" with marker
                                                                // ":" becomes "42".
                                                                text = text.substringAfter(marker, text)
                                                            }
                                                        }

                                                        "right" -> {
                                                            val marker = component.filterRight
                                                            if (!marker.isBlank()) {
                                                                // indexOf finds the first match. For example,
                                                                // "a-b-c" with marker "-" gives markerIndex 1, so
                                                                // the cut starts at 1 + 1 = 2 and exports "b-c".
                                                                val markerIndex = text.indexOf(marker)
                                                                if (markerIndex >= 0) {
                                                                    // Same cut as the "left" mode, but using
                                                                    // filterRight: the text after the first occurrence
                                                                    // is kept. When there is no match, the text is left
                                                                    // as is.
                                                                    text = text.substring(marker.length + markerIndex)
                                                                }
                                                            }
                                                        }

                                                        "mid" -> {
                                                            val startMarker = component.filterMidStart
                                                            val endMarker = component.filterMidEnd
                                                            if (!startMarker.isBlank() && !endMarker.isBlank()) {
                                                                // Keeps what lies between the first start marker and
                                                                // the next end marker after it. For example, "a[b]c"
                                                                // with "[" and "]" gives "b". A missing end marker
                                                                // keeps everything after the start, and a missing
                                                                // start marker leaves the text untouched. Both
                                                                // markers must be non-blank, or no cut is made.
                                                                val startIndex = text.indexOf(startMarker)
                                                                // Both markers are searched only after the blank
                                                                // check. A start marker that is not found skips the
                                                                // cut, leaving the whole text.
                                                                if (startIndex >= 0) {
                                                                    val contentStart = startMarker.length + startIndex
                                                                    // The end search starts after the start marker, so
                                                                    // identical markers still work. For example, "|x|"
                                                                    // with "|" and "|" gives startIndex 0, contentStart
                                                                    // 1 and endIndex 2, so "x" is exported.
                                                                    val endIndex = text.indexOf(endMarker, contentStart)
                                                                    text = if (endIndex < 0) {
                                                                        // With no end marker after the start, the tail is
                                                                        // kept. For example, "a[bc" with "[" and "]" exports
                                                                        // "bc".
                                                                        text.substring(contentStart)
                                                                    } else {
                                                                        text.substring(contentStart, endIndex)
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                // Filtering can empty a non-blank pick, so blankness
                                                // is checked again before export.
                                                if (!text.isBlank()) {
                                                    // The JSON is built by concatenation. Only the
                                                    // target text passes through escapeQuotes. Enum
                                                    // names, numbers and booleans go in raw, with
                                                    // direction names lowercased. Duration is at least 1
                                                    // ms.
                                                    val js =
                                                            "{\"mode\":\"scroll_to_text\",\"targetText\":\"" +
                                                                    StepScrollOverlay.escapeQuotes(text) +
                                                                    "\",\"dir\":\"" +
                                                                    component.direction.name.lowercase() +
                                                                    "\",\"duration\":" +
                                                                    component.durationMs.coerceAtLeast(1L) +
                                                                    ",\"loopUntilFound\":" +
                                                                    component.loopUntilFound +
                                                                    ",\"maxScrolls\":" +
                                                                    maxScrolls +
                                                                    ",\"clickAfterFound\":" +
                                                                    component.clickAfterFound +
                                                                    ",\"scrollAfterDir\":\"" +
                                                                    component.scrollAfterDir.name.lowercase() +
                                                                    "\",\"scrollAfterDist\":" +
                                                                    scrollAfterDist +
                                                                    ",\"swipeWaitMs\":" +
                                                                    300 + '}'
                                                    // The step's single point fills both the start and
                                                    // end coordinates, so this action records one
                                                    // position rather than a swipe.
                                                    val point = component.point
                                                    // The filtered text goes into the third argument,
                                                    // and the locator is SELECTOR. The scroll behaviour
                                                    // itself is carried only by the JSON in the last
                                                    // argument.
                                                    UserAction(
                                                            0L,
                                                            ActionType.AUTO_SCROLL,
                                                            text,
                                                            null,
                                                            null,
                                                            null,
                                                            point.x,
                                                            point.y,
                                                            point.x,
                                                            point.y,
                                                            currentTimeMillis,
                                                            null,
                                                            null,
                                                            0L,
                                                            null,
                                                            null,
                                                            null,
                                                            LocatorMode.SELECTOR,
                                                            null,
                                                            null,
                                                            js)
                                                } else {
                                                    // This warning differs from the one above: it fires
                                                    // when the pick was non-blank but the filter cut it
                                                    // down to blank text. The step is still skipped.
                                                    Log.w(
                                                            "StepScroll-FC",
                                                            "TEXT step#" + component.stepNumber + " \u8fc7\u6ee4\u540e\u6587\u672c\u4e3a\u7a7a\uff0c\u8df3\u8fc7\u5bfc\u51fa")
                                                    // Returning null here keeps this step out of the
                                                    // destination list, like the other skip paths.
                                                    null
                                                }
                                            }
                                        }

                                        // Control mode. It needs a locator candidate decoded from
                                        // the component's stored JSON, either the single candidate
                                        // field or the list field.
                                        1 -> {
                                            // The single candidate is tried first. If it is
                                            // missing, the first entry of the candidate list is
                                            // used. With neither, the step is skipped.
                                            val candidate = ControlCandidateCodec.parseCandidate(component.candidateJson)
                                                    ?: ControlCandidateCodec.parseCandidates(component.candidatesJson).firstOrNull()
                                            if (candidate == null) {
                                                Log.w(
                                                        "StepScroll-FC",
                                                        "CONTROL step#" + component.stepNumber + " \u65e0\u5b9a\u4f4d\u5019\u9009\uff0c\u8df3\u8fc7\u5bfc\u51fa")
                                                null
                                            } else {
                                                // The candidate's resolveJs and kind name pass
                                                // through escapeQuotes, but matchIndex is written as
                                                // a raw number. The rest of the JSON repeats the
                                                // text-mode fields in the same order, with
                                                // "swipeWaitMs" 300.
                                                val js =
                                                        "{\"mode\":\"scroll_to_control\",\"resolveJs\":\"" +
                                                                StepScrollOverlay.escapeQuotes(candidate.resolveJs) +
                                                                "\",\"kind\":\"" +
                                                                StepScrollOverlay.escapeQuotes(candidate.kind.name) +
                                                                "\",\"matchIndex\":" +
                                                                candidate.matchIndex +
                                                                ",\"dir\":\"" +
                                                                component.direction.name.lowercase() +
                                                                "\",\"duration\":" +
                                                                component.durationMs.coerceAtLeast(1L) +
                                                                ",\"loopUntilFound\":" +
                                                                component.loopUntilFound +
                                                                ",\"maxScrolls\":" +
                                                                maxScrolls +
                                                                ",\"clickAfterFound\":" +
                                                                component.clickAfterFound +
                                                                ",\"scrollAfterDir\":\"" +
                                                                component.scrollAfterDir.name.lowercase() +
                                                                "\",\"scrollAfterDist\":" +
                                                                scrollAfterDist +
                                                                ",\"swipeWaitMs\":" +
                                                                300 + '}'
                                                // The label falls back from the step's own text to
                                                // the candidate label. If both are blank, the action
                                                // gets null.
                                                val rawLabel =
                                                        component.text.ifBlank {
                                                            // The lambda runs only when the step's text is
                                                            // blank. A non-blank text, even one different from
                                                            // the candidate label, always wins.
                                                            candidate.displayLabel
                                                        }
                                                val point = component.point
                                                // Unlike text mode, this action carries the label,
                                                // not a search string, in the third argument.
                                                // Matching instead relies on resolveJs inside the
                                                // JSON.
                                                UserAction(
                                                        0L,
                                                        ActionType.AUTO_SCROLL,
                                                        rawLabel.ifBlank { null },
                                                        null as String?,
                                                        null as String?,
                                                        null as String?,
                                                        point.x,
                                                        point.y,
                                                        point.x,
                                                        point.y,
                                                        currentTimeMillis,
                                                        null as String?,
                                                        null as String?,
                                                        0L,
                                                        null as String?,
                                                        null as String?,
                                                        null as String?,
                                                        LocatorMode.SELECTOR,
                                                        null as String?,
                                                        null as String?,
                                                        js)
                                            }
                                        }

                                        // Image mode. It needs a template file on disk. The
                                        // overlay's service and the component's index are used
                                        // only when the template has to be written again from the
                                        // bitmap.
                                        2 -> {
                                            val service = overlay.service
                                            val index = component.index
                                            val bitmap = component.bitmap
                                            // templatePath is a var so the check below can replace
                                            // a stale or missing path with a freshly persisted
                                            // one.
                                            var templatePath = component.imagePath
                                            val templateFile =
                                                    templatePath?.takeIf { path -> !path.isBlank() }?.let { path -> File(path) }
                                            // A template path is reused only if it names a
                                            // non-empty regular file. Otherwise the template is
                                            // persisted again from the bitmap, provided the bitmap
                                            // exists and is not recycled.
                                            if (templateFile == null || !templateFile.isFile || templateFile.length() <= 0L) {
                                                // When the bitmap is missing or recycled, the path
                                                // becomes null here, and the step is skipped with a
                                                // warning below.
                                                templatePath =
                                                        if (bitmap != null && !bitmap.isRecycled)
                                                                ScrollStepTemplateStore.persistTemplate(service, index, bitmap)
                                                        else null
                                            }
                                            // The null check covers both a component that never
                                            // had a path and a failed persist. Either way, no
                                            // image action is exported.
                                            if (templatePath == null) {
                                                Log.w(
                                                        "StepScroll-FC",
                                                        "IMAGE step#" + component.stepNumber + " \u65e0\u53ef\u7528\u6a21\u677f\u8def\u5f84\uff0c\u8df3\u8fc7\u5bfc\u51fa")
                                                null
                                            } else {
                                                // The resolved path is written back, so the next
                                                // export finds the file and skips persisting it
                                                // again.
                                                component.imagePath = templatePath
                                                // Image steps add a 0.9 threshold and wait 200 ms
                                                // between swipes, where text and control steps wait
                                                // 300 ms.
                                                val js =
                                                        "{\"mode\":\"scroll_to_image\",\"templatePath\":\"" +
                                                                StepScrollOverlay.escapeQuotes(templatePath) +
                                                                "\",\"dir\":\"" +
                                                                component.direction.name.lowercase() +
                                                                "\",\"duration\":" +
                                                                component.durationMs.coerceAtLeast(1L) +
                                                                ",\"loopUntilFound\":" +
                                                                component.loopUntilFound +
                                                                ",\"maxScrolls\":" +
                                                                maxScrolls +
                                                                ",\"clickAfterFound\":" +
                                                                component.clickAfterFound +
                                                                ",\"scrollAfterDir\":\"" +
                                                                component.scrollAfterDir.name.lowercase() +
                                                                "\",\"scrollAfterDist\":" +
                                                                scrollAfterDist +
                                                                ",\"threshold\":0.9,\"swipeWaitMs\":" +
                                                                200 + '}'
                                                // The label falls back from the step's label to its
                                                // text. If both are blank, the action gets null.
                                                val rawLabel =
                                                        component.label.ifBlank { component.text }
                                                // Image actions use COORDINATE as the locator, while
                                                // text and control steps use SELECTOR, even though
                                                // all three put the same point in both coordinate
                                                // pairs.
                                                val point = component.point
                                                // The template path is not passed as its own
                                                // argument. The playback side can find it only in
                                                // the JSON's "templatePath".
                                                UserAction(
                                                        0L,
                                                        ActionType.AUTO_SCROLL,
                                                        rawLabel.ifBlank { null },
                                                        null as String?,
                                                        null as String?,
                                                        null as String?,
                                                        point.x,
                                                        point.y,
                                                        point.x,
                                                        point.y,
                                                        currentTimeMillis,
                                                        null as String?,
                                                        null as String?,
                                                        0L,
                                                        null as String?,
                                                        null as String?,
                                                        null as String?,
                                                        LocatorMode.COORDINATE,
                                                        null as String?,
                                                        null as String?,
                                                        js)
                                            }
                                        }

                                        else -> throw NoWhenBranchMatchedException()
                                    }
                                    // Skipped steps (null) are dropped, so stepCount can be lower
                                    // than the number of components.
                                    if (action != null) {
                                        // The add happens after the when, so every skip path (a
                                        // blank text, a missing candidate or a missing template)
                                        // is handled by returning null, not by an early continue.
                                        destination.add(action)
                                    }
                                }
                                // stepActions is replaced only here. A running service with no
                                // overlay manager leaves it as the empty list set above.
                                stepActions = destination
                            }
                        }
                        // The three counts are logged at debug level under "FloatingBall" before
                        // any early exit, so an empty plan still shows 0 + 0 + 0 in the log.
                        val sliderCount = sliderActions.size
                        val stepCount = stepActions.size
                        val tapCount = tapActions.size
                        Log.d(
                                "FloatingBall",
                                StringBuilder()
                                        .append("\u64ad\u653e\u5373\u65f6\u56de\u653e\uff0c\u6ed1\u52a8")
                                        .append(sliderCount)
                                        .append(" + \u6b65\u9aa4")
                                        .append(stepCount)
                                        .append(" + \u70b9\u51fb")
                                        .append(tapCount)
                                        .append(" = \u5171 ")
                                        .append(sliderActions.size + stepActions.size + tapActions.size)
                                        .append(" \u4e2a\u64cd\u4f5c")
                                        .toString())
                        // Playback order is fixed here: slider swipes first, then scroll steps,
                        // then the recorded taps.
                        val planResult = sliderActions + stepActions + tapActions
                        // The plan size is the sum of the three lists. For example, 3 slider
                        // swipes, 2 exported steps and 4 taps give a 9-action plan, and that is
                        // the step count sent to startTask and RunEvent.Start.
                        if (planResult.isEmpty()) {
                            // An empty plan only shows a toast, and no task is registered.
                            host.showToast("\u65e0\u53ef\u7528\u6b65\u9aa4\uff0c\u8bf7\u5148\u6dfb\u52a0\u64cd\u4f5c")
                        } else {
                            // Normalized settings feed both the round suffix in the title and the
                            // playback itself.
                            val clickerPlaybackSettings = host.clickerPlaybackSettings.normalized()
                            // startTask registers the run with the host. Its return value is the
                            // only gate for the rest of the launch, and a non-positive id leaves
                            // the controller's activeId, startTime and pendingJob untouched.
                            val runId = host.startTask(
                                    RunType.CLICKER,
                                    "\u70b9\u51fb\u5668 \u00b7 " + planResult.size + " \u6b65" + with(ExploreController) { clickerPlaybackSettings.extra() },
                                    planResult.size)
                            // Nothing is started unless startTask returns a positive id.
                            if (runId > 0L) {
                                // activeId is set before the generation is bumped, so the
                                // controller already holds the new run's id when the continuation
                                // is built.
                                controller.activeId = runId
                                // Each start increments controller.startTime and hands the new
                                // value to the continuation, so every launched run carries its own
                                // number.
                                val generation = controller.startTime + 1L
                                controller.startTime = generation
                                // Only clicker and sequence runs get a StepGate. It is stored on
                                // the controller and also passed to the continuation.
                                val gate = StepGate()
                                // The gate is stored before Start is dispatched and the job is
                                // launched, so anything reacting to the Start event already sees
                                // this run's gate.
                                controller.runningScript = gate
                                // The step count passed here matches the count given to startTask.
                                controller.dispatch(RunEvent.Start(planResult.size, true))
                                // Floating widgets are hidden after Start is dispatched and before
                                // the job starts, so the plan runs on a screen without them.
                                host.hideFloatingWidgets()
                                // The continuation receives the same gate, plan, normalized
                                // settings, generation and runId stored above. The settings used
                                // for the title suffix are therefore the ones playback uses.
                                val clickerRun = StartClickerRunContinuation(gate, planResult, clickerPlaybackSettings, controller, generation, runId)
                                // The launched job is kept in pendingJob. It replaces any job
                                // reference held from an earlier run.
                                controller.pendingJob = controller.scope.launch(block = clickerRun)
                            }
                        }
                    } else if (value is ScriptSource2.AiScript) {
                        // An AI script run registers under RunType.AI_SCRIPT, with a title built
                        // from the script's name.
                        val aiScript = value
                        // AI and project-script runs register as one step. They show the running
                        // task instead of hiding the floating widgets.
                        val runId = host.startTask(RunType.AI_SCRIPT, "AI \u811a\u672c \u00b7 " + aiScript.name, 1)
                        if (runId > 0L) {
                            // The AI path does not create a StepGate, so controller.runningScript
                            // keeps whatever value it already had.
                            controller.activeId = runId
                            val generation = controller.startTime + 1L
                            controller.startTime = generation
                            // Start is dispatched with a step count of 1 and false as its second
                            // argument, the same pair the project-script branch uses.
                            controller.dispatch(RunEvent.Start(1, false))
                            // showTaskRunning receives the new runId, so the task view shows this
                            // run, not an earlier one.
                            host.showTaskRunning(runId)
                            val aiRun = StartAiRunContinuation(controller, aiScript, generation, runId)
                            controller.pendingJob = controller.scope.launch(block = aiRun)
                        }
                    } else if (value is ScriptSource2.ScriptFile2) {
                        // Project script files register under RunType.CONSOLE, not AI_SCRIPT, even
                        // though the launch steps match the AI branch.
                        val scriptFile = value
                        val displayName =
                                scriptFile.displayName
                        // A blank display name falls back to a fixed label, so the task title
                        // never ends with an empty name.
                        val label = if (displayName.isBlank()) "\u9879\u76ee\u811a\u672c" else displayName
                        val runId = host.startTask(RunType.CONSOLE, "\u9879\u76ee\u811a\u672c \u00b7 $label", 1)
                        if (runId > 0L) {
                            controller.activeId = runId
                            val generation = controller.startTime + 1L
                            controller.startTime = generation
                            controller.dispatch(RunEvent.Start(1, false))
                            host.showTaskRunning(runId)
                            // The continuation receives the ScriptSource2 value itself, so any
                            // script details beyond the display name are read inside the run, not
                            // here.
                            val scriptRun = ScriptRunContinuation(controller, scriptFile, generation, runId)
                            controller.pendingJob = controller.scope.launch(block = scriptRun)
                        }
                    } else if (value is ScriptSource2.ExploreSequence) {
                        // Explore sequences register under RunType.EXPLORE, with a title built
                        // from sequenceTitle.
                        val exploreSequence = value
                        // Explore runs register with 0 steps, since no count is known at start.
                        val runId = host.startTask(RunType.EXPLORE, "\u63a2\u7d22\u9a8c\u8bc1 \u00b7 " + exploreSequence.sequenceTitle, 0)
                        if (runId > 0L) {
                            controller.activeId = runId
                            val generation = controller.startTime + 1L
                            controller.startTime = generation
                            // Explore is the only branch that passes a step count of 0 together
                            // with true as Start's second argument.
                            controller.dispatch(RunEvent.Start(0, true))
                            host.hideFloatingWidgets()
                            // Unlike the other continuations, this one takes runId before
                            // generation, so the order of these two Long arguments must not be
                            // swapped.
                            val exploreRun = ExploreRunContinuation(controller, exploreSequence, runId, generation)
                            controller.pendingJob = controller.scope.launch(block = exploreRun)
                        }
                    } else {
                        // Sequence is the last accepted source. Any other ScriptSource2 subtype
                        // throws.
                        if (value !is ScriptSource2.Sequence) {
                            // Reaching this point with any other subtype means the earlier checks
                            // did not cover it. The throw fires before any task is registered.
                            throw NoWhenBranchMatchedException()
                        }
                        val sequence = value
                        // The IR is parsed from JSON on every press, so editing the stored
                        // sequence changes the next launch without any other refresh.
                        val sequenceIr = SequenceIrCodec.parse(sequence.irJson)
                        // An IR that fails to parse, or one with no steps, resets the launch
                        // target to the default instead of starting.
                        if (sequenceIr != null && !sequenceIr.steps.isEmpty()) {
                            // The steps are read once for the SCRIPT check. The count for the task
                            // and the Start event comes from sequenceIr.steps.size.
                            val steps =
                                    sequenceIr.steps
                            // A sequence with any SCRIPT step passes false as the second Start
                            // argument.
                            val hasScriptStep = steps.any { it.action == "SCRIPT" }
                            // These are the same normalized settings the clicker branch uses.
                            // Their suffix is appended to the sequence title, and the settings are
                            // also handed to the continuation.
                            val clickerPlaybackSettings = host.clickerPlaybackSettings.normalized()
                            val roundSuffix = with(ExploreController) { clickerPlaybackSettings.extra() }
                            val runId = host.startTask(
                                    RunType.CLICKER,
                                    "\u5e8f\u5217 \u00b7 " + sequence.title + roundSuffix,
                                    sequenceIr.steps.size)
                            // As in the other branches, a non-positive id from startTask ends the
                            // launch with no state changes on the controller.
                            if (runId > 0L) {
                                controller.activeId = runId
                                val generation = controller.startTime + 1L
                                controller.startTime = generation
                                val gate = StepGate()
                                controller.runningScript = gate
                                // For example, a three-step sequence with one SCRIPT step
                                // dispatches Start(3, false), while the same sequence with no
                                // SCRIPT steps dispatches Start(3, true).
                                controller.dispatch(RunEvent.Start(sequenceIr.steps.size, !hasScriptStep))
                                host.hideFloatingWidgets()
                                // SequenceRunContinuation receives the parsed IR, not the raw
                                // JSON, so it does not parse the sequence again.
                                val sequenceRun = SequenceRunContinuation(gate, sequenceIr, clickerPlaybackSettings, controller, generation, runId)
                                controller.pendingJob = controller.scope.launch(block = sequenceRun)
                            }
                        } else {
                            // The toast comes first, then the host restores its default launch
                            // target, so the next press falls back to the host's default instead
                            // of the broken sequence.
                            host.showToast("\u6295\u653e\u5e8f\u5217\u5df2\u635f\u574f\u6216\u4e3a\u7a7a\uff0c\u5df2\u6062\u590d\u9ed8\u8ba4\u70b9\u51fb\u5668")
                            host.restoreDefaultLaunchTarget()
                        }
                    }
                }
            }
            // Every path through kind 1, including a disabled press or one that starts nothing,
            // returns Unit.
            Unit
        }

            // Kind 2 opens the system screen where the user can let this app install packages from
            // unknown sources. It uses the app update coordinator's context.
            2 -> {
            val coordinator = (target as MainActivity).appUpdateCoordinator
            val context = coordinator.context
            // The "package:" URI built from the context's own package name makes the settings
            // screen open on this app's entry, not on a general list.
            val intent =
                    Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:${context.packageName}"))
            intent.addFlags(268435456)
            // If starting the activity throws, the failure is logged under "HostApkInstaller" and
            // not rethrown.
            runCatching { context.startActivity(intent) }
                    .onFailure {
                        // Only the exception message is logged, not the stack trace. The branch
                        // still returns Unit, so the caller cannot tell that the screen did not
                        // open.
                        android.util.Log.e("HostApkInstaller", "openUnknownSources failed: " + it.message)
                    }
            Unit
        }

            3 -> {
            val popup = target as ArrowPopup
            // The popup is dismissed before the callback receives HIDE_NODE.
            popup.dismiss()
            // The callback always receives the fixed HIDE_NODE value from this branch, never a
            // node chosen in the popup.
            val hideNode = ScreenNode.HIDE_NODE
            popup.callback(hideNode)
            Unit
        }

            // Kind 4 calls target as a one-argument function with null as the argument, and the
            // result is discarded.
            4 -> {
            (target as Function1<Any?, Any?>).invoke(null)
            Unit
        }

            // Kinds 5 to 9 each cast target to the class that owns the static call, then pass it
            // in. A target of another type throws ClassCastException before that call runs.
            5 -> `PluginCenterActivity$setUpSearchMenuItem$1`.a(target as PluginCenterActivity)
            6 -> RhinoJavaScriptEngine.b(target as RhinoJavaScriptEngine)
            7 -> ColorLibrariesActivity.B(target as ColorLibrariesActivity)
            8 -> ExplorerView.ExplorerItemViewHolder.S(target as ExplorerView.ExplorerItemViewHolder)
            9 -> ScreenCaptureRequestDelayPreference.a(target as ScreenCaptureRequestDelayPreference)
            10 -> {
            // Kind 10 clears the crop view's tip by setting its alpha to 0 and asking for a
            // redraw.
            val cropView = target as CropOverlay.CropView
            // Setting the tip alpha has no visible effect until the view redraws.
            cropView.tipAlpha = 0f
            cropView.invalidate()
            Unit
        }

            11 -> {
            (target as StepScrollOverlay).showToast(0, "\u5df2\u91cd\u7f6e")
            Unit
        }

            12 -> {
            // Kind 12 reads the service's overlay manager at call time, so it refreshes whichever
            // manager is attached at that moment.
            val overlay = (target as StepFloatingService).overlayManager
            // With no overlay manager, nothing is refreshed.
            overlay?.refreshComponents()
            Unit
        }

            else -> {
            // The default branch also catches any kind above 12, so a wrong kind that falls
            // through here fails with a ClassCastException unless the target happens to be this
            // view model.
            val viewModel = target as ProjectWorkspaceViewModel
            val state = viewModel.state
            val value = state.value
            // This works as a toggle: a running project is asked to stop, and an idle one starts
            // its entry script.
            if (value.isRunning || value.isExecutingScript) {
                viewModel.requestStop()
            } else {
                // The project directory is read from the state again, not from the snapshot taken
                // above.
                val projectDir = state.value.projectDir
                // Without a project directory the press does nothing.
                if (projectDir != null) {
                    // The entry script runs in viewModelScope, so it is tied to the view model's
                    // lifetime, not to the controller scope used by the launch branches.
                    viewModel.viewModelScope.launch(block = RunEntryScriptCoroutine(projectDir, viewModel))
                }
            }
            Unit
        }
        }
    }

}
