package com.garroro.app.service.scriptprocess;

/**
 * Checked exception carrying only a message. No constructor accepts a cause.
 */
public final class ScriptPackageException extends Exception {
    public ScriptPackageException(String message) {
        super(message);
    }
}
