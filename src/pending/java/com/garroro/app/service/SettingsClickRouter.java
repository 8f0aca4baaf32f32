/*
 * Click listener whose kind, fixed at construction, picks the action. Kind 0 runs the target as a
 * no-argument function and ignores the view. Kinds 1 to 5 pass the target and the clicked view to
 * a static handler. Any other value reaches the ShortcutCreateActivity handler.
 */
package com.garroro.app.service;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import org.lormerex.lormerex.network.UpdateChecker;
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity;
import org.lormerex.lormerex.ui.error.CrashReportActivity;
import org.lormerex.lormerex.ui.settings.AboutActivity;
import org.lormerex.lormerex.ui.settings.RestartStrategyPreference;
import org.lormerex.lormerex.ui.shortcut.ShortcutCreateActivity;

/** Click listener that dispatches on kind to a call on the captured target. */
public final class SettingsClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View p0) {
        switch (kind) {
            case 0:
                ((kotlin.jvm.functions.Function0)target).invoke();
                break;
            case 1: UpdateChecker.i((UpdateChecker) target, p0); break;
            case 2: ColorLibrariesActivity.y((ColorLibrariesActivity) target, p0); break;
            case 3: CrashReportActivity.o((CrashReportActivity) target, p0); break;
            case 4: AboutActivity.v((AboutActivity) target, p0); break;
            // Here target must be a MaterialDialog rather than an instance of the class that owns
            // the handler, unlike the other cases; a mismatch throws ClassCastException on click.
            case 5: RestartStrategyPreference.p((MaterialDialog) target, p0); break;
            default: ShortcutCreateActivity.n((ShortcutCreateActivity) target, p0); break;
        }
    }
}
