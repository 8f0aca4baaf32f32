package reftable;

/** A message made of a prefix, a name and a suffix. */
public final class IgnoreRules {
    private IgnoreRules() {
    }

    public static String wrap(String prefix, String name, String suffix) {
        return prefix + name + suffix;
    }
}
