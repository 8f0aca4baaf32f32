package app.ui.screen;

import android.webkit.WebView;

/**
 * Top bar for the web editor. scanState is shared by all three inner lambdas, so they all observe
 * the same holder.
 */
public final class WebEditorContent implements S7.o_2 {
    public final W.p0_2 scanState;
    public final EditorViewModel controller;
    public final S7.a_2<D7.D_2> onBack;
    public final W.p0_2<WebView> webViewRef;
    public final W.l0_2 fontSize;

    public WebEditorContent(W.p0_2 scanState, EditorViewModel controller, S7.a_2 onBack, W.p0_2 webViewRef,
            W.l0_2 fontSize) {
        this.scanState = scanState;
        this.controller = controller;
        this.onBack = onBack;
        this.webViewRef = webViewRef;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        W.k composer = (W.k) o;
        if ((((Number) o1).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            W.p0_2 scanState = this.scanState;
            e0.a_2 composableLambda = e0.b_2.b(980119228, new WeightedBadgeContent(scanState), composer);
            EditorViewModel controller = this.controller;
            e0.a_2 composableLambda2 = e0.b_2.b(1478676030, new ActionButtonContent(scanState, controller, onBack),
                    composer);
            e0.a_2 composableLambda3 = e0.b_2.b(1288392615,
                    new TopBarContent(fontSize, webViewRef, scanState, controller), composer);
            float defaultHeight = T.K5_2.a;
            long containerColor = A0.M_2.d(4280624422L);
            long contentColor = p0.w_2.g;
            T.J5_2 defaults = T.K5_2.a((T.w0_2) composer.z(T.x0_2.a_5));
            // 16L marks an unset color; such slots take the defaults
            long color = containerColor == 16L ? defaults.a : containerColor;
            // contentColor fills the four remaining color slots, so all four change together
            // whenever it does.
            long color1 = contentColor != 16L ? contentColor : defaults.b;
            long color2 = contentColor != 16L ? contentColor : defaults.c;
            long color3 = contentColor != 16L ? contentColor : defaults.d;
            long color4 = contentColor == 16L ? defaults.e : contentColor;
            // A fresh T.J5_2 is built on each run from the five resolved colors in this order. The
            // first slot takes the container color.
            T.F_2.b(composableLambda, null, composableLambda2, composableLambda3, 0.0F, null,
                    new T.J5_2(color, color1, color2, color3, color4), composer, 3462, 178);
        }
        return D7.D_2.a;
    }
}
