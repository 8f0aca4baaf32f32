/*
 * Coroutine body that clears the path of the project being deleted when the project snapshot
 * version is still zero. It reads the int state, writes the string state at most once, and returns
 * without suspending.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.MainScreenKt$MainScreen$11$1", f = "MainScreen.kt", l = {}, m = "invokeSuspend")
public final class MainScreenSuspendEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState<String> $deletingProjectPath;
    public final MutableIntState $projectSnapshotVersion;

    // Stores the snapshot counter and the deleting path; create passes them back in the same order
    // for each new run.
    public MainScreenSuspendEffect(MutableIntState mutableIntState,
                                   MutableState<String> mutableState, Continuation<? super MainScreenSuspendEffect> continuation) {
        super(2, (Continuation) continuation);
        this.$projectSnapshotVersion = mutableIntState;
        this.$deletingProjectPath = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MainScreenSuspendEffect(this.$projectSnapshotVersion, this.$deletingProjectPath, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((MainScreenSuspendEffect) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // Only a version of exactly 0 clears the path; for 1 or any other value, including
        // negatives, the deleting path keeps its current value.
        if (this.$projectSnapshotVersion.getIntValue() == 0) {
            // If the path was non-null, this write invalidates any composition that reads it.
            this.$deletingProjectPath.setValue(null);
        }
        return Unit.INSTANCE;
    }
}
