/*
 * Checked exception that carries only a message and adds no fields.
 */
package com.garroro.app.service.scriptprocess;

public final class MaterializationException extends Exception {
    public MaterializationException(String message) {
        super(message);
    }
}
