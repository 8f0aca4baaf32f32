/*
 * Reads the title field of the captured EngineReplToolHandler on each run that is not skipped and
 * passes it to G5_2.b, so the text follows that field's value at the time of composition.
 */
package app.ui.settings;

import T.G5_2;

/** Shows the title held by the given handler. */
public final class TitleContent implements kotlin.jvm.functions.Function2 {
    public final EngineReplToolHandler state;

    public TitleContent(EngineReplToolHandler state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObj;
        int changed = ((Number) changedObj).intValue();
        // Nothing changed: skip this group
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return kotlin.Unit.INSTANCE;
        }
        // Read when the lambda runs, not at construction, so a changed field shows on the next run
        // that is not skipped.
        String title = state.title;
        G5_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE);
        return kotlin.Unit.INSTANCE;
    }
}
