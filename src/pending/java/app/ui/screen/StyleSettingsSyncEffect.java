/*
 * A coroutine body that copies the captured VersionTracker into versionState when it is non-null,
 * and leaves the state alone otherwise. create makes a new instance over the same version and
 * state, and invoke runs that instance's body at once. The body never suspends, so the write, if
 * any, happens within the same invoke call.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.ui.screen.StyleSettingsSheetKt$StyleSettingsContent$2$1", f = "StyleSettingsSheet.kt", l = {}, m = "invokeSuspend")
public final class StyleSettingsSyncEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VersionTracker version;
    public final MutableState<VersionTracker> versionState;

    public StyleSettingsSyncEffect(VersionTracker version, MutableState<VersionTracker> versionState, Continuation<? super StyleSettingsSyncEffect> continuation) {
        super(2, (Continuation) continuation);
        this.version = version;
        this.versionState = versionState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new StyleSettingsSyncEffect(version, versionState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((StyleSettingsSyncEffect) (Object) create((CoroutineScope) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the state is touched.
        ResultKt.throwOnFailure($result);
        VersionTracker version = this.version;
        // Null is skipped rather than written, so this effect never moves the state from a value
        // back to null.
        if (version != null) {
            // The write happens when the coroutine runs, not when the effect is created. If
            // several such effects run, the one that runs last decides the stored version.
            versionState.setValue(version);
        }
        return Unit.INSTANCE;
    }
}
