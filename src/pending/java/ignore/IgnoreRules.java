/*
 * Holds an ordered list of parsed ignore rules, filled by load from a UTF-8 stream. isIgnored
 * answers by letting the last matching rule win. The list passed to the constructor is used
 * directly, not copied, so anyone sharing it sees every rule that load adds.
 */
package ignore;

import errors.AdbConnectException;

import logging.Log;
import logging.LogFactory;

import messages.Diagnostics;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class IgnoreRules {
    public static final Log logger = LogFactory.forClass(IgnoreRules.class);
    public final List<IgnoreRule> rules;

    public IgnoreRules() {
        this(new ArrayList());
    }

    public IgnoreRules(List<IgnoreRule> list) {
        this.rules = list;
    }

    public final Boolean isIgnored(String str, boolean z) {
        // Scanning from the end lets later rules override earlier ones: with '*.log' followed by
        // '!keep.log', a name the later rule matches returns FALSE.
        for (int size = this.rules.size() - 1; size > -1; size--) {
            IgnoreRule rule = this.rules.get(size);
            boolean matched = false;
            if (str != null && str.length() != 0) {
                matched = rule.matcher.matchesName(str, z);
            }
            if (matched) {
                return !rule.negated;
            }
        }
        // null means no rule matched, which also covers a null or empty name and an empty list.
        return null;
    }

    public final void load(InputStream inputStream, String str) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        // Line counter for messages. It starts at 1 and also advances for skipped lines, so it
        // matches the line in the file.
        int i = 1;
        while (true) {
            String readLine = bufferedReader.readLine();
            if (readLine == null) {
                return;
            }
            if (readLine.length() > 0 && !readLine.startsWith("#") && !readLine.equals("/")) {
                IgnoreRule ignoreRule = new IgnoreRule();
                try {
                    ignoreRule.parse(readLine);
                } catch (AdbConnectException e) {
                    Log log = logger;
                    String pattern = e.pattern;
                    if (str != null) {
                        Diagnostics.initialize();
                        log.report(MessageFormat.format("{0}:{1}: {2}: {3}", str, Integer.toString(i), pattern, e.getLocalizedMessage()), e);
                    } else {
                        Diagnostics.initialize();
                        log.report(MessageFormat.format("{0}", pattern), e);
                    }
                }
                // Rules left with the no-match matcher are not stored: comment-like lines,
                // slash-only patterns, and a failed parse on this fresh rule.
                if (ignoreRule.matcher != IgnoreMatcher.INSTANCE) {
                    this.rules.add(ignoreRule);
                }
            }
            i++;
        }
    }

    @Override
    public final String toString() {
        return this.rules.toString();
    }
}
