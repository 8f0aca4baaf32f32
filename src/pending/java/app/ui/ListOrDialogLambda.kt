/*
 * Acts as a single Function1 whose behaviour is picked by kind. Kind 0 fills a lazy list with
 * server items, and every other kind forwards to Dialogs.p. The four captured values are cast only
 * inside invoke.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.common.KeyLambda
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs

/**
 * The meaning of each captured value depends on kind. A value of the wrong type fails with
 * ClassCastException when invoke runs, not at construction.
 */
class ListOrDialogLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
    private val fourth: Any?
) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0, including negatives, takes the Dialogs.p branch, and arg must then be
     * an Array.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // Kind 0 fills a LazyListScope with one McpServerItem per server. Lazy list keys must be
        // unique, so duplicate keys from KeyLambda(11) make the list throw.
        0 -> {
            val scope = arg as LazyListScope
            val servers = first as List<Any?>
            // These casts check only that the value is a function of the right arity, so the
            // parameter types go unchecked.
            val showAdd = second as (Any?, Any?) -> Any?
            val onAdd = third as MutableIntState
            val onRemove = fourth as (Any?) -> Any?
            scope.items(servers, key = KeyLambda(11)) { server ->
                McpServerItem(server, showAdd, onAdd, onRemove)
            }
        }
        else -> Dialogs.p(
            first as ScriptRuntime,
            second as String?,
            third as String?,
            fourth as TopLevelScope?,
            arg as Array<Any?>
        )
    }
}
