/*
 * Predicate that answers Boolean true only for a LicenseException.ServerRejectedException; null or
 * any other value gives false.
 */
package app.ui.screen;

import kotlin.jvm.functions.Function1;
import app.license2.LicenseException;

public final class ErrorFilter implements Function1 {
   public static final ErrorFilter INSTANCE = new ErrorFilter();

   @Override
   public final Object invoke(Object value) {
      return value instanceof LicenseException.ServerRejectedException;
   }
}
