/*
 * Implements a one-argument function whose kind picks a mapping, ranging from file and
 * explorer-entry helpers to wrappers around runtime library calls. Kinds 0 to 16 each cast arg to
 * the type their mapping needs, so a wrong argument fails with ClassCastException. Any other kind
 * builds a key from a tree branch, so a branch with id 7 yields "branch-7".
 */
package app.share

import app.store.EntryStore
import com.garroro.app.data.explore.ExploreEntry
import com.garroro.app.data.explore.ExploreTree
import java.io.File
import kotlin.coroutines.CoroutineContext
import runtime.y_2
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.pinyin.Pinyin
import org.lormerex.lormerex.runtime.api.augment.shell.Shell
import org.lormerex.lormerex.runtime.api.augment.timers.Timers
import org.lormerex.lormerex.runtime.api.augment.util.Util

/** Shared one-argument function; [kind] selects which mapping runs. */
@Suppress("UNCHECKED_CAST")
class DispatchFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> (arg as File).isFile
            1 -> (arg as ExploreEntry).label
            2 -> {
                val entry = arg as EntryStore.Companion.Entry
                // Reads only the first line; use closes the reader even when reading throws.
                EntryStore.openReader(entry).use { it.readLine() }
            }
            3 -> OpenCC.r(arg)
            4 -> (arg as Sequence<*>).iterator()
            5 -> Shell.Companion.j(arg)
            6 -> {
                val element = arg as CoroutineContext.Element
                // The safe cast yields null for any element of another type instead of throwing.
                element as? y_2
            }
            7 -> {
                // Only checks that arg is a String, failing with ClassCastException otherwise, and
                // returns Unit.
                arg as String
                Unit
            }
            8 -> Colors.u(arg as Array<Any?>)
            9 -> Colors.J(arg as Array<Any?>)
            10 -> Species.w(arg)
            11 -> Species.P(arg)
            12 -> Arrayx.Companion.u(arg)
            13 -> Pinyin.l(arg as Array<Any?>)
            14 -> Timers.Companion.c(arg as Array<Any?>)
            15 -> Util.y(arg)
            16 -> Util.h(arg as Array<Any?>)
            else -> "branch-" + (arg as ExploreTree.Branch).id
        }
    }
}
