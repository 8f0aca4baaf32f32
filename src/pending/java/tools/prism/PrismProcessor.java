/*
 * Annotation processor whose process step does nothing. It returns false, leaving the round's
 * annotations unclaimed for other processors.
 */
package tools.prism;

import java.util.Set;
import java.util.regex.Pattern;

import javax.annotation.processing.AbstractProcessor;
import javax.annotation.processing.RoundEnvironment;

public final class PrismProcessor extends AbstractProcessor {
    static {
        Pattern.compile("Prism\\_(\\w+)\\.java");
    }

    @Override
    public final boolean process(Set set, RoundEnvironment roundEnvironment) {
        return false;
    }
}
