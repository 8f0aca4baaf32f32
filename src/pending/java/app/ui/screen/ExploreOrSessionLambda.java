/*
 * One restart lambda class for two composables, picked by $r8$classId, which each constructor
 * fixes. Mode 0 re-runs ExploreCardsKt.renderScanScreen with a ScreenDetail, a scanning flag, a
 * C.r0_2 value, a SemanticUiState and four callbacks; mode 1 re-runs ScreenExtKt.ScanStatusCard
 * with two strings, an ExploreFilter, the flag and four no-argument callbacks. The fields are
 * shared between modes, so their names fit only loosely and their real types come from the
 * constructor used.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.garroro.app.data.explore.ExploreFilters.ExploreFilter;
import com.garroro.app.data.explore.SemanticExplorer.SemanticUiState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ExploreOrSessionLambda implements Function2 {
   public final int $r8$classId;
   /**
    * The three Object fields and the two Function fields hold different types per mode; invoke
    * casts them to what its constructor stored, so any other reader needs the same check on
    * $r8$classId.
    */
   public final Object $doc;
   public final Object $subtitle;
   public final Object $doctorMode;
   public final boolean $isScanning;
   public final Function0 $onStartScan;
   public final Function0 $onStopScan;
   public final Function $onPickFolder;
   public final Function $onSelectFilter;
   public final int $$changed;

   /**
    * Parameters arrive in the callee's order, not the field order; for example the third argument,
    * a C.r0_2, goes into $subtitle and comes back out third in the renderScanScreen call.
    */
   public ExploreOrSessionLambda(
      ExploreAssetsViewModel.ScreenDetail doc,
      boolean isScanning,
      C.r0_2 subtitle,
      Function0 onStartScan,
      SemanticUiState doctorMode,
      Function0 onStopScan,
      Function3 onPickFolder,
      Function1 onSelectFilter,
      int changed
   ) {
      this.$r8$classId = 0;
      this.$doc = doc;
      this.$isScanning = isScanning;
      this.$subtitle = subtitle;
      this.$onStartScan = onStartScan;
      this.$doctorMode = doctorMode;
      this.$onStopScan = onStopScan;
      this.$onPickFolder = onPickFolder;
      this.$onSelectFilter = onSelectFilter;
      this.$$changed = changed;
   }

   public ExploreOrSessionLambda(
      String doc,
      String subtitle,
      ExploreFilter doctorMode,
      boolean isScanning,
      Function0 onStartScan,
      Function0 onStopScan,
      Function0 onPickFolder,
      Function0 onSelectFilter,
      int changed
   ) {
      this.$r8$classId = 1;
      this.$doc = doc;
      this.$subtitle = subtitle;
      this.$doctorMode = doctorMode;
      this.$isScanning = isScanning;
      this.$onStartScan = onStartScan;
      this.$onStopScan = onStopScan;
      this.$onPickFolder = onPickFolder;
      this.$onSelectFilter = onSelectFilter;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.$r8$classId) {
         case 0: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).getClass();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            // In mode 0 these fields hold a Function3 and a Function1; casting them as Function0
            // here would throw a ClassCastException.
            Function3 onPickFolder = (Function3) this.$onPickFolder;
            Function1 onSelectFilter = (Function1) this.$onSelectFilter;
            ExploreCardsKt.renderScanScreen(
               (ExploreAssetsViewModel.ScreenDetail) this.$doc,
               this.$isScanning,
               (C.r0_2) this.$subtitle,
               this.$onStartScan,
               (SemanticUiState) this.$doctorMode,
               this.$onStopScan,
               onPickFolder,
               onSelectFilter,
               composer,
               flags
            );
            return Unit.INSTANCE;
         }
         // Any classId other than 0 lands here; only the String constructor sets another value,
         // and it stores the four no-argument callbacks this branch casts to Function0.
         default: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            ScreenExtKt.ScanStatusCard(
               (String) this.$doc,
               (String) this.$subtitle,
               (ExploreFilter) this.$doctorMode,
               this.$isScanning,
               this.$onStartScan,
               this.$onStopScan,
               (Function0) this.$onPickFolder,
               (Function0) this.$onSelectFilter,
               composer,
               flags
            );
            return Unit.INSTANCE;
         }
      }
   }
}
