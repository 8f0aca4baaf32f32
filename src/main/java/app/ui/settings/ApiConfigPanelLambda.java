/*
 * Captures the nineteen arguments of one ApiConfigPanel call, plus its change and default masks,
 * and runs that call again when invoked with a Composer. The constructor stores each parameter in
 * a field, and invoke passes the fields back in ApiConfigPanel's parameter order. The constructor
 * signature, the field assignments and the invoke argument list must change together whenever
 * ApiConfigPanel's signature changes. Many arguments share a type, such as the four Booleans, the
 * four Function0s and the six Function1s, so a slip in order would still compile.
 */
package app.ui.settings;

import app.llm.LlmConfig;
import app.ui.screen.StyleSettingsViewModel;
import app.usage.UsageLedger;
import kotlin.jvm.functions.Function1;

public final class ApiConfigPanelLambda implements kotlin.jvm.functions.Function2 {
    public final Function1 $autoBroadcastSpeedButtons;
    public final boolean $expanded;
    public final boolean $loading;
    public final LlmConfig $panelModel;
    public final int $ruleMode;
    public final UsageLedger $state;
    public final StyleSettingsViewModel $styleSettings;
    public final kotlin.jvm.functions.Function0 $voiceAmountComposer;
    public final kotlin.jvm.functions.Function0 $voiceVolumeOnActivation;
    public final kotlin.jvm.functions.Function0 $voiceVolumePassive;
    public final kotlin.jvm.functions.Function0 $voiceVolumeRead;
    public final Function1 $voiceVolumeSettingsPage;
    public final Function1 $voiceVolumeSpeedButtons;
    public final Function1 $voiceVolumeSpeedDialog;
    public final Function1 $voiceVolumeTypeTuning;
    public final String $voiceVolumeTypeTuningSheet;
    public final Function1 $voiceVolumeWholeScreen;
    /**
     * The change bits from the first call. Invoke ORs in bit 0 before the mask goes through
     * updateChangedFlags.
     */
    public final int $$changed;
    /**
     * The default-parameter mask from the first call. It is replayed without bit 0 added.
     */
    public final int $$default;
    public final boolean $visible;
    public final boolean $enabled;

    /**
     * Parameters arrive in ApiConfigPanel's order, which differs from the order the fields are
     * declared. Each assignment maps one parameter to one field, so the n-th argument here becomes
     * the n-th argument of the replayed call.
     */
    public ApiConfigPanelLambda(boolean z, boolean z2, boolean z3, boolean z4, LlmConfig llmConfig, int i, UsageLedger statState, StyleSettingsViewModel styleSettingsViewModel, kotlin.jvm.functions.Function0 nullaryFunction, kotlin.jvm.functions.Function0 nullaryFunction2, kotlin.jvm.functions.Function0 nullaryFunction3, kotlin.jvm.functions.Function0 nullaryFunction4, Function1 function1, Function1 function12, Function1 function13, Function1 function14, Function1 function15, Function1 function16, String str, int i2, int i3) {
        this.$visible = z;
        this.$enabled = z2;
        this.$expanded = z3;
        this.$loading = z4;
        this.$panelModel = llmConfig;
        this.$ruleMode = i;
        this.$state = statState;
        this.$styleSettings = styleSettingsViewModel;
        this.$voiceVolumePassive = nullaryFunction;
        this.$voiceVolumeOnActivation = nullaryFunction2;
        this.$voiceVolumeRead = nullaryFunction3;
        this.$voiceAmountComposer = nullaryFunction4;
        this.$voiceVolumeWholeScreen = function1;
        this.$autoBroadcastSpeedButtons = function12;
        this.$voiceVolumeSpeedButtons = function13;
        this.$voiceVolumeSpeedDialog = function14;
        this.$voiceVolumeSettingsPage = function15;
        this.$voiceVolumeTypeTuning = function16;
        this.$voiceVolumeTypeTuningSheet = str;
        this.$$changed = i2;
        this.$$default = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Both masks go through updateChangedFlags, but only $$changed gets bit 0 set. $$default keeps its
        // bits unchanged, so 4 stays 4.
        ApiConfigPanelKt.ApiConfigPanel(this.$visible, this.$enabled, this.$expanded, this.$loading, this.$panelModel, this.$ruleMode, this.$state, this.$styleSettings, this.$voiceVolumePassive, this.$voiceVolumeOnActivation, this.$voiceVolumeRead, this.$voiceAmountComposer, this.$voiceVolumeWholeScreen, this.$autoBroadcastSpeedButtons, this.$voiceVolumeSpeedButtons, this.$voiceVolumeSpeedDialog, this.$voiceVolumeSettingsPage, this.$voiceVolumeTypeTuning, this.$voiceVolumeTypeTuningSheet, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$default));
        return kotlin.Unit.INSTANCE;
    }
}
