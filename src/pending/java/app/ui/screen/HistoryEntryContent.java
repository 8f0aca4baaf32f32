/*
 * Composable lambda that draws a TextButton with DialogContents.confirmButtonLambda as its content
 * and a remembered HistorySaveAction as its click handler. The handler captures the save callback,
 * the path state, the title and the path, and it is rebuilt only when the callback, title or path
 * changes.
 */
package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import org.lormerex.lormerex.storage.history.HistorySaveAction;

public final class HistoryEntryContent implements Function2 {
    public final Function2<String, String, Unit> onSave;
    public final String title;
    public final String path;
    public final MutableState<String> pathState;

    /**
     * The callback and the state come first here, then title and path, which differs from the
     * field order.
     */
    public HistoryEntryContent(Function2 onSave, MutableState mutableState, String title, String path) {
        this.onSave = onSave;
        this.title = title;
        this.path = path;
        this.pathState = mutableState;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        // Skips the whole body when the low two bits are 2 and the composer is skipping; otherwise
        // it draws.
        if ((((Number) p2).intValue() & 3) != 2 || !$composer.getSkipping()) {
            $composer.startReplaceableGroup(141287974);
            Function2<String, String, Unit> onSave = this.onSave;
            boolean changedInstance = $composer.changed(onSave);
            String str = this.title;
            boolean changed = changedInstance | $composer.changed(str);
            String str2 = this.path;
            boolean $dirty = changed | $composer.changed(str2);
            Object property = $composer.rememberedValue();
            // A changed key or a first composition (the Empty sentinel) builds a new handler.
            // pathState is not compared, so a new state object alone keeps the old handler.
            if ($dirty || property == Composer.Companion.getEmpty()) {
                property = new HistorySaveAction(onSave, this.pathState, str, str2);
                $composer.updateRememberedValue(property);
            }
            Function0 onClick = (Function0) property;
            $composer.endReplaceableGroup();
            androidx.compose.material3.ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, DialogContents.confirmButtonLambda, $composer, 805306368, 510);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
