/*
 * Runs the body of a coroutine that settles a swipeable row's horizontal offset once dragging has
 * stopped. The constructor captures the expanded flag, the reveal width and two Compose state
 * holders. create copies those captured values into a fresh instance for each launch, and invoke
 * builds that instance and runs invokeSuspend directly. The body never suspends, so it finishes in
 * a single step and returns Unit.
 */
package app.ui.devicemgmt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.example.app.ui.component.devicemgmt.DeviceMgmtDeviceSwipeRowKt$DeviceMgmtDeviceSwipeRow$1$1", f = "DeviceMgmtDeviceSwipeRow.kt", l = {}, m = "invokeSuspend")
public final class DeviceSwipeRowCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean expanded;
    public final float revealWidth;
    // Read only through getValue().booleanValue(), so this state must never hold null, or the
    // unboxing throws NullPointerException.
    public final MutableState<Boolean> dragging;
    // Written but never read here; the composable that owns it reads the value to position the
    // row.
    public final MutableFloatState offset;

    public DeviceSwipeRowCoroutine(boolean expanded, float revealWidth, MutableState<Boolean> dragging, MutableFloatState offset, Continuation<? super DeviceSwipeRowCoroutine> continuation) {
        // The arity 2 matches Function2, which takes the scope and the continuation.
        super(2, (Continuation) continuation);
        this.expanded = expanded;
        this.revealWidth = revealWidth;
        this.dragging = dragging;
        this.offset = offset;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        // Each launch gets a new instance with the same four captured values, so no state carries
        // over from an earlier run.
        return (Continuation<Unit>) (Continuation) new DeviceSwipeRowCoroutine(expanded, revealWidth, dragging, offset, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The first argument is cast to CoroutineScope and the second to Continuation; other types
        // throw ClassCastException before the body runs.
        return ((DeviceSwipeRowCoroutine) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons marker = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so the snap logic only runs
        // on a normal start.
        ResultKt.throwOnFailure(o);
        float distance = SwipeUnbindKt.swipeDistance;
        // Snap the row open or closed once the user is no longer dragging it
        if (!dragging.getValue().booleanValue()) {
            // A negative offset slides the row left to uncover the hidden area. For example, with
            // revealWidth 120 and expanded true the offset becomes -120; with expanded false it
            // returns to 0. While dragging is true the offset is left as it is.
            float target = expanded ? -revealWidth : 0.0F;
            offset.setFloatValue(target);
        }
        return Unit.INSTANCE;
    }
}
