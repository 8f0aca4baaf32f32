package app.adapter

import app.functions.BinaryFunction

class FunctionAdapter(private val target: (Array<Any?>) -> Any?) : BinaryFunction {
    override operator fun invoke(cx: Any?, arg: Any?): Any? {
        // cx is ignored. arg must be an Array, or the cast throws.
        val args = (arg as Array<Any?>)
        return target(args)
    }
}
