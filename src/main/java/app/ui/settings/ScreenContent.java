/*
 * Calls SettingsModelPagesKt.LlmConfigScreen again with the configuration, index, two navigation
 * callbacks and six field-change callbacks captured at construction, plus the invoking composer.
 * The stored change flags get their lowest bit set and pass through updateChangedFlags before the
 * call; nothing else is computed here.
 */
package app.ui.settings;

import kotlin.jvm.functions.Function1;

import app.llm.LlmConfig;

/** Re-runs the LLM configuration screen with updated change flags. */
public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final LlmConfig state;
    /**
     * Forwarded to LlmConfigScreen as its second argument, with no range check in this class.
     */
    public final int index;
    public final kotlin.jvm.functions.Function0 onBack;
    public final kotlin.jvm.functions.Function0 onNext;
    public final Function1 onApiKeyChanged;
    public final Function1 onBaseUrlChanged;
    public final Function1 onModelChanged;
    public final Function1 onTemperatureChanged;
    public final Function1 onTopPChanged;
    public final Function1 onMaxTokensChanged;
    /**
     * Used only to derive the flags for LlmConfigScreen, so a stored 8 becomes 8 | 1 = 9.
     */
    public final int changedFlags;

    public ScreenContent(
        LlmConfig state,
        int index,
        kotlin.jvm.functions.Function0 onBack,
        kotlin.jvm.functions.Function0 onNext,
        Function1 onApiKeyChanged,
        Function1 onBaseUrlChanged,
        Function1 onModelChanged,
        Function1 onTemperatureChanged,
        Function1 onTopPChanged,
        Function1 onMaxTokensChanged,
        int changedFlags) {
        this.state = state;
        this.index = index;
        this.onBack = onBack;
        this.onNext = onNext;
        this.onApiKeyChanged = onApiKeyChanged;
        this.onBaseUrlChanged = onBaseUrlChanged;
        this.onModelChanged = onModelChanged;
        this.onTemperatureChanged = onTemperatureChanged;
        this.onTopPChanged = onTopPChanged;
        this.onMaxTokensChanged = onMaxTokensChanged;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).intValue();
        int updatedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        // Argument order must match LlmConfigScreen's parameter list; the six Function1 fields are
        // raw types, so swapping two still compiles but sends edits to the wrong field.
        SettingsModelPagesKt.LlmConfigScreen(state, index, onBack, onNext, onApiKeyChanged, onBaseUrlChanged, onModelChanged, onTemperatureChanged, onTopPChanged, onMaxTokensChanged,
            composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
