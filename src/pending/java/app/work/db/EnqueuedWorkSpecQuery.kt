/*
 * Turns its single argument into a result chosen by the mode fixed at construction, so one
 * instance acts as a plain (Any?) -> Any? function. Mode 0 runs a fixed SELECT on a
 * SQLiteConnection and maps every row into a WorkManager WorkSpec with its Constraints, closing
 * the prepared statement afterwards. Mode 3 drains a statement the caller already prepared into a
 * set of ints, and mode 15 hands a connection to ColorHistoryDao_Impl.runQuery. The remaining
 * modes forward the argument to script runtime helpers, pass strings through TextSanitizer or trim
 * them, or build short string keys. No state is kept between calls beyond the immutable mode, and
 * an argument of the wrong type for the chosen mode fails at its cast.
 */
package app.work.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters
import androidx.work.impl.utils.NetworkRequestCompat
import catalog.CatalogItem
import catalog.TextSanitizer
import com.garroro.app.domain.model.ScriptLogErrorCode
import entries.ValueEntry
import groups.GroupEntry
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.device.Device
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.http.RequestBuilder
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.shell.Shell
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.theme.app.ColorHistoryDao_Impl
import text.StringConcat
import java.lang.reflect.Method

// Several unrelated single-argument functions selected by `mode`; mode 0 reads all enqueued work specs.
class EnqueuedWorkSpecQuery(
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * A when dispatches on mode, and every branch returns, so the when itself yields no value.
     * Most branches cast o to the type they need, so the caller must pair the mode with a matching
     * argument. Any mode outside 0 to 16, including a negative one, falls into the final else
     * branch.
     */
    override fun invoke(o: Any?): Any? {
        when (mode) {
            0 -> {
                val connection = o as SQLiteConnection
                // The state filter is written into the SQL text, so no parameter is bound. SELECT
                // * returns every column, and the code below picks the ones it needs by name.
                val _sql = "SELECT * FROM workspec WHERE state=1"
                val _stmt = connection.prepare(_sql)
                // The try/finally closes the statement whether the mapping returns normally or
                // throws, for example from a failed column lookup or a blob that does not decode.
                try {
                    // Column positions are resolved once by name, before stepping, and reused for
                    // every row. getColumnIndexOrThrow throws if a name is absent, so each of
                    // these columns must exist in workspec, but their physical order does not
                    // matter.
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
                    // Stays empty when no row matches, so callers receive an empty list rather
                    // than null.
                    val _result = ArrayList<WorkSpec>()
                    // step() advances to the next row and returns false after the last one, which
                    // ends the loop.
                    while (_stmt.step()) {
                        val _item: WorkSpec
                        val _tmpId: String
                        // id, worker_class_name and input_merger_class_name are read with getText
                        // without a null check, so the mapping relies on these columns holding
                        // text in every matching row.
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpState: WorkInfo.State
                        // Integer columns come back as Long. toInt() keeps only the low 32 bits
                        // before WorkTypeConverters maps the code to a WorkInfo.State.
                        _tmpState = WorkTypeConverters.intToState(_stmt.getLong(_columnIndexOfState).toInt())
                        val _tmpWorkerClassName: String
                        _tmpWorkerClassName = _stmt.getText(_columnIndexOfWorkerClassName)
                        val _tmpInputMergerClassName: String
                        _tmpInputMergerClassName = _stmt.getText(_columnIndexOfInputMergerClassName)
                        val _tmpInput: Data
                        val _tmp: ByteArray
                        _tmp = _stmt.getBlob(_columnIndexOfInput)
                        // Data.fromByteArray turns the stored input bytes back into key-value
                        // Data; output is decoded the same way just below.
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
                        // run_attempt_count, period_count, generation, the override generation and
                        // stop_reason are all narrowed from Long to Int in this same way.
                        _tmpRunAttemptCount = _stmt.getLong(_columnIndexOfRunAttemptCount).toInt()
                        val _tmpBackoffPolicy: BackoffPolicy
                        _tmpBackoffPolicy = WorkTypeConverters.intToBackoffPolicy(_stmt.getLong(_columnIndexOfBackoffPolicy).toInt())
                        val _tmpBackoffDelayDuration: Long
                        _tmpBackoffDelayDuration = _stmt.getLong(_columnIndexOfBackoffDelayDuration)
                        val _tmpLastEnqueueTime: Long
                        _tmpLastEnqueueTime = _stmt.getLong(_columnIndexOfLastEnqueueTime)
                        val _tmpMinimumRetentionDuration: Long
                        _tmpMinimumRetentionDuration = _stmt.getLong(_columnIndexOfMinimumRetentionDuration)
                        val _tmpScheduleRequestedAt: Long
                        _tmpScheduleRequestedAt = _stmt.getLong(_columnIndexOfScheduleRequestedAt)
                        val _tmpRunInForeground: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfRunInForeground).toInt()
                        // Flags are stored as integers: 0 gives false, and any other value, such
                        // as 1 or 2, gives true.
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
                        // trace_tag may be NULL, so isNull is checked first, and a NULL column
                        // becomes a null String instead of being read as text.
                        val _tmpTraceTag: String?
                        if (_stmt.isNull(_columnIndexOfTraceTag)) {
                            _tmpTraceTag = null
                        } else {
                            _tmpTraceTag = _stmt.getText(_columnIndexOfTraceTag)
                        }
                        // backoff_on_system_interruptions keeps three outcomes: NULL stays null, 0
                        // becomes false and any other integer becomes true.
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
                        // Both the network type code and the serialized network request blob are
                        // read. Each goes through its own WorkTypeConverters function, and both
                        // are handed to Constraints.
                        _tmpRequiredNetworkType = WorkTypeConverters.intToNetworkType(_stmt.getLong(_columnIndexOfRequiredNetworkType).toInt())
                        val _tmp_4: ByteArray
                        _tmp_4 = _stmt.getBlob(_columnIndexOfRequiredNetworkRequest)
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
                        // The content URI triggers are stored as one blob and decoded into a set
                        // by WorkTypeConverters.byteArrayToSetOfTriggers.
                        _tmpContentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(_tmp_9)
                        val _tmpElement: Constraints
                        // Arguments are positional. The network request comes before the network
                        // type, followed by the four requirement flags, the two trigger delays and
                        // the trigger set, so the order must follow the Constraints constructor.
                        _tmpElement = Constraints(_tmpRequiredNetworkRequest, _tmpRequiredNetworkType, _tmpRequiresCharging, _tmpRequiresDeviceIdle, _tmpRequiresBatteryNotLow, _tmpRequiresStorageNotLow, _tmpTriggerContentUpdateDelay, _tmpTriggerMaxContentDelay, _tmpContentUriTriggers)
                        // These arguments are also positional. The Constraints object sits between
                        // flex duration and run attempt count, and the two nullable values, trace
                        // tag and backoff flag, come last.
                        _item = WorkSpec(_tmpId, _tmpState, _tmpWorkerClassName, _tmpInputMergerClassName, _tmpInput, _tmpOutput, _tmpInitialDelay, _tmpIntervalDuration, _tmpFlexDuration, _tmpElement, _tmpRunAttemptCount, _tmpBackoffPolicy, _tmpBackoffDelayDuration, _tmpLastEnqueueTime, _tmpMinimumRetentionDuration, _tmpScheduleRequestedAt, _tmpRunInForeground, _tmpOutOfQuotaPolicy, _tmpPeriodCount, _tmpGeneration, _tmpNextScheduleTimeOverride, _tmpNextScheduleTimeOverrideGeneration, _tmpStopReason, _tmpTraceTag, _tmpBackoffOnSystemInterruptions)
                        _result.add(_item)
                    }
                    // Returning from inside try still runs the finally block, so the statement is
                    // closed before the list reaches the caller.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                val s = o as String
                // The string first goes through TextSanitizer.rule.transform with an empty first
                // argument. That result then goes to TextSanitizer.normalize, whose output is
                // returned.
                return TextSanitizer.normalize(TextSanitizer.rule.transform("", s))
            }
            // Modes 2, 6, 7, 10 and 12 pass o on without a cast, so any value, including null,
            // reaches the called helper.
            2 -> return Device.convertValue(o)
            3 -> {
                // The statement comes from the caller, already prepared and with any parameters
                // bound. This branch only steps it and never closes it, so closing remains the
                // caller's job.
                val statement = o as SQLiteStatement
                // Collects the integer values of the first column of every row.
                return buildSet {
                    while (statement.step()) {
                        // Adding to a set drops repeats, so rows 5, 5, 7 give the two-element set
                        // {5, 7}, and buildSet keeps first-seen order. Each Long is narrowed with
                        // toInt() before it is added.
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            4 -> {
                val s = o as String
                // trim() removes only leading and trailing whitespace, so "  a b  " becomes "a b"
                // and a blank string becomes empty.
                return s.trim()
            }
            // A null o makes the String cast throw before ScriptLogErrorCode.fromString runs.
            5 -> return ScriptLogErrorCode.fromString(o as String)
            6 -> return OpenCC.convertValue(o)
            7 -> return OpenCC.convertElement(o)
            // Modes 8, 11 and 14 expect o to be an argument array, which is passed unchanged to
            // the helper's invokeWithArgs.
            8 -> return Shell.invokeWithArgs(o as Array<Any?>)
            9 -> {
                val entry = o as GroupEntry
                // Joins the entry's group and item behind a fixed prefix with | separators, so
                // group "x" and item "y" give "g|x|y".
                return "g|" + entry.group + "|" + entry.item
            }
            10 -> return Colors.convertValue(o)
            11 -> return Colors.invokeWithArgs(o as Array<Any?>)
            12 -> return Species.convertValue(o)
            // The argument must be a java.lang.reflect.Method, which RequestBuilder.fromMethod
            // receives as it is.
            13 -> return RequestBuilder.fromMethod(o as Method)
            14 -> return Util.invokeWithArgs(o as Array<Any?>)
            // Unlike mode 0, this mode delegates the whole query on the connection to
            // ColorHistoryDao_Impl.runQuery and returns that result unchanged.
            15 -> return ColorHistoryDao_Impl.runQuery(o as SQLiteConnection)
            16 -> {
                val entry = o as ValueEntry
                // Returns the entry's value field as it is.
                return entry.value
            }
            else -> {
                // Any mode not matched above lands here, so o must be a CatalogItem. An identifier
                // of "abc" yields "official_abc".
                val item = o as CatalogItem
                return StringConcat.concat("official_", item.identifier())
            }
        }
    }

}
