/*
 * Implements stateless one-argument callbacks chosen by kind; each branch casts arg to the type it
 * expects and returns a value. Some kinds are string and byte helpers: recognising signature block
 * entries under META-INF, trimming, hex formatting and non-empty checks. Two kinds run SQL over
 * WorkManager's tables on a passed SQLiteConnection, either collecting SystemIdInfo ids or
 * rebuilding WorkSpec rows with their Constraints. The remaining kinds forward arg to a static
 * handler on a scripting, storage, history or settings class and return its result. Nothing is
 * captured apart from kind, so one instance per kind can be reused.
 */
package app.adapter

import android.os.IBinder
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters
import app.sequence.StepTemplate
import java.io.File
import org.lormerex.lormerex.apkbuilder.ApkBuilder
import org.lormerex.lormerex.core.automator.UiObject
import org.lormerex.lormerex.core.console.ConsoleImpl
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.storages.Storages
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryCleanupWorker
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.ui.settings.ReleaseHistoryAdapter

/**
 * Consolidated synthesized lambdas.
 */
class ClientHandlerCoroutine(val kind: Int) : Function1<Any?, Any?> {
    /**
     * A mismatched argument type raises ClassCastException from the branch's cast; a null arg
     * fails the non-null casts in most branches, while kinds 8, 9 and 15 pass arg on uncast.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Signature block files under META-INF.
            0 -> {
                    val v = arg as String
                    // The false flag makes every check case-sensitive: "META-INF/CERT.RSA" passes,
                    // while "META-INF/cert.rsa" and "lib/CERT.RSA" fail; nested paths such as
                    // "META-INF/sub/X.EC" also pass.
                    v.startsWith("META-INF/", false) && (v.endsWith(".RSA", false) ||
                            v.endsWith(".DSA", false) ||
                            v.endsWith(".EC", false))
                }
            // Kind 1 returns arg with leading and trailing whitespace removed.
            1 -> (arg as String).trim().toString()
            2 -> {
                val connection = arg as SQLiteConnection
                // Kind 2 collects every distinct work_spec_id from SystemIdInfo as text, in the
                // order SQLite returns the rows.
                val statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo")
                val ids = ArrayList<Any?>()
                // The finally block closes the prepared statement even when step or getText
                // throws, and the exception still propagates.
                try {
                    while (statement.step()) {
                        ids.add(statement.getText(0))
                    }
                } finally {
                    statement.close()
                }
                ids
            }
            3 -> {
                val connection = arg as SQLiteConnection
                // Kind 3 selects rows with state 0 and a schedule_requested_at of -1 that have
                // non-empty content_uri_triggers, oldest last_enqueue_time first, and rebuilds
                // each row as a WorkSpec.
                val statement = connection.prepare(
                    "SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time"
                )
                val workSpecs = ArrayList<WorkSpec>()
                try {
                    // Every column index is resolved once before the loop, and
                    // getColumnIndexOrThrow fails fast if the result lacks any of these columns,
                    // before any row is read.
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    val stateColumn = getColumnIndexOrThrow(statement, "state")
                    val workerClassNameColumn = getColumnIndexOrThrow(statement, "worker_class_name")
                    val inputMergerClassNameColumn = getColumnIndexOrThrow(statement, "input_merger_class_name")
                    val inputColumn = getColumnIndexOrThrow(statement, "input")
                    val outputColumn = getColumnIndexOrThrow(statement, "output")
                    val initialDelayColumn = getColumnIndexOrThrow(statement, "initial_delay")
                    val intervalDurationColumn = getColumnIndexOrThrow(statement, "interval_duration")
                    val flexDurationColumn = getColumnIndexOrThrow(statement, "flex_duration")
                    val runAttemptCountColumn = getColumnIndexOrThrow(statement, "run_attempt_count")
                    val backoffPolicyColumn = getColumnIndexOrThrow(statement, "backoff_policy")
                    val backoffDelayDurationColumn = getColumnIndexOrThrow(statement, "backoff_delay_duration")
                    val lastEnqueueTimeColumn = getColumnIndexOrThrow(statement, "last_enqueue_time")
                    val minimumRetentionDurationColumn = getColumnIndexOrThrow(statement, "minimum_retention_duration")
                    val scheduleRequestedAtColumn = getColumnIndexOrThrow(statement, "schedule_requested_at")
                    val runInForegroundColumn = getColumnIndexOrThrow(statement, "run_in_foreground")
                    val outOfQuotaPolicyColumn = getColumnIndexOrThrow(statement, "out_of_quota_policy")
                    val periodCountColumn = getColumnIndexOrThrow(statement, "period_count")
                    val generationColumn = getColumnIndexOrThrow(statement, "generation")
                    val nextScheduleTimeOverrideColumn = getColumnIndexOrThrow(statement, "next_schedule_time_override")
                    val nextScheduleTimeOverrideGenerationColumn =
                        getColumnIndexOrThrow(statement, "next_schedule_time_override_generation")
                    val stopReasonColumn = getColumnIndexOrThrow(statement, "stop_reason")
                    val traceTagColumn = getColumnIndexOrThrow(statement, "trace_tag")
                    val backoffOnSystemInterruptionsColumn =
                        getColumnIndexOrThrow(statement, "backoff_on_system_interruptions")
                    val requiredNetworkTypeColumn = getColumnIndexOrThrow(statement, "required_network_type")
                    val requiredNetworkRequestColumn = getColumnIndexOrThrow(statement, "required_network_request")
                    val requiresChargingColumn = getColumnIndexOrThrow(statement, "requires_charging")
                    val requiresDeviceIdleColumn = getColumnIndexOrThrow(statement, "requires_device_idle")
                    val requiresBatteryNotLowColumn = getColumnIndexOrThrow(statement, "requires_battery_not_low")
                    val requiresStorageNotLowColumn = getColumnIndexOrThrow(statement, "requires_storage_not_low")
                    val triggerContentUpdateDelayColumn =
                        getColumnIndexOrThrow(statement, "trigger_content_update_delay")
                    val triggerMaxContentDelayColumn = getColumnIndexOrThrow(statement, "trigger_max_content_delay")
                    val contentUriTriggersColumn = getColumnIndexOrThrow(statement, "content_uri_triggers")
                    while (statement.step()) {
                        val id = statement.getText(idColumn)
                        // Enumerated values are stored as integers, so the Long is narrowed with
                        // toInt and then decoded through WorkTypeConverters.
                        val state = WorkTypeConverters.intToState(statement.getLong(stateColumn).toInt())
                        val workerClassName = statement.getText(workerClassNameColumn)
                        val inputMergerClassName = statement.getText(inputMergerClassNameColumn)
                        // The input and output blobs are decoded with Data.fromByteArray.
                        val input = Data.fromByteArray(statement.getBlob(inputColumn))
                        val output = Data.fromByteArray(statement.getBlob(outputColumn))
                        val initialDelay = statement.getLong(initialDelayColumn)
                        val intervalDuration = statement.getLong(intervalDurationColumn)
                        val flexDuration = statement.getLong(flexDurationColumn)
                        val runAttemptCount = statement.getLong(runAttemptCountColumn).toInt()
                        val backoffPolicy =
                            WorkTypeConverters.intToBackoffPolicy(statement.getLong(backoffPolicyColumn).toInt())
                        val backoffDelayDuration = statement.getLong(backoffDelayDurationColumn)
                        val lastEnqueueTime = statement.getLong(lastEnqueueTimeColumn)
                        val minimumRetentionDuration = statement.getLong(minimumRetentionDurationColumn)
                        val scheduleRequestedAt = statement.getLong(scheduleRequestedAtColumn)
                        // Booleans are stored as integers where any nonzero value means true, so 1
                        // or 2 gives true and 0 gives false.
                        val runInForeground = statement.getLong(runInForegroundColumn).toInt() != 0
                        val outOfQuotaPolicy =
                            WorkTypeConverters.intToOutOfQuotaPolicy(statement.getLong(outOfQuotaPolicyColumn).toInt())
                        val periodCount = statement.getLong(periodCountColumn).toInt()
                        val generation = statement.getLong(generationColumn).toInt()
                        val nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideColumn)
                        val nextScheduleTimeOverrideGeneration =
                            statement.getLong(nextScheduleTimeOverrideGenerationColumn).toInt()
                        val stopReason = statement.getLong(stopReasonColumn).toInt()
                        // trace_tag and backoff_on_system_interruptions are the only columns here
                        // read with an isNull check, so a SQL NULL stays null instead of being
                        // read as a value.
                        val traceTag = if (statement.isNull(traceTagColumn)) null else statement.getText(traceTagColumn)
                        val backoffOnSystemInterruptionsValue =
                            if (statement.isNull(backoffOnSystemInterruptionsColumn)) null
                            else statement.getLong(backoffOnSystemInterruptionsColumn).toInt()
                        // A present value maps to true or false by the same nonzero rule, and a
                        // NULL column gives null.
                        val backoffOnSystemInterruptions =
                            backoffOnSystemInterruptionsValue?.let { it != 0 }
                        val requiredNetworkType =
                            WorkTypeConverters.intToNetworkType(statement.getLong(requiredNetworkTypeColumn).toInt())
                        val requiredNetworkRequest =
                            WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestColumn))
                        val requiresCharging = statement.getLong(requiresChargingColumn).toInt() != 0
                        val requiresDeviceIdle = statement.getLong(requiresDeviceIdleColumn).toInt() != 0
                        val requiresBatteryNotLow = statement.getLong(requiresBatteryNotLowColumn).toInt() != 0
                        val requiresStorageNotLow = statement.getLong(requiresStorageNotLowColumn).toInt() != 0
                        val triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayColumn)
                        val triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayColumn)
                        val contentUriTriggers =
                            WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersColumn))
                        // The arguments are positional, so their order must match the Constraints
                        // constructor; swapping two Boolean flags would compile but silently mix
                        // up the requirements.
                        val constraints = Constraints(
                            requiredNetworkRequest,
                            requiredNetworkType,
                            requiresCharging,
                            requiresDeviceIdle,
                            requiresBatteryNotLow,
                            requiresStorageNotLow,
                            triggerContentUpdateDelay,
                            triggerMaxContentDelay,
                            contentUriTriggers
                        )
                        // These arguments are also positional, and the many Long and Int
                        // parameters let a misordering compile unnoticed, so keep this order
                        // aligned with the WorkSpec constructor.
                        val workSpec = WorkSpec(
                            id,
                            state,
                            workerClassName,
                            inputMergerClassName,
                            input,
                            output,
                            initialDelay,
                            intervalDuration,
                            flexDuration,
                            constraints,
                            runAttemptCount,
                            backoffPolicy,
                            backoffDelayDuration,
                            lastEnqueueTime,
                            minimumRetentionDuration,
                            scheduleRequestedAt,
                            runInForeground,
                            outOfQuotaPolicy,
                            periodCount,
                            generation,
                            nextScheduleTimeOverride,
                            nextScheduleTimeOverrideGeneration,
                            stopReason,
                            traceTag,
                            backoffOnSystemInterruptions
                        )
                        // Rows are appended in query order, so the list runs from the oldest
                        // enqueue time to the newest.
                        workSpecs.add(workSpec)
                    }
                } finally {
                    // Closed in finally, so a failed column lookup or decode still releases the
                    // statement; the exception then propagates and no partial list is returned.
                    statement.close()
                }
                workSpecs
            }
            4 -> {
                val stepId = arg as StepTemplate
                // Kind 4 accepts a template only when id, name and irJson are all non-blank, and
                // whitespace-only fields count as blank.
                stepId.id.isNotBlank() &&
                        stepId.name.isNotBlank() &&
                        stepId.irJson.isNotBlank()
            }
            // Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes 255 and formats
            // as "ff", while 10 becomes "0a" because of the zero-padded width of two.
            5 -> String.format("%02x", (arg as Byte).toInt() and 0xFF)
            // Kind 6 formats the Byte directly, without the mask used in kind 5.
            6 -> String.format("%02x", (arg as Byte))
            // Kind 7 is true for any non-empty string, including whitespace-only ones, unlike the
            // isNotBlank checks in kind 4.
            7 -> (arg as String).length > 0
            8 -> {
                // Kinds 8 through 21 and the fallback forward arg, cast where needed, to a static
                // handler and return its result directly.
                OpenCC.convertArg(arg)
            }
            9 -> {
                Storages.handleArg(arg)
            }
            10 -> {
                ApkBuilder.Lib.fromBinder((arg as IBinder))
            }
            11 -> {
                UiObject.onMatch((arg as k9.e_2))
            }
            12 -> {
                ConsoleImpl.onLogEntry((arg as ConsoleImpl.LogEntry))
            }
            13 -> {
                // Kind 13 requires a boxed Double, so an Int or Long argument fails the cast
                // instead of being converted.
                Colors.fromNumber((arg as Double))
            }
            14 -> {
                Colors.fromArgs((arg as Array<Any?>))
            }
            15 -> {
                Species.ofValue(arg)
            }
            16 -> {
                Mathx.fromArgs((arg as Array<Any?>))
            }
            17 -> {
                Numberx.fromArgs((arg as Array<Any?>))
            }
            18 -> {
                Util.fromArgs((arg as Array<Any?>))
            }
            19 -> {
                HistoryCleanupWorker.onFile((arg as File))
            }
            20 -> {
                HistoryDao_Impl.query((arg as SQLiteConnection))
            }
            21 -> {
                TimedTaskManager.onError((arg as Throwable))
            }
            else -> {
                // Any kind not matched above, including negative or larger values, ends here and
                // requires a String argument.
                ReleaseHistoryAdapter.onItem((arg as String))
            }
        }
    }
}
