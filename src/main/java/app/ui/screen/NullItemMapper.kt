/*
 * Ignores its argument and returns null for every input.
 */
package app.ui.screen

import kotlin.jvm.functions.Function1

object NullItemMapper : Function1<Any?, Nothing?> {

    override fun invoke(index: Any?): Nothing? = null
}
