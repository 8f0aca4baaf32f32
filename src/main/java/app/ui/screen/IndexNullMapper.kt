/*
 * Casts the index to Number, fetches that list entry and returns what the mapper gives for it.
 */
package app.ui.screen

import kotlin.jvm.functions.Function1

class IndexNullMapper(private val mapper: NullItemMapper,
                      private val items: List<ConsoleProjectItem?>) : Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = mapper.invoke(items[(index as Number).toInt()])
}
