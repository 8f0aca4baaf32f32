/*
 * Defers one of two screens until Compose calls it with a Composer. Mode 0 renders
 * McpSettingsScreens.ServerFormFields with data cast to a Function1. Any other mode renders
 * ExploreCardsKt.LayoutPanel with data cast to a SnapshotCodec.Snapshot. The incoming changed
 * argument is unboxed but ignored, and the stored changedFlags with bit 0 forced on is what
 * reaches the target.
 */
package app.ui;

import com.garroro.app.data.explore.SnapshotCodec;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import app.ui.screen.ExploreCardsKt;

/**
 * 通用的 Lambda 内容包装（封装 Composable 调用）
 */
public final class ContentWrapperLambda implements Function2 {
    public final int mode;
    /**
     * Its runtime type must match mode, or the cast in invoke throws ClassCastException.
     */
    public final Object data;
    public final int changedFlags;

    public ContentWrapperLambda(Object data, int changedFlags, int mode) {
        this.mode = mode;
        this.data = data;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (mode) {
            case 0:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    McpSettingsScreens.ServerFormFields((Function1) data, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                    ExploreCardsKt.LayoutPanel((SnapshotCodec.Snapshot) data, composer, changed);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
