/*
 * Styles the activity's system bars when invoked: both bars get the same fixed color, and the
 * light-bar flags are set through a controller chosen by API level.
 */
package app.theme;

import compose.ColorKt;

import core.AppCardKt;
import core.PairingSecrets;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import graphics.ColorValue;

public final class StatusBarStyler implements Function0 {
    public final Activity $activity;
    public final boolean $useDarkIcons;
    public final View $view;

    public StatusBarStyler(Activity activity, View view, boolean z) {
        this.$activity = activity;
        this.$view = view;
        this.$useDarkIcons = z;
    }

    @Override
    public final Object invoke() {
        Window window = this.$activity.getWindow();
        long barColor = ColorValue.BAR_COLOR;
        window.setStatusBarColor(ColorKt.toArgb(barColor));
        window.setNavigationBarColor(ColorKt.toArgb(barColor));
        View view = this.$view;
        PairingSecrets pairingSecrets = new PairingSecrets(view);
        int i = Build.VERSION.SDK_INT;
        // API 35 and above gets Impl35, 30 to 34 gets Impl30, and anything older gets
        // ResolvedNode; on API 33, for example, Impl30 is used.
        AppCardKt.Impl insetsController = i >= 35 ? (AppCardKt.Impl) new AppCardKt.Impl35(window, pairingSecrets) : i >= 30 ? (AppCardKt.Impl) new AppCardKt.Impl30(window, pairingSecrets) : new AppCardKt.ResolvedNode(window, pairingSecrets);
        // Both flags take the inverse of $useDarkIcons, so a true value passes false to each
        // setter.
        insetsController.setLightStatusBars(!this.$useDarkIcons);
        insetsController.setLightNavigationBars(!this.$useDarkIcons);
        return Unit.INSTANCE;
    }
}
