/*
 * Holds a single DrawSurface constant, created once when the class is first initialised.
 */
package app.function;

import app.dispatch.DrawSurface;

public final class ModuleNotifiers {

   public static final DrawSurface INVALID_MODULE_NOTIFIER;
   static {
      INVALID_MODULE_NOTIFIER = new DrawSurface("InvalidModuleNotifier", 3);
   }
}
