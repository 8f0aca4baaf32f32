/*
 * Click listener that picks its action by kind. Kind 0 invokes a captured LambdaAction, whose own
 * kind then decides what runs. Kinds 1 to 3, and any other value, pass the target and the clicked
 * view to static handlers on the target's class.
 */
package com.garroro.app.service;

import android.view.View;

import org.lormerex.lormerex.core.plugin.center.PluginCenterItemViewHolder;
import org.lormerex.lormerex.ui.edit.toolbar.DebugToolbarFragment;
import org.lormerex.lormerex.ui.project.BuildActivity;
import org.lormerex.lormerex.ui.settings.DeveloperOptionsActivity;

/** Click listener that dispatches on kind to a call on the captured target. */
public final class ToolbarClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ToolbarClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View p0) {
        switch (kind) {
            case 0:
                ((LambdaAction) target).invoke();
                break;
            case 1: PluginCenterItemViewHolder.b((PluginCenterItemViewHolder) target, p0); break;
            case 2: DebugToolbarFragment.g((DebugToolbarFragment) target, p0); break;
            case 3: BuildActivity.c0((BuildActivity) target, p0); break;
            default: DeveloperOptionsActivity.l((DeveloperOptionsActivity) target, p0); break;
        }
    }
}
