/*
 * Parses one ignore-file line into a negation flag, a directory-only flag and a matcher, then
 * compares, hashes and prints rules by those three parts. parse strips a leading '!', treats '#'
 * as a comment and honours a backslash before '!' or '#'. It trims directory patterns before
 * building the matcher through PathMatchers. Lines that reduce to nothing keep
 * IgnoreMatcher.INSTANCE.
 */
package ignore;

import errors.AdbConnectException;

import logging.LogFactory;

import matching.PathMatchers;
import matching.PatternStrings;

import java.util.List;

public final class IgnoreRule {
    public boolean dirOnly;
    public boolean negated;
    /**
     * Stays the shared no-match instance until parse builds a real matcher.
     */
    public IgnoreMatcher matcher = IgnoreMatcher.INSTANCE;

    static {
        LogFactory.forClass(IgnoreRule.class);
    }

    public final void parse(String str) throws AdbConnectException {
        int length = str.length();
        IgnoreMatcher noMatch = IgnoreMatcher.INSTANCE;
        if (length == 0) {
            this.dirOnly = false;
            this.negated = false;
            this.matcher = noMatch;
            return;
        }
        boolean z = str.charAt(0) == '!';
        this.negated = z;
        if (z) {
            str = str.substring(1);
            // A lone '!' leaves no pattern, so the rule matches nothing.
            if (str.length() == 0) {
                this.dirOnly = false;
                this.matcher = noMatch;
                return;
            }
        }
        // This check runs after '!' is stripped, so '!#x' is also treated as a comment.
        if (str.charAt(0) == '#') {
            this.matcher = noMatch;
            this.dirOnly = false;
            return;
        }
        // An escaped '!' or '#' keeps its character literally: '\#a' becomes '#a' and is treated
        // neither as a comment nor as a negation.
        if (str.charAt(0) == '\\' && str.length() > 1) {
            char charAt = str.charAt(1);
            if (charAt == '!' || charAt == '#') {
                str = str.substring(1);
            }
        }
        List<String> tokens = PatternStrings.TOKENS;
        // A directory pattern ends with '/' followed only by whitespace.
        int i = str.length() - 1;
        boolean endsWithSlash;
        while (true) {
            if (i >= 0) {
                char last = str.charAt(i);
                if (Character.isWhitespace(last)) {
                    i--;
                    continue;
                }
                if (last == '/') {
                    endsWithSlash = true;
                    break;
                }
            }
            endsWithSlash = false;
            break;
        }
        this.dirOnly = endsWithSlash;
        // Example: 'out/ ' trims to 'out/', then to 'out', and the matcher is built with dirOnly
        // true.
        if (endsWithSlash) {
            // Drop trailing whitespace.
            int end = str.length() - 1;
            String trimmed;
            while (true) {
                if (end < 0) {
                    trimmed = "";
                    break;
                }
                if (Character.isWhitespace(str.charAt(end))) {
                    end--;
                    continue;
                }
                if (end != str.length() - 1) {
                    str = str.substring(0, end + 1);
                }
                trimmed = str;
                break;
            }
            // Drop trailing slashes.
            int slash = trimmed.length() - 1;
            while (true) {
                if (slash < 0) {
                    str = "";
                    break;
                }
                if (trimmed.charAt(slash) == '/') {
                    slash--;
                    continue;
                }
                if (slash == trimmed.length() - 1) {
                    str = trimmed;
                } else {
                    str = trimmed.substring(0, slash + 1);
                }
                break;
            }
            // A pattern made only of slashes, such as '/' or '//', ends up empty and matches
            // nothing.
            if (str.length() == 0) {
                this.matcher = noMatch;
                return;
            }
        }
        // Patterns without a trailing slash reach this call with any trailing whitespace
        // untouched. If the call throws, matcher keeps its earlier value while both flags are
        // already updated.
        this.matcher = PathMatchers.create(str, this.dirOnly);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IgnoreRule)) {
            return false;
        }
        IgnoreRule ignoreRule = (IgnoreRule) obj;
        // Two rules are equal when both flags agree and their matchers are equal by the matchers'
        // own equals.
        if (this.negated != ignoreRule.negated || this.dirOnly != ignoreRule.dirOnly) {
            return false;
        }
        return this.matcher.equals(ignoreRule.matcher);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; e.g. negated
        // false and dirOnly true give ((1237 + 31) * 31 + 1231) * 31 = 1256709, plus the matcher
        // hash.
        return (this.matcher == null ? 0 : this.matcher.hashCode()) + (((((this.negated ? 1231 : 1237) + 31) * 31) + (this.dirOnly ? 1231 : 1237)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        if (this.negated) {
            sb.append('!');
        }
        sb.append(this.matcher);
        if (this.dirOnly) {
            sb.append('/');
        }
        return sb.toString();
    }
}
