package com.garroro.app.data.explore

/** Function that ignores its argument and always returns [result]. */
internal class ConstantBooleanFunction(private val result: Boolean) : (String) -> Boolean {
    /**
     * The argument is unused, so this matches every string or none.
     */
    override fun invoke(it: String): Boolean = result
}
