/*
 * Provides an IOException subtype whose three constructors pass a message, a message with a cause,
 * or a cause alone straight to IOException.
 */
package io.exception;

import java.io.IOException;

public final class WrappedIoException extends IOException {

    public WrappedIoException(String detailMessage) {
        super(detailMessage);
    }

    public WrappedIoException(String message, Throwable cause) {
        super(message, cause);
    }

    public WrappedIoException(Throwable cause) {
        super(cause);
    }
}
