/*
 * Forwards fling calls to the context resolved from an attached child and exposes a coroutine
 * scope through a replaceable provider.
 */
package app.nestedscroll

import app.dispatch.AppContextProvider
import b1.o_2
import kotlinx.coroutines.CoroutineScope

class NestedScrollBridge {
    var child: ClickerTask? = null
    @JvmField
    var scope: CoroutineScope? = null

    var scopeProvider: () -> CoroutineScope? = { scope }

    /**
     * Returns o_2(0L) when there is no child, the child is not attached, or resolve yields null.
     */
    suspend fun preFling(velocity: Long, velocity1: Long): o_2 = child
        ?.takeIf { it.isAttached }
        ?.let(AppContextProvider::resolve)?.let { context ->
            context.preFling(velocity, velocity1)
        } ?: o_2(0L)

    suspend fun postFling(velocity: Long): o_2 = child
        ?.takeIf { it.isAttached }
        ?.let(AppContextProvider::resolve)?.let { context ->
            context.postFling(velocity)
        } ?: o_2(0L)

    /**
     * Throws IllegalStateException when the provider returns null. With the default provider, that
     * happens while scope is unset.
     */
    fun getScope(): CoroutineScope = scopeProvider.invoke()
        ?: error("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

}
