package common;

/** R8 outline of a toString tail: appends value and suffix to builder and returns its text. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String finish(String value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }
}
