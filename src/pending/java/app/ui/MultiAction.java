/*
 * Zero-argument callback holding five unrelated actions, picked by kind, over three captured
 * objects whose types depend on the kind. invoke casts the slots and does that kind's work. It
 * returns Unit for every kind except 3, which returns whatever DrawerMenuToggleableItem.toggleItem
 * returns.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import agent.memory.AgentMemoryEntity;
import app.adapter.ResultMapper;
import app.floating.dispatch.CollectionText;
import app.snapshot.StringMap;
import app.values.Value;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.lormerex.lormerex.ui.main.drawer.DrawerMenuItemHelper;
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuToggleableItem;

public final class MultiAction implements Function0 {
    // Selects which of the merged actions runs.
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public MultiAction(int kind, Object p0, Object p1, Object p2) {
        this.kind = kind;
        this.first = p0;
        this.second = p1;
        this.third = p2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                Function1 function1 = (Function1) this.first;
                AgentMemoryEntity agentMemoryEntity = (AgentMemoryEntity) this.second;
                MutableState mutableState = (MutableState) this.third;
                // The entity reaches the callback before the state is cleared to null.
                function1.invoke(agentMemoryEntity);
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                ArrayList arrayList = (ArrayList) this.first;
                Function2<? super String, ? super String, Unit> listener = (Function2<? super String, ? super String, Unit>) this.second;
                String string = (String) this.third;
                // Joins the list items with newlines through CollectionText.join and a
                // ResultMapper. The listener then receives the joined text and a message made of a
                // fixed prefix plus the third string.
                String text = CollectionText.join(arrayList, "\n", null, null, new ResultMapper(9), 30);
                listener.invoke(text, "已复制 ".concat(string));
                return Unit.INSTANCE;
            case 2:
                StringMap values = (StringMap) this.first;
                String key = (String) this.second;
                Value value = (Value) this.third;
                // Writes value under key in the captured StringMap.
                values.put(key, value);
                return Unit.INSTANCE;
            case 3:
                String uid = (String) this.second;
                DrawerMenuItemHelper helper = (DrawerMenuItemHelper) this.third;
                DrawerMenuToggleableItem item = (DrawerMenuToggleableItem) this.first;
                // In this case the slots hold the item first, uid second and helper third, so the
                // constructor's objects must come in that order.
                return DrawerMenuToggleableItem.toggleItem(item, uid, helper);
            default:
                String raw = (String) this.first;
                String filePath = (String) this.second;
                MutableState editorState = (MutableState) this.third;
                // An empty raw string leaves editorState untouched. Otherwise the state becomes
                // the pair (raw, filePath), e.g. ("x", "a.js").
                if (raw.length() > 0) {
                    Pair<String, String> pair = new Pair<String, String>(raw, filePath);
                    editorState.setValue(pair);
                }
                return Unit.INSTANCE;
        }
    }
}
