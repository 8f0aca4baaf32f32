/*
 * Title field composable that shows the text held in a captured MutableState and builds its change
 * callback as a StateSetter over that state. The callback is created inside a replace group so it
 * is remembered across recompositions, then the text, the callback, a full-width modifier and
 * ProjectComposables.newNameTitle go to T.p3_2.b.
 */
package app.ui.screen;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import app.ui.StateSetter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitleTextLambda implements Function2 {
   public final MutableState<String> $textState$delegate;

   public TitleTextLambda(MutableState<String> textState) {
      this.$textState$delegate = textState;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Nothing changed and the composer may skip: reuse the previous composition.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         MutableState<String> textState = this.$textState$delegate;
         String text = textState.getValue();
         Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
         // The group must close with endReplaceGroup before T.p3_2.b is called, keeping the
         // remembered slot at a stable position in the composition.
         composer.startReplaceGroup(481275762);
         boolean changed = composer.changed(textState);
         Object remembered = composer.rememberedValue();
         // A new StateSetter is built only on the first composition, when the slot is still empty,
         // or when a different MutableState instance is passed; otherwise the same callback object
         // is reused across recompositions.
         if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new StateSetter(textState, 2);
            composer.updateRememberedValue(remembered);
         }

         Function1 onValueChange = (Function1) remembered;
         composer.endReplaceGroup();
         T.p3_2.b(
            text,
            onValueChange,
            modifier,
            false,
            false,
            null,
            ProjectComposables.newNameTitle,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            null,
            null,
            null,
            true,
            0,
            0,
            null,
            null,
            null,
            composer,
            1573248,
            12582912,
            0,
            8257464
         );
      }

      return Unit.INSTANCE;
   }
}
