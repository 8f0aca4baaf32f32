/*
 * Wraps twenty-one unrelated one-argument operations behind a single Function1, so one class can
 * stand in for many callbacks. The constructor fixes a receiver and an integer kind, and each
 * invoke call casts the receiver and its argument to the types that kind expects and forwards
 * them. Kind 0 looks up a work spec by id in the database, and kinds 5 to 14 apply a string
 * attribute to a view-attribute object. Any other kind edits a style editor's tagline held in a
 * state flow. No state is kept between calls beyond the two constructor values.
 */
package app.work.db

import androidx.work.Data
import app.crawl.CrawlStepRecord
import app.runtime.Constraints
import app.ui.screen.MainViewModel
import app.ui.screen.StyleSettingsViewModel
import app.util.StringUtils3
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.data.explore.ExplorerCrawler
import com.garroro.app.service.toolbar.ExploreController
import com.garroro.app.ui.component.scrollstep.StepScrollOverlay
import org.lormerex.lormerex.core.ui.attribute.CardViewAttributes
import org.lormerex.lormerex.core.ui.attribute.FloatingActionButtonAttributes
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.ProgressBarAttributes
import org.lormerex.lormerex.core.ui.attribute.RoundedImageViewAttributes
import org.lormerex.lormerex.core.ui.attribute.SpinnerAttributes
import org.lormerex.lormerex.core.ui.attribute.TabLayoutAttributes
import org.lormerex.lormerex.core.ui.attribute.ToolbarAttributes
import org.lormerex.lormerex.core.ui.attribute.ViewFlipperAttributes
import org.lormerex.lormerex.core.ui.attribute.WebViewAttributes
import org.lormerex.lormerex.runtime.api.augment.Augmentable
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.zip.Zip
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.ui.main.scripts.MediaInfoDialogManager
import org.mozilla.javascript.Context
import org.mozilla.javascript.NativeArray
import org.mozilla.javascript.Scriptable
import java.io.File

/**
 * Single-argument function that dispatches to one of several callbacks,
 * selected by [kind] and bound to [receiver].
 */
