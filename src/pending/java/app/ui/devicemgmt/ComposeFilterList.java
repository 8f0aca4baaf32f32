package app.ui.devicemgmt;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import adapters.InterfaceAdapter0;
import app.share.ActionThunk;
import app.ui.screen.DeviceMgmtDevice;
import app.ui.screen.DeviceTag;
import app.ui.workspace.LogColors;
import kotlin.jvm.functions.Function1;

/**
 * Draws an "all" badge, then one badge per tag with the count of devices carrying it, then
 * NewItemBar with onBack.
 */
public final class ComposeFilterList implements S7.o_2 {
    public final Set<String> selectedTags;
    public final Function1<String, D7.D_2> onTagFilter;
    public final List<DeviceTag> entries;
    public final S7.a_2<D7.D_2> onBack;
    public final List<DeviceMgmtDevice> groups;

    public ComposeFilterList(S7.a_2 onBack, List entries, List groups, Set selectedTags, Function1 onTagFilter) {
        this.selectedTags = selectedTags;
        this.onTagFilter = onTagFilter;
        this.entries = entries;
        this.onBack = onBack;
        this.groups = groups;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        W.k composer2 = (W.k) composer;
        // The body runs unless the low two bits of changed equal 2 and t() returns true. In that
        // case only x() is called and nothing is drawn.
        if ((((Number) changed).intValue() & 3) != 2 || !composer2.t()) {
            long allColor = LogColors.colorTone16;
            Set<String> selectedTags = this.selectedTags;
            // The "all" badge shows as selected exactly when no tag is selected.
            boolean isEmpty = selectedTags.isEmpty();
            composer2.K(-718896467);
            Function1<String, D7.D_2> onTagFilter = this.onTagFilter;
            boolean callbackChanged = composer2.J(onTagFilter);
            Object rememberedAll = composer2.f();
            // A new wrapper is built only when J reports onTagFilter as changed or f() returns the
            // sentinel. Otherwise the stored object is reused.
            if (callbackChanged || rememberedAll == W.k.a_2.a) {
                rememberedAll = new InterfaceAdapter0(onTagFilter, 4);
                composer2.D(rememberedAll);
            }
            S7.a_2 onAllClick = (S7.a_2) rememberedAll;
            composer2.C();
            BadgeButtonKt.BadgeButton("全部", allColor, isEmpty, onAllClick, null, null, composer2, 54, 48);

            // Every K call has a matching C: one pair around the whole loop and one pair inside
            // each pass.
            composer2.K(-718894087);
            for (DeviceTag tag : entries) {
                // Number of devices carrying this tag.
                List<DeviceMgmtDevice> list = this.groups;
                int count = 0;
                // An empty device list gives a count of 0.
                if (list == null || !list.isEmpty()) {
                    Iterator<DeviceMgmtDevice> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().tagIds.contains(tag.id)) {
                            count++;
                            // count turns negative only by int overflow, and y() is called then.
                            if (count < 0) E7.q_2.y();
                        }
                    }
                }
                String name = tag.name;
                boolean contains = selectedTags.contains(tag.id);
                composer2.K(-1969478514);
                // A bitwise or, not ||, so J runs for both onTagFilter and tag on every pass.
                boolean tagChanged = composer2.J(onTagFilter) | composer2.J(tag);
                Object rememberedValue = composer2.f();
                if (tagChanged || rememberedValue == W.k.a_2.a) {
                    rememberedValue = new ActionThunk(onTagFilter, tag, 3);
                    composer2.D(rememberedValue);
                }
                S7.a_2 onTagClick = (S7.a_2) rememberedValue;
                composer2.C();
                BadgeButtonKt.BadgeButton(name, tag.color, contains, onTagClick, null, count, composer2, 0, 16);
            }
            composer2.C();
            DeviceFilterUi.NewItemBar(this.onBack, composer2, 0);
        } else {
            composer2.x();
        }
        return D7.D_2.a;
    }
}
