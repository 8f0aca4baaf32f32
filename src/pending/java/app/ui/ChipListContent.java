/*
 * Lays out a list of skills through D.b_2.a, giving it a ChipListItems lambda that is cached in
 * the composition as content. The lambda is rebuilt on first composition or when items, onSelect
 * or rowContent report a change. The MutableIntState is captured but not compared, so a new state
 * instance alone keeps the old lambda. When the mask allows it and the composer is skipping, the
 * whole body is skipped.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import agent.memory.SkillSessionOverrides;
import kotlin.jvm.functions.Function2;

public final class ChipListContent implements Function2 {
    public final List<SkillSessionOverrides.Skill> items;
    public final Function1<String, Boolean> onSelect;
    public final Function2<String, Boolean, kotlin.Unit> rowContent;
    public final androidx.compose.runtime.MutableIntState state;

    public ChipListContent(Function2 rowContent, androidx.compose.runtime.MutableIntState state, List items, Function1 onSelect) {
        this.items = items;
        this.onSelect = onSelect;
        this.rowContent = rowContent;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        // A mask of 6 has low bits 2 and can skip, while a mask of 7 has low bits 3 and always
        // recomposes.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier modifier = androidx.compose.foundation.layout.g_2.i(0.0F, 420,
                    androidx.compose.ui.Modifier.Companion, 1);
            composer.startReplaceGroup(749173114);
            List<SkillSessionOverrides.Skill> items = this.items;
            boolean itemsChanged = composer.changed(items);
            Function1<String, Boolean> onSelect = this.onSelect;
            // Uses the non-short-circuit | so every changed call runs on each pass, keeping the
            // composer's slot reads in step.
            boolean argChanged = itemsChanged | composer.changed(onSelect);
            Function2<String, Boolean, kotlin.Unit> rowContent = this.rowContent;
            boolean argChanged1 = argChanged | composer.changed(rowContent);
            Object remembered = composer.rememberedValue();
            if (argChanged1 || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                remembered = new ChipListItems(items, rowContent, state, onSelect, 0);
                composer.updateRememberedValue(remembered);
            }
            Function1 content = (Function1) remembered;
            composer.endReplaceGroup();
            D.b_2.a(modifier, null, null, false, null, null, null, false, content, composer, 6, 254);
        }
        return kotlin.Unit.INSTANCE;
    }
}
