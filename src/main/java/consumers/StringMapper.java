/*
 * Maps one value by kind. Kind 0 passes a String to ProjectConfig.transformString, and kind 1
 * passes a String to BuildActivity.convertText. Any other kind returns the String key of a
 * Map.Entry.
 */
package consumers;

import java.util.Map;
import java.util.function.Function;

import org.lormerex.lormerex.project.ProjectConfig;
import org.lormerex.lormerex.ui.project.BuildActivity;

/** {@link Function} whose mapping is selected by {@code kind}. */
public final class StringMapper implements Function {
    public final int kind;

    public StringMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0:
                return ProjectConfig.transformString((String) value);
            case 1:
                return BuildActivity.convertText((String) value);
            default:
                // For kinds other than 0 and 1, the input must be a Map.Entry whose key is a
                // String, or a cast throws.
                return (String) ((Map.Entry) value).getKey();
        }
    }
}
