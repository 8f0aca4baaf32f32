/*
 * Runs one of two actions on the value it receives, chosen by kind. Kind 0 gives the value, as a
 * List, to setAssets on a ProjectConfig target. Any other kind casts the target to an ArrayList
 * and the value to a View, then passes both to BuildActivity.collectView.
 */
package consumers;

import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.lormerex.lormerex.project.ProjectConfig;
import org.lormerex.lormerex.ui.project.BuildActivity;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
@SuppressWarnings("unchecked")
public final class AssetsConsumer implements Consumer {
    public final Object target;
    public final int kind;

    /**
     * Both fields are final, so each instance performs the same action on every call to accept.
     */
    public AssetsConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                ((ProjectConfig) target).setAssets((List) buf);
                return;
            default:
                ArrayList list = (ArrayList) target;
                BuildActivity.collectView((View) buf, list);
        }
    }
}
