/*
 * Predicate that answers Boolean true only for a DefaultMessageStateException; null or any other
 * value gives false.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;
import app.vault.DefaultMessageStateException;

public final class UiStateFilter implements Function1 {
   public static final UiStateFilter INSTANCE = new UiStateFilter();

   @Override
   public final Object invoke(Object value) {
      return value instanceof DefaultMessageStateException;
   }
}
