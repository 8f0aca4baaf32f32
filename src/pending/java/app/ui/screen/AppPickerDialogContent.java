package app.ui.screen;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * With no launchable apps, shows a message asking for a package name typed by hand. Otherwise it
 * shows a list whose height modifier receives 220.
 */
public final class AppPickerDialogContent implements S7.o_2 {
    public final W.p0_2 launchableApps;
    public final W.p0_2<String> packageName;
    public final W.p0_2<Boolean> showPicker;

    public AppPickerDialogContent(W.p0_2 launchableApps, W.p0_2 packageName, W.p0_2 showPicker) {
        this.launchableApps = launchableApps;
        this.packageName = packageName;
        this.showPicker = showPicker;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            W.p1_2 apps = this.launchableApps;
            // The cast assumes the holder contains a List; a null value throws here.
            boolean empty = ((List) apps.getValue()).isEmpty();
            androidx.compose.ui.d_2.a_2 modifier = androidx.compose.ui.d_2.a_2.a;
            if (empty) {
                // Each composer.K here is matched by exactly one composer.C on the same branch.
                // Keep them paired when editing.
                composer.K(-824447676);
                T.G5_2.b("未取到可启动应用；请直接输入包名",
                        androidx.compose.foundation.layout.f_2.f(modifier, 12), 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, ((T.L5_2) composer.z(T.M5_2.a_5)).l, composer, 54, 0, 65532);
                composer.C();
            } else {
                composer.K(-824075118);
                androidx.compose.ui.d_2 heightModifier = androidx.compose.foundation.layout.g_2.i(0.0F, 220, modifier,
                        1);
                composer.K(389061777);
                // The cached handler is rebuilt only when apps or packageName report a change or
                // the slot holds W.k.a_2.a. A different showPicker holder alone keeps the old
                // handler.
                boolean appsChanged = composer.J(apps);
                W.p0_2<String> packageName = this.packageName;
                boolean invalid = appsChanged | composer.J(packageName);
                Object rememberedValue = composer.f();
                if (invalid || rememberedValue == W.k.a_2.a) {
                    rememberedValue = new org.lormerex.lormerex.runtime.api.augment.dialogs.m_2(1, apps, packageName,
                            showPicker);
                    composer.D(rememberedValue);
                }
                Function1 function1 = (Function1) rememberedValue;
                composer.C();
                D.b_2.a(heightModifier, null, null, false, null, null, null, false, function1, composer, 6, 254);
                composer.C();
            }
        }
        return D7.D_2.a;
    }
}
