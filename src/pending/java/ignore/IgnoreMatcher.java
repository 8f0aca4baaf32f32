/*
 * Tests names and ranges against a pattern. INSTANCE is a shared matcher that rejects everything,
 * and IgnoreRule and IgnoreRules compare against it by identity to spot rules that match nothing.
 */
package ignore;

public interface IgnoreMatcher {
    // Matcher that never matches anything.
    public static final IgnoreMatcher INSTANCE = new IgnoreMatcher() {
        @Override
        public final boolean matchesName(String str, boolean z) {
            return false;
        }

        @Override
        public final boolean matchesRange(int i, int i2, String str) {
            return false;
        }
    };

    boolean matchesName(String str, boolean z);

    boolean matchesRange(int i, int i2, String str);
}
