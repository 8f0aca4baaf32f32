/*
 * Composable content lambda that builds a character-count label from the editor's sample text and
 * draws it with T.G5_2.b, unless its skip branch is taken.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import app.grid.GridKeyHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CharCountHint implements Function2 {
    public final StyleSettingsViewModel.EditorState editor;

    public CharCountHint(StyleSettingsViewModel.EditorState editorState) {
        this.editor = editorState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // When the low two bits of the second argument equal 2 and composer.t() returns true, only
        // composer.x() runs and no label is built.
        if ((((Number)object2).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            // The count is samples.length() in UTF-16 chars; the suffix is fixed text handed to
            // GridKeyHelper.countLabel together with that count.
            String label = GridKeyHelper.countLabel(this.editor.samples.length(), "/12000 \u00b7 \u81f3\u5c11 120 \u5b57");
            T.G5_2.b(label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        }
        return Unit.INSTANCE;
    }
}
