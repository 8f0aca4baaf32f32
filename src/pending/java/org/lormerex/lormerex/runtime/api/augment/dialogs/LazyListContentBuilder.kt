package org.lormerex.lormerex.runtime.api.augment.dialogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import app.adapter.ResultMapper3
import org.lormerex.lormerex.rhino.TopLevelScope
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.mozilla.javascript.BaseFunction
import app.ui.screen.AppItemRow
import app.ui.screen.IndexedListMapper
import app.ui.screen.NullBranchFunction
import app.ui.IndexedItemLambda

/**
 * Shared callback. With [kind] 0 it forwards its arguments to [Dialogs].
 * Otherwise it adds one lazy list item per entry of the list held in [state].
 * Each item gets a key, a content type and a row built from [selection] and [other].
 */
class LazyListContentBuilder(
    val kind: Int,
    val state: Any?,
    val selection: Any?,
    val other: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(invoke: Any?): Any? {
        return when (kind) {
        // With kind 0 the fields are cast to TopLevelScope, ScriptRuntime and BaseFunction, and
        // any mismatch throws ClassCastException.
        0 -> {
            val args = invoke as Array<Any>
            Dialogs.callWithFunction(
                this.other as TopLevelScope,
                this.state as ScriptRuntime,
                this.selection as BaseFunction,
                args
            )
        }

            else -> {
                val lazyListScope = invoke as LazyListScope
                // The list is read once per call, so the count, keys, content types and rows all
                // come from the same list.
                val apps = (this.state as MutableState<*>).value as List<*>
                val keyFn = ResultMapper3(29)
                // An empty list gives a count of 0, so no items are added.
                val count = apps.size
                val keyMapper = IndexedListMapper(keyFn, apps, 1)
                val contentTypeFn = IndexedItemLambda(NullBranchFunction.INSTANCE, apps, 3)
                val rowContent = AppItemRow(apps, this.selection as MutableState<*>, this.other as MutableState<*>)
                lazyListScope.c(count, keyMapper, contentTypeFn, androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, rowContent))
                Unit
            }
        }
    }
}
