/*
 * Holds one of two deferred Composable calls, chosen by the constructor used. The ImageVector
 * constructor sets mode 0 and renders McpSettingsScreens.ToggleRow. The ExploreTarget constructor
 * sets mode 1 and renders ExploreActionsKt.showActionButton. The shared Object fields are cast
 * back per branch, so in mode 0 the fields named modifier and content carry the two Strings given
 * to ToggleRow. Both branches ignore the mask Compose passes and send the stored changedFlags with
 * bit 0 set to updateChangedFlags.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import screens.ExploreActionsKt;
import screens.ExploreTarget;

/**
 * 通用的 Dialog/Lambda 内容实现
 */
public final class DialogContentLambda implements Function2 {
    /**
     * Set only by the constructors, never passed in, and only 0 or 1 is ever assigned.
     */
    public final int mode;
    public final Object target;
    public final Object modifier;
    public final Object content;
    public final boolean enabled;
    /**
     * Both a Function1 and a Function0 are stored here. The cast in invoke must match the
     * constructor that set mode, or it throws ClassCastException.
     */
    public final kotlin.Function onClick;
    public final int changedFlags;

    public DialogContentLambda(androidx.compose.ui.graphics.vector.ImageVector target, String modifier, String content, boolean enabled, Function1 onClick,
            int changedFlags) {
        mode = 0;
        this.target = target;
        this.modifier = modifier;
        this.content = content;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    /**
     * The argument order modifier, enabled, content differs from the mode 0 constructor, which
     * takes its two Strings before enabled.
     */
    public DialogContentLambda(ExploreTarget target, androidx.compose.ui.Modifier modifier, boolean enabled,
            Function0 content, Function0 onClick, int changedFlags) {
        mode = 1;
        this.target = target;
        this.modifier = modifier;
        this.enabled = enabled;
        this.content = content;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    ((Integer) changedArg).intValue();
                    // The value given to updateChangedFlags always has bit 0 set. For changedFlags 6 it
                    // receives 7.
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    // Arguments follow the mode 0 constructor: icon, the two Strings, enabled,
                    // then the Function1 handler.
                    McpSettingsScreens.ToggleRow((androidx.compose.ui.graphics.vector.ImageVector) target, (String) modifier, (String) this.content, enabled,
                            (Function1) this.onClick, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    Function0 content = (Function0) this.content;
                    Function0 onClick = (Function0) this.onClick;
                    ExploreActionsKt.showActionButton((ExploreTarget) target, (androidx.compose.ui.Modifier) modifier,
                            enabled, content, onClick, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
