/*
 * Exposes a function over an argument array as a two-argument call; the first argument is ignored.
 */
package app.adapter

import kotlin.jvm.functions.Function2

class FunctionAdapter(private val target: (Array<Any?>) -> Any?) : Function2<Any?, Any?, Any?> {
    override operator fun invoke(cx: Any?, arg: Any?): Any? {
        val args = (arg as Array<Any?>)
        return target(args)
    }
}
