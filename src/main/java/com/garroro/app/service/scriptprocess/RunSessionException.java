/*
 * Checked exception that carries only a message and adds no fields.
 */
package com.garroro.app.service.scriptprocess;

public final class RunSessionException extends Exception {
    public RunSessionException(String message) {
        super(message);
    }
}
