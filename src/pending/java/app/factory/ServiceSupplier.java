/*
 * Wraps six distinct results behind one no-argument Kotlin function, so a caller can hold any of
 * them as the same Function0 type. The integer stored at construction decides, on every invoke
 * call, which static provider runs.
 */
package app.factory;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.garroro.app.AutomationApplication;

import org.lormerex.lormerex.core.pref.Language;
import org.lormerex.lormerex.network.UpdateIgnoreStore;
import org.lormerex.lormerex.rhino.ArgumentGuards;
import org.lormerex.lormerex.runtime.api.UI;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;

/**
 * The variant given at construction picks which provider invoke calls; 1 returns Unit, and any
 * value outside 0-5 returns Boolean.FALSE.
 */
public final class ServiceSupplier implements Function0 {
    /**
     * Final, so an instance keeps answering from the same branch for its whole life.
     */
    public final int variant;

    public ServiceSupplier(int i) {
        this.variant = i;
    }

    @Override // app.functions.NullaryFunction
    public final Object invoke() {
        switch (this.variant) {
            // Each case calls its provider afresh on every invoke, so whether repeated calls
            // return one object depends on that provider.
            case 0:
                return Language.provideLanguage();
            case 1:
                return Unit.INSTANCE;
            case 2:
                return UpdateIgnoreStore.provideStore();
            case 3:
                return ArgumentGuards.provideGuards();
            case 4:
                return UI.provideUi();
            case 5:
                return Auto.Companion.provideAuto();
            default:
                int i = AutomationApplication.NONE;
                return Boolean.FALSE;
        }
    }
}
