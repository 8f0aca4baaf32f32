/*
 * Packs 25 unrelated one-argument conversions into one Function1 whose branch is fixed by the
 * selector given at construction. Each invoke call casts its untyped argument to the type the
 * chosen branch expects and returns that branch's result. The selector is the only state, so an
 * instance can be reused. The caller must pair each selector with an argument of the matching
 * type, or the cast throws. Any selector outside 0 to 23, negatives included, falls through to the
 * last branch, which expects a MatchResult.
 */
package app.adapter

import android.util.Log
import androidx.sqlite.SQLiteConnection
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ActionType
import org.lormerex.lormerex.core.console.ConsoleImpl
import org.lormerex.lormerex.network.entity.VersionInfo
import org.lormerex.lormerex.runtime.api.augment.lormerex.Version
import org.lormerex.lormerex.runtime.api.augment.barcode.Barcode
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.mime.Mime
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.util.Inspect
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.util.JsonUtils
import java.io.File

/**
 * selector is read on every call and never reassigned, so it alone decides which branch an
 * instance runs.
 */
class ResultMapper2(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            0 -> return run {
                val name: String = (obj as File).getName()
                // Only the all-lowercase and all-uppercase extensions are removed: "game.apk" and
                // "game.APK" both give "game", but "game.Apk" keeps its suffix. The lowercase
                // suffix is tried first, so "a.apk.APK" becomes "a.apk".
                val stripped: String = name.removeSuffix(".apk").removeSuffix(".APK")
                // A name that is only the extension, such as ".apk", leaves a blank stem, so the
                // branch returns null instead of a (name, file) pair.
                if (stripped.isBlank()) null else stripped to obj
            }
            // Formats the byte as two lowercase hex digits, and negative bytes come out unsigned:
            // 10 gives "0a" and -1 gives "ff".
            1 -> return "%02x".format(obj as Byte)
            2 -> {
                Log.i("RunPipeline", obj as String)
                return Unit
            }
            3 -> return VersionInfo.a(obj as String)
            4 -> return Version.i(obj)
            5 -> return "%02x".format(obj as Byte)
            6 -> return (obj as ExplorerStepEntity).actionType == ActionType.TEXT_INPUT
            // Returns the text of capture group 1. The call throws if the regex defines no group
            // 1, and it returns "" if that group did not take part in the match.
            7 -> return (obj as MatchResult).groupValues[1]
            8 -> return OpenCC.L(obj)
            9 -> return OpenCC.u(obj)
            10 -> return obj == null
            11 -> return ConsoleImpl.B(obj as ConsoleImpl.LogEntry)
            12 -> return Barcode.Companion.a(obj)
            // Branches that spread obj need it to be an Array, whose elements are passed on as
            // separate vararg arguments.
            13 -> return Colors.S(*obj as Array<out Any?>)
            14 -> return Species.N(obj)
            15 -> return Species.Q(obj)
            16 -> return Arrayx.Companion.s(*obj as Array<out Any?>)
            17 -> return Mathx.Companion.m(*obj as Array<out Any?>)
            18 -> return Mime.g(obj)
            19 -> return Pinyin.o(*obj as Array<out Any?>)
            20 -> return Inspect.k(obj as String)
            21 -> return Util.t(obj)
            22 -> return Util.j(*obj as Array<out Any?>)
            23 -> return HistoryDao_Impl.C(obj as SQLiteConnection)
            else -> return JsonUtils.a(obj as MatchResult)
        }
    }
}
