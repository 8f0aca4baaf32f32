/*
 * Sends a String value to one of two targets, chosen by kind. Kind 0 stores it through setBuildId
 * on a BuildInfo target. Any other kind passes a BuildActivity target and the string to
 * BuildActivity.applyBuildText.
 */
package consumers;

import java.util.function.Consumer;

import org.lormerex.lormerex.project.BuildInfo;
import org.lormerex.lormerex.ui.project.BuildActivity;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class BuildIdConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public BuildIdConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object data) {
        switch (kind) {
            case 0:
                ((BuildInfo) target).setBuildId((String) data);
                return;
            default:
                // A target that is not a BuildActivity, or a value that is not a String, makes the
                // cast throw ClassCastException.
                BuildActivity.applyBuildText((BuildActivity) target, (String) data);
        }
    }
}
