package net.constraints;

/**
 * R8 outline of a data-class hashCode step (the name R8 gave it): adds the hash of an int field
 * to the running hash, then multiplies by the next factor.
 */
public final class OpenCvInitializer {
    private OpenCvInitializer() {
    }

    public static int combineHash(int value, int hash, int factor) {
        return (hash + Integer.hashCode(value)) * factor;
    }
}
