/*
 * A one-argument function object that returns null for every input, whichever variant it was built
 * with; the companion holds one shared instance for each variant.
 */
package app.ui.screen

import kotlin.jvm.internal.Lambda

internal class NullBranchFunction(
    arity: Int,
    private val variant: Int,
) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? {
        return when (variant) {
            0 -> null
            else -> null
        }
    }

    companion object {
        val zeroVariant = NullBranchFunction(arity = 1, variant = 0)
        val oneVariant = NullBranchFunction(arity = 1, variant = 1)
    }
}
