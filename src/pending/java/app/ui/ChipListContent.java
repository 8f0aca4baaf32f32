package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import agent.memory.SkillSessionOverrides;
import app.functions.BinaryFunction;

/**
 * Builds the skill chip list. The item lambda is stored in the composer and reused across calls.
 */
public final class ChipListContent implements BinaryFunction {
    public final List<SkillSessionOverrides.Skill> items;
    public final Function1<String, Boolean> onSelect;
    public final BinaryFunction<String, Boolean, D7.D_2> rowContent;
    public final W.m0_2 state;

    public ChipListContent(BinaryFunction rowContent, W.m0_2 state, List items, Function1 onSelect) {
        this.items = items;
        this.onSelect = onSelect;
        this.rowContent = rowContent;
        this.state = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        W.k composer = (W.k) composerArg;
        // Only the low two bits of changedArg are tested. When they equal 2 and composer.t() is
        // true, the list is skipped. Any other bit pattern always builds.
        if ((((Number) changedArg).intValue() & 3) == 2 && composer.t()) {
            composer.x();
        } else {
            androidx.compose.ui.d_2 modifier = androidx.compose.foundation.layout.g_2.i(0.0F, 420,
                    androidx.compose.ui.d_2.a_2.a, 1);
            composer.K(749173114);
            List<SkillSessionOverrides.Skill> items = this.items;
            boolean itemsChanged = composer.k(items);
            Function1<String, Boolean> onSelect = this.onSelect;
            boolean argChanged = itemsChanged | composer.J(onSelect);
            BinaryFunction<String, Boolean, D7.D_2> rowContent = this.rowContent;
            boolean argChanged1 = argChanged | composer.J(rowContent);
            Object remembered = composer.f();
            // A new ChipListItems is created only when items, onSelect or rowContent report a
            // change, or when nothing has been stored yet.
            if (argChanged1 || remembered == W.k.a_2.a) {
                remembered = new ChipListItems(items, rowContent, state, onSelect, 0);
                composer.D(remembered);
            }
            Function1 content = (Function1) remembered;
            composer.C();
            D.b_2.a(modifier, null, null, false, null, null, null, false, content, composer, 6, 254);
        }
        return D7.D_2.a;
    }
}
