/*
 * When invoked, reads the current String from a MutableState and hands it to $onResult. Variant 0
 * passes the raw text, while variant 1 parses it to an Int first and calls nothing when parsing
 * fails. The state is read at invoke time, not at construction.
 */
package app.ui.workspace;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class PreferenceValueAction implements Function0 {
    public final int variant;
    public final androidx.compose.runtime.MutableState $value;
    public final Function1 $onResult;

    /**
     * Argument order alone picks the variant: (state, callback) gives variant 1, the parsing mode.
     */
    public PreferenceValueAction(androidx.compose.runtime.MutableState $value, Function1 $onResult) {
        this.variant = 1;
        this.$value = $value;
        this.$onResult = $onResult;
    }

    /**
     * (callback, state) gives variant 0, which passes the text unchanged.
     */
    public PreferenceValueAction(Function1 $onResult, androidx.compose.runtime.MutableState $value) {
        this.variant = 0;
        this.$onResult = $onResult;
        this.$value = $value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The state's current value is cast to String, so a non-String value throws
                // ClassCastException.
                String str = (String) this.$value.getValue();
                this.$onResult.invoke(str);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                // When toIntOrNull returns null (not a whole number), $onResult is not called.
                Number value = StringsKt.toIntOrNull((String) this.$value.getValue());
                if (value != null) {
                    // For example, "42" delivers 42, while "4.2", "abc" or a number beyond the Int
                    // range yield null and skip the callback.
                    Integer it = value.intValue();
                    this.$onResult.invoke(it);
                    return kotlin.Unit.INSTANCE;
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
