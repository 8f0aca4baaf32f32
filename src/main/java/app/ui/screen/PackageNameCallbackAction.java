/*
 * Click action that takes the package name from the captured LaunchableApp when invoked, not when
 * built, and hands it to the onPacmanAdded callback, returning Unit.
 */
package app.ui.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PackageNameCallbackAction implements Function0 {
   public final Function1<String, Unit> $onPacmanAdded;
   public final ExploreMapViewModel.LaunchableApp $entries$iv$inlined;

   public PackageNameCallbackAction(Function1<? super String, Unit> onPacmanAdded, ExploreMapViewModel.LaunchableApp app) {
      // Unchecked cast from the wildcard type so the callback can be invoked with a String.
      this.$onPacmanAdded = (Function1<String, Unit>) onPacmanAdded;
      this.$entries$iv$inlined = app;
   }

   @Override
   public final Object invoke() {
      String packageName = this.$entries$iv$inlined.getPackageName();
      this.$onPacmanAdded.invoke(packageName);
      return Unit.INSTANCE;
   }
}
