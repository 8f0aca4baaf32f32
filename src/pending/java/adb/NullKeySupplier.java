package adb;

public final class NullKeySupplier implements S7.a_2 {
    public static final NullKeySupplier keySupplier = new NullKeySupplier();

    @Override
    public final Object invoke() {
        // Always yields null, so callers never get a key from this supplier.
        return null;
    }
}
