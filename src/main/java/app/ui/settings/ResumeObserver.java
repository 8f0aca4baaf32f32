/*
 * Reacts to lifecycle events. On each ON_RESUME it runs the supplied callback, then asks
 * StatusProbe whether the permission is held and writes the answer into a Compose MutableState.
 * Composables that read that state then see the fresh value.
 */
package app.ui.settings;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.permission.StatusProbe;

public final class ResumeObserver implements LifecycleEventObserver {
    public final kotlin.jvm.functions.Function0 $onResume;
    public final Context $context;
    public final androidx.compose.runtime.MutableState $withPermission$delegate;

    public ResumeObserver(kotlin.jvm.functions.Function0 nullaryFunction, Context context, androidx.compose.runtime.MutableState mutableState) {
        this.$onResume = nullaryFunction;
        this.$context = context;
        this.$withPermission$delegate = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Every other lifecycle event is ignored, so the permission value is refreshed only on
        // resume.
        if (event == Lifecycle.Event.ON_RESUME) {
            // The callback runs before the recheck, so at that moment the state still holds the
            // previous permission value.
            this.$onResume.invoke();
            StatusProbe.INSTANCE.getClass();
            // Writing the MutableState schedules recomposition of the readers whenever the stored
            // value changes.
            this.$withPermission$delegate.setValue(StatusProbe.hasPermission(this.$context));
        }
    }
}
