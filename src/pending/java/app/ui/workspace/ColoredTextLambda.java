/*
 * Replays DeviceWidgetsKt.IconLabel with a stored text, two long values, an ImageVector held in
 * the field named font, and a click callback.
 */
package app.ui.workspace;

public final class ColoredTextLambda implements kotlin.jvm.functions.Function2 {
    public final  String text;
    public final  long background;
    public final  long foreground;
    public final  androidx.compose.ui.graphics.vector.ImageVector font;
    public final  kotlin.jvm.functions.Function0 onClick;
    public final  int flags;

    /**
     * The constructor takes flags first and text fifth. IconLabel takes yet another order, with
     * flags first and the composer between onClick and text, so each position must be matched by
     * hand.
     */
    public ColoredTextLambda(int flags, long background, long foreground, kotlin.jvm.functions.Function0 onClick, String text, androidx.compose.ui.graphics.vector.ImageVector font) {
        this.text = text;
        this.background = background;
        this.foreground = foreground;
        this.font = font;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Integer) changedArg).intValue();
        // Only flags is transformed here, by setting bit 0 and passing it through
        // updateChangedFlags. The incoming changed value is unboxed and dropped.
        DeviceWidgetsKt.IconLabel(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.background, this.foreground, this.onClick, (androidx.compose.runtime.Composer) composerArg, this.text, this.font);
        return kotlin.Unit.INSTANCE;
    }
}
