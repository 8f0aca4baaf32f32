/*
 * Checked exception that carries only a message string and no cause.
 */
package com.garroro.app.service.scriptprocess;

public final class ScriptProcessException extends Exception {
   public ScriptProcessException(String message) {
      super(message);
   }
}
