/*
 * Turns a numeric index into items[index] and passes that item to mapper, which is cast to
 * ProjectFunctionMapper when kind is 0 and to ResultMapper3 otherwise.
 */
package app.ui.screen

import app.adapter.ProjectFunctionMapper
import app.adapter.ResultMapper3
import kotlin.jvm.internal.Lambda

private class IndexedListMapper(
    val mapper: Function1<*, *>,
    val items: List<Any?>,
    val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override operator fun invoke(index: Any?): Any? {
        // The index must be a Number within the bounds of items; any other type fails the cast.
        val item = items[(index as Number).toInt()]
        return when (kind) {
            0 -> (mapper as ProjectFunctionMapper).invoke(item)
            else -> (mapper as ResultMapper3).invoke(item)
        }
    }
}
