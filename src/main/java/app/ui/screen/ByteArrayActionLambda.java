package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs BtSendScreen with the byte array, file name, onShare, view model and flags
 * captured at construction. The array is kept by reference, so later writes to it are seen.
 */
public final class ByteArrayActionLambda implements Function2 {
   public final byte[] $bytes;
   public final String $fileName;
   public final Function0 $onShare;
   public final ShareViewModel $viewModel;
   public final int $$changed;

   public ByteArrayActionLambda(byte[] bytes, String fileName, Function0 onShare, ShareViewModel viewModel, int changed) {
      this.$bytes = bytes;
      this.$fileName = fileName;
      this.$onShare = onShare;
      this.$viewModel = viewModel;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).getClass();
      // The changed value is only cast and null-checked. The captured flags go on with bit 0 set.
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      byte[] bytes = this.$bytes;
      Function0 onShare = this.$onShare;
      ShareViewModel viewModel = this.$viewModel;
      BtSendScreen.BtSendScreen(bytes, this.$fileName, onShare, viewModel, composer, flags);
      return Unit.INSTANCE;
   }
}
