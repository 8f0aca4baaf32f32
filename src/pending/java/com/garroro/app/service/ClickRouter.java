/*
 * One click listener class serves several screens, and the selector fixed at construction picks
 * what a click does. Selector 0 runs the target as a no-argument function and ignores the view.
 * Selectors 1 to 7 pass the target and the clicked view to a static method on the target's class.
 * Any other value, negatives included, goes to the AboutActivity handler.
 */
package com.garroro.app.service;

import android.view.View;

import org.lormerex.lormerex.core.ui.nativeview.ViewPrototype;
import org.lormerex.lormerex.inrt.SettingsActivity;
import org.lormerex.lormerex.ui.edit.debug.DebugBar;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.ui.floating.CircularMenu;
import org.lormerex.lormerex.ui.floating.CircularMenuWindow;
import org.lormerex.lormerex.ui.main.scripts.BaseDisplayContentActivity;
import org.lormerex.lormerex.ui.settings.AboutActivity;

/** Click listener that dispatches on the selector to a call on the captured target. */
public final class ClickRouter implements View.OnClickListener {
    /**
     * Must match the type of target. A mismatched pair only fails, with ClassCastException, when
     * the view is clicked.
     */
    public final int selector;
    public final Object target;

    public ClickRouter(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View p0) {
        switch (selector) {
            case 0:
                ((kotlin.jvm.functions.Function0) target).invoke();
                break;
            case 1: ViewPrototype.d((ViewPrototype) target, p0); break;
            case 2: SettingsActivity.k((SettingsActivity) target, p0); break;
            case 3: DebugBar.a((DebugBar) target, p0); break;
            case 4: SymbolsSettingsActivity.t((SymbolsSettingsActivity) target, p0); break;
            case 5: CircularMenu.E((CircularMenu) target, p0); break;
            case 6: CircularMenuWindow.a((CircularMenuWindow) target, p0); break;
            case 7: BaseDisplayContentActivity.o((BaseDisplayContentActivity) target, p0); break;
            default: AboutActivity.C((AboutActivity) target, p0); break;
        }
    }
}
