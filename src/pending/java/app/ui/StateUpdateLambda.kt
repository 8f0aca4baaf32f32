package app.ui

import app.adapter.WorkSpecQueryMapper
import app.ui.screen.ListItemRenderer
import app.ui.screen.NoOpFunction
import androidx.compose.foundation.lazy.LazyListScope

/** kind 0：写入文本状态；其余：按状态中的列表填充 LazyRow。 */
internal class StateUpdateLambda(
    private val state: androidx.compose.runtime.MutableState<Any?>,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Any non-zero kind needs a List in state and a LazyListScope argument, otherwise the casts throw.
        if (this.kind != 0) {
            val scope = p1 as LazyListScope
            val list = this.state.value as List<*>
            scope.c(
                list.size,
                T.T3_2(WorkSpecQueryMapper(28), list, 4),
                c2.y_2(NoOpFunction, list, 5),
                androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, ListItemRenderer(list, this.state, 1)),
            )
            return
        }
        this.state.value = p1 as String
    }
}
