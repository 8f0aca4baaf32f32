/*
 * Casts the index to Number, takes that tool from the list and returns the transform applied to
 * it.
 */
package app.ui.screen

import app.adapter.ValueTransform
import kotlin.jvm.functions.Function1

class IndexItemMapper(private val transform: ValueTransform,
                      private val items: List<ConsoleTool?>) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = transform(items[(index as Number).toInt()])
}
