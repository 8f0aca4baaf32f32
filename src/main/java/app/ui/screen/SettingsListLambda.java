/*
 * All six captured values are final, so repeated calls pass identical arguments; only the Composer
 * argument varies, and the second invoke argument is ignored.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls AccountScreenKt.SettingsList again with the loggedIn flag and five
 * callbacks.
 */
public final class SettingsListLambda implements Function2 {
    public final boolean loggedIn;
    public final Function0 onSettings;
    public final Function0 onPermissions;
    public final Function0 onDevices;
    public final Function0 onAbout;
    public final Function0 onLogout;
    /**
     * Mask from the creator; never changed, only transformed in invoke.
     */
    public final int changedBits;

    public SettingsListLambda(boolean bl, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int n) {
        this.loggedIn = bl;
        this.onSettings = function0;
        this.onPermissions = function02;
        this.onDevices = function03;
        this.onAbout = function04;
        this.onLogout = function05;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Bit 0 is forced on before updateChangedFlags.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Five callbacks share the Function0 type, so their order here must match both the
        // constructor and SettingsList; a swap compiles and wires the wrong button.
        AccountScreenKt.SettingsList(this.loggedIn, this.onSettings, this.onPermissions, this.onDevices, this.onAbout, this.onLogout, composer, n);
        return Unit.INSTANCE;
    }
}
