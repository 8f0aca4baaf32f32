/*
 * Fixes MARKER at 0 in the static initializer, which also evaluates two BigInteger products built
 * from 1024.
 */
package app.io;

import java.math.BigInteger;

public final class BigIntegerConstants {
    public static final int MARKER;

    public BigIntegerConstants() {
    }

    static {
        MARKER = 0;
        // the products are computed but not kept
        BigInteger kilobyte = BigInteger.valueOf(1024L);
        // Six factors of 1024 are nested here, so the product is 1024 to the sixth power.
        kilobyte.multiply(kilobyte.multiply(kilobyte.multiply(kilobyte.multiply(kilobyte.multiply(kilobyte)))));
        kilobyte.multiply(BigInteger.valueOf(1024L).multiply(BigInteger.valueOf(1152921504606846976L)));
    }
}
