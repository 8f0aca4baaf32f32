/*
 * Collects nineteen one-argument operations behind one Function1 keyed by the case fixed at
 * construction. Most branches cast the input and return a derived string, number or flag. Two act
 * by side effect, one removing an entry from the floating ball's shared action list and one
 * setting an accessibility description, and both return Unit. The remaining branches forward the
 * input to static helpers, and cases outside 0 to 17 build an invitation key.
 */
package app.adapter

import agent.tools.ScriptProjectExporter
import app.ui.screen.ConsoleProjectItem
import app.ui.screen.SlotAnnotationRowData
import com.garroro.app.data.explore.ExploreFeedBuilder
import com.garroro.app.data.explore.ExploreRecords
import com.garroro.app.service.FloatingBallState
import semantics.SemanticsHelper
import semantics.SemanticsScope
import androidx.sqlite.SQLiteConnection

import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.util.Java
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.theme.app.PaletteHistoryDao_Impl

class ProjectFunctionMapper(@JvmField val case: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        when (case) {
            0 -> {
                input as Class<Any>
                return input.superclass
            }

            1 -> {
                // Truncates to at most 120 characters; shorter strings come back whole.
                return (input as String).take(120)
            }

            2 -> {
                // Two lowercase hex digits per byte, so 15 gives 0f and -16 gives f0.
                return String.format("%02x", *kotlin.Array(1) { input as Byte })
            }

            3 -> {
                input as ScriptProjectExporter.Skipped
                // Wraps the reason in full-width parentheses directly after the name.
                return "${input.name}（${input.reason}）"
            }

            4 -> {
                input as ExploreRecords.ObservedAnchor
                return ExploreRecords.joinPair(input.kind, input.value)
            }

            5 -> {
                // With three actions, pos 1 leaves the first and third; pos 3 or -1 fails the
                // indices check and changes nothing.
                val pos = input as Int
                val cur = FloatingBallState.actionsFlow.value
                if (pos in cur.indices) {
                    // A modified copy is assigned instead of editing cur, so the list previously
                    // published stays unchanged.
                    FloatingBallState.actionsFlow.value = cur.toMutableList().apply {
                        removeAt(pos)
                    }
                }
                return Unit
            }

            6 -> {
                return OpenCC.z(input)
            }

            7 -> {
                // Sets a fixed Chinese description on the semantics scope; the Unit return only
                // satisfies Function1.
                SemanticsHelper.setDescription(input as SemanticsScope, "切换为键盘输入")
                return Unit
            }

            8 -> {
                return Colors.B(input)
            }

            9 -> {
                return Colors.l0(*input as kotlin.Array<out Any>)
            }

            10 -> {
                return Species.K(input)
            }

            11 -> {
                return Mathx.i(*input as kotlin.Array<out Any>)
            }

            12 -> {
                return Numberx.d(*input as kotlin.Array<out Any>)
            }

            13 -> {
                return Java.i(*input as kotlin.Array<out Any>)
            }

            14 -> {
                return Util.r(input)
            }

            15 -> {
                return PaletteHistoryDao_Impl.e(input as SQLiteConnection)
            }

            16 -> {
                val item = input as ConsoleProjectItem
                // Takes the first non-null of installed app id, root directory path and item name,
                // so an item without an app id but with rootDir /p gets proj-list-/p.
                val key = item.installedAppId
                    ?:     item.rootDir?.absolutePath
                    ?: item.itemName
                return "proj-list-$key"
            }

            17 -> {
                // Returns 0 only when band equals VAR exactly, case-sensitively, and 1 for every
                // other band.
                return if ((input as SlotAnnotationRowData).resolved.band == "VAR") 0 else 1
            }

            else -> {
                // Reached by cases 18 and above and by negatives; a card id c1 yields invite-c1.
                return "invite-" + (input as ExploreFeedBuilder.Invitation).cardId
            }
        }
    }
}
