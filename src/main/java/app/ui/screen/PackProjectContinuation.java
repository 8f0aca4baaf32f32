/*
 * State holder that lets ConsoleViewModel.packProject resume after a suspension. It keeps the view
 * model, the last resumed result and the state-machine label, and re-enters packProject with
 * itself as the continuation.
 */
package app.ui.screen;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.ui.screen.ConsoleViewModel", f = "ConsoleViewModel.kt", l = 643, m = "packProject-tZkwj4A")
public final class PackProjectContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ConsoleViewModel viewModel;

    public PackProjectContinuation(ConsoleViewModel consoleViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = consoleViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption of the state machine.
        this.label |= Integer.MIN_VALUE;
        Object obj2 = ConsoleViewModel.packProject(this.viewModel, null, null, null, false, null, false, false, null, this);
        // If packProject suspends again, the marker is passed up unchanged; any other value is
        // boxed through KotlinResults.box.
        return obj2 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj2 : KotlinResults.box(obj2);
    }
}
