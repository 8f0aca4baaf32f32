package common;

/** R8 outlines (one expression each): a toString tail and a hashCode step. */
public final class HashUtils {
    private HashUtils() {
    }

    /** A toString tail: appends value and suffix to builder and returns its text. */
    public static String finish(String value, String suffix, StringBuilder builder) {
        return builder.append(value).append(suffix).toString();
    }

    /** A data-class hashCode step: adds the hash of a long field, then multiplies. */
    public static int combineLongHash(int hash, int factor, long value) {
        return (hash + Long.hashCode(value)) * factor;
    }

    /** The same step for a float field (app.runtime.GeneralHelper.combineHash, still pending, holds it too). */
    public static int combineFloatHash(int hash, float value, int factor) {
        return (Float.hashCode(value) + hash) * factor;
    }
}
