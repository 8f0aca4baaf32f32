package app.share;

import java.util.List;

public final class StepCursorParser {
    /**
     * Group 1 holds the digits, so "stepCursor": 42 yields "42".
     */
    public static final k9.j_2 STEP_CURSOR_PATTERN = new k9.j_2("\"stepCursor\"\\s*:\\s*(\\d+)");

    public static Integer parseStepCursor(String body) {
        String value;
        // Null or blank bodies and bodies without the field return null; only the first match
        // counts.
        if (body != null && !kotlin.text.StringsKt.isBlank(body)) {
            // Find the stepCursor field
            k9.f_2 match = STEP_CURSOR_PATTERN.b(body, 0);
            if (match != null) {
                value = (String) ((List<?>) match.a()).get(1);
                if (value != null) {
                    return k9.p_2.w(value);
                }
                return null;
            }
            return null;
        }
        return null;
    }
}
