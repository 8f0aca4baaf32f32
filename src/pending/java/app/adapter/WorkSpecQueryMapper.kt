/*
 * Acts as a Function1 that picks one of 29 conversions with the selector fixed at construction. It
 * casts the untyped argument to the type the chosen branch needs and returns that branch's result.
 * Most branches are one-line forwards, casts, predicates or string builders. Branch 1 alone
 * touches a database: it runs a fixed query over a caller-owned SQLite connection and turns every
 * matching row into a WorkManager WorkSpec. Instances hold no state but the selector, and
 * selectors above 27 or below 0 all reach the final branch, which returns a Uri's string form.
 */
package app.adapter

import android.net.Uri
import android.util.Log
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkTypeConverters
import kotlin.jvm.functions.Function0
import app.functions.TrustedFunction
import app.ui.screen.ExploreAssetsViewModel
import agent.tools.ScriptProjectExporter
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogErrorCode
import org.lormerex.lormerex.App
import org.lormerex.lormerex.runtime.api.augment.lormerex.Version
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.util.Inspect
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.ui.edit.EditActivity
import org.lormerex.lormerex.ui.floating.layoutinspector.NodeInfoView
import org.lormerex.lormerex.util.RhinoUtils

/**
 * The selector never changes after construction, so one instance always runs the same branch.
 */
