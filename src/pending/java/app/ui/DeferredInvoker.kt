/*
 * Chooses its behavior from kind. Kind 0 fills a lazy list with up to two sections. Any other kind
 * makes a Rhino call using the four stored values. The untyped fields are cast differently for
 * each kind, so the constructor arguments must match the chosen kind, or a cast throws
 * ClassCastException.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.work.db.EnqueuedWorkSpecQuery
import app.adapter.ResultMapper3
import app.navhost.DispatchLambda
import androidx.compose.runtime.internal.ComposableLambda
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import T.T3_2
import U.c0_2

public class DeferredInvoker(
    val primary: Any?,
    val secondary: Any?,
    val extra: Any?,
    val kind: Int,
    val extraTwo: Any?,
) : Function1<Any?, Any?> {
    /**
     * Any kind other than 0 goes to the Rhino branch; no value of kind is rejected.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val scope = p1 as LazyListScope
            val first = primary as List<*>
            val expandedState = extra as MutableState<*>
            val checkedState = extraTwo as MutableState<*>
            // An empty first list emits nothing, not even its header or note item.
            if (first.isNotEmpty()) {
                scope.item(content = SessionScopeItemLambda)
                val keyProvider = ResultMapper3(12)
                // Emits one row per element: a list of 3 yields 3 rows between the header item and
                // the note item.
                scope.items(
                    count = first.size,
                    key = IndexedItemLambda(keyProvider, first, 0),
                    contentType = c0_2(NullLambda, first, 1),
                    itemContent = androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, ModelRowContent(first, expandedState, checkedState)),
                )
                scope.item(content = SessionScopeNoteLambda)
            }
            val second = secondary as List<*>
            // This section does not depend on the first; when both lists are empty, the scope gets
            // no items.
            if (second.isNotEmpty()) {
                scope.item(content = GlobalScopeItemLambda)
                val keyProvider2 = EnqueuedWorkSpecQuery(9)
                scope.items(
                    count = second.size,
                    key = T3_2(keyProvider2, second, 1),
                    contentType = DispatchLambda(NoOpLambda, second, 2),
                    itemContent = androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, ItemListContent(second, expandedState, checkedState)),
                )
                scope.item(content = SharedScopeNoteLambda)
            }
            // Kind 0 returns Unit because its only effect is adding items to the scope.
            Unit
        }
        else -> {
            // Here p1 must be a Rhino Context, and the result of RhinoUtils.D is returned
            // unchanged.
            val context = p1 as Context
            RhinoUtils.D(primary as String, secondary as String, extra as Scriptable, extraTwo as Array<Any?>, context)
        }
    }
}
