/*
 * One restart lambda class that serves two composables, picked by $r8$classId, which each
 * constructor fixes. Mode 0 re-runs BtSendScreen with a byte array, file name, onShare and
 * ShareViewModel; mode 1 re-runs AccountScreenKt.MenuItem with an icon, title, subtitle and
 * onClick. The fields are shared, so their names fit neither mode and their real types depend on
 * the constructor used.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FileOrUriLambda implements Function2 {
   public final int $r8$classId;
   /**
    * Holds the byte array in mode 0 and the ImageVector in mode 1; invoke casts it back to match.
    */
   public final Object context;
   public final String callback;
   /**
    * Holds the ShareViewModel in mode 0 and the subtitle String in mode 1.
    */
   public final Object $onToggleAppFilter;
   public final Function0 $uiState;
   public final int $$changed;

   public FileOrUriLambda(androidx.compose.ui.graphics.vector.ImageVector icon, String title, String subtitle, Function0 onClick, int changed) {
      this.$r8$classId = 1;
      this.context = icon;
      this.callback = title;
      this.$onToggleAppFilter = subtitle;
      this.$uiState = onClick;
      this.$$changed = changed;
   }

   public FileOrUriLambda(byte[] bytes, String fileName, Function0 onShare, ShareViewModel viewModel, int changed) {
      this.$r8$classId = 0;
      this.context = bytes;
      this.callback = fileName;
      this.$uiState = onShare;
      this.$onToggleAppFilter = viewModel;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.$r8$classId) {
         case 0: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).getClass();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            byte[] bytes = (byte[]) this.context;
            Function0 onShare = this.$uiState;
            ShareViewModel viewModel = (ShareViewModel) this.$onToggleAppFilter;
            BtSendScreen.BtSendScreen(bytes, this.callback, onShare, viewModel, composer, flags);
            return Unit.INSTANCE;
         }
         // Any classId other than 0 lands here; only the icon constructor sets another value, so
         // these casts hold for objects it built.
         default: {
            Composer composer = (Composer) composerArg;
            ((Integer) changedArg).intValue();
            int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
            AccountScreenKt.MenuItem((androidx.compose.ui.graphics.vector.ImageVector) this.context, this.callback, (String) this.$onToggleAppFilter, this.$uiState, composer, flags);
            return Unit.INSTANCE;
         }
      }
   }
}
