/*
 * Shared key supplier whose invoke always returns null instead of a key.
 */
package adb;

public final class NullKeySupplier implements kotlin.jvm.functions.Function0 {
    public static final NullKeySupplier keySupplier = new NullKeySupplier();

    @Override
    public final Object invoke() {
        return null;
    }
}
