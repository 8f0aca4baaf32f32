package app.adapter

import android.graphics.Bitmap
import kotlin.jvm.functions.Function0
import app.runcontrol.SwitchAction
import app.thread.launchOnMain
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.NoteComposerViewModel
import agent.memory.AgentMemoryEntity
import com.garroro.app.data.explore.ExploreParamCollector
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ScriptLogErrorCode
import com.garroro.app.ui.component.scrollstep.StepFloatingService
import java.lang.reflect.Field
import org.lormerex.lormerex.runtime.api.augment.lormerex.Version
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.PinyinCore
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.ui.explorer.ExplorerView
import com.google.gson.JsonNull
import com.google.gson.JsonParser

/**
 * The case index picks one behaviour per instance. Each branch casts p1 to the type it expects, so
 * a wrong type throws ClassCastException. Any index not listed here, including negatives, falls
 * through to the AppEntry branch.
 */
class ResultMapper3(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {

                val m = p1 as Field
                // Either condition is enough: a field named "packages" passes whatever its type,
                // and any field whose declared type is Map or a subtype passes whatever its name.
                return (m.getName() == "packages") || Map::class.java.isAssignableFrom(m.getType())
            }

            1 -> {

                val m = p1 as Byte
                // %02x gives two lowercase hex digits, so 10 becomes "0a". A negative byte is
                // printed as its unsigned value, so -1 becomes "ff".
                return "%02x".format(m)
            }

            2 -> {

                val m = p1 as Byte
                return "%02x".format(m)
            }

            3 -> {

                val m = p1 as Throwable
                // Falls back to the simple class name only when the message is null, so the result
                // is never null. An empty message is returned as is.
                return m.message ?: m.javaClass.getSimpleName()
            }

            4 -> {

                return Version.h(
                    p1
                )
            }

            5 -> {

                return (
                    p1 as java.io.File
                ).isFile
            }

            6 -> {

                return (
                    p1 as n2.c_2
                ).r0()
            }

            7 -> {

                val m = p1 as ExplorerStepEntity
                // Any exception thrown inside this block becomes null, so a failed lookup takes
                // the step-number fallback below instead of failing the whole mapping.
                val stepText = runCatching {
                    JsonParser.parseString(
                        m.locatorHintJson
                    ).h().t("value")?.takeIf { it !is JsonNull }?.l()
                }.getOrNull() as String?
                // 参数名：优先用定位提示文本；为空白则回退到 "第 N 步"
                val ord = m.ord
                val safeLabel = stepText?.takeIf { !it.isBlank() }
                    ?: "\u7b2c $ord \u6b65"
                return ExploreParamCollector.Param(
                    ord,
                    safeLabel,
                    m.inputText,
                )
            }

            8 -> {

                p1 as String
                // Accepts every string; only a non-String input fails, with ClassCastException.
                return true
            }

            9 -> {

                return ScriptLogErrorCode.formatMatch(
                    p1 as MatchResult
                )
            }

            10 -> {

                return OpenCC.A(
                    p1
                )
            }

            11 -> {

                return OpenCC.j(
                    p1
                )
            }

            12 -> {

                val m = p1 as AgentMemoryEntity
                // For example, key "theme" gives "s|theme".
                return "s|" + m.key
            }

            13 -> {

                return Colors.V(
                    *(p1 as Array<Any?>)
                )
            }

            14 -> {

                return Colors.N(
                    *(p1 as Array<Any?>)
                )
            }

            15 -> {

                return Species.l(
                    p1
                )
            }

            16 -> {

                return Species.u(
                    p1
                )
            }

            17 -> {

                return Images.N0(
                    p1
                )
            }

            18 -> {

                return Arrayx.z(
                    *(p1 as Array<Any?>)
                )
            }

            19 -> {

                return PinyinCore.d(
                    p1 as MatchResult
                )
            }

            20 -> {

                return Tasks.A(
                    p1
                )
            }

            21 -> {

                return Util.o(
                    p1
                )
            }

            22 -> {

                return VersionCodes.h(
                    p1
                )
            }

            23 -> {

                return ZipNativeObject.q0(
                    p1
                )
            }

            24 -> {

                val m = p1 as androidx.sqlite.SQLiteConnection
                return HistoryDao_Impl.l(m)
            }

            25 -> {

                val m = p1 as Throwable
                return TimedTaskManager.w(m)
            }

            26 -> {

                val m = p1 as Function0
                return ExplorerView.ExplorerItemViewHolder.t(
                    m
                )
            }

            27 -> {

                val m = p1 as Bitmap
                // 一次性回调：取出后立即清空，再把截图交给它
                val callback = StepFloatingService.captureCallback
                // Clearing the field before dispatch means a second bitmap that arrives before the
                // callback runs sees null, so the same callback is not handed two captures.
                StepFloatingService.captureCallback = null
                // The callback runs later on the main thread, so this branch returns Unit before
                // the bitmap has been delivered.
                launchOnMain(
                    SwitchAction(
                        callback,
                        m,
                        3,
                    ),
                )
                return Unit
            }

            28 -> {

                val m = p1 as ExploreAssetsViewModel.ScriptRow
                // For example, id 7 gives "inv-script-7".
                return "inv-script-" + m.id
            }

            else -> {

                return (
                    p1 as NoteComposerViewModel.AppEntry
                ).packageName
            }
        }
    }
}
