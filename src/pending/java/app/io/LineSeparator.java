/*
 * Three constants, CR, CRLF and LF, with no fields or behaviour of their own.
 */
package app.io;

public enum LineSeparator {
    CR,
    CRLF,
    LF;

    private LineSeparator() {
    }
}