class WorkSpecQueryMapper(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            // Throws if the pattern has no group 1, and returns "" when that group did not
            // participate in the match.
            0 -> return (obj as MatchResult).groupValues[1]
            1 -> return run {
                // The connection comes from the caller and stays open afterwards. This branch owns
                // and closes only the statement it prepares.
                val _connection: SQLiteConnection = obj as SQLiteConnection
                // Selects every column of rows whose state column is 0 and whose
                // schedule_requested_at differs from -1. Because SQL's <> is never true against
                // NULL, rows with a NULL schedule_requested_at are skipped as well.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1")
                try {
                    // All column positions are resolved by name once, before any row is read. If
                    // any listed column is missing, getColumnIndexOrThrow throws before the loop
                    // starts and the finally block still closes the statement.
                    val _cursorIndextoarg: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _cursorIndextostate: Int = getColumnIndexOrThrow(_stmt, "state")
                    val _cursorIndextoWorkerClassName: Int = getColumnIndexOrThrow(_stmt, "worker_class_name")
                    val _cursorIndextoInputMergerClassName: Int = getColumnIndexOrThrow(_stmt, "input_merger_class_name")
                    val _cursorIndextoInput: Int = getColumnIndexOrThrow(_stmt, "input")
                    val _cursorIndextoOutput: Int = getColumnIndexOrThrow(_stmt, "output")
                    val _cursorIndextoInitialDelay: Int = getColumnIndexOrThrow(_stmt, "initial_delay")
                    val _cursorIndextoIntervalDuration: Int = getColumnIndexOrThrow(_stmt, "interval_duration")
                    val _cursorIndextoFlexDuration: Int = getColumnIndexOrThrow(_stmt, "flex_duration")
                    val _cursorIndextorunAttemptCount: Int = getColumnIndexOrThrow(_stmt, "run_attempt_count")
                    val _cursorIndextobackoffPolicy: Int = getColumnIndexOrThrow(_stmt, "backoff_policy")
                    val _cursorIndextobackoffDelayDuration: Int = getColumnIndexOrThrow(_stmt, "backoff_delay_duration")
                    val _cursorIndextolastEnqueueTime: Int = getColumnIndexOrThrow(_stmt, "last_enqueue_time")
                    val _cursorIndextoMinimumRetentionDuration: Int = getColumnIndexOrThrow(_stmt, "minimum_retention_duration")
                    val _cursorIndextoScheduleRequestedAt: Int = getColumnIndexOrThrow(_stmt, "schedule_requested_at")
                    val _cursorIndextorunInForeground: Int = getColumnIndexOrThrow(_stmt, "run_in_foreground")
                    val _cursorIndextooutOfQuotaPolicy: Int = getColumnIndexOrThrow(_stmt, "out_of_quota_policy")
                    val _cursorIndextoperiodCount: Int = getColumnIndexOrThrow(_stmt, "period_count")
                    val _cursorIndextogeneration: Int = getColumnIndexOrThrow(_stmt, "generation")
                    // These two positions take their names from progress-update fields, but they
                    // read the next_schedule_time_override columns. The values end up in the
                    // WorkSpec slots right after last_enqueue_time's neighbours, in constructor
                    // order.
                    val _cursorIndextoprogressUpdateTime: Int = getColumnIndexOrThrow(_stmt, "next_schedule_time_override")
                    val _cursorIndextoprogressUpdateGeneration: Int = getColumnIndexOrThrow(_stmt, "next_schedule_time_override_generation")
                    val _cursorIndextostopReason: Int = getColumnIndexOrThrow(_stmt, "stop_reason")
                    val _cursorIndextotraceTag: Int = getColumnIndexOrThrow(_stmt, "trace_tag")
                    val _cursorIndextobackoffOnSystemInterruptions: Int = getColumnIndexOrThrow(_stmt, "backoff_on_system_interruptions")
                    val _cursorIndextorequiredNetworkType: Int = getColumnIndexOrThrow(_stmt, "required_network_type")
                    val _cursorIndextorequiredNetworkRequest: Int = getColumnIndexOrThrow(_stmt, "required_network_request")
                    val _cursorIndextorequiresCharging: Int = getColumnIndexOrThrow(_stmt, "requires_charging")
                    val _cursorIndextorequiresDeviceIdle: Int = getColumnIndexOrThrow(_stmt, "requires_device_idle")
                    val _cursorIndextorequiresBatteryNotLow: Int = getColumnIndexOrThrow(_stmt, "requires_battery_not_low")
                    val _cursorIndextorequiresStorageNotLow: Int = getColumnIndexOrThrow(_stmt, "requires_storage_not_low")
                    val _cursorIndextotriggerContentUpdateDelay: Int = getColumnIndexOrThrow(_stmt, "trigger_content_update_delay")
                    val _cursorIndextotriggerMaxContentDelay: Int = getColumnIndexOrThrow(_stmt, "trigger_max_content_delay")
                    val _cursorIndextocontentUriTriggers: Int = getColumnIndexOrThrow(_stmt, "content_uri_triggers")
                    val _result: MutableList<WorkSpec> = mutableListOf<WorkSpec>()
                    // step() advances one row per call and returns false once the rows run out. A
                    // query with no matching rows therefore yields an empty list, not null.
                    while (_stmt.step()) {
                        val _tmp: String = _stmt.getText(_cursorIndextoarg)
                        val _tmp_1 = WorkTypeConverters.f(_stmt.getLong(_cursorIndextostate).toInt())
                        val _tmp_2: String = _stmt.getText(_cursorIndextoWorkerClassName)
                        val _tmp_3: String = _stmt.getText(_cursorIndextoInputMergerClassName)
                        // Both Data values are rebuilt from their stored byte blobs with
                        // Data.fromByteArray, one for input and one for output.
                        val _tmp_4: Data = Data.fromByteArray(_stmt.getBlob(_cursorIndextoInput))
                        val _tmp_5: Data = Data.fromByteArray(_stmt.getBlob(_cursorIndextoOutput))
                        val _tmp_6: Long = _stmt.getLong(_cursorIndextoInitialDelay)
                        val _tmp_7: Long = _stmt.getLong(_cursorIndextoIntervalDuration)
                        val _tmp_8: Long = _stmt.getLong(_cursorIndextoFlexDuration)
                        // Integer columns come back as Long and are narrowed with toInt. Values
                        // that fit in an Int, such as a run attempt count of 3, pass through
                        // unchanged.
                        val _tmp_9: Int = _stmt.getLong(_cursorIndextorunAttemptCount).toInt()
                        val _tmp_10 = WorkTypeConverters.c(_stmt.getLong(_cursorIndextobackoffPolicy).toInt())
                        val _tmp_11: Long = _stmt.getLong(_cursorIndextobackoffDelayDuration)
                        val _tmp_12: Long = _stmt.getLong(_cursorIndextolastEnqueueTime)
                        val _tmp_13: Long = _stmt.getLong(_cursorIndextoMinimumRetentionDuration)
                        val _tmp_14: Long = _stmt.getLong(_cursorIndextoScheduleRequestedAt)
                        // Booleans are stored as integers, and any non-zero value reads as true: 0
                        // gives false, while 1 and 2 both give true.
                        val _tmp_15: Boolean = _stmt.getLong(_cursorIndextorunInForeground).toInt() != 0
                        val _tmp_16 = WorkTypeConverters.e(_stmt.getLong(_cursorIndextooutOfQuotaPolicy).toInt())
                        val _tmp_17: Int = _stmt.getLong(_cursorIndextoperiodCount).toInt()
                        val _tmp_18: Int = _stmt.getLong(_cursorIndextogeneration).toInt()
                        val _tmp_19: Long = _stmt.getLong(_cursorIndextoprogressUpdateTime)
                        val _tmp_20: Int = _stmt.getLong(_cursorIndextoprogressUpdateGeneration).toInt()
                        val _tmp_21: Int = _stmt.getLong(_cursorIndextostopReason).toInt()
                        // trace_tag may be NULL, so it is checked before reading. A NULL becomes a
                        // null tag rather than a read of empty text.
                        val _tmp_22: String? = if (_stmt.isNull(_cursorIndextotraceTag)) null else _stmt.getText(_cursorIndextotraceTag)
                        // backoff_on_system_interruptions is tri-state. NULL stays null, 0 becomes
                        // false, and any other stored number becomes true.
                        val _tmp_23: Int? = if (_stmt.isNull(_cursorIndextobackoffOnSystemInterruptions)) null else _stmt.getLong(_cursorIndextobackoffOnSystemInterruptions).toInt()
                        val _tmp_24: Boolean? = if (_tmp_23 == null) null else _tmp_23 != 0
                        val _tmp_25 = WorkTypeConverters.d(_stmt.getLong(_cursorIndextorequiredNetworkType).toInt())
                        val _tmp_26 = WorkTypeConverters.j(_stmt.getBlob(_cursorIndextorequiredNetworkRequest))
                        val _tmp_27: Boolean = _stmt.getLong(_cursorIndextorequiresCharging).toInt() != 0
                        val _tmp_28: Boolean = _stmt.getLong(_cursorIndextorequiresDeviceIdle).toInt() != 0
                        val _tmp_29: Boolean = _stmt.getLong(_cursorIndextorequiresBatteryNotLow).toInt() != 0
                        val _tmp_30: Boolean = _stmt.getLong(_cursorIndextorequiresStorageNotLow).toInt() != 0
                        val _tmp_31: Long = _stmt.getLong(_cursorIndextotriggerContentUpdateDelay)
                        val _tmp_32: Long = _stmt.getLong(_cursorIndextotriggerMaxContentDelay)
                        val _tmp_33 = WorkTypeConverters.a(_stmt.getBlob(_cursorIndextocontentUriTriggers))
                        // Constraints are assembled in its constructor's argument order: the
                        // network request blob, the network type, the four requirement flags, the
                        // two content-trigger delays and the content URI triggers. Four adjacent
                        // Booleans share a type, so swapping any of them would compile and
                        // silently mix up requirements.
                        val _tmp_34: Constraints = Constraints(_tmp_26, _tmp_25, _tmp_27, _tmp_28, _tmp_29, _tmp_30, _tmp_31, _tmp_32, _tmp_33)
                        // WorkSpec is built positionally, with the Constraints inserted after flex
                        // duration and before run attempt count. Its many Long and Int arguments
                        // must stay in exactly this order, because a shuffle of same-typed values
                        // would still compile.
                        _result.add(WorkSpec(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7, _tmp_8, _tmp_34, _tmp_9, _tmp_10, _tmp_11, _tmp_12, _tmp_13, _tmp_14, _tmp_15, _tmp_16, _tmp_17, _tmp_18, _tmp_19, _tmp_20, _tmp_21, _tmp_22, _tmp_24))
                    }
                    // The filled list becomes the value of the run block, which is what invoke
                    // returns for selector 1.
                    _result
                } finally {
                    // The finally block closes the statement on every path, including a throwing
                    // column lookup or a failed blob decode.
                    _stmt.close()
                }
            }
            2 -> {
                Log.i("RunPipeline", obj as String)
                return Unit
            }
            3 -> return Version.g(*obj as Array<out Any?>)
            // Joins the name and reason with full-width parentheses: name "a" and reason "b" give
            // "a（b）".
            4 -> return (obj as ScriptProjectExporter.Skipped).let { it.name + "（" + it.reason + "）" }
            5 -> return (obj as ExplorerStepEntity).ord
            // Predicate that returns whatever isErrorEntry decides for the cast log entry.
            6 -> return ScriptLogErrorCode.isErrorEntry(obj as ScriptLogEntry)
            7 -> return OpenCC.K(obj)
            8 -> return OpenCC.g(obj)
            9 -> return App.d(obj as Throwable)
            10 -> return Colors.v(*obj as Array<out Any?>)
            11 -> return Dialogs.Companion.e(obj)
            12 -> return Global.Companion.t(*obj as Array<out Any?>)
            13 -> return Species.J(obj)
            14 -> return Species.F(obj)
            15 -> return Images.Companion.I0(obj)
            16 -> return Mathx.Companion.r(*obj as Array<out Any?>)
            17 -> return PinyinCore.f(obj as MatchResult)
            18 -> return Tasks.Companion.j(obj)
            19 -> return UI.Companion.U(*obj as Array<out Any?>)
            20 -> return Inspect.h(obj as String)
            21 -> return Util.z(obj)
            22 -> return Util.D(obj)
            23 -> return EditActivity.w(obj as String)
            24 -> return NodeInfoView.a(obj as String)
            25 -> return RhinoUtils.m(obj)
            // Wraps the zero-argument function without calling it.
            26 -> return TrustedFunction(obj as Function0<*>)
            // Builds a row key with a fixed prefix, so a card with id 7 gives "inv-card-7".
            27 -> return "inv-card-" + (obj as ExploreAssetsViewModel.CardRow).id
            else -> return (obj as Uri).toString()
        }
    }
}
