/*
 * Serves as a one-argument callback in two modes, fixed by the constructor used. The
 * remote-project constructor sets kind 0: the argument must be a LazyListScope, which receives one
 * item per project. The script constructor sets kind 1: the argument goes as an array, together
 * with the stored runtime, method, context and scope, to Dialogs.Companion.A, and that result is
 * returned.
 */
package app.ui

import app.adapter.ActionMapper
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.dialogs.Dialogs
import androidx.compose.foundation.lazy.LazyListScope

/** kind 0：远程项目列表的 LazyColumn 内容；kind 1：转交 Dialogs 的脚本回调。 */
internal class LazyListContent private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : Function1<Any?, Any?> {
    /**
     * downloadingProject is stored third and onDownload fourth. invoke reads them back in that
     * order when it builds ListItemContent.
     */
    constructor(remoteProjects: List<*>, projectsLoading: androidx.compose.runtime.MutableState<Boolean>, onDownload: Function1<*, *>, downloadingProject: androidx.compose.runtime.MutableState<*>) : this(0, remoteProjects, projectsLoading, downloadingProject, onDownload)
    constructor(runtime: ScriptRuntime, method: String, context: String, listener: TopLevelScope) : this(1, runtime, method, context, listener)

    override fun invoke(p1: Any?): Any? {
        if (this.kind != 0) {
            return Dialogs.Companion.A(
                this.first as ScriptRuntime,
                this.second as String,
                this.third as String,
                this.fourth as TopLevelScope,
                p1 as Array<Any?>?,
            )
        }
        // The item count, the keys from ItemKeyMapper and the content from ListItemContent all
        // read this same list, so they stay aligned by index. Kind 0 then returns Unit.
        val items = this.first as List<*>
        (p1 as LazyListScope).c(
            items.size,
            ItemKeyMapper(ActionMapper(9), items),
            N.y0_2(NullLambdaSingleton, items, 1),
            androidx.compose.runtime.internal.ComposableLambda(
                ListItemContent(
                    items,
                    this.second as androidx.compose.runtime.MutableState<Boolean>,
                    this.fourth as Function1<Any?, Unit>,
                    this.third as androidx.compose.runtime.MutableState<Any?>,
                ),
                -632812321,
                true,
            ),
        )
        return Unit
    }
}
