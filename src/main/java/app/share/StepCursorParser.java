/*
 * Pulls the integer value of a stepCursor field out of text with a regex instead of a JSON parser.
 * Null, blank or unmatched input returns null.
 */
package app.share;

import java.util.List;

public final class StepCursorParser {
    /**
     * Matches the quoted key, optional whitespace around the colon and a run of digits; for
     * example, {"stepCursor" : 42} gives group 1 = "42". Negative or quoted numbers do not match.
     */
    public static final kotlin.text.Regex STEP_CURSOR_PATTERN = new kotlin.text.Regex("\"stepCursor\"\\s*:\\s*(\\d+)");

    public static Integer parseStepCursor(String body) {
        String value;
        if (body != null && !kotlin.text.StringsKt.isBlank(body)) {
            // Find the stepCursor field
            kotlin.text.MatchResult match = STEP_CURSOR_PATTERN.find(body, 0);
            if (match != null) {
                value = (String) ((List<?>) match.getGroupValues()).get(1);
                if (value != null) {
                    // Digit runs too large for an int, such as 99999999999, make toIntOrNull
                    // return null instead of overflowing.
                    return kotlin.text.StringsKt.toIntOrNull(value);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    /** The licence executor's name for [parseStepCursor]. */
    public static Integer parse(String body) {
        return parseStepCursor(body);
    }
}
