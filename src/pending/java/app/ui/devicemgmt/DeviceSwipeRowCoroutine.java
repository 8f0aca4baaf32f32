package app.ui.devicemgmt;

import kotlin.coroutines.Continuation;

import continuation.DebugInfo;
import continuation.SuspendBlock;
import app.lazy.ResultUtils;
import core.UnitValue;
import coroutine.SuspendMarker;
import app.functions.BinaryFunction;
import runtime.FloatStateHolder;
import runtime.StateHolder;
import scope.TaskScope;

@DebugInfo(c = "com.example.app.ui.component.devicemgmt.DeviceMgmtDeviceSwipeRowKt$DeviceMgmtDeviceSwipeRow$1$1", f = "DeviceMgmtDeviceSwipeRow.kt", l = {}, m = "invokeSuspend")
public final class DeviceSwipeRowCoroutine extends SuspendBlock implements BinaryFunction {
    public final boolean expanded;
    public final float revealWidth;
    public final StateHolder<Boolean> dragging;
    public final FloatStateHolder offset;

    public DeviceSwipeRowCoroutine(boolean expanded, float revealWidth, StateHolder<Boolean> dragging, FloatStateHolder offset, Continuation<? super DeviceSwipeRowCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.expanded = expanded;
        this.revealWidth = revealWidth;
        this.dragging = dragging;
        this.offset = offset;
    }

    // Each launch gets a fresh instance carrying the same captured values and the new
    // continuation.
    @Override
    public final Continuation<UnitValue> create(Object o, Continuation<?> continuation) {
        StateHolder<Boolean> dragging = this.dragging;
        FloatStateHolder offset = this.offset;
        return (Continuation<UnitValue>) (Continuation) new DeviceSwipeRowCoroutine(expanded, revealWidth, dragging, offset, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Builds a new block for the given scope and continuation, then runs its body at once with
        // a unit result.
        return ((DeviceSwipeRowCoroutine) (Object) create((TaskScope) o, (Continuation) o1)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendMarker marker = SuspendMarker.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown before any state is touched.
        ResultUtils.throwOnFailure(o);
        float distance = SwipeUnbindKt.swipeDistance;
        // Snap the row open or closed once the user is no longer dragging it
        if (!dragging.getValue().booleanValue()) {
            // For example, revealWidth 80 gives a target of -80 when expanded and 0 when
            // collapsed. While dragging, the offset is left where the drag put it.
            float target = expanded ? -revealWidth : 0.0F;
            offset.setFloatValue(target);
        }
        // The body never suspends, so it always completes in a single pass.
        return UnitValue.INSTANCE;
    }
}
