package app.ui.devicemgmt;

import core.UnitValue;
import app.functions.BinaryFunction;
import recompose.ChangedFlags;
import runtime.ComposerHandle;

/**
 * Replays LabeledValue with the captured title and long value. Flags get bit 0 set, e.g. 6 becomes
 * 7.
 */
public final class TitleLongLambda implements BinaryFunction {
    public final String title;
    public final long value;
    public final int changed;

    public TitleLongLambda(String title, long value, int changed) {
        this.title = title;
        this.value = value;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        int flags = ChangedFlags.update(changed | 1);
        AppComponentsKt.LabeledValue(title, value, composer, flags);
        return UnitValue.INSTANCE;
    }
}
