/*
 * Bundles twenty-one one-argument conversions behind one Function1, the branch fixed by the case
 * value given at construction. invoke casts the untyped input to the type its branch needs, so a
 * mismatched input throws ClassCastException. Some branches build display strings or row keys, one
 * filters screens, one turns an anchor into a similarity candidate, and others forward the input
 * or a spread argument array to static helpers. Unmatched cases describe a slot annotation's
 * target.
 */
package app.adapter

import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.SlotAnnotationRowData
import app.ui.screen.describeSlotTarget
import com.garroro.app.data.explore.ExploreRecords
import com.garroro.app.data.explore.ExplorerScreenEntity
import com.garroro.app.data.explore.TextSimilarity

import java.lang.reflect.Field
import java.util.zip.ZipEntry

import org.lormerex.lormerex.apkbuilder.ApkBuilder
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.sysprops.SysProps
import org.lormerex.lormerex.runtime.api.augment.util.MorseCode
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.timing.TimedTaskManager
import org.lormerex.lormerex.util.AndroidUtils
import org.lormerex.lormerex.util.StringUtils

class FieldFunctionMapper(@JvmField val case: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (case) {
            0 -> {
                input as Field
                // A field count of type int yields int count; simpleName drops the package.
                return "${input.type.simpleName} ${input.name}"
            }

            1 -> {
                // Byte is signed, but %x renders it as its unsigned 8-bit value, so 10 gives 0a
                // and -1 gives ff.
                return String.format("%02x", *kotlin.Array(1) { input as Byte })
            }

            2 -> {
                return "- " + (input as String)
            }

            3 -> {
                input as ExplorerScreenEntity
                // Keeps only screens not flagged lowValue.
                return !input.lowValue
            }

            4 -> {
                input as ExploreRecords.ObservedAnchor
                // Copies kind, value and label, in that order, into a new candidate.
                return TextSimilarity.AnchorCandidate(input.kind, input.value, input.label)
            }

            5 -> {
                return OpenCC.w(input)
            }

            6 -> {
                // The input must be an Array of Any, spread into the helper's varargs.
                return SysProps.e(*input as kotlin.Array<out Any>)
            }

            7 -> {
                return ApkBuilder.c(input as Pair<Any, Any>)
            }

            8 -> {
                return Colors.R(*input as kotlin.Array<out Any>)
            }

            9 -> {
                return Colors.r(*input as kotlin.Array<out Any>)
            }

            10 -> {
                return Species.n(input)
            }

            11 -> {
                return Mathx.w(*input as kotlin.Array<out Any>)
            }

            12 -> {
                return Numberx.i(*input as kotlin.Array<out Any>)
            }

            13 -> {
                return MorseCode.h(*input as kotlin.Array<out Any>)
            }

            14 -> {
                return Util.M(input)
            }

            15 -> {
                // The input must be a Throwable, otherwise ClassCastException.
                return TimedTaskManager.E(input as Throwable)
            }

            16 -> {
                return AndroidUtils.a(input as ZipEntry)
            }

            17 -> {
                return StringUtils.a(input as Pair<Any, Any>)
            }

            18 -> {
                // Row 3 becomes proj-grid-row-3.
                return "proj-grid-row-" + (input as Int)
            }

            19 -> {
                // A screen row with id 42 gets the key screen-42.
                return ("screen-" + (input as ExploreAssetsViewModel.ScreenRow).id)
            }

            else -> {
                // Every case outside 0 to 19 lands here and requires SlotAnnotationRowData.
                return (input as SlotAnnotationRowData).targetId.describeSlotTarget()
            }
        }
    }
}
