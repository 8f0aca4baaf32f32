/*
 * Wraps two operations as a java.util.function.Function, with the kind fixed at construction
 * choosing between them. Kind 0 ignores the argument and reads the key of the Map.Entry held in
 * target. Every other kind passes the argument, as a Map.Entry, together with target, as a
 * BuildActivity, to BuildActivity.describeEntry.
 */
package app.project.mapping;

import java.util.Map;
import java.util.function.Function;

import org.lormerex.lormerex.ui.project.BuildActivity;

public final class MappingFunction implements Function {
    public final int kind;
    public final Object target;

    public MappingFunction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // Ignores the argument and yields the key of the captured entry.
                return (String) ((Map.Entry) this.target).getKey();
            // Any kind other than 0 lands here, so target must be a BuildActivity and the argument
            // a Map.Entry, or a cast throws ClassCastException.
            default:
                Map.Entry entry = (Map.Entry) obj;
                return BuildActivity.describeEntry((BuildActivity) this.target, entry);
        }
    }
}
