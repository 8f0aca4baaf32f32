/*
 * Bundles twenty-one unrelated one-argument conversions into one Function1, with the branch fixed
 * by the integer given at construction. Each invoke switches on that integer, casts the untyped
 * input to the type the branch expects and returns the result, so a mismatched input throws
 * ClassCastException rather than yielding null. A few branches format app records into text lines
 * or test an anchor. The rest forward the input, or a spread argument array, to static helpers,
 * and any case outside 0 to 19 takes the last branch.
 */
package app.adapter

import app.data.mcp.McpHttpClient
import app.style.StyleProfileValidator
import com.garroro.app.data.explore.ExploreRecords
import com.garroro.app.data.explore.ScreenshotRefs

import org.lormerex.lormerex.core.storage.LocalStorage
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin4j.Pinyin4j
import org.lormerex.lormerex.runtime.api.augment.s13n.S13n
import org.lormerex.lormerex.runtime.api.augment.storages.StorageNativeObject
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.util.Java
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.zip.ZipNativeObject
import org.lormerex.lormerex.timing.TimedTaskManager

class ApiFunctionMapper(@JvmField val case: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (case) {
            0 -> {
                // The bare cast throws for non-Class input and smart-casts for the next line,
                // where superclass is null for Object, interfaces and primitive types.
                input as Class<Any>
                return input.superclass
            }

            1 -> {
                return StyleProfileValidator.containsInjection(input as String)
            }

            2 -> {
                input as McpHttpClient.McpTool
                // Caps the description at 300 characters and the schema at 1500 so one tool's
                // entry stays bounded; shorter text is kept whole.
                val descEsc = input.description.take(300)
                val schemaEsc = input.inputSchema.take(1500)
                // Produces two lines, a dash line with name and description, then an indented
                // inputSchema line.
                return "- ${input.name}: $descEsc\n  inputSchema: $schemaEsc"
            }

            3 -> {
                input as ScreenshotRefs.OcrLine
                // Text from image 2 becomes [图2] followed by the trimmed line, so leading and
                // trailing whitespace never reaches the output.
                return "[图${input.imageOrd}] ${input.text.trim()}"
            }

            4 -> {
                input as ExploreRecords.ObservedAnchor
                // All three tests must pass; the && chain stops at the first false one, so value
                // and kind are not examined for a non-clickable anchor.
                return input.clickable && !input.value.isBlank() && input.kind in ExploreRecords.KNOWN_KEYS
            }

            5 -> {
                return OpenCC.l(input)
            }

            6 -> {
                return S13n.h(input)
            }

            7 -> {
                return StorageNativeObject.Getter.k(input as LocalStorage)
            }

            8 -> {
                // The input must be an Array of Any; the spread passes its elements as separate
                // varargs, so an empty array calls the helper with no arguments.
                return Colors.j0(*input as kotlin.Array<out Any>)
            }

            9 -> {
                return Colors.w(*input as kotlin.Array<out Any>)
            }

            10 -> {
                return Colors.o(*input as kotlin.Array<out Any>)
            }

            11 -> {
                return Global.u(*input as kotlin.Array<out Any>)
            }

            12 -> {
                return Species.i(input)
            }

            13 -> {
                return Numberx.n(*input as kotlin.Array<out Any>)
            }

            14 -> {
                return Pinyin4j.g(input as MatchResult)
            }

            15 -> {
                return UI.r(*input as kotlin.Array<out Any>)
            }

            16 -> {
                return UI.Y(input as ScriptExecuteActivity)
            }

            17 -> {
                return Java.j(input)
            }

            18 -> {
                return Util.s(input)
            }

            19 -> {
                return ZipNativeObject.v0(input)
            }

            else -> {
                // Reached by negative cases and any above 19; the input must then be a Throwable.
                return TimedTaskManager.n(input as Throwable)
            }
        }
    }
}
