/*
 * Replays a DashboardContent call with fifteen captured values: a form state, an option list, four
 * strings, six callbacks, a modifier and two change-flag words. invoke is the restart entry point.
 * It takes the Composer from its first argument and ignores the second. Each flag word is passed
 * through updateChangedFlags separately before DashboardContent receives both.
 */
package app.ui.devicemgmt;

import java.util.List;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import screen.DeviceFormState;

public final class DeviceFormContentLambda implements Function2 {
    public final DeviceFormState state;
    public final List options;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final Function1 onFirstChange;
    public final Function1 onSecondChange;
    public final Function0 onDismiss;
    public final Function1 onThirdChange;
    public final Function1 onFourthChange;
    public final Function1 onFifthChange;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;

    /**
     * Parameter order matches the DashboardContent argument order, so arguments pass through in
     * place. The last two ints are the two flag words, and swapping them would change which bits
     * get forced.
     */
    public DeviceFormContentLambda(DeviceFormState state, List options, String firstValue, String secondValue, String thirdValue, String fourthValue,
            Function1 onFirstChange, Function1 onSecondChange, Function0 onDismiss, Function1 onThirdChange,
            Function1 onFourthChange, Function1 onFifthChange, Modifier modifier, int changed, int changed1) {
        this.state = state;
        this.options = options;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.onFirstChange = onFirstChange;
        this.onSecondChange = onSecondChange;
        this.onDismiss = onDismiss;
        this.onThirdChange = onThirdChange;
        this.onFourthChange = onFourthChange;
        this.onFifthChange = onFifthChange;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Only the first flag word gets its lowest bit set. For example, changed 4 becomes 5
        // before adjustment.
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        // The second flag word is adjusted without the OR, so a value of 4 goes into
        // updateChangedFlags as 4.
        int flags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        Function1 onFifthChange = this.onFifthChange;
        Modifier modifier = this.modifier;
        DeviceMgmtScreenKt.DashboardContent(state, options, firstValue, secondValue, thirdValue, fourthValue, onFirstChange,
                onSecondChange, onDismiss, onThirdChange, onFourthChange, onFifthChange, modifier, composer, flags, flags1);
        return Unit.INSTANCE;
    }
}
