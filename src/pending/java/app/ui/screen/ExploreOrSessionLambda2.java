/*
 * Another two-mode restart lambda calling the same composables as ExploreOrSessionLambda, with its
 * own field names. Mode 0, set by the ScreenDetail constructor, re-runs
 * ExploreCardsKt.renderScanScreen; mode 1, set by the String constructor, re-runs
 * ScreenExtKt.ScanStatusCard. Fields are shared between the modes, so their names describe neither
 * call and their real types follow from the constructor used; invoke casts them back by mode.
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

public final class ExploreOrSessionLambda2 implements Function2 {
   public final int $r8$classId;
   /**
    * Holds a String, a String and an ExploreFilter in mode 1, and a ScreenDetail, a C.r0_2 and a
    * SemanticUiState in mode 0.
    */
   public final Object $host;
   public final Object $url;
   public final Object $restoreRequirement;
   public final boolean $documentFileBacked;
   public final Function0 $onHomeScreenShortcut;
   public final Function0 $onOpenReader;
   /**
    * Holds Function0 values in mode 1, and a Function3 and a Function1 in mode 0; only invoke's
    * branch for the matching mode may cast them.
    */
   public final Function $onPinPreviewShortcut;
   public final Function $onShowInTrending;
   public final int $$changed;

   /**
    * Listed first but sets classId 1; the parameters already follow ScanStatusCard's order, so
    * invoke passes the fields straight through.
    */
   public ExploreOrSessionLambda2(
      String host,
      String url,
      ExploreFilter restoreRequirement,
      boolean documentFileBacked,
      Function0 onHomeScreenShortcut,
      Function0 onOpenReader,
      Function0 onPinPreviewShortcut,
      Function0 onShowInTrending,
      int changed
   ) {
      this.$r8$classId = 1;
      this.$host = host;
      this.$url = url;
      this.$restoreRequirement = restoreRequirement;
      this.$documentFileBacked = documentFileBacked;
      this.$onHomeScreenShortcut = onHomeScreenShortcut;
      this.$onOpenReader = onOpenReader;
      this.$onPinPreviewShortcut = onPinPreviewShortcut;
      this.$onShowInTrending = onShowInTrending;
      this.$$changed = changed;
   }

   /**
    * Sets classId 0 and takes its parameters in renderScanScreen's order: the boolean goes into
    * $documentFileBacked and comes back as the second argument, the C.r0_2 into $url as the third.
    */
   public ExploreOrSessionLambda2(
      ExploreAssetsViewModel.ScreenDetail host,
      boolean documentFileBacked,
      C.r0_2 url,
      Function0 onHomeScreenShortcut,
      SemanticUiState restoreRequirement,
      Function0 onOpenReader,
      Function3 onPinPreviewShortcut,
      Function1 onShowInTrending,
      int changed
   ) {
      this.$r8$classId = 0;
      this.$host = host;
      this.$documentFileBacked = documentFileBacked;
      this.$url = url;
      this.$onHomeScreenShortcut = onHomeScreenShortcut;
      this.$restoreRequirement = restoreRequirement;
      this.$onOpenReader = onOpenReader;
      this.$onPinPreviewShortcut = onPinPreviewShortcut;
      this.$onShowInTrending = onShowInTrending;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.$r8$classId) {
         case 0: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).getClass();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            Function3 onPinPreviewShortcut = (Function3) this.$onPinPreviewShortcut;
            Function1 onShowInTrending = (Function1) this.$onShowInTrending;
            ExploreCardsKt.renderScanScreen(
               (ExploreAssetsViewModel.ScreenDetail) this.$host,
               this.$documentFileBacked,
               (C.r0_2) this.$url,
               this.$onHomeScreenShortcut,
               (SemanticUiState) this.$restoreRequirement,
               this.$onOpenReader,
               onPinPreviewShortcut,
               onShowInTrending,
               composer,
               flags
            );
            return Unit.INSTANCE;
         }
         // Reached for any classId other than 0; in mode 1 the two Function fields hold Function0,
         // so these casts match what the String constructor stored.
         default: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            ScreenExtKt.ScanStatusCard(
               (String) this.$host,
               (String) this.$url,
               (ExploreFilter) this.$restoreRequirement,
               this.$documentFileBacked,
               this.$onHomeScreenShortcut,
               this.$onOpenReader,
               (Function0) this.$onPinPreviewShortcut,
               (Function0) this.$onShowInTrending,
               composer,
               flags
            );
            return Unit.INSTANCE;
         }
      }
   }
}
