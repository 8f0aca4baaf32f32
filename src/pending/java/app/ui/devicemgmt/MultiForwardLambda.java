package app.ui.devicemgmt;

import java.util.List;
import java.util.Set;

import androidx.compose.ui.Modifier;
import core.FunctionBase;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import app.onboarding.PermissionScreenKt;
import recompose.ChangedFlags;
import runtime.ComposerHandle;
import app.ui.screen.ExploreScreens;

/**
 * Three forwarding targets share one class. The fields hold different types per kind, and a wrong
 * type only fails when invoke casts it.
 */
public final class MultiForwardLambda implements BinaryFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final FunctionBase third;
    public final Object fourth;
    public final int changed;

    /**
     * Used for kinds 0 and 1. third is a Function1 for kind 0 and a NullaryFunction for kind 1,
     * and fourth is the Modifier. Any other kind passed here falls into the app-list branch and
     * fails its List cast.
     */
    public MultiForwardLambda(Object first, Object second, FunctionBase third, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = modifier;
        this.changed = changed;
    }

    /**
     * Always kind 2. onDismiss is stored in fourth and onToggle in third, matching the order the
     * default branch reads them back.
     */
    public MultiForwardLambda(List items, Set selected, NullaryFunction onDismiss, Function1 onToggle, int changed) {
        kind = 2;
        first = items;
        this.second = selected;
        this.fourth = onDismiss;
        this.third = onToggle;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    ComposerHandle composer = (ComposerHandle) o;
                    // Every branch sets bit 0 on the captured flags, e.g. 8 becomes 9.
                    int flags = ChangedFlags.update(changed | 1);
                    String second = (String) this.second;
                    Function1 third = (Function1) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    DeviceMgmtAdvancedFilterSheetKt.FilterTextField((String) first, second, third, modifier, composer, flags);
                    return UnitValue.INSTANCE;
                }
            case 1:
                {
                    ComposerHandle composer = (ComposerHandle) o;
                    int flags = ChangedFlags.update(changed | 1);
                    NullaryFunction third = (NullaryFunction) this.third;
                    Modifier modifier = (Modifier) this.fourth;
                    PermissionScreenKt.PermissionScreen((NullaryFunction) first, (NullaryFunction) this.second, third, modifier, composer, flags);
                    return UnitValue.INSTANCE;
                }
            default:
                {
                    ComposerHandle composer = (ComposerHandle) o;
                    int flags = ChangedFlags.update(changed | 1);
                    ExploreScreens.showAppList((List) first, (Set) this.second, (NullaryFunction) this.fourth, (Function1) this.third, composer, flags);
                    return UnitValue.INSTANCE;
                }
        }
    }
}
