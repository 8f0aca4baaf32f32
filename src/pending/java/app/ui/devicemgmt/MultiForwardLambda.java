/*
 * Restarts one of three composables from four captured slots and a change-flag word. Two
 * constructors fill the slots: one for a filter input field or a permission screen, and one that
 * fixes kind 2 for an app list. Because the second constructor puts the Function0 in fourth and
 * the Function1 in third, the app-list branch reads them back from those same slots. invoke takes
 * the Composer from its first argument and ignores the second.
 */
package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.onboarding.PermissionScreenKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.ExploreScreens;

public final class MultiForwardLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Typed Function so it can hold Function1 for kinds 0 and 2, or Function0 for kind 1.
     */
    public final Function third;
    /**
     * Object rather than Modifier because kind 2 stores the dismiss Function0 here.
     */
    public final Object fourth;
    public final int changed;

    /**
     * Used for kinds 0 and 1. third is a Function1 for kind 0 and a Function0 for kind 1,
     * and fourth is the Modifier. Any other kind passed here falls into the app-list branch and
     * fails its List cast.
     */
    public MultiForwardLambda(Object first, Object second, Function third, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = modifier;
        this.changed = changed;
    }

    /**
     * Always produces kind 2. Items go in first, the selection set in second, onToggle in third
     * and onDismiss in fourth.
     */
    public MultiForwardLambda(List items, Set selected, Function0 onDismiss, Function1 onToggle, int changed) {
        kind = 2;
        first = items;
        this.second = selected;
        this.fourth = onDismiss;
        this.third = onToggle;
        // changed is stored unchanged; the lowest bit is set only when invoke runs.
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) o;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    String second = (String) this.second;
                    Function1 third = (Function1) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    // first and second are both cast to String, so a kind 0 instance needs two
                    // String values.
                    DeviceMgmtAdvancedFilterSheetKt.FilterInputField((String) first, second, third, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Function0 third = (Function0) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    PermissionScreenKt.PermissionScreen((Function0) first, (Function0) this.second, third, modifier, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) o;
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // fourth goes into the third argument position and third into the fourth,
                    // which undoes the swap made by the list constructor.
                    ExploreScreens.showAppList((List) first, (Set) this.second, (Function0) this.fourth, (Function1) this.third, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
