package app.ui.settings;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.ui.screen.StyleSettingsViewModel;
import app.usage.UsageLedger;
import app.llm.LlmConfig;

/** Hosts the navigation graph of the settings screens. */
public final class ScreenHostContent implements S7.o_2 {
    public final b2.E_2 navigator;
    public final String route;
    public final S7.a_2<D7.D_2> onBack;
    public final LlmConfig state;
    public final int index;
    public final Function1<String, D7.D_2> onApiKeyChanged;
    public final Function1<String, D7.D_2> onTextChanged;
    public final Function1<String, D7.D_2> onBaseUrlChanged;
    public final Function1<Float, D7.D_2> onFloatChanged;
    public final Function1<Integer, D7.D_2> onTopKChanged;
    public final Function1<Integer, D7.D_2> onMaxTokensChanged;
    public final StyleSettingsViewModel contentHost;
    public final UsageLedger theme;
    public final boolean canDrawOverlays;
    public final boolean canAccessibility;
    public final S7.a_2<D7.D_2> onRequestPermission;
    public final Context context;
    public final S7.a_2<D7.D_2> onOpenAbout;
    /**
     * These three holders reach the graph but are left out of the change check below, so replacing
     * one alone keeps the cached graph.
     */
    public final W.p0_2<Boolean> firstFlagState;
    public final W.p0_2<Boolean> secondFlagState;
    public final W.p0_2<String> valueState;

    public ScreenHostContent(
        b2.E_2 navigator,
        String route,
        S7.a_2<D7.D_2> onBack,
        LlmConfig state,
        int index,
        Function1<? super String, D7.D_2> onApiKeyChanged,
        Function1<? super String, D7.D_2> onTextChanged,
        Function1<? super String, D7.D_2> onBaseUrlChanged,
        Function1<? super Float, D7.D_2> onFloatChanged,
        Function1<? super Integer, D7.D_2> onTopKChanged,
        Function1<? super Integer, D7.D_2> onMaxTokensChanged,
        StyleSettingsViewModel contentHost,
        UsageLedger theme,
        boolean canDrawOverlays,
        boolean canAccessibility,
        S7.a_2<D7.D_2> onRequestPermission,
        Context context,
        S7.a_2<D7.D_2> onOpenAbout,
        W.p0_2<Boolean> firstFlagState,
        W.p0_2<Boolean> secondFlagState,
        W.p0_2<String> valueState) {
        this.navigator = navigator;
        this.route = route;
        this.onBack = onBack;
        this.state = state;
        this.index = index;
        // Unchecked casts: erasure means nothing is checked at run time, and a callback typed for
        // a supertype still accepts the narrower value.
        this.onApiKeyChanged = (Function1<String, D7.D_2>) onApiKeyChanged;
        this.onTextChanged = (Function1<String, D7.D_2>) onTextChanged;
        this.onBaseUrlChanged = (Function1<String, D7.D_2>) onBaseUrlChanged;
        this.onFloatChanged = (Function1<Float, D7.D_2>) onFloatChanged;
        this.onTopKChanged = (Function1<Integer, D7.D_2>) onTopKChanged;
        this.onMaxTokensChanged = (Function1<Integer, D7.D_2>) onMaxTokensChanged;
        this.contentHost = contentHost;
        this.theme = theme;
        this.canDrawOverlays = canDrawOverlays;
        this.canAccessibility = canAccessibility;
        this.onRequestPermission = onRequestPermission;
        this.context = context;
        this.onOpenAbout = onOpenAbout;
        this.firstFlagState = firstFlagState;
        this.secondFlagState = secondFlagState;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        W.k composer = (W.k) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.t()) {
            composer.x();
            return D7.D_2.a;
        }
        // Build nav graph, remembered until one of the inputs changes
        composer.K(0x2E2B1792);
        // Single | rather than || makes every call run on each pass, even after one returns true;
        // with || the later calls would be skipped.
        boolean rememberedValue = composer.J(this.onBack) | composer.k(this.navigator) | composer.k(this.state) | composer.h(this.index)
                | composer.J(this.onApiKeyChanged) | composer.J(this.onTextChanged) | composer.J(this.onBaseUrlChanged)
                | composer.J(this.onFloatChanged) | composer.J(this.onTopKChanged) | composer.J(this.onMaxTokensChanged)
                | composer.k(this.contentHost) | composer.k(this.theme) | composer.c(this.canDrawOverlays) | composer.c(this.canAccessibility)
                | composer.J(this.onRequestPermission) | composer.k(this.context) | composer.J(this.onOpenAbout);
        Object rememberedObj = composer.f();
        // Rebuilt when any check reports a difference or the slot still holds W.k.a_2.a; otherwise
        // the stored graph is reused.
        if (rememberedValue || rememberedObj == W.k.a_2.a) {
            // Argument order differs from this class's fields: onBack precedes navigator, and the
            // three state holders come right after it.
            rememberedObj = new SettingsNavGraph(this.onBack, this.navigator, this.firstFlagState, this.secondFlagState, this.valueState, this.state, this.index, this.onApiKeyChanged, this.onTextChanged, this.onBaseUrlChanged, this.onFloatChanged, this.onTopKChanged, this.onMaxTokensChanged, this.contentHost, this.theme, this.canDrawOverlays, this.canAccessibility, this.onRequestPermission, this.context, this.onOpenAbout);
            composer.D(rememberedObj);
        }
        // The cast assumes the slot only ever holds this builder; anything else stored there
        // throws ClassCastException.
        Function1 function1 = (Function1) rememberedObj;
        composer.C();

        // Receives the cached builder, so a reused graph keeps the callbacks it was built with;
        // route is passed unchanged.
        app.navhost.P_2.b(this.navigator, this.route, null, null, null, null, null, null, null, null, function1, composer, 0, 0);
        return D7.D_2.a;
    }
}
