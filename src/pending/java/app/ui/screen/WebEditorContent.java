/*
 * Builds three remembered composable lambdas and passes them to T.F_2.b, together with a
 * five-value T.J5_2 colour set. WeightedBadgeContent gets only the scan state. ActionButtonContent
 * gets the scan state, the controller and the back callback. TopBarContent gets the font size, the
 * WebView holder, the scan state and the controller. The scan state is the one holder all three
 * share.
 */
package app.ui.screen;

import android.webkit.WebView;

public final class WebEditorContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState scanState;
    public final EditorViewModel controller;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onBack;
    public final androidx.compose.runtime.MutableState<WebView> webViewRef;
    public final androidx.compose.runtime.MutableFloatState fontSize;

    public WebEditorContent(androidx.compose.runtime.MutableState scanState, EditorViewModel controller, kotlin.jvm.functions.Function0 onBack, androidx.compose.runtime.MutableState webViewRef,
            androidx.compose.runtime.MutableFloatState fontSize) {
        this.scanState = scanState;
        this.controller = controller;
        this.onBack = onBack;
        this.webViewRef = webViewRef;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.MutableState scanState = this.scanState;
            androidx.compose.runtime.internal.ComposableLambda composableLambda = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(980119228, true, new WeightedBadgeContent(scanState), composer, 54);
            EditorViewModel controller = this.controller;
            androidx.compose.runtime.internal.ComposableLambda composableLambda2 = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1478676030, true, new ActionButtonContent(scanState, controller, onBack), composer, 54);
            androidx.compose.runtime.internal.ComposableLambda composableLambda3 = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1288392615, true, new TopBarContent(fontSize, webViewRef, scanState, controller), composer, 54);
            float defaultHeight = T.K5_2.a;
            // containerColor comes from A0.M_2.d applied to a fixed constant, and contentColor
            // from p0.w_2.g; neither reads the ColorScheme.
            long containerColor = A0.M_2.d(4280624422L);
            long contentColor = p0.w_2.g;
            // The defaults come from the ColorScheme read through the composer, so only slots left
            // unset follow that scheme.
            T.J5_2 defaults = T.K5_2.a((androidx.compose.material3.ColorScheme) composer.consume(T.x0_2.a_5));
            // 16L marks an unset color; such slots take the defaults
            long color = containerColor == 16L ? defaults.a : containerColor;
            // contentColor fills slots b to e, and only the first slot uses containerColor. If
            // contentColor were 16L, slots b, c, d and e would each take the matching default
            // field.
            long color1 = contentColor != 16L ? contentColor : defaults.b;
            long color2 = contentColor != 16L ? contentColor : defaults.c;
            long color3 = contentColor != 16L ? contentColor : defaults.d;
            long color4 = contentColor == 16L ? defaults.e : contentColor;
            T.F_2.b(composableLambda, null, composableLambda2, composableLambda3, 0.0F, null,
                    new T.J5_2(color, color1, color2, color3, color4), composer, 3462, 178);
        }
        return kotlin.Unit.INSTANCE;
    }
}
