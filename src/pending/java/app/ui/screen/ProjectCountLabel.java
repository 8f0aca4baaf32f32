/*
 * Counter label composable that shows the length of the captured EditorState's tagline against the
 * fixed suffix "/80", formatted by TextFormat.formatFraction and handed to T.G5_2.b.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import app.ui.screen.EditorState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import text.TextFormat;

public final class ProjectCountLabel implements Function2 {
   public final EditorState $project;

   public ProjectCountLabel(EditorState project) {
      this.$project = project;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer) composerArg;
      // Nothing changed and the composer may skip: reuse the previous composition.
      if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
         composer.skipToGroupEnd();
      } else {
         // The length is read on each composition, counted in chars; for a 12-character tagline
         // this calls formatFraction(12, "/80").
         String label = TextFormat.formatFraction(this.$project.tagline.length(), "/80");
         T.G5_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
      }

      return Unit.INSTANCE;
   }
}
