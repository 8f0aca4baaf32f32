/*
 * Loads scripts for a keyword through viewModel.loadScripts and writes them into the view model's
 * uiState as a copy with only scripts replaced. label records whether the load is pending (0) or
 * has resumed (1). Any Throwable from the load or from reading its result is caught and passed to
 * D7.p_2.a. When the final value is a D7.o_2.a_2, the scripts are set to an empty list.
 */
package app.ui.screen

import app.ui.screen.ExploreAssetsViewModel.ExploreAsset
import app.ui.screen.ExploreAssetsViewModel.UiState
import kotlin.coroutines.Continuation

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ExploreAssetsViewModel\$reloadScripts\$1", f = "ExploreAssetsUi.kt", l = [664], m = "invokeSuspend")
class ReloadScripts(
    val viewModel: ExploreAssetsViewModel,
    val keyword: String,
    continuation: Continuation<in ReloadScripts>?
) : kotlin.coroutines.jvm.internal.SuspendLambda(2, continuation as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    var label: Int = 0
    /**
     * Holds the scope passed to create; invokeSuspend never reads it.
     */
    var CoroutineScope: Any? = null

    /**
     * Each call makes a new instance at label 0 over the same view model and keyword and stores
     * the scope in it.
     */
    override fun create(value: Any?, continuation: Continuation<*>?): Continuation<Unit> {
        var creationDebugMeta = ReloadScripts(viewModel, keyword, continuation as Continuation<ReloadScripts>?)
        creationDebugMeta.CoroutineScope = value
        return creationDebugMeta as Continuation<Unit>
    }

    override fun invoke(p: Any?, c: Any?): Any? {
        return (create(p as kotlinx.coroutines.CoroutineScope, c as Continuation<*>?) as ReloadScripts).invokeSuspend(Unit)
    }

    override fun invokeSuspend(suspended: Any?): Any? {
        val collectionSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED
        var res: Any?
        when (this.label) {
            0 -> {
                D7.p_2.b(suspended)
                res = try {
                    // Set before the load so that, if it suspends, the resume enters branch 1 with
                    // the loaded value.
                    this.label = 1
                    val loaded = this.viewModel.loadScripts(this.keyword, this)
                    // Returning the marker here defers the uiState update until the block is
                    // resumed.
                    if (loaded === collectionSuspended) return collectionSuspended
                    loaded as List<*>
                } catch (e: Throwable) {
                    D7.p_2.a(e)
                }
            }
            1 -> {
                res = try {
                    D7.p_2.b(suspended)
                    // On resume the value passed in is the load's result; failures from D7.p_2.b
                    // or the cast are handled as in branch 0.
                    suspended as List<*>
                } catch (e: Throwable) {
                    D7.p_2.a(e)
                }
            }
            else -> {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }

        val initEmptyList = emptyList<Nothing>()
        // For example, a D7.o_2.a_2 result leaves uiState with no scripts, while any other value
        // is taken as the ExploreAsset list.
        var js = (if (res is D7.o_2.a_2) initEmptyList else res) as List<ExploreAsset>
        var updatta = this.viewModel.uiState
        var nXScripts = (updatta.getValue() as UiState).copy(scripts = js)
        // The copy is built from the state read just before, and the new state is passed to
        // uiState.j with null as its first argument.
        updatta.j(null, nXScripts)
        return Unit
    }
}
