/*
 * Adapts a Boolean checked callback for one Skill. invoke forwards the new checked value, together
 * with the skill's id, to callback. It then raises the shared int state by one, e.g. from 4 to 5.
 * The counter changes on every call, even when the same value is sent twice.
 */
package app.ui;

import androidx.compose.runtime.MutableIntState;

import agent.memory.SkillSessionOverrides.Skill;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListSelectionCallback implements Function1 {
    public final Function2<String, Boolean, Unit> callback;
    public final Skill item;
    public final MutableIntState state;

    public ListSelectionCallback(Function2<? super String, ? super Boolean, Unit> callback, Skill item, MutableIntState state) {
        this.callback = (Function2<String, Boolean, Unit>) callback;
        this.item = item;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p0) {
        Boolean checked = (Boolean) p0;
        checked.booleanValue();
        this.callback.invoke(this.item.getId(), checked);
        this.state.setIntValue(this.state.getIntValue() + 1);
        return Unit.INSTANCE;
    }
}
