/*
 * Holds a mode and a Long and uses the Long in one of two roles. In mode 0 the Long is bound as
 * the lower limit of a query over workspec, and every returned row is mapped into a WorkManager
 * WorkSpec with its Constraints, newest enqueue time first, before the prepared statement is
 * closed. In any other mode the argument is a Compose DrawScope, and the same Long is read as a
 * packed Color for a dashed, rounded outline. Nothing is cached between calls, so each mode 0 call
 * prepares and closes its own statement.
 */
package app.work.db

import android.graphics.DashPathEffect
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asComposePathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters
import androidx.work.impl.utils.NetworkRequestCompat

// Mode 0 reads finished work specs enqueued at or after `since`;
// any other mode draws a dashed rounded border whose color value is `since`.
class RecentWorkSpecFetcher(
    val mode: Int,
    val since: Long,
) : (Any?) -> Any? {
    /**
     * Every branch returns, and each casts the argument to the type it needs, so a mismatched mode
     * and argument fail with ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val connection = o as SQLiteConnection
                // The single ? placeholder receives since, and >= makes that limit inclusive:
                // since = 1000 keeps a row whose last_enqueue_time is 1000. The state codes 2, 3
                // and 5 are fixed in the text. DESC puts the newest enqueue times first, with ties
                // in no guaranteed order.
                val _sql = "SELECT * FROM workspec WHERE last_enqueue_time >= ? AND state IN (2, 3, 5) ORDER BY last_enqueue_time DESC"
                val _stmt = connection.prepare(_sql)
                // Closing happens in finally, so a throw from binding, a column lookup or a
                // converter still releases the statement.
                try {
                    // SQLite parameter positions start at 1, so the first and only placeholder is
                    // index 1.
                    var _argIndex = 1
                    _stmt.bindLong(_argIndex, since)
                    // Each index is looked up by name once, after binding and before the first
                    // step, and reused for every row. A missing column throws, so all of these
                    // columns must be present in workspec.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfState = getColumnIndexOrThrow(_stmt, "state")
                    val _columnIndexOfWorkerClassName = getColumnIndexOrThrow(_stmt, "worker_class_name")
                    val _columnIndexOfInputMergerClassName = getColumnIndexOrThrow(_stmt, "input_merger_class_name")
                    val _columnIndexOfInput = getColumnIndexOrThrow(_stmt, "input")
                    val _columnIndexOfOutput = getColumnIndexOrThrow(_stmt, "output")
                    val _columnIndexOfInitialDelay = getColumnIndexOrThrow(_stmt, "initial_delay")
                    val _columnIndexOfIntervalDuration = getColumnIndexOrThrow(_stmt, "interval_duration")
                    val _columnIndexOfFlexDuration = getColumnIndexOrThrow(_stmt, "flex_duration")
                    val _columnIndexOfRunAttemptCount = getColumnIndexOrThrow(_stmt, "run_attempt_count")
                    val _columnIndexOfBackoffPolicy = getColumnIndexOrThrow(_stmt, "backoff_policy")
                    val _columnIndexOfBackoffDelayDuration = getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
                    val _columnIndexOfLastEnqueueTime = getColumnIndexOrThrow(_stmt, "last_enqueue_time")
                    val _columnIndexOfMinimumRetentionDuration = getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
                    val _columnIndexOfScheduleRequestedAt = getColumnIndexOrThrow(_stmt, "schedule_requested_at")
                    val _columnIndexOfRunInForeground = getColumnIndexOrThrow(_stmt, "run_in_foreground")
                    val _columnIndexOfOutOfQuotaPolicy = getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
                    val _columnIndexOfPeriodCount = getColumnIndexOrThrow(_stmt, "period_count")
                    val _columnIndexOfGeneration = getColumnIndexOrThrow(_stmt, "generation")
                    val _columnIndexOfNextScheduleTimeOverride = getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
                    val _columnIndexOfNextScheduleTimeOverrideGeneration = getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
                    val _columnIndexOfStopReason = getColumnIndexOrThrow(_stmt, "stop_reason")
                    val _columnIndexOfTraceTag = getColumnIndexOrThrow(_stmt, "trace_tag")
                    val _columnIndexOfBackoffOnSystemInterruptions = getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
                    val _columnIndexOfRequiredNetworkType = getColumnIndexOrThrow(_stmt, "required_network_type")
                    val _columnIndexOfRequiredNetworkRequest = getColumnIndexOrThrow(_stmt, "required_network_request")
                    val _columnIndexOfRequiresCharging = getColumnIndexOrThrow(_stmt, "requires_charging")
                    val _columnIndexOfRequiresDeviceIdle = getColumnIndexOrThrow(_stmt, "requires_device_idle")
                    val _columnIndexOfRequiresBatteryNotLow = getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
                    val _columnIndexOfRequiresStorageNotLow = getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
                    val _columnIndexOfTriggerContentUpdateDelay = getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
                    val _columnIndexOfTriggerMaxContentDelay = getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
                    val _columnIndexOfContentUriTriggers = getColumnIndexOrThrow(_stmt, "content_uri_triggers")
                    // An empty list, never null, is returned when nothing matches.
                    val _result = ArrayList<WorkSpec>()
                    while (_stmt.step()) {
                        val _item: WorkSpec
                        val _tmpId: String
                        // The non-nullable text columns are read without isNull checks, so every
                        // matching row is expected to hold text there.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpState: WorkInfo.State
                        // The stored state code is narrowed from Long to Int and mapped by
                        // WorkTypeConverters. Only the states behind codes 2, 3 and 5 can appear,
                        // because the WHERE clause admits no others.
                        _tmpState = WorkTypeConverters.intToState(_stmt.getLong(_columnIndexOfState).toInt())
                        val _tmpWorkerClassName: String
                        _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
                        val _tmpInputMergerClassName: String
                        _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
                        val _tmpInput: Data
                        val _tmp: ByteArray
                        _tmp = _stmt.getBlob(_columnIndexOfInput)
                        // Input and output blobs are decoded into Data separately. A blob that
                        // fails to decode throws out of the loop, the partly built list is
                        // dropped, and finally still closes the statement.
                        _tmpInput = Data.fromByteArray(_tmp)
                        val _tmpOutput: Data
                        val _tmp_1: ByteArray
                        _tmp_1 = _stmt.getBlob(_columnIndexOfOutput)
                        _tmpOutput = Data.fromByteArray(_tmp_1)
                        val _tmpInitialDelay: Long
                        _tmpInitialDelay = _stmt.getLong(_columnIndexOfInitialDelay)
                        val _tmpIntervalDuration: Long
                        _tmpIntervalDuration = _stmt.getLong(_columnIndexOfIntervalDuration)
                        val _tmpFlexDuration: Long
                        _tmpFlexDuration = _stmt.getLong(_columnIndexOfFlexDuration)
                        val _tmpRunAttemptCount: Int
                        _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
                        val _tmpBackoffPolicy: BackoffPolicy
                        _tmpBackoffPolicy = WorkTypeConverters.intToBackoffPolicy(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
                        val _tmpBackoffDelayDuration: Long
                        _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
                        val _tmpLastEnqueueTime: Long
                        // last_enqueue_time is both the filter and the sort key, and it is also
                        // copied into the WorkSpec unchanged.
                        _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
                        val _tmpMinimumRetentionDuration: Long
                        _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
                        val _tmpScheduleRequestedAt: Long
                        _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
                        val _tmpRunInForeground: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfRunInForeground).toInt()
                        // Integer flag: 0 is false, and any other value is true.
                        _tmpRunInForeground = _tmp_2 != 0
                        val _tmpOutOfQuotaPolicy: OutOfQuotaPolicy
                        _tmpOutOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy(_stmt.getLong(_columnIndexOfOutOfQuotaPolicy).toInt())
                        val _tmpPeriodCount: Int
                        _tmpPeriodCount = _stmt.getLong(_columnIndexOfPeriodCount).toInt()
                        val _tmpGeneration: Int
                        _tmpGeneration = _stmt.getLong(_columnIndexOfGeneration).toInt()
                        val _tmpNextScheduleTimeOverride: Long
                        _tmpNextScheduleTimeOverride = _stmt.getLong(_columnIndexOfNextScheduleTimeOverride)
                        val _tmpNextScheduleTimeOverrideGeneration: Int
                        _tmpNextScheduleTimeOverrideGeneration = _stmt.getLong(_columnIndexOfNextScheduleTimeOverrideGeneration).toInt()
                        val _tmpStopReason: Int
                        _tmpStopReason = _stmt.getLong(_columnIndexOfStopReason).toInt()
                        // A NULL trace_tag yields null rather than a text read.
                        val _tmpTraceTag: String?
                        if (_stmt.isNull(_columnIndexOfTraceTag)) {
                            _tmpTraceTag = null
                        } else {
                            _tmpTraceTag = _stmt.getText(_columnIndexOfTraceTag)
                        }
                        // NULL, 0 and any non-zero value map to null, false and true, so an unset
                        // value stays distinguishable from false.
                        val _tmpBackoffOnSystemInterruptions: Boolean?
                        val _tmp_3: Int?
                        if (_stmt.isNull(_columnIndexOfBackoffOnSystemInterruptions)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _stmt.getLong(_columnIndexOfBackoffOnSystemInterruptions).toInt()
                        }
                        _tmpBackoffOnSystemInterruptions = _tmp_3?.let { it != 0 }
                        val _tmpRequiredNetworkRequest: NetworkRequestCompat
                        val _tmpRequiredNetworkType: NetworkType
                        _tmpRequiredNetworkType = WorkTypeConverters.intToNetworkType(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
                        val _tmp_4: ByteArray
                        _tmp_4 = _stmt.getBlob(_columnIndexOfRequiredNetworkRequest)
                        // The serialized network request is decoded separately from the network
                        // type code, and Constraints takes both.
                        _tmpRequiredNetworkRequest = WorkTypeConverters.toNetworkRequest(_tmp_4)
                        val _tmpRequiresCharging: Boolean
                        val _tmp_5: Int
                        _tmp_5 = _stmt.getLong(_columnIndexOfRequiresCharging).toInt()
                        _tmpRequiresCharging = _tmp_5 != 0
                        val _tmpRequiresDeviceIdle: Boolean
                        val _tmp_6: Int
                        _tmp_6 = _stmt.getLong(_columnIndexOfRequiresDeviceIdle).toInt()
                        _tmpRequiresDeviceIdle = _tmp_6 != 0
                        val _tmpRequiresBatteryNotLow: Boolean
                        val _tmp_7: Int
                        _tmp_7 = _stmt.getLong(_columnIndexOfRequiresBatteryNotLow).toInt()
                        _tmpRequiresBatteryNotLow = _tmp_7 != 0
                        val _tmpRequiresStorageNotLow: Boolean
                        val _tmp_8: Int
                        _tmp_8 = _stmt.getLong(_columnIndexOfRequiresStorageNotLow).toInt()
                        _tmpRequiresStorageNotLow = _tmp_8 != 0
                        val _tmpTriggerContentUpdateDelay: Long
                        _tmpTriggerContentUpdateDelay = _stmt.getLong(_columnIndexOfTriggerContentUpdateDelay)
                        val _tmpTriggerMaxContentDelay: Long
                        _tmpTriggerMaxContentDelay = _stmt.getLong(_columnIndexOfTriggerMaxContentDelay)
                        val _tmpContentUriTriggers: Set<Constraints.ContentUriTrigger>
                        val _tmp_9: ByteArray
                        _tmp_9 = _stmt.getBlob(_columnIndexOfContentUriTriggers)
                        _tmpContentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(_tmp_9)
                        val _tmpElement: Constraints
                        // Arguments are positional: request, type, the four requirement flags, the
                        // two trigger delays, then the trigger set.
                        _tmpElement = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
                        // Constraints sits between flex duration and run attempt count, and the
                        // nullable trace tag and backoff flag close the argument list.
                        _item = WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpElement, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val drawScope = o as DrawScope
                with(drawScope) {
                    // toPx() inside DrawScope converts dp with the current density. At density
                    // 2.0, 1.dp is 2 pixels and the 20.dp radius below is 40 pixels.
                    val strokeWidth = 1.dp.toPx()
                    // DashPathEffect intervals are in pixels and do not scale with density: 8
                    // pixels are drawn and 6 skipped, starting at phase 0. The stroke is centered
                    // on the rectangle edge, so half of its width falls outside the drawn bounds.
                    val stroke = Stroke(width = strokeWidth, pathEffect = DashPathEffect(floatArrayOf(8.0f, 6.0f), 0.0f).asComposePathEffect())
                    val radius = 20.dp.toPx()
                    // With no topLeft or size given, the rectangle covers the whole DrawScope
                    // size. Color(ULong) reads the value as Compose's packed color form, not as an
                    // ARGB Int. For an sRGB color the ARGB bits must therefore sit in the upper 32
                    // bits, so opaque red is 0xFFFF0000 shifted left by 32.
                    drawRoundRect(color = Color(since.toULong()), cornerRadius = CornerRadius(radius, radius), style = stroke)
                }
                // The draw branch returns Unit so that the function still yields a value for its
                // Any? return type.
                return Unit
            }
        }
    }

}
