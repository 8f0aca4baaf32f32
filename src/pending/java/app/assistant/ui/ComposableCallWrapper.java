/*
 * Carries one untyped value and flags, and on invoke forwards the value to one of four composables
 * selected by variant: a vault install prompt host, a quick command bar, history content or a
 * content container. Each target receives the Composer and the captured flags with bit 0 set,
 * after updateChangedFlags.
 */
package app.assistant.ui;

import kotlin.jvm.functions.Function1;

import app.ui.devicemgmt.EditorContent;
import app.ui.screen.AccountScreenKt;
import app.ui.workspace.HistoryScreenKt;
import app.vault.VaultPackageInstaller;

import androidx.compose.ui.Modifier;

public final class ComposableCallWrapper implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final Object content;
    public final int flags;

    /**
     * variant is the last parameter and decides how content is cast: 0 to VaultPackageInstaller, 1
     * to Function1, 2 to Modifier, anything else to ComposableLambda. A mismatch throws
     * ClassCastException at invoke.
     */
    public ComposableCallWrapper(Object content, int flags, int variant) {
        this.variant = variant;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // A non-Integer changed argument throws ClassCastException here in every variant, and its
        // value does not reach any target.
        Integer changed = (Integer) changedArg;
        int variant = this.variant;
        int flags = this.flags;
        Object content = this.content;
        switch (variant) {
            case 0:
                changed.intValue();
                int updateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                VaultInstallPromptHostKt.VaultInstallPromptHost((VaultPackageInstaller) content, composer, updateChangedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                changed.intValue();
                int updateChangedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                EditorContent.QuickCommandBar((Function1) content, composer, updateChangedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                changed.getClass();
                int updateChangedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                HistoryScreenKt.HistoryContent((Modifier) content, composer, updateChangedFlags3);
                return kotlin.Unit.INSTANCE;
            // Any variant outside 0 to 2, e.g. 7 or -1, ends here.
            default:
                changed.getClass();
                int updateChangedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                AccountScreenKt.ContentContainer((androidx.compose.runtime.internal.ComposableLambda) content, composer, updateChangedFlags4);
                return kotlin.Unit.INSTANCE;
        }
    }
}
