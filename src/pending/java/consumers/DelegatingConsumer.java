/*
 * Applies the value it receives to a target, chosen by kind. Kind 0 passes a LaunchConfig target
 * and a Boolean to ProjectConfig.applyLaunchOption. Kind 1 passes an ExplorerProjectToolbar target
 * and an ImageView to ExplorerProjectToolbar.bindImageView. Any other kind hands the value
 * unchanged to setStackDelegated on a NativeError target.
 */
package consumers;

import android.widget.ImageView;

import java.util.function.Consumer;

import org.lormerex.lormerex.project.LaunchConfig;
import org.lormerex.lormerex.project.ProjectConfig;
import org.lormerex.lormerex.ui.explorer.ExplorerProjectToolbar;
import org.mozilla.javascript.NativeError;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class DelegatingConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public DelegatingConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                ProjectConfig.applyLaunchOption((LaunchConfig) target, (Boolean) buf);
                return;
            case 1:
                ExplorerProjectToolbar.bindImageView((ExplorerProjectToolbar) target, (ImageView) buf);
                return;
            // Here only the target is cast, so any value type reaches setStackDelegated.
            default:
                ((NativeError) target).setStackDelegated(buf);
        }
    }
}
