/*
 * Wraps many unrelated conversions in one (Any?) -> Any? class, so a single type can be passed
 * wherever a one-argument mapping function is expected. kind is fixed at construction, and every
 * call casts its argument to the type that branch expects.
 */
package app.crawl

import android.view.ViewParent

import com.garroro.app.data.explore.CloseButtonFinder
import com.garroro.app.data.explore.NoteOcrHelper

import java.io.File

import matching.PairEntry

import org.lormerex.lormerex.core.console.ConsoleImpl
import org.lormerex.lormerex.runtime.api.augment.base64.Base64
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.images.ImageFeatures
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.storage.file.StableDraftFileHelper

import app.ui.screen.ExploreMapViewModel
import app.ui.screen.AppGroup

// Shared one-argument function; kind selects which conversion is applied.
class ValueMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // A wrong argument type for the chosen kind throws ClassCastException; any kind outside 0
        // to 17, negatives included, falls to the ProposalRow branch.
        return when (kind) {
            0 -> {
                // Needs at least three items, since the second and third are joined with one
                // space.
                val e = it as PairEntry
                "${e.items()[1]} ${e.items()[2]}"
            }
            1 -> Base64.g(it as Array<Any?>)
            2 -> (it as File).name
            3 -> {
                val n = it as CloseButtonFinder.NodeInfo2
                // Falls back to desc only when text is null.
                n.text ?: n.desc
            }
            4 -> {
                val input = it as NoteOcrHelper.InputImage
                "{\"ord\":${input.ord},\"path\":\"${NoteOcrHelper.escapeJs(input.absolutePath)}\"}"
            }
            5 -> OpenCC.k(it)
            // Gives two lowercase hex digits, so 10 gives 0a.
            6 -> "%02x".format(it as Byte)
            7 -> ConsoleImpl.z(it as ConsoleImpl.LogEntry)
            8 -> Colors.i(it)
            9 -> Colors.H(it as Array<Any?>)
            10 -> ImageFeatures.a(it as ImageFeatures)
            11 -> Mathx.v(it as Array<Any?>)
            12 -> Numberx.k(it as Array<Any?>)
            13 -> Util.B(it as Array<Any?>)
            14 -> StableDraftFileHelper.a(it as Byte)
            // Steps one level up the view tree.
            15 -> (it as ViewParent).parent
            16 -> (it as AppGroup).packageName
            17 -> (it as ExploreMapViewModel.LaunchableApp).packageName
            else -> (it as ExploreMapViewModel.ProposalRow).id
        }
    }
}
