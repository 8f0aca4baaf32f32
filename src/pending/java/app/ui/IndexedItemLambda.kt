/*
 * Dispatches on kind. Kind 0 maps a list item through a ResultMapper3, kind 1 turns the argument's
 * ordinal into a float factor, and any other kind returns null.
 */
package app.ui

import app.adapter.ResultMapper3
import app.ui.screen.NullBranchFunction

class IndexedItemLambda(
    val owner: Any,
    val items: Any,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // arg is a Number index into items, and an out-of-range index throws.
                val item = (items as List<*>)[(arg as Number).toInt()]
                return (owner as ResultMapper3).invoke(item)
            }
            1 -> {
                // Ordinal 0 reads the factor via owner, ordinal 2 reads it via items, ordinal 1
                // keeps 1f, and any other ordinal throws. A null spec also leaves 1f.
                val ordinal = (arg as v.I_2).ordinal
                var factor = 1f
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw NoWhenBranchMatchedException()
                        }
                        val spec = (items as v.g0_2).a().a
                        if (spec != null) {
                            factor = spec.a
                        }
                    }
                } else {
                    val spec = (owner as v.e0_2).a().a
                    if (spec != null) {
                        factor = spec.a
                    }
                }
                return factor
            }
            2 -> {
                (items as List<*>)[(arg as Number).toInt()]
                owner as NullBranchFunction
                return null
            }
            else -> {
                (items as List<*>)[(arg as Number).toInt()]
                owner as NullBranchFunction
                return null
            }
        }
    }
}
