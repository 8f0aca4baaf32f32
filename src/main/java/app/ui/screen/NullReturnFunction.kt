/*
 * A one-argument function object that ignores its input and returns null, shared through a single
 * companion instance.
 */
package app.ui.screen

import kotlin.jvm.internal.Lambda

internal class NullReturnFunction(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(param: Any?): Any? = null

    companion object {
        val instance = NullReturnFunction(1)
    }
}
