/*
 * Zero-argument callback that writes into one captured MutableState, choosing the value by the
 * captured tabIndex.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InitialRouteSetter implements Function0 {
    public final int tabIndex;
    public final MutableState selectedTab;

    /**
     * The state comes first and the index second, the reverse of the field order.
     */
    public InitialRouteSetter(MutableState mutableState, int n) {
        this.tabIndex = n;
        this.selectedTab = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.tabIndex) {
            default: {
                // Every tabIndex other than 0 stores the string settings_home.
                this.selectedTab.setValue("settings_home");
                return Unit.INSTANCE;
            }
            case 0: 
        }
        // tabIndex 0 falls out of the switch and stores Boolean.TRUE into the same state, so that
        // state receives a String or a Boolean depending on the index.
        this.selectedTab.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
