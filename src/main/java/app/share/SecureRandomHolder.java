/*
 * Holder whose constructor creates a java.security.SecureRandom instance.
 */
package app.share;

import java.security.SecureRandom;

public final class SecureRandomHolder {
    public SecureRandomHolder() {
        new SecureRandom();
    }
}
