/*
 * Restart lambda that re-runs BtSendScreen.DualActionButtons with the modifier, label, detail
 * text, send label and callback, and help label and callback captured at construction.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModifiedLabelLambda implements Function2 {
   public final Modifier $modifier;
   public final String $label;
   public final String $detail;
   public final String $sendLabel;
   public final Function0 $onSend;
   public final String $helpLabel;
   public final Function0 $onHelp;
   /**
    * Changed flags the caller held when this restart was set up; invoke uses these, not its own
    * argument.
    */
   public final int $$changed;

   public ModifiedLabelLambda(
      Modifier modifier,
      String label,
      String detail,
      String sendLabel,
      Function0 onSend,
      String helpLabel,
      Function0 onHelp,
      int changed
   ) {
      this.$modifier = modifier;
      this.$label = label;
      this.$detail = detail;
      this.$sendLabel = sendLabel;
      this.$onSend = onSend;
      this.$helpLabel = helpLabel;
      this.$onHelp = onHelp;
      this.$$changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      ((Integer) changedArg).intValue();
      int flags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
      // Arguments go in the same order the constructor took them; the stored flags with the lowest
      // bit set force this call to recompose instead of being skipped.
      BtSendScreen.DualActionButtons(
         this.$modifier, this.$label, this.$detail, this.$sendLabel, this.$onSend, this.$helpLabel, this.$onHelp, composer, flags
      );
      return Unit.INSTANCE;
   }
}
