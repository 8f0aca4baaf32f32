/*
 * Acts on the value it receives according to kind. Kind 0 unboxes a Boolean into setLogsVisible on
 * a LaunchConfig target. Kind 1 passes a BuildActivity target and a String to
 * BuildActivity.applyInputText. Any other kind treats the value as a BiConsumer and calls it with
 * 0 and the target ResultHolder's value field.
 */
package consumers;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.lormerex.lormerex.project.LaunchConfig;
import org.lormerex.lormerex.ui.project.BuildActivity;

import results.ResultHolder;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class SettingsConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public SettingsConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                // Unboxing a null value here throws NullPointerException.
                boolean booleanValue = (Boolean) buf;
                ((LaunchConfig) target).setLogsVisible(booleanValue);
                return;
            case 1:
                BuildActivity.applyInputText((BuildActivity) target, (String) buf);
                return;
            default:
                ((BiConsumer) buf).accept(0, ((ResultHolder) target).value);
        }
    }
}
