/*
 * Checked exception for an authentication failure that carries the server's error code and server
 * time.
 */
package app.license;

public final class AuthException extends Exception {
    public final String code;
    public final long serverTimeMillis;

    public AuthException(int httpStatus, String code, long serverTimeMillis, Throwable cause) {
        // The HTTP status appears only in the message and is not stored as a field.
        super("auth code=" + code + " http=" + httpStatus, cause);
        this.code = code;
        this.serverTimeMillis = serverTimeMillis;
    }
}
