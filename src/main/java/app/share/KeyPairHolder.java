package app.share;

import java.security.KeyPair;

/** Holds a key pair shared between threads. */
public final class KeyPairHolder {
    /**
     * Each read and write is atomic and visible across threads; read-then-replace is not.
     */
    public volatile KeyPair keyPair;
}
