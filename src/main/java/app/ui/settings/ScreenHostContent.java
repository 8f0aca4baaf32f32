/*
 * Hosts a navigation graph inside NavHost: unless skipped, it builds or reuses a SettingsNavGraph
 * builder kept in the composer's slot table and passes it, with the navigator and the route
 * string, to NavHost. The builder receives every callback, permission flag, context, view model,
 * ledger and the three MutableState holders given at construction. Reuse is keyed on seventeen
 * inputs compared with composer.changed; the three MutableState fields and the route are not among
 * them, so replacing only those leaves the cached builder in place.
 */
package app.ui.settings;

import android.content.Context;

import kotlin.jvm.functions.Function1;

import app.ui.screen.StyleSettingsViewModel;
import app.usage.UsageLedger;
import app.llm.LlmConfig;

/** Hosts the navigation graph of the settings screens. */
public final class ScreenHostContent implements kotlin.jvm.functions.Function2 {
    /**
     * Serves as a remember key, as the controller handed to NavHost, and as an argument to the
     * graph builder.
     */
    public final androidx.navigation.NavHostController navigator;
    /**
     * Passed straight to NavHost; it is not part of the remember key, so changing it alone keeps
     * the cached builder.
     */
    public final String route;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onBack;
    public final LlmConfig state;
    public final int index;
    public final Function1<String, kotlin.Unit> onApiKeyChanged;
    public final Function1<String, kotlin.Unit> onTextChanged;
    public final Function1<String, kotlin.Unit> onBaseUrlChanged;
    public final Function1<Float, kotlin.Unit> onFloatChanged;
    public final Function1<Integer, kotlin.Unit> onTopKChanged;
    public final Function1<Integer, kotlin.Unit> onMaxTokensChanged;
    public final StyleSettingsViewModel contentHost;
    public final UsageLedger theme;
    public final boolean canDrawOverlays;
    public final boolean canAccessibility;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onRequestPermission;
    public final Context context;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onOpenAbout;
    /**
     * The three state holders go into SettingsNavGraph but are not compared by composer.changed,
     * so the graph keeps the holders captured at its last rebuild.
     */
    public final androidx.compose.runtime.MutableState<Boolean> firstFlagState;
    public final androidx.compose.runtime.MutableState<Boolean> secondFlagState;
    public final androidx.compose.runtime.MutableState<String> valueState;

    /**
     * The wildcard Function1 parameters are narrowed to exact types with unchecked casts, which
     * succeed at run time because generics are erased.
     */
    public ScreenHostContent(
        androidx.navigation.NavHostController navigator,
        String route,
        kotlin.jvm.functions.Function0<kotlin.Unit> onBack,
        LlmConfig state,
        int index,
        Function1<? super String, kotlin.Unit> onApiKeyChanged,
        Function1<? super String, kotlin.Unit> onTextChanged,
        Function1<? super String, kotlin.Unit> onBaseUrlChanged,
        Function1<? super Float, kotlin.Unit> onFloatChanged,
        Function1<? super Integer, kotlin.Unit> onTopKChanged,
        Function1<? super Integer, kotlin.Unit> onMaxTokensChanged,
        StyleSettingsViewModel contentHost,
        UsageLedger theme,
        boolean canDrawOverlays,
        boolean canAccessibility,
        kotlin.jvm.functions.Function0<kotlin.Unit> onRequestPermission,
        Context context,
        kotlin.jvm.functions.Function0<kotlin.Unit> onOpenAbout,
        androidx.compose.runtime.MutableState<Boolean> firstFlagState,
        androidx.compose.runtime.MutableState<Boolean> secondFlagState,
        androidx.compose.runtime.MutableState<String> valueState) {
        this.navigator = navigator;
        this.route = route;
        this.onBack = onBack;
        this.state = state;
        this.index = index;
        this.onApiKeyChanged = (Function1<String, kotlin.Unit>) onApiKeyChanged;
        this.onTextChanged = (Function1<String, kotlin.Unit>) onTextChanged;
        this.onBaseUrlChanged = (Function1<String, kotlin.Unit>) onBaseUrlChanged;
        this.onFloatChanged = (Function1<Float, kotlin.Unit>) onFloatChanged;
        this.onTopKChanged = (Function1<Integer, kotlin.Unit>) onTopKChanged;
        this.onMaxTokensChanged = (Function1<Integer, kotlin.Unit>) onMaxTokensChanged;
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // Build nav graph, remembered until one of the inputs changes
        composer.startReplaceGroup(0x2E2B1792);
        // Uses bitwise OR rather than || so that composer.changed runs for all seventeen keys on
        // every pass; each call records its key, and short-circuiting would leave later keys
        // unrecorded. For example, if onBack changed, the other sixteen are still compared and
        // stored.
        boolean rememberedValue = composer.changed(this.onBack) | composer.changed(this.navigator) | composer.changed(this.state) | composer.changed(this.index)
                | composer.changed(this.onApiKeyChanged) | composer.changed(this.onTextChanged) | composer.changed(this.onBaseUrlChanged)
                | composer.changed(this.onFloatChanged) | composer.changed(this.onTopKChanged) | composer.changed(this.onMaxTokensChanged)
                | composer.changed(this.contentHost) | composer.changed(this.theme) | composer.changed(this.canDrawOverlays) | composer.changed(this.canAccessibility)
                | composer.changed(this.onRequestPermission) | composer.changed(this.context) | composer.changed(this.onOpenAbout);
        Object rememberedObj = composer.rememberedValue();
        // Rebuilt when any check reports a difference or the slot still holds Composer.Companion.getEmpty(); otherwise
        // the stored graph is reused.
        if (rememberedValue || rememberedObj == androidx.compose.runtime.Composer.Companion.getEmpty()) {
            // Argument order differs from field order: onBack comes before navigator and the three
            // state holders follow it, so keep this list in step with SettingsNavGraph's
            // constructor.
            rememberedObj = new SettingsNavGraph(this.onBack, this.navigator, this.firstFlagState, this.secondFlagState, this.valueState, this.state, this.index, this.onApiKeyChanged, this.onTextChanged, this.onBaseUrlChanged, this.onFloatChanged, this.onTopKChanged, this.onMaxTokensChanged, this.contentHost, this.theme, this.canDrawOverlays, this.canAccessibility, this.onRequestPermission, this.context, this.onOpenAbout);
            composer.updateRememberedValue(rememberedObj);
        }
        // The slot holds a SettingsNavGraph here, so SettingsNavGraph must implement Function1 or
        // this cast fails before NavHost is reached.
        Function1 function1 = (Function1) rememberedObj;
        composer.endReplaceGroup();

        // Receives the cached builder, so a reused graph keeps the callbacks it was built with;
        // route is passed unchanged.
        // The eight nulls take NavHost's defaults (bits 2-9 of the default mask).
        androidx.navigation.compose.NavHostKt.NavHost(this.navigator, this.route, null, null, null, null, null, null, null, null, function1, composer, 0, 0, 0x3FC);
        return kotlin.Unit.INSTANCE;
    }
}
