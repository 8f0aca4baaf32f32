/*
 * Calls NotConfiguredHintKt.NotConfiguredHint again with the configure callback, modifier, text
 * and click callback captured at construction, forwarding the stored flags to it together with the
 * invoking composer.
 */
package app.ui.settings;

/** Re-runs the not-configured hint with updated change flags. */
public final class ModifiedContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 onConfigure;
    public final androidx.compose.ui.Modifier modifier;
    public final String text;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Captured change flags; invoke ORs in the lowest bit before updateChangedFlags, so 2 becomes
     * 3.
     */
    public final int changedFlags;
    /**
     * Forwarded to NotConfiguredHint exactly as stored, with no bit added, unlike changedFlags.
     */
    public final int defaultFlags;

    public ModifiedContent(kotlin.jvm.functions.Function0 onConfigure, androidx.compose.ui.Modifier modifier, String text, kotlin.jvm.functions.Function0 onClick, int changedFlags, int defaultFlags) {
        this.onConfigure = onConfigure;
        this.modifier = modifier;
        this.text = text;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        ((Integer) changedObj).getClass();
        NotConfiguredHintKt.NotConfiguredHint(onConfigure, modifier, text, onClick, composer,
            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return kotlin.Unit.INSTANCE;
    }
}
