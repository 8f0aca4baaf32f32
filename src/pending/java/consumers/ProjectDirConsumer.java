/*
 * Sends the value it receives to one of two handlers, chosen by kind. Kind 0 passes a String to
 * excludeDir on a ProjectConfig target. Any other kind casts the target to an ArrayList and the
 * value to a JSDescriptor and passes both to Codegen.a.
 */
package consumers;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.lormerex.lormerex.project.ProjectConfig;
import org.mozilla.javascript.JSDescriptor;
import org.mozilla.javascript.optimizer.Codegen;

/** {@link Consumer} whose action on {@code target} is selected by {@code kind}. */
public final class ProjectDirConsumer implements Consumer {
    public final Object target;
    public final int kind;

    public ProjectDirConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object buf) {
        switch (kind) {
            case 0:
                ((ProjectConfig) target).excludeDir((String) buf);
                return;
            default:
                Codegen.a((ArrayList) target, (JSDescriptor) buf);
        }
    }
}