class DispatchFunction(
    val receiver: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Nothing checks the receiver's type against kind at construction, so a receiver or argument
     * of the wrong type for the chosen kind fails only here, with a ClassCastException. Branches
     * that end in a side-effect call return Unit explicitly, so every branch still yields a value.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Loads the work spec with the given id, or null if there is none.
        0 -> (receiver as String).let { idv ->
            val statement = (p1 as app.work.db.util.Connection).prepare("SELECT * FROM workspec WHERE id=?")
            // The try/finally closes the statement whether a row is found, no row is found, or
            // reading a column throws.
            try {
                // Binds to position 1, the sole placeholder in the query. The id comes from the
                // bound receiver, not from the call argument, which here is the connection.
                statement.bindText(1, idv)
                // Column positions are looked up by name before stepping, so the row read below
                // does not depend on the table's column order, as long as every name is present.
                val columnIndex = app.work.db.util.CursorColumns.getColumnIndex(statement, "id")
                val columnIndex_ = app.work.db.util.CursorColumns.getColumnIndex(statement, "state")
                val columnIndex_2 = app.work.db.util.CursorColumns.getColumnIndex(statement, "worker_class_name")
                val columnIndex_3 = app.work.db.util.CursorColumns.getColumnIndex(statement, "input_merger_class_name")
                val columnIndex_4 = app.work.db.util.CursorColumns.getColumnIndex(statement, "input")
                val columnIndex_5 = app.work.db.util.CursorColumns.getColumnIndex(statement, "output")
                val columnIndex_6 = app.work.db.util.CursorColumns.getColumnIndex(statement, "initial_delay")
                val columnIndex_7 = app.work.db.util.CursorColumns.getColumnIndex(statement, "interval_duration")
                val columnIndex_8 = app.work.db.util.CursorColumns.getColumnIndex(statement, "flex_duration")
                val columnIndex_9 = app.work.db.util.CursorColumns.getColumnIndex(statement, "run_attempt_count")
                val columnIndex_10 = app.work.db.util.CursorColumns.getColumnIndex(statement, "backoff_policy")
                val columnIndex_11 = app.work.db.util.CursorColumns.getColumnIndex(statement, "backoff_delay_duration")
                val columnIndex_12 = app.work.db.util.CursorColumns.getColumnIndex(statement, "last_enqueue_time")
                val columnIndex_13 = app.work.db.util.CursorColumns.getColumnIndex(statement, "minimum_retention_duration")
                val columnIndex_14 = app.work.db.util.CursorColumns.getColumnIndex(statement, "schedule_requested_at")
                val columnIndex_15 = app.work.db.util.CursorColumns.getColumnIndex(statement, "run_in_foreground")
                val columnIndex_16 = app.work.db.util.CursorColumns.getColumnIndex(statement, "out_of_quota_policy")
                val columnIndex_17 = app.work.db.util.CursorColumns.getColumnIndex(statement, "period_count")
                val columnIndex_18 = app.work.db.util.CursorColumns.getColumnIndex(statement, "generation")
                val columnIndex_19 = app.work.db.util.CursorColumns.getColumnIndex(statement, "next_schedule_time_override")
                val columnIndex_20 = app.work.db.util.CursorColumns.getColumnIndex(statement, "next_schedule_time_override_generation")
                val columnIndex_21 = app.work.db.util.CursorColumns.getColumnIndex(statement, "stop_reason")
                val columnIndex_22 = app.work.db.util.CursorColumns.getColumnIndex(statement, "trace_tag")
                val columnIndex_23 = app.work.db.util.CursorColumns.getColumnIndex(statement, "backoff_on_system_interruptions")
                val columnIndex_24 = app.work.db.util.CursorColumns.getColumnIndex(statement, "required_network_type")
                val columnIndex_25 = app.work.db.util.CursorColumns.getColumnIndex(statement, "required_network_request")
                val columnIndex_26 = app.work.db.util.CursorColumns.getColumnIndex(statement, "requires_charging")
                val columnIndex_27 = app.work.db.util.CursorColumns.getColumnIndex(statement, "requires_device_idle")
                val columnIndex_28 = app.work.db.util.CursorColumns.getColumnIndex(statement, "requires_battery_not_low")
                val columnIndex_29 = app.work.db.util.CursorColumns.getColumnIndex(statement, "requires_storage_not_low")
                val columnIndex_30 = app.work.db.util.CursorColumns.getColumnIndex(statement, "trigger_content_update_delay")
                val columnIndex_31 = app.work.db.util.CursorColumns.getColumnIndex(statement, "trigger_max_content_delay")
                val columnIndex_32 = app.work.db.util.CursorColumns.getColumnIndex(statement, "content_uri_triggers")
                // Only the first row is read; a false step means no spec has that id, and the
                // branch yields null. Integer-coded columns go through the converters, and flags
                // become true for any nonzero value: requires_charging 1 gives true, 0 gives
                // false. The constraints take the network request blob before the network type.
                // Only trace_tag and backoff_on_system_interruptions are checked for SQL NULL. For
                // the latter, NULL gives null, 0 gives false and 2 gives true.
                if (statement.step()) WorkSpec(
                    statement.getText(columnIndex), app.work.db.WorkTypeConverters.toWorkState(statement.getLong(columnIndex_).toInt()), statement.getText(columnIndex_2), statement.getText(columnIndex_3), Data.fromByteArray(statement.getBlob(columnIndex_4)), Data.fromByteArray(statement.getBlob(columnIndex_5)), statement.getLong(columnIndex_6), statement.getLong(columnIndex_7), statement.getLong(columnIndex_8), Constraints(app.work.db.WorkTypeConverters.toNetworkRequest(statement.getBlob(columnIndex_25)), app.work.db.WorkTypeConverters.toNetworkType(statement.getLong(columnIndex_24).toInt()), statement.getLong(columnIndex_26).toInt() != 0, statement.getLong(columnIndex_27).toInt() != 0, statement.getLong(columnIndex_28).toInt() != 0, statement.getLong(columnIndex_29).toInt() != 0, statement.getLong(columnIndex_30), statement.getLong(columnIndex_31), app.work.db.WorkTypeConverters.toContentUriTriggers(statement.getBlob(columnIndex_32))), statement.getLong(columnIndex_9).toInt(), app.work.db.WorkTypeConverters.toBackoffPolicy(statement.getLong(columnIndex_10).toInt()), statement.getLong(columnIndex_11), statement.getLong(columnIndex_12), statement.getLong(columnIndex_13), statement.getLong(columnIndex_14), statement.getLong(columnIndex_15).toInt() != 0, app.work.db.WorkTypeConverters.toOutOfQuotaPolicy(statement.getLong(columnIndex_16).toInt()), statement.getLong(columnIndex_17).toInt(), statement.getLong(columnIndex_18).toInt(), statement.getLong(columnIndex_19), statement.getLong(columnIndex_20).toInt(), statement.getLong(columnIndex_21).toInt(), if (statement.isNull(columnIndex_22)) null else statement.getText(columnIndex_22), (if (statement.isNull(columnIndex_23)) null else statement.getLong(columnIndex_23).toInt())?.let { it.toInt() != 0 })
                else null
            } finally {
                statement.close()
            }
        }
        // The receiver is the augmentable object, and the argument is treated as its array of call
        // arguments.
        1 -> Augmentable.invokeWithArgs(receiver as Augmentable, p1 as Array<Any?>)
        // The argument is the step record, and the receiver is the crawler whose event channel
        // receives it wrapped as a Step event.
        2 -> (p1 as CrawlStepRecord).let { entry ->
            (receiver as ExplorerCrawler).eventChannel.post(ExplorerCrawler.CrawlEvent.Step(entry))
            Unit
        }
        // The argument is ignored here. The playback settings are fetched once and bound to _it,
        // so scaledDuration and intervalMs come from the same settings object. The scaled result
        // is what invoke returns.
        3 -> (receiver as ExploreController).let { service ->
            service.host.settingsRepository().playbackSettings().let { _it -> _it.scaledDuration(_it.intervalMs) }
        }
        // The argument is the value to resolve and the receiver is the Scriptable, passed in that
        // order.
        4 -> StorageNativeObject.Getter.resolveValue(p1, receiver as Scriptable)
        // Kinds 5 through 14 share one shape: the receiver is the attribute set for one view type,
        // and the argument is the attribute string handed to that type's applyAttribute.
        5 -> CardViewAttributes.applyAttribute(receiver as CardViewAttributes, p1 as String)
        6 -> FloatingActionButtonAttributes.applyAttribute(receiver as FloatingActionButtonAttributes, p1 as String)
        7 -> ImageViewAttributes.applyAttribute(receiver as ImageViewAttributes, p1 as String)
        8 -> ProgressBarAttributes.applyAttribute(receiver as ProgressBarAttributes, p1 as String)
        9 -> RoundedImageViewAttributes.applyAttribute(receiver as RoundedImageViewAttributes, p1 as String)
        10 -> SpinnerAttributes.applyAttribute(receiver as SpinnerAttributes, p1 as String)
        11 -> TabLayoutAttributes.applyAttribute(receiver as TabLayoutAttributes, p1 as String)
        12 -> ToolbarAttributes.applyAttribute(receiver as ToolbarAttributes, p1 as String)
        13 -> ViewFlipperAttributes.applyAttribute(receiver as ViewFlipperAttributes, p1 as String)
        14 -> WebViewAttributes.applyAttribute(receiver as WebViewAttributes, p1 as String)
        // The argument is the Rhino Context and the receiver the NativeArray; run makes the
        // context this for the call.
        15 -> (p1 as Context).run { Pinyin.convertNativeArray(receiver as NativeArray, this) }
        // Here the receiver is the file and the argument the zip object, the reverse of the
        // pattern in kind 15.
        16 -> (p1 as ZipNativeObject).run { Zip.processFile(receiver as File, this) }
        // Both values are dialogs: the bound receiver dialog is passed first and the dialog
        // supplied at call time second.
        17 -> (p1 as MaterialDialog).let { d -> MediaInfoDialogManager.handleDialogCallback(receiver as MaterialDialog, d) }
        18 -> (p1 as Int).let { slotIndex ->
            val overlay = receiver as StepScrollOverlay
            // Bounds for the slot are adjusted first, then the host of the view held at that slot
            // is invalidated.
            overlay.adjustComponentBounds(slotIndex)
            // A slot holding no view skips invalidation but has still had its bounds adjusted.
            overlay.legacyTouchViews[slotIndex]?.let { StepScrollOverlay.invalidateHost(it) }
            Unit
        }
        19 -> (p1 as String).let { t ->
            (receiver as MainViewModel).llmConfigManager.updateValue(t)
            // Unit is returned explicitly, so whatever updateValue returns is discarded.
            Unit
        }
        else -> (p1 as String).let { text ->
            val stateFlow = (receiver as StyleSettingsViewModel).uiState
            // Retries until the state is swapped without a concurrent change in between.
            do {
                // Each pass reads a fresh snapshot, so a retry rebuilds the update from whatever
                // another writer has stored.
                val uiState = stateFlow.value
                val editor = uiState.editor
                // With no editor open there is nothing to change. The unchanged state is offered
                // back, so compareAndSet succeeds at once unless the value moved in the meantime.
                val updated = if (editor != null) {
                    // isDistilling is cleared in the same swap as the new tagline, so observers
                    // never see one change without the other.
                    uiState.copy(
                        editor = editor.copy(tagline = StringUtils3.truncate(1600, text)),
                        isDistilling = false,
                    )
                } else {
                    uiState
                }
            } while (!stateFlow.compareAndSet(uiState, updated))
        }
    }
}
