/*
 * Groups 22 small checks and conversions into one Function1, selected once by the constructor's
 * selector and applied to the untyped argument on each invoke. Several branches are predicates
 * over strings, steps, assets or screens. Others log or cast only for the effect of the type
 * check, and the rest forward to library methods. Selectors beyond 20, or negative, reach the last
 * branch, which builds an "inv-screen-" key from a screen row's id.
 */
package app.adapter

import android.util.Log
import app.crawl.CrawlScreen
import app.ui.screen.ExploreAssetsViewModel
import com.garroro.app.data.explore.ExplorerScriptAssetEntity
import com.garroro.app.data.explore.ExplorerStepEntity
import com.garroro.app.domain.model.ActionType
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogErrorCode
import com.garroro.app.data.explore.SensitiveTextMatcher
import org.lormerex.lormerex.runtime.api.augment.lormerex.Version
import org.lormerex.lormerex.runtime.api.augment.automator.Automator
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.images.Images
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.shizuku.Shizuku
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.ui.floating.layoutinspector.NodeInfoView

class ValidationMapper(val selector: Int) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        when (selector) {
            // True only for non-blank text of at most 128 characters: "" and "   " are false, a
            // 128-character name is true and a 129-character one is false. A null argument throws
            // at the cast.
            0 -> return (obj as String).let { !(it.isNullOrBlank() || it.length > 128) }
            1 -> {
                Log.i("RunPipeline", obj as String)
                return Unit
            }
            // Returns null when the throwable has no cause.
            2 -> return (obj as Throwable).getCause()
            3 -> return Version.j(obj)
            4 -> return SensitiveTextMatcher.isSensitiveScreen(obj as CrawlScreen)
            5 -> return (obj as ExplorerStepEntity).actionType == ActionType.TEXT_INPUT
            // Only assets that are still in status "DRAFT" and have a useCount of 0 pass.
            6 -> return (obj as ExplorerScriptAssetEntity).let { it.status == "DRAFT" && it.useCount == 0 }
            // Always true for any String, so the cast alone acts as the check: a non-String or
            // null argument throws instead of returning false.
            7 -> { obj as String; return true }
            8 -> return ScriptLogErrorCode.errorCodeOfEntry(obj as ScriptLogEntry)
            9 -> return OpenCC.v(obj)
            10 -> return OpenCC.t(obj)
            11 -> return Shizuku.Companion.e(*obj as Array<out Any?>)
            12 -> return Automator.Companion.v(*obj as Array<out Any?>)
            13 -> return Colors.P(*obj as Array<out Any?>)
            14 -> return Species.x(obj)
            15 -> return Species.H(obj)
            16 -> return Images.Companion.r(obj)
            17 -> return Tasks.Companion.f(obj)
            18 -> return Util.k(*obj as Array<out Any?>)
            19 -> return NodeInfoView.c(obj)
            // The cast only checks that obj is a Boolean. The value itself is ignored and Unit is
            // returned.
            20 -> { obj as Boolean; return Unit }
            else -> return "inv-screen-" + (obj as ExploreAssetsViewModel.ScreenRow).id
        }
    }
}
