/*
 * Value-like marker type whose instances are all equal to each other, share one fixed hash code
 * and print the same fixed text.
 */
package com.garroro.app.service.scriptprocess;

public final class AuthTimeout {
    public AuthTimeout() {
    }

    public AuthTimeout(int i) {
    }

    public String toString() {
        return "Timeout(detail=EAUTH_TIMEOUT)";
    }

    public int hashCode() {
        return -239210897;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof AuthTimeout;
    }
}
